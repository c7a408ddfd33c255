package com.priderex.adminbaipao.widget.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.priderex.adminbaipao.R;

/**
 * 确认框（退出登录用）：提示、内容、取消 / 确定，按钮只回调 OnComfirmActionListener，由调用方关闭。
 * 内容默认是“确定要退出登录吗？”。
 */
public class ComfirmDialog extends ChargeDialog {

    public ComfirmDialog(Context context) {
        super(context, R.layout.dialog_comfirm);
    }

    /**
     * 空字符串保留默认内容
     */
    @Override
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            super.setMessage(message);
        }
    }

    public void setOnComfirmActionListener(OnComfirmActionListener listener) {
        setOnChargeActionListener(listener);
    }

    public interface OnComfirmActionListener extends OnChargeActionListener {
    }
}
