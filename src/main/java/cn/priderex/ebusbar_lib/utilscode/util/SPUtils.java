/*
 * Wraps one private SharedPreferences file chosen by name; writes use apply(), which updates the
 * in-memory values at once and saves to disk in the background, so a following get already sees
 * them.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写，一个实例对应一个文件。
 */
public final class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(String spName) {
        sp = Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 没有该项时返回空串
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
