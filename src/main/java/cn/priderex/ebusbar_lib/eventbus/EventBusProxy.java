package cn.priderex.ebusbar_lib.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus Proxy
 *
 */

public class EventBusProxy implements EventBusService {
    /**
     * Registration goes through only when b(subscriber) is false, so a repeated call does not call
     * a(subscriber) a second time.
     */
    @Override
    public void register(Object subscriber) {
        if (!EventBus.a().b(subscriber)) {
            EventBus.a().a(subscriber);
        }
    }

    /**
     * Calls c(subscriber) only when b(subscriber) is true, so a repeated call does nothing.
     */
    @Override
    public void unregister(Object subscriber) {
        if (EventBus.a().b(subscriber)) {
            EventBus.a().c(subscriber);
        }
    }

    @Override
    public void post(EventBusEvent event) {
        EventBus.a().d(event);
    }
}
