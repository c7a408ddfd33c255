/*
 * Year-and-month picker popup on top of TimePickerPopup. The constructor passes six flags with
 * only the first two set. Once onPicked gets the chosen Date, it splits it with a default-zone
 * Calendar and reports the year and month to the listener from setListener.
 */
package com.priderex.adminbaipao.widget.popup;

import android.content.Context;

import com.priderex.adminbaipao.widget.pickerview.TimePickerPopup;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月选择（年、月两个滚轮），打开时停在本月，点“确定”后回调年份和月份，月份 1-12
 */
public class YearMonthPicker extends TimePickerPopup {

    private OnYearMonthSelectListener mListener;

    public YearMonthPicker(Context context) {
        super(context, new boolean[]{true, true, false, false, false, false});
    }

    public void setListener(OnYearMonthSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPicked(Date date) {
        // Without a listener the pick is ignored.
        if (mListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.MONTH 从 0 开始，回调的月份从 1 开始
            mListener.onYearMonthSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        }
    }

    public interface OnYearMonthSelectListener {
        void onYearMonthSelected(int year, int month);
    }
}
