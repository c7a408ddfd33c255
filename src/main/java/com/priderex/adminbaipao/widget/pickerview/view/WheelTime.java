/*
 * Builds six wheels for year, month, day, hour, minute and second in the given container and keeps
 * their ranges consistent from the top down. Any wheel change triggers updateRanges, which
 * recomputes every range from the values above it. WheelView.setRange clamps without notifying, so
 * this cascade never re-fires the listener. rangeOf supplies the calendar limits and narrows them
 * to setRangDate's bounds only while every higher wheel sits exactly on that bound. getTime reads
 * all six wheels, including hidden ones.
 */
package com.priderex.adminbaipao.widget.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日、时、分、秒六个滚轮。每个滚轮的可选范围跟着上一级走：
 * 月份 1-12，日期按年月算（闰年二月 29 天），设了起止时间时，选到起止那一年/月/日/时/分，
 * 下一级只能选到起止时间为止。getTime() 按 dateFormat 的格式返回选中的时间。
 */
public class WheelTime {

    /**
     * Shared by all instances, so changing it changes the output of every getTime.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final String[] DEFAULT_LABELS = {"年", "月", "日", "时", "分", "秒"};
    /**
     * Non-leap month lengths, starting with January; getDaysOfMonth indexes it with month - 1.
     */
    private static final int[] DAYS_OF_MONTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    private final View view;
    /**
     * Index 0..5 is year, month, day, hour, minute, second, the same order used by rangeStart, the
     * labels and the offsets.
     */
    private final WheelView[] wheels = new WheelView[6];
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    // 起止时间，依次为年、月(1-12)、日、时、分、秒；为空表示这一头不限
    private int[] rangeStart;
    private int[] rangeEnd;

    /**
     * @param view     放滚轮的容器
     * @param type     依次为年、月、日、时、分、秒是否显示
     * @param gravity  文字在滚轮里的位置
     * @param textSize 文字大小(sp)
     */
    public WheelTime(LinearLayout view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        WheelView.OnValueChangedListener listener = new WheelView.OnValueChangedListener() {
            @Override
            public void onValueChanged(WheelView wheel, int value) {
                // Recomputing from the top is enough because each level depends only on the levels
                // above it.
                updateRanges();
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(view.getContext());
            wheel.setTextSize(textSize);
            wheel.setGravity(gravity);
            // Four digits for years and two for the rest, e.g. "05".
            wheel.setMinDigits(i == 0 ? 4 : 2);
            wheel.setLabel(DEFAULT_LABELS[i]);
            // Hidden wheels still hold a value, and getTime uses it.
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnValueChangedListener(listener);
            // Zero width with weight 1 splits the width equally among visible wheels; GONE ones
            // take none.
            view.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
    }

    /**
     * 闰年：能被 4 整除且不能被 100 整除，或能被 400 整除
     */
    public static int getDaysOfMonth(int year, int month) {
        // For example, 2000 is a leap year (divisible by 400) and 1900 is not (divisible by 100),
        // so February 1900 has 28 days. month must be 1..12 or the table lookup fails.
        boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        return month == 2 && leap ? 29 : DAYS_OF_MONTH[month - 1];
    }

    /**
     * 选中的时间，month 从 0 开始（和 Calendar.MONTH 一样）
     */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        int[] values = {year, month + 1, day, h, m, s};
        // Going top-down lets each wheel's range use the already clamped values above it; e.g.
        // year 2021, month 1 (February), day 31 gives day 28.
        for (int i = 0; i < wheels.length; i++) {
            int[] range = rangeOf(i, values);
            values[i] = Math.min(Math.max(values[i], range[0]), range[1]);
            wheels[i].setRange(range[0], range[1]);
            // On a change, setCurrentValue fires the listener, which re-ranges every wheel from
            // the live values before the loop reaches the next one.
            wheels[i].setCurrentValue(values[i]);
        }
    }

    /**
     * 可选的起止时间，任一头可以为空
     */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        // A null Calendar leaves that end open; a non-null start year takes precedence over
        // startYear.
        rangeStart = toValues(startDate);
        rangeEnd = toValues(endDate);
        updateRanges();
    }

    public void setStartYear(int startYear) {
        // Has no effect on the year range while a start date is set, because rangeOf prefers it;
        // setEndYear behaves the same with an end date.
        this.startYear = startYear;
        updateRanges();
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
        updateRanges();
    }

