/*
 * IEvent carrying one CMRentStatus in a public field, null until it is assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMRentStatus;

public class RentStatusEvent implements IEvent {
    public CMRentStatus rentStatus;

}
