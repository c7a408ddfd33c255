// Stand-in for AMap 3D map (com.amap.api:3dmap): a marker on the map; remove() takes it off again.
package com.amap.api.maps.model;

public class Marker {

    private final MarkerOptions options;
    private final Runnable onRemove;

    /**
     * @param onRemove 由 AMap 传入，把标记从地图上去掉
     */
    public Marker(MarkerOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void remove() {
        onRemove.run();
    }
}
