/*
 * Formats and filters log output under settings held in static fields; the Builder setters write
 * those fields directly, so each takes effect at once for every caller in the process. i and d
 * funnel into log, which checks the switch and level filter, wraps the text in a box border when
 * enabled, prints it with Log.println and optionally appends it to a daily file.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志输出，开关与格式由 LogUtils.Builder 设置。
 */
public final class LogUtils {

    private static boolean sLogSwitch = true;
    private static String sGlobalTag = "LogUtils";
    private static boolean sLog2FileSwitch = false;
    private static boolean sBorderSwitch = true;
    /**
     * Compared numerically with the message priority; Log.VERBOSE is the lowest level, so by
     * default i and d are never filtered.
     */
    private static int sLogFilter = Log.VERBOSE;

    private static final String TOP_BORDER = "╔═══════════════════════════════════════════════";
    private static final String LEFT_BORDER = "║ ";
    private static final String BOTTOM_BORDER = "╚═══════════════════════════════════════════════";

    private LogUtils() {
    }

    public static void i(Object msg) {
        log(Log.INFO, sGlobalTag, msg);
    }

    public static void i(String tag, Object msg) {
        log(Log.INFO, tag, msg);
    }

    public static void d(String tag, Object msg) {
        log(Log.DEBUG, tag, msg);
    }

    private static void log(int priority, String tag, Object msg) {
        // E.g. with the filter set to Log.INFO, d() at DEBUG (3) is below INFO (4) and is dropped,
        // while i() passes.
        if (!sLogSwitch || priority < sLogFilter) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = sGlobalTag;
        }
        String text = String.valueOf(msg);
        if (sBorderSwitch) {
            // Each line break gets the left border after it, e.g. a\nb becomes top border, ║ a, ║
            // b, bottom border on four lines.
            text = TOP_BORDER + "\n" + LEFT_BORDER + text.replace("\n", "\n" + LEFT_BORDER) + "\n" + BOTTOM_BORDER;
        }
        Log.println(priority, tag, text);
        if (sLog2FileSwitch) {
            log2File(tag, text);
        }
    }

    /**
     * 追加到 缓存目录/log/日期.txt
     */
    private static void log2File(String tag, String text) {
        Date now = new Date();
        File dir = new File(Utils.getContext().getCacheDir(), "log");
        dir.mkdirs();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(now);
        // Opened in append mode, so a day's entries accumulate in one file; each entry is a
        // time-and-tag line followed by the already formatted text.
        try (FileWriter writer = new FileWriter(new File(dir, day + ".txt"), true)) {
            writer.write(time + " " + tag + "\n" + text + "\n");
        } catch (Exception e) {
            Log.e(tag, "log to file failed", e);
        }
    }

    public static class Builder {

        public Builder setLogSwitch(boolean logSwitch) {
            sLogSwitch = logSwitch;
            return this;
        }

        public Builder setGlobalTag(String tag) {
            if (!TextUtils.isEmpty(tag)) {
                sGlobalTag = tag;
            }
            return this;
        }

        public Builder setLog2FileSwitch(boolean log2FileSwitch) {
            sLog2FileSwitch = log2FileSwitch;
            return this;
        }

        public Builder setBorderSwitch(boolean borderSwitch) {
            sBorderSwitch = borderSwitch;
            return this;
        }

        /**
         * 只输出优先级不低于 logFilter 的日志（android.util.Log.VERBOSE ... ERROR）
         */
        public Builder setLogFilter(int logFilter) {
            sLogFilter = logFilter;
            return this;
        }
    }
}
