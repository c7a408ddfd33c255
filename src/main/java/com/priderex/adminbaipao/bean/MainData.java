package com.priderex.adminbaipao.bean;

import java.io.Serializable;

/**
 * Counts for the home dashboard; every counter defaults to 0 when it is absent.
 */
public class MainData implements Serializable {

    // 在途车辆
    public int carTripCount;

    // 租赁车辆
    public int carRentCount;

    // 合同即将到期
    public int contractsExpiredCount;

    // 即将年检的车
    public int carAnnualInspectionCount;

    // 即将保养的车
    public int carMaintainCount;

    // 异常车辆
    public int carAlarmCount;

    // 合同总数
    public int tenancyContractsCount;

    // 事故车辆
    public int carAccidentCount;

    // 违章车辆
    public int carIllegalCount;

    // 员工总数
    public int peopleCount;

    // 合同待同意
    public int contractsWX;

    // 车辆总数
    public int carsCount;

    // 即将保险的车
    public int carInsuranceCount;

    // 空闲车辆
    public int notRentCount;

}
