/*
 * Reads the current display width in pixels through BaseApplication.getContext(), with no Activity
 * needed.
 */
package com.priderex.adminbaipao.uitils;

import com.priderex.adminbaipao.BaseApplication;

/**
 * 屏幕工具
 */
public class ScreenUtils2 {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
