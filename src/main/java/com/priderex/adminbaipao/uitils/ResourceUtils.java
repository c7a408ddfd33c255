/*
 * Resolves colors and strings through BaseApplication.getContext(), so no Activity is needed. An
 * unknown id throws Resources.NotFoundException.
 */
package com.priderex.adminbaipao.uitils;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.priderex.adminbaipao.BaseApplication;

/**
 * 资源工具：用 Application 的 Context 取颜色、字符串
 */
public class ResourceUtils {

    public static Resources getResources() {
        return BaseApplication.getContext().getResources();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
    }

    public static String getString(int stringRes) {
        return getResources().getString(stringRes);
    }
}
