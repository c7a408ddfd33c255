package com.priderex.adminbaipao.uitils;

import android.content.Context;
import android.content.SharedPreferences;

import com.priderex.adminbaipao.BaseApplication;

/**
 * SP工具
 */
public class SpUtils {
    /**
     * Every call reads the same private preference file through the application context, so the
     * values are shared across the whole app.
     */
    private static SharedPreferences getPreferences() {
        return BaseApplication.getApplication().getApplicationContext().getSharedPreferences("sharepreference_bsb",
                Context.MODE_PRIVATE);
    }

    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    /**
     * A missing key yields an empty string, not null.
     */
    public static String getString3(String key) {
        return getString2(key, "");
    }


    /**
     * 同 getString3：没有该值时返回空字符串
     */
    public static String getString(String key) {
        return getString3(key);
    }

    public static String getString2(String key, String nullValue) {
        return getPreferences().getString(key, nullValue);
    }

    public static int getInt2(String key, int nullValue) {
        return getPreferences().getInt(key, nullValue);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        return editor.commit();
    }
}
