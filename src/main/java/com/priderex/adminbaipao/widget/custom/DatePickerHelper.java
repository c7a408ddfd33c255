package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.view.View;

import com.priderex.adminbaipao.widget.pickerview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择（年、月、日三个滚轮）。show() 打开时停在今天，点“确定”后通过 DateSelectListener
 * 返回 "yyyy-MM-dd"，例如 2020 年 1 月 5 日返回 "2020-01-05"；点“取消”不回调。
 * 一个页面的几个日期行共用一个实例，调用方自己记住是哪一行打开的。
 */
public class DatePickerHelper {

    private final Context mContext;
    private DateSelectListener mListener;
    private TimePickerView mPickerView;

    public DatePickerHelper(Context context) {
        mContext = context;
    }

    public void setDateSelectListener(DateSelectListener listener) {
        mListener = listener;
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        mListener = listener;
    }

    public void setListener(DateSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        // 已经开着就不再叠一个
        if (mPickerView != null && mPickerView.isShowing()) {
            return;
        }
        mPickerView = new TimePickerView.TimePickerBuilder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mListener != null) {
                    mListener.onDateSelect(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).build();
        mPickerView.show();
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
