// Stand-in for AMap 3D map (com.amap.api:3dmap): a marker or location icon, kept as its drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /**
     * 图标的 drawable 资源 id，MapView 绘制时使用
     */
    public int getResId() {
        return resId;
    }
}
