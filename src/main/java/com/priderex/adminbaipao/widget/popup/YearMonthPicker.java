package com.priderex.adminbaipao.widget.popup;

import android.content.Context;
import android.view.View;

import com.priderex.adminbaipao.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月选择（年、月两个滚轮），打开时停在本月，点“确定”后回调年份和月份，月份 1-12
 */
public class YearMonthPicker {

    private final Context mContext;
    private OnYearMonthSelectListener mListener;
    private TimePickerView mPickerView;

    public YearMonthPicker(Context context) {
        mContext = context;
    }

    public void setListener(OnYearMonthSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mPickerView != null && mPickerView.isShowing()) {
            return;
        }
        mPickerView = new TimePickerView.TimePickerBuilder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.MONTH 从 0 开始，回调的月份从 1 开始
                    mListener.onYearMonthSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).build();
        mPickerView.show();
    }

    public interface OnYearMonthSelectListener {
        void onYearMonthSelected(int year, int month);
    }
}
