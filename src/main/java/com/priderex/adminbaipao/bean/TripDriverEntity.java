/*
 * Holds one driver in the trip driver list. TripDriverFragment parses these from the list array of
 * its driver request and passes them to its adapter page by page. Besides the name and image, each
 * driver keeps a numeric status code.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 用车 司机列表
 */
public class TripDriverEntity implements Serializable {

    private String driverName;
    private String driverImg;
    // 0：空闲
    // 0：空闲
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
