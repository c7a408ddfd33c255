/*
 * Helpers for starting navigation in an external map app and for shifting a coordinate pair into
 * another coordinate system. isAppInstalled checks a package through the application context.
 * navigate builds a view URI and sends an Intent pinned to one package. The two aliases forward
 * unchanged to navigate and convertCoordinates.
 */
package com.priderex.adminbaipao.uitils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.priderex.adminbaipao.BaseApplication;

/**
 * 地图导航工具：高德导航、百度坐标转换
 */
public class MapNavigationUtils {
    /**
     * Angle factor used only by convertCoordinates, about 52.36 (π·3000/180).
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 是否安装了该应用
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开高德地图导航到 lat/lon（高德坐标）
     *
     * @param sourceApplication 来源应用名
     * @param poiname           目的地名称，可为空
     * @param dev               是否偏移 0：lat/lon 已是高德坐标
     * @param style             导航方式
     */
    public static void navigate(Context context, String sourceApplication, String poiname, String lat, String lon,
                                String dev, String style) {
        // Parameters are appended as given, with no URL encoding. A null lat, lon, dev or style
        // appears as the text null, while a null poiname drops that pair.
        StringBuilder uri = new StringBuilder("androidamap://navi?sourceApplication=").append(sourceApplication);
        if (poiname != null) {
            uri.append("&poiname=").append(poiname);
        }
        uri.append("&lat=").append(lat)
                .append("&lon=").append(lon)
                .append("&dev=").append(dev)
                .append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Because the package is pinned, startActivity throws ActivityNotFoundException when that
        // app is absent, so isAppInstalled can be checked first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 同 navigate
     */
    public static void startAmapNavigation(Context context, String sourceApplication, String poiname, String lat,
                                           String lon, String dev, String style) {
        navigate(context, sourceApplication, poiname, lat, lon, dev, style);
    }

    /**
     * 高德（GCJ-02）坐标转百度（BD-09）坐标
     *
     * @return [0] 纬度，[1] 经度
     */
    public static double[] convertCoordinates(double lat, double lng) {
        // Treats (lng, lat) as a point in the plane, with z as its radius and theta as its angle.
        // Each is nudged by a small sine or cosine term, then mapped back and shifted. For lat 0
        // and lng 0, z is 0 and theta is 0.000003, so the result is {0.006, 0.0065}.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * 同 convertCoordinates
     */
    public static double[] toBaiduCoordinates(double lat, double lng) {
        return convertCoordinates(lat, lng);
    }
}
