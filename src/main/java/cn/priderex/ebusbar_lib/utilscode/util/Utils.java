/*
 * Stores the application Context in a static field when init is called from Application.onCreate.
 * getContext hands it to the other util classes and throws NullPointerException if init has not
 * run yet.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.app.Application;
import android.content.Context;

/**
 * 工具类的初始化：在 Application.onCreate 中调用 init，其余工具类由此取得 Context。
 */
public final class Utils {

    private static Context context;

    private Utils() {
    }

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("u should init first");
        }
        return context;
    }
}
