package com.priderex.adminbaipao;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.activity.LoginActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.database.DaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.idleFor;
import static com.priderex.adminbaipao.TestSupport.nextStarted;
import static com.priderex.adminbaipao.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：应用初始化、权限、版本检查、500 ms 后进入登录页或首页，以及登录。
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Same object the server answers from, so edits here change the next version check;
     * restoreVersion resets it because the server stays up across tests.
     */
    private final JSONObject version = version();

    @After
    public void restoreVersion() {
        version.put("version_code", 1);
        version.put("is_force", 0);
    }

    @Test
    public void appStartsAndTheSplashAsksForPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Startup checks: the app class is BaseApplication, its static accessor returns it, and
        // the DAO database is already open.
        assertTrue(app instanceof BaseApplication);
        assertSame(app, BaseApplication.getApplication());
        assertTrue(((SQLiteDatabase) DaoManager.getInstance().getDaoSession().getDatabase().getRawDatabase()).isOpen());

        // 用户没有允许权限：提示，停在启动页
        SplashActivity splash = startSplash(false);
        assertEquals("检查更新后会将软件包下载至手机，请允许此项权限", ShadowToast.getTextOfLatestToast());
        // A full second is longer than the 500 ms hand-off, so no start here means the splash
        // stays put without the permissions.
        idleFor(1000);
        assertNull(nextStarted(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void newerVersionAsksToUpdateAndDecliningAForcedUpdateCloses() {
        // Raising version_code to 2 with is_force 1 should bring up a forced update dialog.
        version.put("version_code", 2);
        version.put("is_force", 1);
        SplashActivity splash = startSplash(true);
        AlertDialog dialog = waitForDialog(null);
        assertEquals("发现新版本", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Declining a forced update finishes the splash without opening anything.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idleFor(1000);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted(splash));

        // 不强制时“以后再说”照常进入
        version.put("is_force", 0);
        splash = startSplash(true);
        // The earlier dialog is passed so the wait skips it, since the latest-dialog lookup would
        // still return it.
        waitForDialog(dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // 600 ms covers the roughly 500 ms delay before the hand-off.
        idleFor(600);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheErrorDialogAndRetryGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be put back before the retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash(true);
        // The offline notice is a framework AlertDialog, so it is found through ShadowAlertDialog
        // rather than through waitForDialog.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("网络连接失败，请检查网络后重试", shadowOf(dialog).getMessage().toString());
        assertEquals("退出", dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("重试", dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // 网络回来后点“重试”
        shadowOf(cm).setActiveNetworkInfo(network);
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the retry the hand-off is scheduled again, as in the online case.
        waitForHandOver();
        idleFor(500);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void handsOverAfter500msToLoginOrToTheHomeScreen() {
        SplashActivity splash = startSplash(true);
        long remaining = waitForHandOver();
        // Checks the delay to the millisecond: with 480 ms left, 479 ms start nothing and one more
        // starts the login screen.
        idleFor(remaining - 1);
        assertNull(nextStarted(splash));
        idleFor(1);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A saved login sends the splash to the home screen instead.
        TestSupport.login();
        splash = startSplash(true);
        waitForHandOver();
        idleFor(500);
        assertEquals(SelectMainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordAndSavesTheLogin() {
        TestSupport.startServer();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each empty field is refused with its own toast, checked right after the click.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_username)).setText("admin");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The wrong-password toast follows the server's answer, so the test has to wait for it on
        // the main looper.
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(nextStarted(login));

        Intent home = TestSupport.login("admin", "123456");
        assertEquals(SelectMainActivity.class.getName(), home.getComponent().getClassName());
        // The login is kept in the ebus_admin preferences: the flag, the id, the user info and the
        // session key.
        SPUtils sp = new SPUtils("ebus_admin");
        assertTrue(sp.getBoolean("is_login", false));
        assertEquals("1", sp.getString("login_id"));
        assertEquals("王建国", JSON.parseObject(sp.getString("login_info")).getString("true_name"));
        assertEquals("1", JSON.parseObject(sp.getString("login_info")).getString("t_company_id"));
        assertNotNull(StubServer.find("admins", "username", "admin"));
        // The saved session key must be accepted by the server on a call that takes one.
        assertEquals(Api.CODE_OK, serverCode(sp.getString("sessionKey")));
    }

    /* ---------------- 小工具 ---------------- */

    private static JSONObject version() {
        // Runs from the field initializer, before any test body, so the server has to be started
        // here before the lookup.
        TestSupport.startServer();
        return StubServer.find("app_versions", "type", "6");
    }

    /** 从桌面启动；granted 为用户是否允许了所要的权限 */
    private static SplashActivity startSplash(boolean granted) {
        TestSupport.startServer();
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** 等启动页弹出（新的）更新对话框 */
    private static AlertDialog waitForDialog(final Object previous) {
        // Compares by identity: only a dialog other than previous counts.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** 等版本检查的应答处理完：那时启动页排好了约 500 ms 后的跳转；返回离跳转还有多少毫秒 */
    private static long waitForHandOver() {
        // Waiting until the task is more than 300 ms ahead skips short posted tasks; the hand-off
        // is then expected between 400 and 500 ms out.
        waitUntil(() -> pending() > 300);
        long remaining = pending();
        assertTrue(remaining + " ms", remaining > 400 && remaining <= 500);
        return remaining;
    }

    private static long pending() {
        // Example: a task due at uptime 1500 ms with the clock at 1020 ms gives 480.
        return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    private static int serverCode(String sessionKey) {
        try {
            // A fresh OkHttpClient is called synchronously on the test thread, apart from the
            // app's own client and the main looper.
            okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                    .url(StubServer.url() + "/api/AppManageClient/GetReminderMsgCount?t_company_id=1&sessionKey=" + sessionKey)
                    .build()).execute();
            return JSON.parseObject(response.body().string()).getIntValue("code");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
