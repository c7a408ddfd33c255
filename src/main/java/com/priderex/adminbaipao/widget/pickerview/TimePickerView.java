/*
 * Provides a popup date-time picker that is configured through TimePickerBuilder. build() passes
 * the builder to the constructor, which copies each option into a field and runs initView once.
 * initView inflates either the default layout, with title, submit and cancel buttons, or a caller
 * layout handed to CustomListener. It then creates a WheelTime on the R.id.timepicker layout and
 * applies the year range, date range, initial selection and styling. The order matters: the range
 * is applied before initDefaultTime because initRangeDate can replace selectedDate. A submit click
 * parses WheelTime's time string into a Date for OnTimeSelectListener, and both buttons dismiss
 * the picker.
 */
package com.priderex.adminbaipao.widget.pickerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;
import com.priderex.adminbaipao.widget.pickerview.listener.CustomListener;
import com.priderex.adminbaipao.widget.pickerview.view.BasePickerView;
import com.priderex.adminbaipao.widget.pickerview.view.WheelTime;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView implements View.OnClickListener {

    private int gravity = Gravity.CENTER;
    /**
     * 确定和取消按钮
     */
    private Button submitButton, cancelButton;
    private TextView titleView;
    private float lineSpacing = 1.6F;
    /**
     * Six flags handed to WheelTime, which decides which wheels are shown. The builder default
     * shows all six.
     */
    private boolean[] type;//显示类型
    private String submitText, cancelText, titleText;//按钮文字、标题文字
    /**
     * A value of 0 means "unset" and falls back to the inherited default colour. So a colour whose
     * int value is 0 can never be chosen.
     */
    private int submitColor, cancelColor, titleColor, backgroundColor, topbarColor;//按钮颜色、标题颜色、背景颜色、顶部栏颜色
    /**
     * submitTextSize sizes both buttons. There is no separate cancel size.
     */
    private int submitTextSize, titleTextSize, contentTextSize;//按钮文字大小、标题文字大小、内容文字大小
    private boolean cyclic;
    private Calendar startDate, endDate, selectedDate;//开始时间，结束时间、选中时间
    private int startYear, endYear;
    private boolean cancelable, isDialogStyle;
    private boolean outSideCancelable;
    WheelTime timePicker;//自定义控件
    private OnTimeSelectListener onTimeSelectListener;//回调接口
    private int layoutRes;//自定义布局文件ID
    private CustomListener customListener;
    private boolean isDialog;

    private String submitLabel, cancelLabel, titleLabel, yearLabel, monthLabel, dayLabel;
    /**
     * These ints are passed with the three offsets to setTextOffsets, not to setLabels.
     */
    private int hourLabel, minuteLabel, secondLabel;
    private int xOffset, yOffset, zOffset;
    private int itemsVisible;
    private WheelView.DividerType dividerType;
    private int dividerColor;
    private int textGravity;
    private int centerLabel;

    /**
     * Copies references rather than cloning. The Calendar objects stay shared with the builder,
     * and selectedDate may later point to startDate or endDate.
     */
    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context);
        this.onTimeSelectListener = builder.timeSelectListener;
        this.gravity = builder.gravity;
        this.type = builder.type;
        this.submitText = builder.submitText;
        this.cancelText = builder.cancelText;
        this.titleText = builder.titleText;
        this.submitColor = builder.submitColor;
        this.cancelColor = builder.cancelColor;
        this.titleColor = builder.titleColor;
        this.backgroundColor = builder.backgroundColor;
        this.topbarColor = builder.topbarColor;
        this.submitTextSize = builder.submitTextSize;
        this.titleTextSize = builder.titleTextSize;
        this.contentTextSize = builder.contentTextSize;
        this.endYear = builder.endYear;
        this.startYear = builder.startYear;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.selectedDate = builder.selectedDate;
        this.cyclic = builder.cyclic;
        this.cancelable = builder.cancelable;
        this.outSideCancelable = builder.outSideCancelable;
        this.isDialogStyle = builder.isDialogStyle;

        this.submitLabel = builder.submitLabel;
        this.cancelLabel = builder.cancelLabel;
        this.titleLabel = builder.titleLabel;
        this.yearLabel = builder.yearLabel;
        this.monthLabel = builder.monthLabel;
        this.dayLabel = builder.dayLabel;
        this.hourLabel = builder.hourLabel;
        this.minuteLabel = builder.minuteLabel;
        this.secondLabel = builder.secondLabel;

        this.xOffset = builder.xOffset;
        this.yOffset = builder.yOffset;
        this.zOffset = builder.zOffset;

        this.itemsVisible = builder.itemsVisible;

        this.textGravity = builder.textGravity;
        this.centerLabel = builder.centerLabel;
        this.customListener = builder.customListener;
        this.layoutRes = builder.layoutRes;

        this.lineSpacing = builder.lineSpacing;
        this.isDialog = builder.isDialog;

        this.dividerType = builder.dividerType;
        this.dividerColor = builder.dividerColor;
        this.decorView = builder.decorView;
        initView(builder.context);

    }


    private void initView(Context context) {
        initViews(isDialogStyle);
        setDividerColor(dividerColor);
        initAnim();
        initEvents();
        // The default branch always inflates pickerview_time and ignores layoutRes. The custom
        // branch wires no title or buttons here; the caller's layout must contain R.id.timepicker
        // and deliver results itself, for example through returnData.
        if (customListener == null) {
            LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
            //顶部标题
            titleView = (TextView) findViewById(R.id.tvTitle);
            //确定和取消按钮
            submitButton = (Button) findViewById(R.id.btnSubmit);
            cancelButton = (Button) findViewById(R.id.btnCancel);
            submitButton.setTag("submit");
            cancelButton.setTag("cancel");
            submitButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            //确定和取消文字
            submitButton.setText(TextUtils.isEmpty(submitText) ? context.getResources().getString(R
                    .string.pickerview_submit) : submitText);
            cancelButton.setText(TextUtils.isEmpty(cancelText) ? context.getResources().getString(R
                    .string.pickerview_cancel) : cancelText);
            titleView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
            //确定和取消按钮颜色
            submitButton.setTextColor(submitColor == 0 ? defaultButtonColor : submitColor);
            cancelButton.setTextColor(cancelColor == 0 ? defaultButtonColor : cancelColor);
            //标题
            titleView.setTextColor(titleColor == 0 ? defaultTitleColor : titleColor);
            //确定和取消按钮大小
            submitButton.setTextSize(submitTextSize);
            cancelButton.setTextSize(submitTextSize);
            //标题
            titleView.setTextSize(titleTextSize);
            //顶部背景颜色
            RelativeLayout rv_topbar = (RelativeLayout) findViewById(R.id.rv_topbar);
            rv_topbar.setBackgroundColor(topbarColor == 0 ? defaultTopBarColor : topbarColor);
        } else {
            customListener.customLayout(LayoutInflater.from(context).inflate(layoutRes, contentContainer));
        }
        // 时间轮
        LinearLayout timepickerView = (LinearLayout) findViewById(R.id.timepicker);
        // 设置背景颜色
        timepickerView.setBackgroundColor(backgroundColor == 0 ? defaultBackgroundColor : backgroundColor);
        //年月日时分秒 的显示与否，不设置则默认全部显示
        timePicker = new WheelTime(timepickerView, type, gravity, contentTextSize);
        timePicker.setOutSideCancelable(outSideCancelable);
        // The year range is applied only when both years are nonzero and in order. With start 30
        // and end 20 it is skipped and WheelTime keeps its own range.
        if (startYear != 0 && endYear != 0 && startYear <= endYear)
            setYearRange();
        // 如果设置了时间范围
        if (startDate != null && endDate != null) {
            if (startDate.getTimeInMillis() <= endDate.getTimeInMillis())
                initRangeDate();
        } else if (startDate != null && endDate == null) {
            initRangeDate();
        } else if (startDate == null && endDate != null) {
            initRangeDate();
        }

        // Must run after the range step, because initRangeDate may have moved selectedDate onto a
        // bound.
        initDefaultTime();

        timePicker.setLabels(submitLabel, cancelLabel, titleLabel, yearLabel, monthLabel, dayLabel);
        timePicker.setTextOffsets(hourLabel, minuteLabel, secondLabel, xOffset, yOffset, zOffset);
        setDialogStyle(isDialogStyle);
        //是否循环滚动
        timePicker.setCyclic(cyclic);
        timePicker.setCenterLabel(centerLabel);
        timePicker.setDividerType(dividerType);
        timePicker.setLineSpacingMultiplier(lineSpacing);
        timePicker.setTextGravity(textGravity);
        timePicker.setItemsVisible(itemsVisible);
        timePicker.setCancelable(Boolean.valueOf(cancelable));
    }

    /**
     * 设置可以选择的年份范围
     */
    private void setYearRange() {
        timePicker.setStartYear(startYear);
        timePicker.setEndYear(endYear);
    }

    /**
     * 设置开始/结束日期
     */
    private void initRangeDate() {
        // Clamps the initial selection to the range. With start=1000 ms, end=2000 ms and
        // selected=2500 ms, the selection becomes startDate (1000), not endDate. With a single
        // bound, the selection is forced to that bound even if the caller set one.
        timePicker.setRangDate(startDate, endDate);
        //设置默认选中的日期（时间戳）
        if (startDate != null && endDate != null) {
            if (selectedDate == null || selectedDate.getTimeInMillis() < startDate.getTimeInMillis()
                    || selectedDate.getTimeInMillis() > endDate.getTimeInMillis()) {
                selectedDate = startDate;
            }
        } else if (startDate != null) {
            selectedDate = startDate;
        } else if (endDate != null) {
            selectedDate = endDate;
        }
    }

    /**
     * 设置默认时间
     */
    private void initDefaultTime() {
        // Uses the current time when nothing was selected. The month value is Calendar.MONTH,
        // which is zero-based, and the hour is HOUR_OF_DAY, 0 to 23; both are passed to setPicker
        // unchanged.
        int year, month, day, h, m, s;
        Calendar instance = Calendar.getInstance();
        if (selectedDate == null) {
            instance.setTimeInMillis(System.currentTimeMillis());
            year = instance.get(Calendar.YEAR);
            month = instance.get(Calendar.MONTH);
            day = instance.get(Calendar.DAY_OF_MONTH);
            h = instance.get(Calendar.HOUR_OF_DAY);
            m = instance.get(Calendar.MINUTE);
            s = instance.get(Calendar.SECOND);
        } else {
            year = selectedDate.get(Calendar.YEAR);
            month = selectedDate.get(Calendar.MONTH);
            day = selectedDate.get(Calendar.DAY_OF_MONTH);
            h = selectedDate.get(Calendar.HOUR_OF_DAY);
            m = selectedDate.get(Calendar.MINUTE);
            s = selectedDate.get(Calendar.SECOND);
        }
        timePicker.setPicker(year, month, day, h, m, s);
    }

    @Override
    public boolean isDialog() {
        return isDialog;
    }

    /**
     * 监听确定和取消按钮
     */
    @Override
    public void onClick(View v) {
        // Only the default layout's buttons carry these tags. Any non-submit tag just dismisses,
        // and a view with no tag throws NullPointerException on tag.equals.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            returnData();
        }
        dismiss();
    }

    /**
     * 回调数据
     */
    public void returnData() {
        // Turns the wheels' string back into a Date with WheelTime.dateFormat. A parse failure is
        // printed and the listener is not called, and without a listener nothing is parsed. The
        // inherited clickView is passed along as the second argument.
        if (onTimeSelectListener != null) {
            try {
                Date date = WheelTime.dateFormat.parse(timePicker.getTime());
                onTimeSelectListener.onTimeSelect(date, clickView);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 时间选择后回调
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Holds all options with their defaults: layout pickerview_time, all six wheels shown, button
     * text size 17, title and content text size 18, line spacing 1.6, centred gravity, dialog
     * style on, cancelable on, outside cancel off. Only type, date, layout, range and cancelable
     * have setters here, so every other option keeps its default or Java zero value.
     */
    public static class TimePickerBuilder {
        private int textGravity;
        private int itemsVisible;

        private int centerLabel;

        private int dividerColor;

        private CustomListener customListener;

        public ViewGroup decorView;

        private WheelView.DividerType dividerType;

        private float lineSpacing = 1.6F;

        private int xOffset, yOffset, zOffset;

        public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        private String yearLabel, monthLabel, dayLabel;


        public TimePickerBuilder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * The date set here can be replaced in initRangeDate when a range is also set and the date
         * lies outside it.
         */
        public TimePickerBuilder setDate(Calendar date) {
            this.selectedDate = date;
            return this;
        }


        public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }


        /**
         * Either bound may be null. A single bound both limits the wheels and becomes the initial
         * selection.
         */
        public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }


        private Context context;
        private OnTimeSelectListener timeSelectListener;
        private int layoutRes = R.layout.pickerview_time;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};//六个选择器全部显示

        private int gravity = Gravity.CENTER;
        private String submitText;
        private String cancelText;
        private String titleText;
        private int submitColor;
        private int cancelColor;
        private int titleColor;
        private int backgroundColor;
        private int topbarColor;
        private int submitTextSize = 17;
        private int titleTextSize = 18;
        private int contentTextSize = 18;
        private int startYear;
        private int endYear;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar selectedDate;
        private boolean cyclic = false;
        private boolean isDialogStyle = true;

        private boolean cancelable = true;

        public TimePickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        private boolean outSideCancelable = false;

        private boolean isDialog;

        private String submitLabel, cancelLabel, titleLabel;

        private int secondLabel, hourLabel, minuteLabel;

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
