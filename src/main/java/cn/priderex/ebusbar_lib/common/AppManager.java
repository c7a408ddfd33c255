/*
 * Keeps one process-wide list of open activities in an eagerly created instance; callers add and
 * remove entries, and each finish method takes a copy, drops matched entries from the live list,
 * then calls finish() on them. The protected constructor lets ActivityStack extend it while its
 * static getters still return this instance.
 */
package cn.priderex.ebusbar_lib.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开着的 Activity，用于一次关闭某一类或全部页面。
 * getInstance() 与 getAppManager() 是同一个实例；ActivityStack 也用这一份记录。
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    /**
     * Plain list: adding the same activity twice stores it twice, and removeActivity drops only
     * the first match.
     */
    private final List<Activity> activities = new ArrayList<>();

    protected AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // Walking a copy lets entries be removed from the live list mid-loop; matching uses exact
        // class equality, so subclasses of cls stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭全部页面
     */
    public void finishAllActivity() {
        Iterator<Activity> iterator = new ArrayList<>(activities).iterator();
        activities.clear();
        while (iterator.hasNext()) {
            iterator.next().finish();
        }
    }

    /**
     * 退出应用：关闭全部页面
     */
    public void exitApp(Context context) {
        finishAllActivity();
    }

    public void appExit(Context context) {
        exitApp(context);
    }
}
