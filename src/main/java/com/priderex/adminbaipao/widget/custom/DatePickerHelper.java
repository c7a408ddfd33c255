/*
 * Date-only picker built on TimePickerPopup. The constructor sets the first three of six wheel
 * flags, and the overridden onPicked formats the chosen Date and passes it to the last listener
 * set.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;

import com.priderex.adminbaipao.widget.pickerview.TimePickerPopup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择（年、月、日三个滚轮）。show() 打开时停在今天，点“确定”后通过 DateSelectListener
 * 返回 "yyyy-MM-dd"，例如 2020 年 1 月 5 日返回 "2020-01-05"；点“取消”不回调。
 * 一个页面的几个日期行共用一个实例，调用方自己记住是哪一行打开的。
 */
public class DatePickerHelper extends TimePickerPopup {

    private DateSelectListener mListener;

    public DatePickerHelper(Context context) {
        super(context, new boolean[]{true, true, true, false, false, false});
    }

    /**
     * All three setters write the same field, so the last call wins and null stops callbacks.
     */
    public void setDateSelectListener(DateSelectListener listener) {
        mListener = listener;
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        mListener = listener;
    }

    public void setListener(DateSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPicked(Date date) {
        if (mListener != null) {
            // A fixed locale keeps the output independent of the device's locale, and each pick
            // uses its own formatter.
            mListener.onDateSelect(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
        }
    }

    public void showPicker() {
        show();
    }

    public void showDatePicker() {
        show();
    }

    public interface DateSelectListener {
        void onDateSelect(String date);
    }
}
