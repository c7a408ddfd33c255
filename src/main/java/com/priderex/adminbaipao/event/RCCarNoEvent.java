/*
 * IEvent carrying one CMCarParameter in a public field, null until assigned; getTag always returns
 * 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMCarParameter;

/**
 * @desc: 车牌号事件
 */

public class RCCarNoEvent implements IEvent {
    public CMCarParameter mCMCarParameter;

    public int getTag() {
        return 0;
    }
}
