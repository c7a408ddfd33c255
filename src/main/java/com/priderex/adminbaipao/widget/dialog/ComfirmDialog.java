/*
 * Reuses ChargeDialog with its own layout. The listener interface only renames
 * OnChargeActionListener, so setOnComfirmActionListener passes it straight through.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.content.Context;

import com.priderex.adminbaipao.R;

/**
 * 确认框（退出登录用）：提示、内容、取消 / 确定，按钮只回调 OnComfirmActionListener，由调用方关闭。
 */
public class ComfirmDialog extends ChargeDialog {

    public ComfirmDialog(Context context) {
        super(context, R.layout.dialog_comfirm);
    }

    public void setOnComfirmActionListener(OnComfirmActionListener listener) {
        setOnChargeActionListener(listener);
    }

    public interface OnComfirmActionListener extends OnChargeActionListener {
    }
}
