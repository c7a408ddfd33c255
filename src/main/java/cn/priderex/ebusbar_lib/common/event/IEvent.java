package cn.priderex.ebusbar_lib.common.event;

import cn.priderex.ebusbar_lib.eventbus.EventBusService;

/**
 * 事件标记接口，实现它的事件可以经 EventBusHelper 等发送。
 */
public interface IEvent extends EventBusService.EventBusEvent {
}
