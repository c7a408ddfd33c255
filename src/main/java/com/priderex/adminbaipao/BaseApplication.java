/*
 * Application subclass that sets up shared services once per process. Android calls
 * attachBaseContext before onCreate, and there it starts the Sophix hot-patch manager and installs
 * MultiDex. onCreate then queries for a new patch and stores static references to the application
 * and its context. It also initializes leak detection, the database manager, the utility and crash
 * helpers, logging, and the single OkHttp client used by OkHttpUtils. The static getters return
 * null until onCreate has run.
 */
package com.priderex.adminbaipao;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.cookie.CookieJarImpl;
import cn.priderex.ebusbar_lib.okhttp.cookie.store.PersistentCookieStore;
import cn.priderex.ebusbar_lib.okhttp.log.LoggerInterceptor;
import cn.priderex.ebusbar_lib.utilscode.util.AppUtils;
import cn.priderex.ebusbar_lib.utilscode.util.CrashUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.Utils;

import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.uitils.HeaderInterceptor;
import com.priderex.adminbaipao.uitils.PackageUtils;
import com.squareup.leakcanary.LeakCanary;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {


    private static Context context;
    private static Application application;

    public static Context getContext() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 检测新补丁
        SophixManager.getInstance().queryAndLoadNewPatch();
        application = this;
        context = getApplicationContext();

        // 内存泄漏检测
        LeakCanary.install(this);

        //初始化数据库
        DaoManager.getInstance();

        //初始化Ultilies
        Utils.init(application);
        CrashUtils.getInstance().init();


        //设置log 输出
        LogUtils.Builder builder = new LogUtils.Builder();
        builder.setLogSwitch(false).setGlobalTag("app_log").setLog2FileSwitch(false).setBorderSwitch(true).setLogFilter(1);

        //初始化okhttp
        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // One client serves the whole app, with 10-second connect and read timeouts and cookies
        // kept in a store built from the application context. OkHttp runs application interceptors
        // in the order they are added, so logging runs before the User-Agent header interceptor.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("", false))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                //cookie
                .cookieJar(cookieJar)
                //添加头部
                .addInterceptor(new HeaderInterceptor(getHeaders()))
                .build();
        // This is registered before any activity starts, so later requests made through
        // OkHttpUtils, such as the splash update check, go through this configured client.
        OkHttpUtils.initClient(okHttpClient);

        LogUtils.i("screenDpi = " + ScreenUtils.getScreenDpi()
                + "\nscreenWidth = " + ScreenUtils.getScreenWidth() + "\nscreenHeight = " + ScreenUtils.getScreenHeight());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Sophix is configured here, before onCreate, so the patch query at the start of onCreate
        // finds an initialized manager. It is set up before MultiDex.install runs.
        initSophix(base);
        MultiDex.install(this);
    }

    /**
     * Builds the single-entry header map handed to HeaderInterceptor. The User-Agent joins the
     * version name, Android release, brand and model; for example, version 1.3 on Android 9 gives
     * "1.3+Android/9+Brand/Model".
     */
    private HashMap<String, Object> getHeaders() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("User-Agent", "" + PackageUtils.getVersionName(application) + "+Android/" + Build.VERSION.RELEASE
                + "+" + Build.BRAND + "/" + Build.MODEL);
        return map;
    }


    /**
     * Configures SophixManager with the app version name and with debug mode following the
     * package's debuggable flag. Its listener only logs the load result by status code.
     * initialize() is called after every setting has been applied in the chain.
     */
    private void initSophix(Context base) {
        SophixManager.getInstance().setContext(this)
                .setAppVersion(AppUtils.getAppVersionName(base))
                .setAesKey(null)
                .setEnableDebug(PackageUtils.isDebuggable(base))
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            LogUtils.i("-------表明补丁加载成功----");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启. 开发者可提示用户或者强制重启;
                            LogUtils.i("-------表明新补丁生效需要重启. 开发者可提示用户或者强制重启----");
                        } else {
                            // 其它错误信息, 查看PatchStatus类说明
                            LogUtils.i("-------其它错误信息, 查看PatchStatus类说明----"
                                    + "code = " + code + '\n' +
                                    " info = " + info);
                        }
                    }
                }).initialize();


    }
}
