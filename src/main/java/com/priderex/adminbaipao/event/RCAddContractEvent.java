/*
 * Data-free IEvent whose getTag method always returns 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

public class RCAddContractEvent implements IEvent {
    public int getTag() {
        return 0;
    }
}
