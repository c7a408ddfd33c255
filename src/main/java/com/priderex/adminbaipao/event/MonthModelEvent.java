/*
 * IEvent carrying one CMMonthModel in a public field, null until it is assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMMonthModel;

public class MonthModelEvent implements IEvent {
    public CMMonthModel monthModel;
}
