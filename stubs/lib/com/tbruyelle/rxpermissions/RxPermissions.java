// Stand-in for RxPermissions 0.9.x (RxJava 1): reports whether the app holds all the asked permissions; it does not show the system dialog.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private final Context mCtx;

    private RxPermissions(Context ctx) {
        mCtx = ctx;
    }

    public static RxPermissions getInstance(Context ctx) {
        // A new object on each call, where RxPermissions keeps one shared instance.
        return new RxPermissions(ctx);
    }

    /**
     * 发出一个值：所有权限都已授予时为 true
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mCtx, permission) != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
