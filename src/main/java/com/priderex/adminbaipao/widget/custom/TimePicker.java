/*
 * Wraps TimePickerView. show builds a fresh picker preset to the current minute; on confirmation
 * it formats the chosen Date and passes the string to the registered OnTimeSelectedListener.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.view.View;

import com.priderex.adminbaipao.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期加时间选择（年、月、日、时、分），秒固定为 0。点“确定”后返回
 * "yyyy-MM-dd HH:mm:ss"，例如 "2020-01-05 09:30:00"，可以直接作为轨迹查询的起止时间。
 */
public class TimePicker {

    private final Context mContext;
    private OnTimeSelectedListener mListener;
    private TimePickerView mPickerView;

    public TimePicker(Context context) {
        mContext = context;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        mListener = listener;
    }

    public void show() {
        // A second call while the picker is open does nothing, so two pickers never stack.
        if (mPickerView != null && mPickerView.isShowing()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        // Clearing the seconds presets the picker to the whole current minute, e.g. 09:30:47
        // becomes 09:30:00.
        now.set(Calendar.SECOND, 0);
        mPickerView = new TimePickerView.TimePickerBuilder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The listener is read when the user confirms, so one set after show still gets
                // the result; with none set, the choice is dropped.
                if (mListener != null) {
                    mListener.onTimePicked(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date));
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setDate(now).build();
        mPickerView.show();
    }

    public interface OnTimeSelectedListener {
        void onTimePicked(String time);
    }
}
