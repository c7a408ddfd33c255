package cn.priderex.ebusbar_lib.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus Proxy
 *
 */

public class EventBusProxy implements EventBusService {
    /**
     * Registration goes through only when isRegistered(subscriber) is false, so a repeated call does
     * not call register(subscriber) a second time.
     */
    @Override
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * Calls unregister(subscriber) only when isRegistered(subscriber) is true, so a repeated call does nothing.
     */
    @Override
    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Override
    public void post(EventBusEvent event) {
        EventBus.getDefault().post(event);
    }
}
