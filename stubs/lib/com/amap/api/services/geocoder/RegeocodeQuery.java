// Stand-in for AMap search SDK (com.amap.api:search): a reverse-geocoding request (point, radius in metres, coordinate system).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    /**
     * 替身只按坐标作答，半径和坐标系不影响结果
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
