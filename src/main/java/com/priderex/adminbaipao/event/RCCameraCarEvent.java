/*
 * IEvent carrying one CameraCar in a public field, null until assigned; getTag always returns 0.
 */
package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

import com.priderex.adminbaipao.bean.CameraCar;

public class RCCameraCarEvent implements IEvent {
    public CameraCar mCameraCar;

    public int getTag() {
        return 0;
    }
}
