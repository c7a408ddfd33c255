/*
 * Holds one car for the car-use list: its ids and name, image, position as lat and lng, lease
 * place, alarm text, OBD flag, status, battery and range figures, online flag, and the car's
 * current orders. Every field except orderList is private and has a getter and setter; orderList
 * is a public field with no accessors.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * description 用车 车辆列表（自有车 / 外部车）
 */
public class CarEntity implements Serializable {

    private String carId;
    private String carName;
    private String carNo;
    // 车辆图片
    private String carImg;
    /**
     * Position of the car; both stay 0 when the response leaves them out.
     */
    private double lat;
    private double lng;
    // 所在租赁点
    private String leasePlaceName;
    // 报警信息
    private String alarmInfo;
    // 1：有 obd
    private int obd;
    /**
     * An int status code; this class gives its values no meaning.
     */
    private int status;
    // 电量
    private int uantityof;
    // 最低电量
    private int minUantityof;
    // 续航
    private double range;
    // 是否在线
    private boolean isOnline;

    // 车辆当前的用车订单
    public List<SentCarOrderDetailEntity> orderList;

    /**
     * Each accessor below reads or writes its field directly, with no checks.
     */
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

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

    public String getLeasePlaceName() {
        return leasePlaceName;
    }

    public void setLeasePlaceName(String leasePlaceName) {
        this.leasePlaceName = leasePlaceName;
    }

    public String getAlarmInfo() {
        return alarmInfo;
    }

    public void setAlarmInfo(String alarmInfo) {
        this.alarmInfo = alarmInfo;
    }

    public int getObd() {
        return obd;
    }

    public void setObd(int obd) {
        this.obd = obd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The getter and setter keep the field's spelling uantityof, so the property name matches the
     * field.
     */
    public int getUantityof() {
        return uantityof;
    }

    public void setUantityof(int uantityof) {
        this.uantityof = uantityof;
    }

    public int getMinUantityof() {
        return minUantityof;
    }

    public void setMinUantityof(int minUantityof) {
        this.minUantityof = minUantityof;
    }

    /**
     * range is a double, while both battery figures are ints.
     */
    public double getRange() {
        return range;
    }

    public void setRange(double range) {
        this.range = range;
    }

    /**
     * The getter isIsOnline gives the bean property the name isOnline, the same as the field.
     */
    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
