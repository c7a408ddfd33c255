/*
 * Robolectric tests of the home screen SelectMainActivity against the stub server. setUp logs in
 * before each test, and the resulting intent starts the home screen. The tests check that the
 * three top counts and the accident badge match company "1" records and refresh on resume, and
 * that every tile and button opens the expected page with its extras. They also cover the admin
 * info page and its rent places, logout clearing the "ebus_admin" preferences and the server
 * session, an expired session going to login, and double back to exit. The helpers find tiles by
 * scrolling the grid, read badges, and reduce each started intent to a short name. serverCode and
 * serverLogout call the stub server over HTTP with OkHttp, bypassing the app.
 */
package com.priderex.adminbaipao.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.AdminInfoActivity;
import com.priderex.adminbaipao.activity.LoginActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import stubserver.Api;
import stubserver.CoreApi;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.idleFor;
import static com.priderex.adminbaipao.TestSupport.nextStarted;
import static com.priderex.adminbaipao.TestSupport.text;
import static com.priderex.adminbaipao.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 首页：数量、各入口、管理员信息与租车点、会话失效、连按两次返回退出。
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Intent from TestSupport.login, used to start the home screen in each test.
     */
    private Intent homeIntent;

    @Before
    public void setUp() {
        homeIntent = TestSupport.login();
    }

    @Test
    public void dashboardShowsTheCompanysCountsAndRefreshesOnResume() {
        // The controller is kept so the test can later drive pause and resume.
        ActivityController<SelectMainActivity> controller = Robolectric.buildActivity(SelectMainActivity.class, homeIntent).setup();
        final SelectMainActivity home = controller.get();
        final TextView cars = home.findViewById(R.id.topView1).findViewById(R.id.tv_count);
        // A cars count other than "0" is taken as the sign that the counts have arrived from the
        // server.
        waitUntil(() -> !"0".equals(cars.getText().toString()));
        assertEquals(String.valueOf(companyCount("cars")), cars.getText().toString());
        assertEquals(String.valueOf(companyCount("drivers")), countOf(home, R.id.topView2));
        assertEquals(String.valueOf(companyCount("rent_contracts")), countOf(home, R.id.topView3));
        // The expected accident badge counts only company "1" accidents whose status is "0".
        final int accidents = Api.where(Api.byCompany(StubServer.list("accidents"), "1"), a -> "0".equals(Api.str(a, "status"))).size();
        assertEquals(String.valueOf(accidents), badge(home, "事故"));
        // The alarm badge is fetched last, so waiting for it means every count request has
        // finished before data is changed.
        waitForAlarmBadge(home);

        // 另一位管理员登记了一起新事故：回到首页时数量跟着变
        JSONObject accident = new JSONObject(true).fluentPut("t_accident_id", StubServer.nextId("accidents", "t_accident_id"))
                .fluentPut("t_company_id", "1").fluentPut("t_car_id", "1").fluentPut("status", 0);
        StubServer.list("accidents").add(accident);
        // The finally block removes the added accident even if the wait fails, keeping the shared
        // stub data unchanged for other tests.
        try {
            // Pausing and resuming makes the home screen reload its counts.
            controller.pause().resume();
            waitUntil(() -> String.valueOf(accidents + 1).equals(badge(home, "事故")));
        } finally {
            StubServer.list("accidents").remove(accident);
        }
    }

    @Test
    public void eachTileOpensItsModule() {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, homeIntent);
        waitForAlarmBadge(home);
        // Insertion order keeps the tiles checked in a fixed order; each value is in the "class
        // key=value" form that opened produces.
        Map<String, String> tiles = new LinkedHashMap<>();
        tiles.put("租车", "activity.RentMainActivity");
        tiles.put("派车", "activity.TripMainActivity");
        tiles.put("报表", "activity.LineChartReportActivity");
        tiles.put("保养", "ui.activity.MMaintenanceActivity");
        tiles.put("保险", "ui.activity.CICarInsuranceActivity");
        tiles.put("年检", "ui.activity.YIYearlyInspectionActivity");
        tiles.put("事故", "ui.activity.AAccidentActivity");
        tiles.put("违章", "ui.activity.WZIllegalActivity");
        tiles.put("未收租", "ui.activity.RCRentContractActivity FlagIndex=2");
        tiles.put("合同到期", "ui.activity.CEContracExpiretActivity");
        tiles.put("车辆报警", "ui.activity.CMCarManagerActivity isAlarm=1");
        for (Map.Entry<String, String> e : tiles.entrySet()) {
            // The tile label is the assertion message, so a failure names the tile.
            assertEquals(e.getKey(), e.getValue(), opened(home, tile(home, e.getKey())));
        }
        // The three top counters and the bottom and title-bar buttons are checked the same way.
        assertEquals("ui.activity.CMCarManagerActivity", opened(home, home.findViewById(R.id.topView1)));
        assertEquals("ui.activity.DMDriverManagerActivity", opened(home, home.findViewById(R.id.topView2)));
        assertEquals("ui.activity.RCRentContractActivity", opened(home, home.findViewById(R.id.topView3)));
        assertEquals("activity.TripMainActivity", opened(home, home.findViewById(R.id.mTrip)));
        assertEquals("activity.RentMainActivity", opened(home, home.findViewById(R.id.mRent)));
        assertEquals("activity.AdminInfoActivity", opened(home, home.findViewById(R.id.mRightAction)));
    }

    @Test
    public void profileShowsTheAdminAndTheRentPlacesTheyManage() {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, homeIntent);
        home.findViewById(R.id.mRightAction).performClick();
        AdminInfoActivity info = TestSupport.start(AdminInfoActivity.class, nextStarted(home));
        assertEquals("王建国", text(info, R.id.tv_admin_name));
        assertEquals("13800000001", text(info, R.id.tv_admin_phone));
        assertEquals("杭州易行汽车服务有限公司", text(info, R.id.tv_admin_company));
        final RecyclerView places = info.findViewById(R.id.rv_station);
        waitUntil(() -> places.getAdapter().getItemCount() > 0);
        // Lets the RecyclerView lay out its rows before counting child views; two rent places are
        // expected.
        idleFor(100);
        assertEquals(2, places.getChildCount());
        assertEquals("武林广场租车点", text(places.getChildAt(0), R.id.tv_persopnal_rent_station));
        assertEquals("杭州东站租车点", text(places.getChildAt(1), R.id.tv_persopnal_rent_station));
    }

    @Test
    public void logoutConfirmsClearsTheLoginAndTheServerForgetsTheSession() throws Exception {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, homeIntent);
        home.findViewById(R.id.mRightAction).performClick();
        final AdminInfoActivity info = TestSupport.start(AdminInfoActivity.class, nextStarted(home));
        SPUtils sp = new SPUtils("ebus_admin");
        // The session key is read before logout, because logout clears it, and is later used to
        // ask the server about it.
        String sessionKey = sp.getString("sessionKey");
        info.findViewById(R.id.btn_logout).performClick();
        // Logout first shows a confirmation dialog; the latest dialog is taken to be it.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        Intent login = waitForStart(info);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The home screen behind the info page must also be finishing, not just the info page.
        assertTrue(home.isFinishing());
        assertFalse(sp.getBoolean("is_login", true));
        assertEquals("", sp.getString("sessionKey"));
        assertEquals("", sp.getString("login_info"));
        // The old key now gets CODE_NO_SESSION, which shows that the server dropped the session
        // and not only the app.
        assertEquals(Api.CODE_NO_SESSION, serverCode(sessionKey));
    }

    @Test
    public void anExpiredSessionGoesToTheLoginScreen() throws Exception {
        // 会话在服务器上失效（例如在别处退出了登录）
        serverLogout(new SPUtils("ebus_admin").getString("sessionKey"));
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, homeIntent);
        Intent login = waitForStart(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, homeIntent);
        home.onBackPressed();
        assertEquals("再按一次退出车队管理", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 首页按墙上时钟计时：隔了 2 秒以上的第二下只再提示一次
        Thread.sleep(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /* ---------------- 小工具 ---------------- */

    static int companyCount(String collection) {
        // Counts the collection's records whose company id is "1".
        return Api.byCompany(StubServer.list(collection), "1").size();
    }

    static String countOf(Activity activity, int topViewId) {
        return ((TextView) activity.findViewById(topViewId).findViewById(R.id.tv_count)).getText().toString();
    }

    /** 首页格子里名称为 label 的一格（先滚到它） */
    static View tile(SelectMainActivity home, String label) {
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Scrolls to each position so its view holder is bound and can be found by position.
            grid.scrollToPosition(i);
            idleFor(50);
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(text(item, R.id.tv_name))) {
                return item;
            }
        }
        // Fails the test when no tile has this label.
        throw new AssertionError("no tile " + label);
    }

    /** 格子角标显示的数量（不显示时为 ""） */
    /** 报警车数最后到（在提醒数之后才去取）：等它显示为服务器上有报警的车数 */
    static void waitForAlarmBadge(SelectMainActivity home) {
        // The expected value is the stub server's count of alarmed cars for company "1".
        final String alarmCars = String.valueOf(CoreApi.alarmCars("1", "").size());
        waitUntil(() -> alarmCars.equals(badge(home, "车辆报警")));
    }

    static String badge(SelectMainActivity home, String label) {
        TextView badge = tile(home, label).findViewById(R.id.tv_badge);
        // A hidden badge reads as "", so "no badge" and a shown zero can be told apart.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** 点一下，返回打开的页面（去掉包名前缀）和它带的数字参数 */
    static String opened(Activity from, View view) {
        // Idles first so the screen is settled before the click.
        idleFor(50);
        view.performClick();
        Intent intent = nextStarted(from);
        // Exactly one start is allowed per click; a second started intent fails the test.
        assertNull(nextStarted(from));
        // For example, a CMCarManagerActivity intent with isAlarm 1 becomes
        // "ui.activity.CMCarManagerActivity isAlarm=1".
        String name = intent.getComponent().getClassName().replace("com.priderex.adminbaipao.", "");
        for (String key : new String[]{"FlagIndex", "isAlarm"}) {
            if (intent.hasExtra(key)) {
                name += " " + key + "=" + intent.getIntExtra(key, -1);
            }
        }
        return name;
    }

    static Intent waitForStart(final Activity activity) {
        // A one-element array lets the anonymous Callable hand the intent it found back to this
        // method.
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls nextStarted until some activity start has been recorded.
                started[0] = nextStarted(activity);
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** 直接问服务器：这个 sessionKey 取首页数量时的 code */
    static int serverCode(String sessionKey) throws Exception {
        // A GET to the reminder-count endpoint with company 1 and the given key, outside the app's
        // own client.
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StubServer.url() + "/api/AppManageClient/GetReminderMsgCount?t_company_id=1&sessionKey=" + sessionKey)
                .build()).execute();
        // fastjson's getIntValue returns 0 when "code" is absent.
        return com.alibaba.fastjson.JSON.parseObject(response.body().string()).getIntValue("code");
    }

    static void serverLogout(String sessionKey) throws Exception {
        // The response is only closed, because the logout result body is not needed.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StubServer.url() + "/api/AppUser/logout?sessionKey=" + sessionKey).build()).execute().close();
    }
}
