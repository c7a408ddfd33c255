/*
 * Data-free IEvent whose type alone signals a cancel to receivers.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

/**
 * @desc: 取消事件
 */

public class CancelEvent implements IEvent {

    public CancelEvent() {
    }
}
