/*
 * Launch screen that gates entry to the app behind runtime permissions and a version check.
 * initData asks for phone-state, coarse-location and storage permissions, and checkUpdate runs
 * only if they are granted. When offline, checkUpdate shows a quit-or-retry dialog; otherwise it
 * fetches the latest version record from the server. Depending on that record, the user is offered
 * an update, may have to quit, or is passed to jumpToNext. After a short delay, jumpToNext opens
 * the login screen or the main selection screen based on a saved login flag. Server errors and
 * unreadable responses fall through to jumpToNext instead of blocking.
 */
package com.priderex.adminbaipao;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import cn.priderex.ebusbar_lib.base.XActivity;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.StringCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.BarUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.activity.LoginActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.UpdateAppBean;
import com.priderex.adminbaipao.uitils.AppUpdater;
import com.priderex.adminbaipao.uitils.PackageUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import okhttp3.Call;

import rx.functions.Action1;

public class SplashActivity extends XActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestPermissions();
    }

    /**
     * RxPermissions emits one combined result for the three permissions, true only if all of them
     * are granted.
     */
    private void requestPermissions() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handlePermissionResult((Boolean) o);
                    }

                    public void handlePermissionResult(Boolean aBoolean) {
                        // On denial a toast explains why storage access is needed and nothing else
                        // happens. The splash stays open, and nothing in this class asks again.
                        if (aBoolean) {
                            // 检查版本更新
                            checkUpdate();
                        } else {
                            ToastUtils.showShortToast("检查更新后会将软件包下载至手机，请允许此项权限");
                        }
                    }
                });
    }

    private void checkUpdate() {

        // When offline no request is made; the error dialog offers quit or retry.
        if (!NetworkUtils.isConnected()) {
            showErrorDialog(getString(R.string.net_error_msg));
        } else {
            // The query asks for the newest version entry with type set to 6. The host comes from
            // AppConfig.BASE_URL, so a non-default server takes effect only if setEnvironment ran
            // earlier.
            String url = AppConfig.BASE_URL + "/api/AppVersion/getLastVersion";
            OkHttpUtils.get()
                    .url(url)
                    .addParams("type", "6")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request never blocks the user: after the toast, normal
                            // navigation proceeds without an update check.
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                            jumpToNext();
                        }


                        @Override
                        public void onResponse(Object response, int id) {
                            parseResponse((String) response, id);
                        }

                        public void parseResponse(String s, int id) {
                            try {
                                // Only a parsed response with code 1 leads on to the version
                                // comparison. A null bean or any other code goes straight to
                                // jumpToNext.
                                BaseBean baseBean = FastJsonUtils.getSingleBean(s, BaseBean.class);
                                if (baseBean != null) {
                                    if (baseBean.getCode() == 1) {
                                        // data must be a JSON object. If it is not, the cast
                                        // throws and the catch below sends the user on to
                                        // jumpToNext, as happens when updateAppBean is null and
                                        // its fields are read.
                                        UpdateAppBean updateAppBean = FastJsonUtils.getSingleBean(((JSONObject) baseBean.getData()).toString(), UpdateAppBean.class);
                                        final int is_force = updateAppBean.getIs_force();
                                        final String app_url = updateAppBean.getApp_url();
                                        final String update_msg = updateAppBean.getUpdate_msg();
                                        int version_code = updateAppBean.getVersion_code();
                                        int versionCode = PackageUtils.getVersionCode(context);
                                        // Only a strictly higher server version code prompts an
                                        // update. For example, server 12 against installed 11
                                        // shows the dialog, while server 11 against installed 11
                                        // moves on to the next screen.
                                        if (version_code > versionCode) {
                                            final AlertDialog dialog = new AlertDialog.Builder(context).create();
                                            dialog.setTitle(getString(R.string.update_title));
                                            dialog.setMessage(update_msg);
                                            // The dialog is not cancelable, so back or an outside
                                            // tap cannot dismiss it and the user must pick one of
                                            // the two buttons.
                                            dialog.setCancelable(false);
                                            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.update_now), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog1, int which) {
                                                    dialog.dismiss();
                                                    // After starting the update this branch does not
                                                    // navigate, so the splash stays open while
                                                    // AppUpdater works.
                                                    AppUpdater.getInstance().startUpdate(context, app_url);
                                                }
                                            });
                                            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.update_later), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog1, int which) {
                                                    // With is_force equal to 1, declining closes the
                                                    // activity instead of letting the user in; any other
                                                    // value lets them continue.
                                                    if (is_force == 1) {
                                                        dialog.dismiss();
                                                        finish();
                                                    } else {
                                                        dialog.dismiss();
                                                        jumpToNext();
                                                    }
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            jumpToNext();
                                        }
                                    } else {
                                        jumpToNext();
                                    }
                                } else {
                                    jumpToNext();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                jumpToNext();
                            }
                        }
                    });
        }
    }

    @Override
    protected void hideStatusBar() {
        BarUtils.hideStatusBar(this);
    }

    private void jumpToNext() {
        // Both flags come from the preferences file ebus_admin. The login flag defaults to false,
        // so a fresh install goes to the login screen.
        SPUtils isFirstTimeUse = new SPUtils("ebus_admin");
        final boolean firstTimeUse = isFirstTimeUse.getBoolean("first_time_use", true);


        // The 500 ms delay keeps the splash visible briefly. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final String loginActivityName = context.getPackageName() + LoginActivity.class.getName();

                if (firstTimeUse) {
                }

                SPUtils isLogin = new SPUtils("ebus_admin");
                boolean login = isLogin.getBoolean("is_login", false);
                //没有登录，返回登录页
                if (login) {
                    startActivity(new Intent(context, SelectMainActivity.class));
                } else {
                    //进入登录页面
                    startActivity(new Intent(context, LoginActivity.class));
                }
                //关闭当前页面
                context.finish();
            }
        }, 500);

    }


    /**
     * Quit closes the splash. Retry reruns the whole permission and update flow rather than only
     * the network check.
     */
    public void showErrorDialog(String msg) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        android.app.AlertDialog alertDialog = null;

        builder.setCancelable(false);
        builder.setTitle(R.string.dialog_error_title);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.dialog_quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermissions();
                dialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }
}
