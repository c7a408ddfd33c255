/*
 * Holds one null-safe emptiness check for any CharSequence; whitespace-only input counts as
 * non-empty.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

/**
 * 字符串
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
