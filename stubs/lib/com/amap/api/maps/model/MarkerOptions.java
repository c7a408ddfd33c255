// Stand-in for AMap 3D map (com.amap.api:3dmap): the settings of a marker to add.
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The title is stored but never shown, because this stub has no info window.
     */
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 不显示信息窗，摘要不保存
     */
    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * 地图不响应拖动，此项不保存
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
