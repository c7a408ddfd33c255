// Stand-in for AMap search SDK (com.amap.api:search): reverse geocoding without AMap's servers; the address it answers is the point's own coordinates as text ("纬度,经度").
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {

    /**
     * 高德坐标系
     */
    public static final String AMAP = "amap";

    /**
     * 查询成功的返回码
     */
    public static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 异步查询：结果稍后在主线程交给届时设置的监听
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        final String address = String.format(Locale.US, "%.6f,%.6f", point.getLatitude(), point.getLongitude());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // The stub always reports CODE_SUCCESS (1000), whereas the AMap search SDK
                    // passes other result codes to this callback when a search fails.
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), CODE_SUCCESS);
                }
            }
        });
    }
}
