/*
 * IEvent carrying one CMCarBrand in a public field, null until assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMCarBrand;

public class CarBrandEvent implements IEvent {
    public CMCarBrand carBrand;
}
