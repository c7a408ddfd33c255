/*
 * Hour-and-minute picker built on TimePickerPopup. The constructor sets the fourth and fifth of
 * six wheel flags, and onPicked formats the chosen Date for the last listener set.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;

import com.priderex.adminbaipao.widget.pickerview.TimePickerPopup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择（时、分两个滚轮）。show() 打开时停在当前时间，点“确定”后返回 "HH:mm"，例如 "09:30"，
 * 调用方再和 DatePickerHelper 选的日期拼成 "2020-01-05 09:30"。
 */
public class DatePickerPopup extends TimePickerPopup {

    private TimeSelectListener mListener;

    public DatePickerPopup(Context context) {
        super(context, new boolean[]{false, false, false, true, true, false});
    }

    public void setListener(TimeSelectListener listener) {
        mListener = listener;
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPicked(Date date) {
        if (mListener != null) {
            // HH is the 24-hour clock, so 9:30 in the evening becomes 21:30. With no listener set,
            // the pick is dropped.
            mListener.onDateSelect(new SimpleDateFormat("HH:mm", Locale.CHINA).format(date));
        }
    }

    /**
     * 和 DatePickerHelper.DateSelectListener 同名同参，调用方一个 onDateSelect 同时接两种选择器
     */
    public interface TimeSelectListener {
        void onDateSelect(String time);
    }
}
