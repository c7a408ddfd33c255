/*
 * Carries two driver counts, free and busy, each a private int with a plain getter and setter that
 * defaults to 0 and is stored without any check.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * description 驾驶员运营数据
 */

public class TripDriverDataEntity implements Serializable {


    /**
     * free_count : 0   //其中 ：空闲
     * busy_count : 0   //其中 ：执行中
     */

    private int freeCount;
    private int busyCount;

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
}
