/*
 * Reads the screen width and height in pixels and the density in dpi from the display metrics of
 * the Context stored by Utils.init, so each call throws until init has run.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

/**
 * 屏幕尺寸（像素）与密度
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Utils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenDpi() {
        return Utils.getContext().getResources().getDisplayMetrics().densityDpi;
    }
}
