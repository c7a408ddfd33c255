package com.priderex.adminbaipao.widget.popup;

import android.content.Context;
import android.view.View;

import com.priderex.adminbaipao.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 年份选择（只有年一个滚轮），打开时停在今年，点“确定”后回调选中的年份，例如 2020
 */
public class YearPicker {

    private final Context mContext;
    private OnYearSelectListener mListener;
    private TimePickerView mPickerView;

    public YearPicker(Context context) {
        mContext = context;
    }

    public void setListener(OnYearSelectListener listener) {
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
                    mListener.onYearSelected(calendar.get(Calendar.YEAR));
                }
            }
        }).setType(new boolean[]{true, false, false, false, false, false}).build();
        mPickerView.show();
    }

    public interface OnYearSelectListener {
        void onYearSelected(int year);
    }
}
