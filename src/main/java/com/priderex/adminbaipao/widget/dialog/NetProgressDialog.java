/*
 * A WidgetDialog-styled loading dialog. Touches outside do not close it, though back still
 * cancels, since cancelable is left unchanged.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.priderex.adminbaipao.R;

/**
 * 网络请求时的加载框：转圈 + “加载中…”，点外面不消失
 */
public class NetProgressDialog extends Dialog {

    public NetProgressDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_net_progress);
        setCanceledOnTouchOutside(false);
    }
}
