/*
 * Data-free IEvent whose type alone signals a confirmation to receivers.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

/**
 * @desc: 确认事件
 */

public class ConfirmEvent implements IEvent {

    public ConfirmEvent() {
    }
}
