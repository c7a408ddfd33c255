/*
 * Alias type; its private constructor means getInstance() returns the parent's instance.
 */
package cn.priderex.ebusbar_lib.eventbus;

/**
 * 同 EventBusHelper（getInstance() 继承而来）。
 */
public class EventBusManager extends EventBusHelper {

    private EventBusManager() {
    }
}
