/*
 * A dialog with a status line, an optional spinner, one button and a bottom hint, driven step by
 * step through chainable setters. setSingleButton configures the dialog and shows it.
 * setSingleButtonNoBottomLabel and setPositiveButton only change the button and leave showing to
 * the caller. Every button handler closes the dialog before it runs.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 蓝牙开关门的过程框：一行状态（可带转圈）、一个按钮、按钮下的提示。点按钮都是先关闭再回调。
 * setSingleButton 用于“打开蓝牙”这类一次性询问，设置后自己显示出来；
 * setPositiveButton 只设置按钮回调，什么时候显示由蓝牙流程决定。
 */
public class RequestBLEDialog extends Dialog {

    private TextView mTvSubMessage;
    private View mProgress;
    private TextView mTvButton;
    private View mBottomLabel;

    public RequestBLEDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_request_ble);
        // Outside touches are ignored, but back still cancels, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        mTvSubMessage = (TextView) findViewById(R.id.tv_sub_message);
        mProgress = findViewById(R.id.pb_progress);
        mTvButton = (TextView) findViewById(R.id.tv_single_button);
        mBottomLabel = findViewById(R.id.tv_bottom_label);
    }

    public RequestBLEDialog setSubMessage(String subMessage) {
        // Without the flag the spinner is hidden, as for a final state.
        return setSubMessage(subMessage, false);
    }

    /**
     * @param showProgress 还在进行中时为 true，状态旁边转圈
     */
    public RequestBLEDialog setSubMessage(String subMessage, boolean showProgress) {
        mTvSubMessage.setText(subMessage);
        mProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 按钮文字和回调，带底部提示；设置后显示出来
     */
    public RequestBLEDialog setSingleButton(int textId, View.OnClickListener listener) {
        mTvButton.setText(textId);
        // Re-enables the button, because an earlier setSingleButtonNoBottomLabel(id, false) may
        // have greyed it.
        setButtonEnabled(true);
        mBottomLabel.setVisibility(View.VISIBLE);
        setPositiveButton(listener);
        show();
        return this;
    }

    /**
     * 按钮文字，不带底部提示；enabled 为 false 时按钮变灰点不动（操作进行中）
     */
    public RequestBLEDialog setSingleButtonNoBottomLabel(int textId, boolean enabled) {
        mTvButton.setText(textId);
        // The click handler is kept, so an enabled button still runs the last listener given to
        // setPositiveButton.
        setButtonEnabled(enabled);
        mBottomLabel.setVisibility(View.GONE);
        return this;
    }

    public RequestBLEDialog setPositiveButton(final View.OnClickListener listener) {
        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the listener, so the listener may show this dialog again
                // with a new state.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    private void setButtonEnabled(boolean enabled) {
        mTvButton.setEnabled(enabled);
        // Colour and enabled state change together, so a greyed button is also unclickable.
        mTvButton.setTextColor(getContext().getResources().getColor(enabled ? R.color.widget_accent : R.color.widget_text_hint));
    }
}
