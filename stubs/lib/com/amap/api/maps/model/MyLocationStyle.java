// Stand-in for AMap 3D map (com.amap.api:3dmap): how the own-location point is shown, and the keys of the extras a location report carries.
package com.amap.api.maps.model;

public class MyLocationStyle {

    /**
     * 定位回调中 Location extras 的键
     */
    public static final String ERROR_CODE = "errorCode";
    public static final String ERROR_INFO = "errorInfo";
    public static final String LOCATION_TYPE = "locationType";

    /**
     * 只显示定位点，不移动视角
     */
    public static final int LOCATION_TYPE_SHOW = 0;

    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    /**
     * 替身只有“显示定位点”一种方式，此项不保存
     */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    /**
     * 替身不画精度圈，此项不保存
     */
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    /**
     * 替身不画精度圈，此项不保存
     */
    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    /**
     * 替身不画精度圈，此项不保存
     */
    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }
}
