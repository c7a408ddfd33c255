/*
 * IEvent carrying one WZIllegalStatus in a public field named status, null until it is assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.WZIllegalStatus;

/**
 * @desc: 违章状态
 */

public class WZIllegalStatusEvent implements IEvent {
    public WZIllegalStatus status;

}
