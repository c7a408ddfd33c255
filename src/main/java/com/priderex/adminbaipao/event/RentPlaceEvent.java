/*
 * IEvent carrying one LocationBean in a package-private field with a getter and setter.
 * getSelectedLocationBean returns null until the setter runs, and getTag always returns 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.LocationBean;

public class RentPlaceEvent implements IEvent {
    LocationBean selectedLocationBean;

    public int getTag() {
        return 0;
    }

    public LocationBean getSelectedLocationBean() {
        return selectedLocationBean;
    }

    public void setSelectedLocationBean(LocationBean selectedLocationBean) {
        this.selectedLocationBean = selectedLocationBean;
    }
}
