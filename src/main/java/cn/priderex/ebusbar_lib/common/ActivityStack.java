package cn.priderex.ebusbar_lib.common;

/**
 * XActivity 用的页面记录，与 AppManager 是同一份（getInstance 继承自 AppManager）。
 */
public class ActivityStack extends AppManager {

    /**
     * Private constructor: callers use the inherited getInstance(), which returns the shared
     * AppManager.
     */
    private ActivityStack() {
    }
}