    /**
     * 依次为年、月、日、时、分、秒的单位，为空的保持默认（年、月、日、时、分、秒）
     */
    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < wheels.length; i++) {
            if (labels[i] != null) {
                wheels[i].setLabel(labels[i]);
            }
        }
    }

    /**
     * 依次为六个滚轮文字的水平偏移(px)
     */
    public void setTextOffsets(int year, int month, int day, int hours, int minutes, int seconds) {
        int[] offsets = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setTextXOffset(offsets[i]);
        }
    }

    public void setItemsVisible(int itemsVisible) {
        for (WheelView wheel : wheels) {
            wheel.setItemsVisibleCount(itemsVisible);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    /**
     * 非 0 时单位只显示在选中项旁边，0 时每一项都带单位
     */
    public void setCenterLabel(int centerLabel) {
        for (WheelView wheel : wheels) {
            wheel.setCenterLabel(centerLabel != 0);
        }
    }

    public void setTextGravity(int textGravity) {
        for (WheelView wheel : wheels) {
            wheel.setGravity(textGravity);
        }
    }

    /**
     * 选择器默认按返回键就关闭（BasePickerView.initEvents 装在最外层上的按键监听）；
     * false 时去掉这个监听，返回键不再由选择器处理
     */
    public void setCancelable(Boolean cancelable) {
        if (!cancelable) {
            view.getRootView().setOnKeyListener(null);
        }
    }

    /**
     * 选择器外面的遮罩默认点了就关闭（BasePickerView.initEvents 装在最外层上的点击监听）；
     * false 时去掉这个监听，遮罩仍然挡住下面的页面，只是点了不关闭
     */
    public void setOutSideCancelable(boolean cancelable) {
        if (!cancelable) {
            view.getRootView().setOnClickListener(null);
        }
    }

    /**
     * 选中的时间，格式同 dateFormat，例如 "2020-01-05 09:30:00"；隐藏的滚轮取 setPicker 时的值
     */
    public String getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes milliseconds and every field not set below, so only the six wheel values
        // matter.
        calendar.clear();
        // The month wheel holds 1..12, while Calendar expects 0..11.
        calendar.set(wheels[0].getCurrentValue(), wheels[1].getCurrentValue() - 1, wheels[2].getCurrentValue(),
                wheels[3].getCurrentValue(), wheels[4].getCurrentValue(), wheels[5].getCurrentValue());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 上级滚轮变了之后重新算下级滚轮的范围，超出的值收进新范围
     */
    private void updateRanges() {
        // Starts as zeros, but each slot is filled before any lower level reads it.
        int[] values = new int[wheels.length];
        for (int i = 0; i < wheels.length; i++) {
            int[] range = rangeOf(i, values);
            wheels[i].setRange(range[0], range[1]);
            // Read after setRange so the next level sees the clamped value; e.g. changing the year
            // from 2020 to 2021 with February 29 selected clamps the day to 28.
            values[i] = wheels[i].getCurrentValue();
        }
    }

    /**
     * 第 level 个滚轮的范围，只看 values 里它前面几级的值
     */
    private int[] rangeOf(int level, int[] values) {
        if (level == 0) {
            return new int[]{rangeStart != null ? rangeStart[0] : startYear, rangeEnd != null ? rangeEnd[0] : endYear};
        }
        // A bound applies only while every higher wheel equals that bound's value. With start
        // 2020-03-15, March 2020 days start at 15, but April 2020 days start at 1.
        boolean atStart = rangeStart != null;
        boolean atEnd = rangeEnd != null;
        for (int k = 0; k < level; k++) {
            atStart = atStart && values[k] == rangeStart[k];
            atEnd = atEnd && values[k] == rangeEnd[k];
        }
        // Months and days start at 1; hours, minutes and seconds start at 0.
        int min = level <= 2 ? 1 : 0;
        int max;
        switch (level) {
            case 1:
                max = 12;
                break;
            case 2:
                max = getDaysOfMonth(values[0], values[1]);
                break;
            case 3:
                max = 23;
                break;
            // Levels 4 and 5, minutes and seconds.
            default:
                max = 59;
                break;
        }
        return new int[]{atStart ? rangeStart[level] : min, atEnd ? rangeEnd[level] : max};
    }

    private static int[] toValues(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        // The month is shifted to 1..12, and the hour uses the 24-hour field.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }
}
