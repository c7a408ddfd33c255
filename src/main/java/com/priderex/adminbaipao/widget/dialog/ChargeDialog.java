/*
 * A Dialog in the WidgetDialog style whose layout holds a message view and confirm and cancel
 * buttons; both clicks only forward to OnChargeActionListener. The protected constructor lets
 * subclasses supply another layout with the same ids.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 确认框：提示、内容、取消 / 确定。两个按钮只回调 OnChargeActionListener，是否关闭由调用方决定
 * （比如拨打电话还没拿到权限时对话框要留着）。
 */
public class ChargeDialog extends Dialog {

    private TextView mTvMessage;
    private OnChargeActionListener mListener;

    public ChargeDialog(Activity activity) {
        this(activity, R.layout.dialog_charge);
    }

    /**
     * Any layout passed here must contain tv_message, tv_confirm and tv_cancel, because all three
     * are looked up right away.
     */
    protected ChargeDialog(Context context, int layoutId) {
        super(context, R.style.WidgetDialog);
        setContentView(layoutId);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored, and the dialog stays open.
                if (mListener != null) {
                    mListener.onConfirm(v);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel(v);
                }
            }
        });
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * 改对话框里某个文字控件的文字，例如 setViewText(R.id.tv_confirm, "拨打")
     */
    public void setViewText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    /**
     * Replacing the listener takes effect on the next click, since both handlers read the field
     * each time.
     */
    public void setOnChargeActionListener(OnChargeActionListener listener) {
        mListener = listener;
    }

    public interface OnChargeActionListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
