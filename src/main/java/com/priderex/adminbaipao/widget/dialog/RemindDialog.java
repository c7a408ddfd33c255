/*
 * A non-cancelable dialog whose show() schedules mFinishTask on the main thread 1.5 s later.
 * dismiss() removes that task, so a dialog closed early never reaches the callback.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 操作结果提示（如“添加成功”）：显示 1.5 秒后回调 OnTimeFinishListener，
 * 没设置监听就自己关闭。提前关闭的不再回调。
 */
public class RemindDialog extends Dialog {

    private static final long SHOW_TIME = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mTvMessage;
    private OnTimeFinishListener mListener;

    /**
     * With a listener set, the task only calls it and does not dismiss, so the listener must close
     * the dialog itself.
     */
    private final Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onTimeFinish();
            } else {
                dismiss();
            }
        }
    };

    public RemindDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_remind);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mTvMessage = (TextView) findViewById(R.id.tv_message);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * 监听可以在 show() 之后再设置，计时结束时取的是最后设置的那个
     */
    public void setOnTimeFinishListener(OnTimeFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Removing before posting makes a repeated show restart the 1.5 s timer instead of queuing
        // two callbacks.
        mHandler.removeCallbacks(mFinishTask);
        mHandler.postDelayed(mFinishTask, SHOW_TIME);
    }

    @Override
    public void dismiss() {
        // Cancelling first keeps a pending task from firing after the dialog is gone.
        mHandler.removeCallbacks(mFinishTask);
        super.dismiss();
    }

    public interface OnTimeFinishListener {
        void onTimeFinish();
    }
}
