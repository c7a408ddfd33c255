/*
 * IEvent carrying one LocationBean in a public field, null until assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.LocationBean;

public class LocationEvent implements IEvent {
    public LocationBean location;
}
