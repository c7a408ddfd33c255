/*
 * Wraps a plain Dialog that shows a dispatch summary in five text views. The constructor already
 * shows it, so each chained setter updates text on screen. Confirm calls the stored listener and
 * then dismisses; cancel only dismisses; both paths, and back, reach the dismiss listener.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 派车确认：显示用车日期、时间段、司机人数、车辆数量，确定 / 取消。
 * 创建时就显示出来，其余设置都返回本对象以便链式调用；Dialog 的 setOnDismissListener 没有返回值，
 * 所以这里不继承 Dialog，而是包着一个。点确定先回调再关闭，点取消只关闭，两种关闭都会触发关闭监听。
 */
public class SentCarDialog {

    private final Dialog mDialog;
    private final TextView mTvYear;
    private final TextView mTvStartDate;
    private final TextView mTvEndDate;
    private final TextView mTvDriverNumber;
    private final TextView mTvCarNumber;
    /**
     * Read at click time, so it may be set after the dialog is already visible.
     */
    private View.OnClickListener mConfirmListener;

    public SentCarDialog(Context context) {
        mDialog = new Dialog(context, R.style.WidgetDialog);
        mDialog.setContentView(R.layout.dialog_sent_car);
        mTvYear = (TextView) mDialog.findViewById(R.id.tv_year);
        mTvStartDate = (TextView) mDialog.findViewById(R.id.tv_start_date);
        mTvEndDate = (TextView) mDialog.findViewById(R.id.tv_end_date);
        mTvDriverNumber = (TextView) mDialog.findViewById(R.id.tv_driver_number);
        mTvCarNumber = (TextView) mDialog.findViewById(R.id.tv_car_number);
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, and the dismiss follows
                // whatever it does, unless it throws.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Showing here is why callers can chain setters after construction without calling show.
        mDialog.show();
    }

    public SentCarDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Set after show, it still fires on each later dismiss, including those from confirm and
        // cancel.
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public SentCarDialog setOnConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    /**
     * 用车日期，例如 "2020-01-02"
     */
    public SentCarDialog setYear(String year) {
        // Texts are shown exactly as given; no formatting or checks happen in these setters.
        mTvYear.setText(year);
        return this;
    }

    /**
     * 开始时间，例如 "08:00"
     */
    public SentCarDialog setStartDate(String startDate) {
        mTvStartDate.setText(startDate);
        return this;
    }

    public SentCarDialog setEndDate(String endDate) {
        mTvEndDate.setText(endDate);
        return this;
    }

    /**
     * Counts arrive as strings, e.g. "3", and are set as they are.
     */
    public SentCarDialog setDriverNumber(String driverNumber) {
        mTvDriverNumber.setText(driverNumber);
        return this;
    }

    public SentCarDialog setCarNumber(String carNumber) {
        mTvCarNumber.setText(carNumber);
        return this;
    }
}
