/*
 * Shared steps for the maintenance and repair tests: reaching MMaintenanceActivity from the home
 * screen, opening its search, driving the add form and its pickers, reading row values, and
 * reading or adding records in the StubServer lists of company "1". Tests add records with
 * addMaintain first and open a screen afterwards, so the screen's request already sees them.
 * Expected counts such as dueCars are computed from the same StubServer lists. addMaintain returns
 * the stored object itself, so a test can read later edits to it straight from that reference.
 */
package com.priderex.adminbaipao.maint;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.MSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.MSelectHandPersonActivity;
import com.priderex.adminbaipao.ui.activity.MSelectWBTypeActivity;
import com.priderex.adminbaipao.ui.activity.WBSearchActivity;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.rowWithText;
import static com.priderex.adminbaipao.TestSupport.swipeContent;
import static com.priderex.adminbaipao.TestSupport.waitRows;
import static org.junit.Assert.assertEquals;

/**
 * 保养、维修测试的共用步骤：从首页进入、搜索、列表选择页、侧滑列表的点击、表单的值，以及替身后台的数据
 * （通用的界面步骤在 TestSupport）。
 */
final class Maint {

    /**
     * Only static helpers; the private constructor keeps the class from being created.
     */
    private Maint() {
    }

    /** 登录，首页点“保养”（controller 用于离开后再回到这一页） */
    static ActivityController<MMaintenanceActivity> openMaintenance() {
        // The home screen starts with the result of TestSupport.login, so the following screens
        // run as the logged-in company "1" admin.
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        click(rowWithText((RecyclerView) home.findViewById(R.id.recyclerView), "保养"));
        // Robolectric records started intents instead of launching them, so the intent the home
        // screen fired is built into MMaintenanceActivity here, and setup() takes it through
        // create, start and resume. Returning the controller rather than the activity lets a
        // caller pause and resume the screen so that its list loads again.
        return Robolectric.buildActivity(MMaintenanceActivity.class, TestSupport.nextStarted(home)).setup();
    }

    /** 保养页点搜索（页签 "0"），按车牌搜到一行 */
    static WBSearchActivity searchMaintenance(String plate) {
        // Only the activity is needed here, so the controller is dropped.
        MMaintenanceActivity screen = openMaintenance().get();
        click(screen.findViewById(R.id.mSecondRightAction));
        Intent intent = TestSupport.nextStarted(screen);
        // The search screen is shared: "0" is the tab the maintenance screen asks for, while the
        // repair screen sends "1" (see RepairTest).
        assertEquals("0", intent.getStringExtra("tab_select_position"));
        // Exactly one result row is awaited, so the plate must match a single maintenance row.
        return search(TestSupport.start(WBSearchActivity.class, intent), plate, 1);
    }

    /** 在搜索框输入并按回车，等列出 rows 行 */
    static WBSearchActivity search(WBSearchActivity search, String keyword, int rows) {
        TestSupport.search(search, keyword);
        // Waiting for the row count before returning lets callers index rows without a wait of
        // their own.
        waitRows(list(search), rows);
        return search;
    }

    /** 点表单的一行，在打开的列表选择页（车辆、经手人）里点显示 text 的那一项 */
    static void chooseFromList(Activity form, int rowId, Class<? extends Activity> picker, String text) {
        // Both pickers use R.id.mRecyclerView for their list, so that id is fixed here.
        TestSupport.chooseFromList(form, rowId, picker, R.id.mRecyclerView, text);
    }

    /** 新增表单（保养和维修两个都行）：类别选“保养”，填车辆、维修厂、经手人、今天的日期和费用 300 */
    static void fillMaintenance(Activity add, String carId, String factory, String person) {
        // Clicking R.id.mRowByAction in the type picker sets the type row to "保养", which
        // addsMaintenanceOrder checks.
        TestSupport.choose(add, R.id.mRowMaintainType, MSelectWBTypeActivity.class, R.id.mRowByAction);
        // The pickers list plates, not ids, so the car id is turned into its plate first.
        chooseFromList(add, R.id.mRowCarNum, MSelectCarNoActivity.class, plate(carId));
        type(add, R.id.mETFactory, factory);
        chooseFromList(add, R.id.mRowHandPersonAdd, MSelectHandPersonActivity.class, person);
        // Api.day(0) is also the value the saved record's lease_at is compared with.
        TestSupport.pickDate(add, R.id.mRowMaintainingDateAction, Api.day(0));
        // The fee of 300 later shows in the car's list row as "300元".
        type(add, R.id.mETRmb, "300");
    }

