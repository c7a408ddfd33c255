// Stand-in for AMap 3D map (com.amap.api:3dmap): a line on the map; remove() takes it off again.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

    private final PolylineOptions options;
    private final Runnable onRemove;

    /**
     * @param onRemove 由 AMap 传入，把线从地图上去掉
     */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        onRemove.run();
    }
}
