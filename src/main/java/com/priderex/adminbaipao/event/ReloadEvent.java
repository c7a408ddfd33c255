package com.priderex.adminbaipao.event;

import cn.priderex.ebusbar_lib.common.event.IEvent;

/**
 * @desc: 重新加载事件
 */

public class ReloadEvent implements IEvent {
}
