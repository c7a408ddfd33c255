/*
 * Holds one trip order's full details as a BaseEntity subclass: order state, route and timing
 * strings, requester info, and three nested value objects for car, driver and pay information.
 * Most fields are public; the nested beans also have accessors that simply read or write the same
 * fields, while the three status ints are private with no accessors here. Each nested class is
 * static and Serializable, so its instances hold no reference to an outer object.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 用车订单详情
 */

public class TripOrderDetailEntity extends BaseEntity {
    public int orderStatus;
    public String reason;
    public String createAt;
    public String requestId;
    /**
     * isNoDriver is a String while hasDriver is an int; nothing here keeps the two in agreement.
     */
    public String isNoDriver;
    public String tripReason;

    public CarBean car;

    public String srcAddress;
    public String destAddress;
    public String destTime;
    public String startTime;
    public String endTime;
    public int category;
    public int hasDriver;
    public DriverBean driver;

    public String destination;
    public String tradeNo;
    public String tradeStatus;

    public String userName;
    public String userMobile;
    public String userDeptName;
    public String currentMileage;
    public String currentFee;

    /**
     * These three are private and have no accessors in this class, so other classes cannot read or
     * set them directly.
     */
    private int driverStatus;
    private int custStatus;
    private int auditStatus;

    public PayInfoBean payInfo;

    public PayInfoBean getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfoBean payInfo) {
        this.payInfo = payInfo;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }


    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    /**
     * All pay figures, including fees, distances and times, are strings here, so any arithmetic on
     * them needs parsing first.
     */
    public static class PayInfoBean implements Serializable {
        /**
         * distance : string
         * mileageFee : string
         * planTime : string
         * realFee : string
         * surplusMilleage : string
         * surplusMinmute : string
         * timeFee : string
         * totalFee : string
         * totalMilleage : string
         * tripTime : string
         */


        public String distance;
        public String mileageFee;
        public String planTime;
        public String realFee;
        public String surplusMilleage;
        public String surplusMinmute;
        public String timeFee;
        public String totalFee;
        public String totalMilleage;
        public String tripTime;

    }

    public static class DriverBean implements Serializable {
        /**
         * driverMobile : string
         * driverName : string
         * driverUserId : string
         * image : string
         * score : 0
         */

        public String driverMobile;
        public String driverName;
        public String driverUserId;
        public String image;
        /**
         * An int, so it reads as 0 when never set.
         */
        public int score;
    }

    public static class CarBean implements Serializable {
        /**
         * brandName : string
         * carCategory : 0
         * carId : string
         * carNo : string
         * color : string
         * deviceId : string
         * modelName : string
         */

        public String brandName;
        public int carCategory;
        public String carId;
        public String carNo;
        public String color;
        public String deviceId;
        public String modelName;
    }
}
