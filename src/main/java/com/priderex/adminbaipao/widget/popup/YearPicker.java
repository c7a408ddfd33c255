/*
 * Year-only picker popup on top of TimePickerPopup: the constructor sets just the first of six
 * flags, and onPicked reads the year from the chosen Date with a default-zone Calendar and passes
 * it to the listener from setListener.
 */
package com.priderex.adminbaipao.widget.popup;

import android.content.Context;

import com.priderex.adminbaipao.widget.pickerview.TimePickerPopup;

import java.util.Calendar;
import java.util.Date;

/**
 * 年份选择（只有年一个滚轮），打开时停在今年，点“确定”后回调选中的年份，例如 2020
 */
public class YearPicker extends TimePickerPopup {

    private OnYearSelectListener mListener;

    public YearPicker(Context context) {
        super(context, new boolean[]{true, false, false, false, false, false});
    }

    public void setListener(OnYearSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPicked(Date date) {
        // A pick made before setListener is dropped.
        if (mListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mListener.onYearSelected(calendar.get(Calendar.YEAR));
        }
    }

    public interface OnYearSelectListener {
        void onYearSelected(int year);
    }
}
