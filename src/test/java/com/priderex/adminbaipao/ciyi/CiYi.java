/*
 * Shared steps for the insurance and annual-inspection tests, covering three things: reading and
 * filling form rows, picking from the list screens the form rows open, and reading or seeding the
 * stub backend's collections. The UI helpers look rows up by view id on a live Activity. The data
 * helpers narrow a stub collection to company "1" and, optionally, one car. They give the expected
 * rows and the expected due count that the screens are compared against. addRecord appends to the
 * list StubServer.list returns, so later requests in the same test can see the new record.
 */
package com.priderex.adminbaipao.ciyi;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.ui.activity.CISelectInsuranceTypeActivity;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.chooseFromList;

/**
 * 保险、年检测试的共用步骤：表单的选择页、表单的值，以及替身后台的数据（通用的界面步骤在 TestSupport）。
 */
final class CiYi {

    private CiYi() {
    }

    /** 点表单的一行，在打开的选择页（车辆、险种、经办人）里等列出后点显示 text 的那一项 */
    static void choose(Activity form, int rowId, Class<? extends Activity> picker, String text) {
        // The insurance-type picker holds its items in R.id.recyclerView, while the car and
        // handler pickers use R.id.mRecyclerView; a new picker class needs its list id chosen
        // here.
        chooseFromList(form, rowId, picker, picker == CISelectInsuranceTypeActivity.class ? R.id.recyclerView : R.id.mRecyclerView, text);
    }

    /* ---------------- 界面 ---------------- */

    /** 表单一行显示的值（输入行或选择行） */
    static String value(Activity a, int rowId) {
        View row = a.findViewById(rowId);
        // Any row that is not an AddCarItem is cast to AddCarItemSelect, so an id of any other
        // view type throws ClassCastException.
        return row instanceof AddCarItem ? ((AddCarItem) row).getText() : ((AddCarItemSelect) row).getText();
    }

    /**
     * Only for input rows (AddCarItem); the text is set directly rather than typed key by key.
     */
    static void type(Activity a, int rowId, String text) {
        ((AddCarItem) a.findViewById(rowId)).setEditText(text);
    }

    /* ---------------- 后台数据 ---------------- */

    /** 登录公司（1）的 insurances / annuals，carId 不为空时只要这辆车的 */
    static List<JSONObject> records(String collection, String carId) {
        // Company filtering runs first, then car filtering; the tests pass "" as carId to get the
        // whole company's records.
        return Api.byCar(Api.byCompany(StubServer.list(collection), "1"), carId);
    }

    /** 即将到期：未结束且到期日不晚于今天 + 30 天 */
    static int due(List<JSONObject> records) {
        // Returns only the count, which the screens show in tvLastAtCount; e.g. with a 30-day
        // window a record expiring at Api.day(3) counts and one at Api.day(40) does not.
        return Api.where(records, o -> "0".equals(Api.str(o, "end_status")) && Api.dueWithin(Api.str(o, "expiry_date"), Api.DUE_DAYS)).size();
    }

    static String plate(String carId) {
        // Tests take plates from the stub's cars collection by t_car_id instead of hard-coding
        // them, so they follow the seed data.
        return StubServer.find("cars", "t_car_id", carId).getString("car_no");
    }

    /** 加一条记录（公司 1、车辆 carId、经办人王建国、到期日为今天后 days 天），fields 为其余字段，返回它 */
    static JSONObject addRecord(String collection, String idField, String carId, int days, JSONObject fields) {
        // JSONObject(true) keeps insertion order; the id comes from StubServer.nextId so it does
        // not collide with seeded ids.
        JSONObject o = new JSONObject(true).fluentPut(idField, StubServer.nextId(collection, idField))
                .fluentPut("trade_no", Api.tradeNo("T")).fluentPut("t_company_id", "1").fluentPut("t_car_id", carId)
                .fluentPut("car_no", plate(carId)).fluentPut("expiry_date", Api.day(days)).fluentPut("end_status", 0)
                .fluentPut("manager", "1").fluentPut("manager_name", "王建国").fluentPut("created_at", Api.now());
        // Applied after the defaults, so any key in fields (e.g. insurance_type or a different
        // date) overrides the value set above.
        o.putAll(fields);
        StubServer.list(collection).add(o);
        return o;
    }
}
