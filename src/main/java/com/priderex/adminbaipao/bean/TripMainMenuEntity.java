/*
 * Carries the summary counts for the trip-order home screen: free and total counts for drivers,
 * own cars and external cars. Each value is a private int with a plain getter and setter and no
 * checks, so nothing keeps a free count at or below its total.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 用车订单 首页统计数据
 */

public class TripMainMenuEntity implements Serializable {


    /**
     * driver_free_count : 0  //“驾驶员”区域空闲总数
     * driver_total : 1       //“驾驶员”区域总数
     * self_car_free_count : 0  //“自有车”区域空闲总数
     * self_car_total : 2       //“自有车”区域总数
     * share_car_free_count : 0 //“外部车”区域空闲总数
     * share_car_total : 0      //“外部车”区域总数
     */

    private int driverFreeCount;
    /**
     * Pairs with driverFreeCount; a newly built object has both at 0, which reads the same as an
     * area with nothing in it.
     */
    private int driverTotal;
    private int selfCarFreeCount;
    private int selfCarTotal;
    private int shareCarFreeCount;
    /**
     * Like the other totals, setShareCarTotal stores any int, including values below
     * shareCarFreeCount.
     */
    private int shareCarTotal;

    public int getDriverFreeCount() {
        return driverFreeCount;
    }

    public void setDriverFreeCount(int driverFreeCount) {
        this.driverFreeCount = driverFreeCount;
    }

    public int getDriverTotal() {
        return driverTotal;
    }

    public void setDriverTotal(int driverTotal) {
        this.driverTotal = driverTotal;
    }

    public int getSelfCarFreeCount() {
        return selfCarFreeCount;
    }

    public void setSelfCarFreeCount(int selfCarFreeCount) {
        this.selfCarFreeCount = selfCarFreeCount;
    }

    public int getSelfCarTotal() {
        return selfCarTotal;
    }

    public void setSelfCarTotal(int selfCarTotal) {
        this.selfCarTotal = selfCarTotal;
    }

    public int getShareCarFreeCount() {
        return shareCarFreeCount;
    }

    public void setShareCarFreeCount(int shareCarFreeCount) {
        this.shareCarFreeCount = shareCarFreeCount;
    }

    public int getShareCarTotal() {
        return shareCarTotal;
    }

    public void setShareCarTotal(int shareCarTotal) {
        this.shareCarTotal = shareCarTotal;
    }
}
