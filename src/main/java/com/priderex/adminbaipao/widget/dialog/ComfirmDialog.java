package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 确认框（退出登录用）：提示、内容、取消 / 确定，按钮只回调 OnComfirmActionListener，由调用方关闭。
 * 内容默认是“确定要退出登录吗？”。
 */
public class ComfirmDialog extends Dialog {

    private TextView mTvMessage;
    private OnComfirmActionListener mListener;

    public ComfirmDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_comfirm);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * 空字符串保留默认内容
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        }
    }

    public void setOnComfirmActionListener(OnComfirmActionListener listener) {
        mListener = listener;
    }

    public interface OnComfirmActionListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
