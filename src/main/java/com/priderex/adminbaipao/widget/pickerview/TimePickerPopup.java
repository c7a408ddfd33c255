/*
 * Opens a time picker whose visible wheels follow the given type flags and hands the confirmed
 * date to the subclass through onPicked. A second call to show while a picker is still open does
 * nothing.
 */
package com.priderex.adminbaipao.widget.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Date;

/**
 * 一个 TimePickerView 弹窗：type 决定显示哪几个滚轮（年、月、日、时、分、秒），已经开着就不再叠一个，
 * 点“确定”后把选中的时间交给 onPicked
 */
public abstract class TimePickerPopup {

    private final Context mContext;
    private final boolean[] mType;
    private TimePickerView mPickerView;

    protected TimePickerPopup(Context context, boolean[] type) {
        mContext = context;
        mType = type;
    }

    public void show() {
        // Guards against stacking: a new picker is built only when none exists yet or the previous
        // one has closed.
        if (mPickerView != null && mPickerView.isShowing()) {
            return;
        }
        mPickerView = new TimePickerView.TimePickerBuilder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                onPicked(date);
            }
        }).setType(mType).build();
        mPickerView.show();
    }

    protected abstract void onPicked(Date date);
}
