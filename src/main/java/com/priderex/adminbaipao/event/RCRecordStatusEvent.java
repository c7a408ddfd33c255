/*
 * IEvent carrying one RCRecordStatus in a public field, null until it is assigned; getTag always
 * returns 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.RCRecordStatus;

/**
 * @desc: 租车记录状态事件
 */

public class RCRecordStatusEvent implements IEvent {
    public RCRecordStatus mRCRecordStatus;

    public int getTag() {
        return 0;
    }
}
