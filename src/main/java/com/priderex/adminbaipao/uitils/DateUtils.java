package com.priderex.adminbaipao.uitils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * date 工具
 */
public class DateUtils {
    /**
     * Format String to Date
     *
     * @param dateStr   date string
     * @param simpleDateFormat simple date format.
     * @return parsed date, or null on failure
     */
    public static Date parseDate(String dateStr, String simpleDateFormat) {
        Date date = null;
        try {
            // A new formatter is built on every call; any parse failure, including null input,
            // returns null.
            date = new SimpleDateFormat(simpleDateFormat).parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Format Date to String
     *
     * @param date date
     * @param simpleDateFormat simple date format.
     * @return formatted string, or null on failure
     */
    public static String formatDate(Date date, String simpleDateFormat) {
        String result = null;
        try {
            result = new SimpleDateFormat(simpleDateFormat).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get date from DateTime
     *
     * @param dateTime 2015-9-14 14:10:40
     * @return 2015-9-14
     */
    public static String getDatePart(String dateTime) {
        // Empty or null input gives an empty string; text without a space is returned whole.
        return TextUtils.isEmpty(dateTime) ? "" : dateTime.split(" ")[0];
    }

    /**
     * get time from DateTime
     *
     * @param dateTime 2015-9-14 14:10:40
     * @return 14:10:40
     */
    public static String getTimePart(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        } else {
            String[] dateTimeSplits = dateTime.split(" ");
            // The last space-separated piece is taken, so a value with no space returns the whole
            // string.
            return dateTimeSplits[dateTimeSplits.length - 1];
        }
    }

}
