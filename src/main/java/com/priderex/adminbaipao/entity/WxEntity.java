/*
 * Holds one maintenance list row: plate number, maintenance type, factory, car pickup time, amount
 * as a string, and a pickup flag.
 */
package com.priderex.adminbaipao.entity;

import com.priderex.adminbaipao.bean.BaseEntity;

public class WxEntity extends BaseEntity {
    public String carNumber;
    public String mainTainType;
    public String factory;
    public String getCarTime;
    public String rmb;
    public boolean getCar;

    public WxEntity(String carNumber, String mainTainType, String factory, String getCarTime, String rmb,
                    boolean getCar) {
        // super() runs the BaseEntity no-argument constructor first; after that the six arguments
        // are stored unchanged.
        super();
        this.carNumber = carNumber;
        this.mainTainType = mainTainType;
        this.factory = factory;
        this.getCarTime = getCarTime;
        this.rmb = rmb;
        this.getCar = getCar;
    }
}
