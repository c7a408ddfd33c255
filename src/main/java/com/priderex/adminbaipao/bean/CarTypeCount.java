/*
 * Serializable holder for four car counts; each int is zero until it is assigned.
 */
package com.priderex.adminbaipao.bean;

import java.io.Serializable;

public class CarTypeCount implements Serializable {

    // 出租车辆
    public int carRentCount;

    // 在途车辆
    public int carTripCount;

    // 异常车辆
    public int carAnomalyCount;

    // 报警车辆
    public int carAlarmCount;

}
