/*
 * IEvent carrying one CMCarUsing in a public field, null until assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMCarUsing;

public class CarUsingEvent implements IEvent {
    public CMCarUsing carUsing;
}
