// Stand-in for AMap 3D map (com.amap.api:3dmap): the map's control switches; the stand-in map draws no controls and takes no gestures, so they change nothing.
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
