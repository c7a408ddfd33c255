/*
 * Builds a non-cancelable dialog from the lib_dialog_loading layout and puts the message into its
 * text view; Builder only stores the context and message and passes them to the constructor.
 */
package cn.priderex.ebusbar_lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.R;

/**
 * 加载中对话框：转圈加一行提示文字，由调用方 show()/dismiss()。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, CharSequence message) {
        super(context);
        // The layout must be set before findViewById, which searches it for the message view.
        setContentView(R.layout.lib_dialog_loading);
        ((TextView) findViewById(R.id.lib_tv_loading_message)).setText(message);
        setCancelable(false);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context, message);
        }
    }
}
