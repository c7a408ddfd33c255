/*
 * Carries the free, busy and alarm counts for one car group on the trip-order home screen. Each is
 * a private int with a plain getter and setter, defaulting to 0 and stored with no range check.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 用车订单 首页  自由车／外部车
 */

public class TripOwnCarMenuEntity implements Serializable {

    /**
     * free_count : 1   //空闲
     * busy_count : 0   //执行中
     * alarm_count : 0  //预警
     */

    private int freeCount;
    private int busyCount;
    private int alarmCount;

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public int getBusyCount() {
        return busyCount;
    }

    public void setBusyCount(int busyCount) {
        this.busyCount = busyCount;
    }

    public int getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(int alarmCount) {
        this.alarmCount = alarmCount;
    }
}
