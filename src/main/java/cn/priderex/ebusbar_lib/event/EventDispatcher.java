/*
 * Name alias only; private constructor, so inherited getters return the shared parent instance.
 */
package cn.priderex.ebusbar_lib.event;

/**
 * 同 cn.priderex.ebusbar_lib.eventbus.EventBusHelper（getInstance() 继承而来）。
 */
public class EventDispatcher extends cn.priderex.ebusbar_lib.eventbus.EventBusHelper {

    private EventDispatcher() {
    }
}