    /* ---------------- 界面 ---------------- */

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.mRecyclerView);
    }

    /** 点一下（侧滑列表的行点它里面的内容），让主线程跑完这一下引起的事 */
    static void click(View v) {
        TestSupport.click(swipeContent(v));
    }

    /** 一行（RowIconView / RowIconViewET）显示的值 */
    static String value(Activity a, int rowId) {
        View row = a.findViewById(rowId);
        // Any view that is not a RowIconView is cast to RowIconViewET, so an id of any other view
        // type throws ClassCastException.
        return row instanceof RowIconView ? ((RowIconView) row).getValue() : ((RowIconViewET) row).getValue();
    }

    /** 在输入框或带输入框的一行里打字 */
    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        ((EditText) (v instanceof EditText ? v : v.findViewById(R.id.mRowRightLabelHint))).setText(text);
    }

    /* ---------------- 后台数据（登录公司 1） ---------------- */

    static List<JSONObject> cars() {
        // Only company "1" cars are returned; a screen listing all cars is expected to show this
        // many rows.
        return Api.byCompany(StubServer.list("cars"), "1");
    }

    static String plate(String carId) {
        // CoreApi treats a null result from StubServer.find as not found. Here the result is not
        // checked, so an unknown carId throws NullPointerException.
        return StubServer.find("cars", "t_car_id", carId).getString("car_no");
    }

    /** 一辆车最近一条保养记录（按保养日期），没有时为 null */
    static JSONObject latestMaintain(String carId) {
        JSONObject latest = null;
        for (JSONObject m : Api.byCar(Api.byCompany(StubServer.list("maintains"), "1"), carId)) {
            // lease_at values are compared as strings and the greatest one wins; the strict >
            // keeps the first of two equal values.
            if (latest == null || Api.str(m, "lease_at").compareTo(Api.str(latest, "lease_at")) > 0) {
                latest = m;
            }
        }
        return latest;
    }

    /** 最近一条保养记录的下次保养日期不晚于今天 + 30 天的车数 */
    static int dueCars() {
        int due = 0;
        for (JSONObject car : cars()) {
            JSONObject m = latestMaintain(car.getString("t_car_id"));
            // Only each car's latest record counts, so a car whose older record is due but whose
            // latest is not is left out. CoreApi.mainData counts every due record instead, so the
            // two numbers can differ.
            due += m != null && Api.dueWithin(Api.str(m, "next_maintain_at"), Api.DUE_DAYS) ? 1 : 0;
        }
        return due;
    }

    /** 加一条保养记录（保养日期为今天前 days 天） */
    static JSONObject addMaintain(String carId, int days, int status, String company) {
        // JSONObject(true) in fastjson keeps keys in insertion order. next_maintain_at lies 200
        // days ahead, past the 30-day window of dueCars, and the real_fee of "400" is what the
        // record detail later shows as "400元".
        JSONObject m = new JSONObject(true)
                .fluentPut("t_car_maintain_id", StubServer.nextId("maintains", "t_car_maintain_id"))
                .fluentPut("trade_no", Api.tradeNo("BY")).fluentPut("maintain_type", 2)
                .fluentPut("t_company_id", "1").fluentPut("t_car_id", carId).fluentPut("car_no", plate(carId))
                .fluentPut("t_com_admin_id", "1").fluentPut("com_admin_name", "王建国")
                .fluentPut("maintain_company", company).fluentPut("maintain_detail", "更换机油")
                .fluentPut("current_mantain_mileage", "20000").fluentPut("next_mantain_mileage", "30000")
                .fluentPut("next_maintain_at", Api.day(200)).fluentPut("lease_at", Api.day(-days) + " 09:00:00")
                .fluentPut("real_fee", "400").fluentPut("status", status).fluentPut("created_at", Api.now());
        // The record goes straight into the server list, so only screens opened after this call
        // list it. The same object is returned, so edits the server makes to it show up in the
        // caller's reference.
        StubServer.list("maintains").add(m);
        return m;
    }
}
