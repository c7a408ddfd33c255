/*
 * Stores and reads string and int values in one private SharedPreferences file, fetched from the
 * application context on every call.
 */
package com.priderex.adminbaipao.uitils;

import android.content.Context;
import android.content.SharedPreferences;

import com.priderex.adminbaipao.BaseApplication;

/**
 * SP工具
 */
public class SpUtils {
    private static SharedPreferences getPreferences() {
        return BaseApplication.getApplication().getApplicationContext().getSharedPreferences("sharepreference_bsb",
                Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously and returns whether the write succeeded; putInt behaves the same
     * way.
     */
    public static boolean putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getString(String key) {
        // A missing key yields an empty string.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        return editor.commit();
    }
}
