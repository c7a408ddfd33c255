/*
 * IEvent carrying one CMCarSpec in a public field, null until assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMCarSpec;

public class CarSpecEvent implements IEvent {
    public CMCarSpec carSpec;

}
