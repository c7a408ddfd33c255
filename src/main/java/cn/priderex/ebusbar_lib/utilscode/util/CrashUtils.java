/*
 * Installs itself once as the default uncaught exception handler, remembering the handler it
 * replaced; on a crash it writes the thread name and stack trace to a timestamped file, then
 * passes the crash on to that earlier handler.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：未捕获的异常写入 缓存目录/crash/时间.txt，再交给原来的处理器。
 */
public final class CrashUtils implements Thread.UncaughtExceptionHandler {

    private static final CrashUtils INSTANCE = new CrashUtils();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private boolean initialized;

    private CrashUtils() {
    }

    public static CrashUtils getInstance() {
        return INSTANCE;
    }

    public boolean init() {
        // The flag keeps repeat init calls from installing twice, which would make the saved
        // handler point back to this object.
        if (!initialized) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            initialized = true;
        }
        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
        File dir = new File(Utils.getContext().getCacheDir(), "crash");
        dir.mkdirs();
        // File names have one-second resolution and FileWriter truncates, so two crashes in the
        // same second leave only the later log.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, time + ".txt")))) {
            writer.println("Crash time: " + time + ", thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (Exception ignored) {
            // 写日志失败时不影响后续处理
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
