/*
 * Carries the counts shown on the delivery-order home summary: busy, alarm, and free counts split
 * into self and share. Each private int field has a plain getter and setter and defaults to 0 when
 * unset. Nothing here checks that the counts are non-negative or consistent with each other.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 送车订单 首页统计数据
 */

public class SentCarActivityEntity implements Serializable {

    /**
     * busy_count : 0   //其中：执行中
     * alarm_count : 0  //其中：预警
     * self_free_count : 0  //其中：空闲
     * share_free_count : 0  //其中：空闲
     */

    private int busyCount;
    private int alarmCount;
    private int selfFreeCount;
    private int shareFreeCount;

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

    public int getSelfFreeCount() {
        return selfFreeCount;
    }

    public void setSelfFreeCount(int selfFreeCount) {
        this.selfFreeCount = selfFreeCount;
    }

    public int getShareFreeCount() {
        return shareFreeCount;
    }

    public void setShareFreeCount(int shareFreeCount) {
        this.shareFreeCount = shareFreeCount;
    }
}
