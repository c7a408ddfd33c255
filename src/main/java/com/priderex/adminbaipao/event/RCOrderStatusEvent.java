/*
 * IEvent carrying one RCOrderStatus in a public field, null until assigned; getTag always returns
 * 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.RCOrderStatus;

/**
 * @desc: 租车订单状态
 */

public class RCOrderStatusEvent implements IEvent {
    public RCOrderStatus mRCOrderStatus;

    public int getTag() {
        return 0;
    }
}
