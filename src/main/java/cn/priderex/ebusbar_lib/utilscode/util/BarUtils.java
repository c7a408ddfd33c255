/*
 * Switches an activity's window to full screen; setFlags with FLAG_FULLSCREEN as both value and
 * mask changes only that bit, leaving other window flags alone.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏
 */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * 全屏显示，隐藏状态栏
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
