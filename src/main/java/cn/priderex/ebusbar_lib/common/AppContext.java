/*
 * Application subclass that stores the instance being constructed in a static field.
 */
package cn.priderex.ebusbar_lib.common;

import android.app.Application;

public class AppContext extends Application {
    private static AppContext instance;

    public AppContext() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
