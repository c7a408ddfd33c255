// Stand-in for AMap location SDK (com.amap.api:location): the device has no position of its own; each start reports the position a test set with setTestLocation, or a failed fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /**
     * 定位失败（没有测试位置）时报告的错误码
     */
    public static final int ERROR_NO_FIX = 1;

    /**
     * 定位成功时报告的定位类型
     */
    public static final int LOCATION_TYPE_GPS = 1;

    private static boolean hasTestLocation;
    private static double testLatitude;
    private static double testLongitude;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (started && listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * 测试用：设定设备所在位置，之后每次启动定位都报告这个位置
     */
    public static void setTestLocation(double latitude, double longitude) {
        hasTestLocation = true;
        testLatitude = latitude;
        testLongitude = longitude;
    }

    /**
     * 测试用：清除设定的位置，之后定位都报告失败
     */
    public static void clearTestLocation() {
        hasTestLocation = false;
    }

    /**
     * 当前的定位结果：有测试位置时为成功定位，否则为失败
     */
    public static AMapLocation currentLocation() {
        AMapLocation location = new AMapLocation("lbs");
        if (hasTestLocation) {
            location.setLatitude(testLatitude);
            location.setLongitude(testLongitude);
            location.setAccuracy(10);
            location.setLocationType(LOCATION_TYPE_GPS);
        } else {
            location.setErrorCode(ERROR_NO_FIX);
            location.setErrorInfo("未获得定位结果");
        }
        return location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, whereas the real SDK applies its mode and interval; this stub
     * reports only once for each start.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * 开始定位：稍后在主线程报告一次结果
     */
    public void startLocation() {
        started = true;
        // One report is posted to the main thread, unlike the real client, which keeps reporting
        // at the set interval until stopped.
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }
}
