/*
 * IEvent carrying one RCPayMethod in a public field, null until assigned; getTag always returns 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.RCPayMethod;

/**
 * @desc:付款方式事件
 */

public class RCPayMethodEvent implements IEvent {
    public RCPayMethod mRCPayMethod;

    public int getTag() {
        return 0;
    }
}
