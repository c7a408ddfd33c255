/*
 * A two-button dialog built by chaining. The title, content and confirm text are set first, and
 * setPositiveButton, which shows the dialog, comes last. Cancel only dismisses; confirm dismisses
 * and then runs the callback.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 询问对话框：标题（可选）、内容、取消 / 确认。
 * 调用方链式设置文字，最后 setPositiveButton 时对话框自己显示出来；点确认先关闭再执行回调，点取消只关闭。
 */
public class RequestDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvMessage;
    private TextView mTvConfirm;

    public RequestDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_request);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // Cancel never notifies the caller; only confirm has a callback.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 标题，例如“提示”；不设置时不显示标题
     */
    public RequestDialog setMessage(String message) {
        mTvTitle.setText(message);
        mTvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 询问的内容
     */
    public RequestDialog setSubMessage(String subMessage) {
        mTvMessage.setText(subMessage);
        return this;
    }

    public RequestDialog setPositiveButton(int textId, View.OnClickListener listener) {
        // Resolves the string resource against the dialog's context, then delegates.
        return setPositiveButton(getContext().getString(textId), listener);
    }

    /**
     * 确认按钮的文字和回调，同时把对话框显示出来
     */
    public RequestDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mTvConfirm.setText(text);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback means the callback never sees this dialog on screen,
                // even if it opens another one.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Calling setPositiveButton twice replaces the handler and shows the dialog again.
        show();
        return this;
    }
}
