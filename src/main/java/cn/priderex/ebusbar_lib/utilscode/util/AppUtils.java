/*
 * Reads the version name from the package manager's record for the app's own package, asking for
 * no extra package details (flags 0); a NameNotFoundException yields null.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * 当前应用的版本名，取不到时返回 null
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
