/*
 * IEvent carrying one CMTripStatus in a public field, null until it is assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMTripStatus;

public class TripStatusEvent implements IEvent {
    public CMTripStatus tripStatus;
}
