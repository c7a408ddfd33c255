/*
 * Holds one point of a car's track as lat and lng doubles with plain getters and setters; both
 * stay 0 when unset.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * 车辆轨迹点
 */
public class CarTrack implements Serializable {

    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
