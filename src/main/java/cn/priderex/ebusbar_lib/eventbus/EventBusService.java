/*
 * Register, unregister and post operations over an event bus, with a marker type for events.
 */
package cn.priderex.ebusbar_lib.eventbus;

public interface EventBusService {

    void register(Object subscriber);

    void unregister(Object subscriber);

    void post(EventBusEvent event);

    interface EventBusEvent {
    }

}
