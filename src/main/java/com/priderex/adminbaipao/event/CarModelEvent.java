/*
 * IEvent carrying one CMCarModel in a public field, null until assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMCarModel;

public class CarModelEvent implements IEvent {
    public CMCarModel carModel;
}
