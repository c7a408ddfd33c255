/*
 * IEvent carrying one RentMainOrder in a package-private field with a getter and setter.
 * getRentMainOrder returns null until setRentMainOrder is called, and getTag always returns 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.RentMainOrder;

public class RentMainOrderEvent implements IEvent {

    public RentMainOrderEvent(){}


    public int getTag() {
        return 0;
    }

    /**
     * 主订单对象
     */
    RentMainOrder mRentMainOrder;

    public RentMainOrder getRentMainOrder() {
        return mRentMainOrder;
    }

    public void setRentMainOrder(RentMainOrder mRentMainOrder) {
        this.mRentMainOrder = mRentMainOrder;
    }
}
