/*
 * IEvent carrying one CIInsuranceType in a public field, null until the sender assigns it.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CIInsuranceType;

/**
 * @desc:保险类型事件
 */

public class InsuranceTypeEvent implements IEvent {
    public CIInsuranceType insuranceType;
}
