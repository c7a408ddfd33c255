/*
 * Holds one eagerly created instance that getBus, getInstance and getManager all return; the
 * protected constructor lets the alias subclasses in other packages extend this class.
 */
package cn.priderex.ebusbar_lib.eventbus;

/**
 * 全局 EventBus 的入口：getBus()/getInstance()/getManager() 都是同一个 EventBusProxy，
 * register/unregister/post 都作用在 EventBus.getDefault() 上。
 */
public class EventBusHelper extends EventBusProxy {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    protected EventBusHelper() {
    }

    public static EventBusHelper getBus() {
        return INSTANCE;
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public static EventBusHelper getManager() {
        return INSTANCE;
    }
}
