/*
 * IEvent carrying one RCRentType in a public field, null until assigned; getTag always returns 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.RCRentType;

/**
 * @desc: 租车类型事件
 */

public class RCRentTypeEvent implements IEvent{
    public RCRentType mRCRentType;

    public int getTag() {
        return 0;
    }
}
