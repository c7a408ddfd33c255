/*
 * Parses strings in the yyyy-MM-dd HH:mm:ss pattern and formats dates in any pattern with
 * SimpleDateFormat in the default locale, and measures the span between two dates.
 * stringToFormatPattern chains parsing and formatting and falls back to its input. A new formatter
 * is built on each call, so no formatter is shared between threads.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串，默认格式 yyyy-MM-dd HH:mm:ss
 */
public final class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /**
     * 按默认格式解析，解析不了返回 null
     */
    public static Date string2Date(String time) {
        try {
            // DateFormat.parse reads from the start of the string and may stop before its end, so
            // trailing text after the seconds is ignored.
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 取时间字符串的日期部分 yyyy-MM-dd；不足 10 位时原样返回
     */
    public static String getYMD(String time) {
        if (time == null || time.length() < 10) {
            return time;
        }
        // Keeps the first ten characters, which is the yyyy-MM-dd part of a default-format string.
        return time.substring(0, 10);
    }

    /**
     * 把默认格式的时间字符串转成 pattern 格式；解析不了时原样返回
     */
    public static String stringToFormatPattern(String time, String pattern) {
        Date date = string2Date(time);
        // Unparseable input comes back unchanged rather than as null.
        return date == null ? time : date2String(date, pattern);
    }

    /**
     * 两个时间之差的绝对值，以 unit 毫秒为单位（1000 即秒）
     */
    public static long getTimeSpan(Date date0, Date date1, int unit) {
        // Integer division truncates: with unit 60000 a span of 150000 ms gives 2. A unit of 0
        // throws ArithmeticException.
        return Math.abs(date0.getTime() - date1.getTime()) / unit;
    }
}
