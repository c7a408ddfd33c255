/*
 * IEvent carrying one CMDeviceType in a public field, null until it is assigned.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CMDeviceType;

public class DeviceTypeEvent implements IEvent {
    public CMDeviceType deviceType;
}
