/*
 * Holds one driver in the dispatch driver list: an id, a display name and an image string. All
 * three are plain string properties with getters and setters.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 派车 司机列表
 */
public class SentDriverEntity implements Serializable {

    private String driverId;
    private String driverName;
    private String driverImg;

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverImg() {
        return driverImg;
    }

    public void setDriverImg(String driverImg) {
        this.driverImg = driverImg;
    }
}
