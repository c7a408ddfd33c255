/*
 * Robolectric tests of the maintenance screens, run against StubServer. Each test either adds its
 * own record with Maint.addMaintain or reads existing ones, reaches the screen through the app's
 * own navigation, drives the form, and then checks the stored JSON. Screens the app starts are
 * taken with next(...) from the activity that started them. The edit tests keep the object that
 * addMaintain returned and assert on it after saving, which works because the server changes that
 * stored object. Each test works on its own car id.
 */
package com.priderex.adminbaipao.maint;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.MAddMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.MAddNewRecordActivity;
import com.priderex.adminbaipao.ui.activity.MConfirmServiceActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.MRecordActivity;
import com.priderex.adminbaipao.ui.activity.MRecordDetailActivity;
import com.priderex.adminbaipao.ui.activity.MRecordUpdateActivity;
import com.priderex.adminbaipao.ui.activity.MSelectHandPersonActivity;
import com.priderex.adminbaipao.ui.activity.MSelectWBTypeActivity;
import com.priderex.adminbaipao.ui.activity.WBDetailBYActivity;
import com.priderex.adminbaipao.ui.activity.WBDetailBYUpdateActivity;
import com.priderex.adminbaipao.ui.activity.WBSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.maint.Maint.*;
import static com.priderex.adminbaipao.maint.Maint.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 保养：从首页“保养”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

    /** 各车的保养情况，待保养的车数和只看待保养的开关 */
    @Test
    public void listsCarsDueForMaintenance() {
        MMaintenanceActivity screen = openMaintenance().get();
        RecyclerView rv = list(screen);
        // One row per company "1" car must load before any counts are read.
        waitRows(rv, cars().size());
        int due = dueCars();
        // The due label must match Maint.dueCars, which counts only each car's latest record.
        assertEquals(String.valueOf(due), text(screen, R.id.mTvMDueNumber));
        // This check needs at least one due car, and it must be shown in the first row.
        assertTrue(shown(rowAt(rv, 0)).contains("亟待保养"));
        // Car 6 must have a record, or latestMaintain gives null. Its row shows that record's
        // real_fee followed by "元".
        assertTrue(shown(rowWithText(rv, plate("6"))).contains(latestMaintain("6").getString("real_fee") + "元"));

        click(screen.findViewById(R.id.mLlMaintenanceAction));
        // After the switch, the list holds exactly the due cars, and each row carries the due
        // label.
        waitRows(rv, due);
        for (int i = 0; i < due; i++) {
            assertTrue(shown(rowAt(rv, i)).contains("亟待保养"));
        }
    }

    /** 新增保养：类别、车辆（带出当前里程）、经手人、日期、费用和里程，拍单据照片后保存 */
    @Test
    public void addsMaintenanceOrder() {
        ActivityController<MMaintenanceActivity> screen = openMaintenance();
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // at the end.
        click(screen.get().findViewById(R.id.mRightAction));
        MAddMaintenanceActivity add = next(screen.get(), MAddMaintenanceActivity.class);
        fillMaintenance(add, "5", "吉利杭州城北服务站", "张丽");
        assertEquals("保养", value(add, R.id.mRowMaintainType));
        // The current mileage row may fill only after the car is picked, so the test waits for it.
        // The saved record must later carry the same 860 in current_mantain_mileage.
        TestSupport.waitUntil(() -> "860公里".equals(value(add, R.id.mRowCurrentMileage)));
        type(add, R.id.mRowNextBYMileage, "5860");
        type(add, R.id.mRowRemindMileage, "500");
        type(add, R.id.mNewRowLastMileage, "0");
        pickDate(add, R.id.mNewRowGetCarPlanTIme, Api.day(1));
        pickDate(add, R.id.mRowNextTimeAction, Api.day(90));
        // uploadPhoto must give 2, the same value the repair detail later passes as has_upload.
        assertEquals(2, uploadPhoto(add, R.id.mNewRowOrderPic));
        saveWithRemind(add, "添加成功");

        // latestMaintain finds the new record as long as no other car 5 record has a greater
        // lease_at string.
        JSONObject saved = latestMaintain("5");
        assertEquals("吉利杭州城北服务站", saved.getString("maintain_company"));
        assertEquals("张丽", saved.getString("com_admin_name"));
        assertEquals("860", saved.getString("current_mantain_mileage"));
        // The app saves lease_at as the bare date, without the time part that addMaintain adds.
        assertEquals(Api.day(0), saved.getString("lease_at"));
        assertEquals(Api.day(90), saved.getString("next_maintain_at"));
        // The address starts with StubServer's /files/upload_ path, so the picture went through
        // the upload call and the address it returned was saved with the record.
        assertTrue(saved.getString("file_url").startsWith(StubServer.url() + "/files/upload_"));
        // Pausing and resuming makes the list load again. Car 5's row must then show the fee of
        // 300 that fillMaintenance entered.
        screen.pause().resume();
        waitRows(list(screen.get()), cars().size());
        assertTrue(shown(rowWithText(list(screen.get()), plate("5"))).contains("300元"));
    }

    /** 一辆车的保养记录：列表、侧滑删除一条、新增一条 */
    @Test
    public void listsDeletesAndAddsCarRecords() {
        // The record lies 400 days back, and its row is later found by this lease_at text.
        JSONObject old = addMaintain("2", 400, 2, "删除测试服务站");
        MRecordActivity records = openRecords("2");
        RecyclerView rv = list(records);
        // Counted over every stored record of car 2, including the new one, with no filter on
        // company.
        int count = Api.byCar(StubServer.list("maintains"), "2").size();
        waitRows(rv, count);
        click(swipeMenuItem(rv, rowWithText(rv, old.getString("lease_at")), "删除"));
        // The delete asks for confirmation in a dialog, and tv_confirm is its confirm button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == count - 1);
        // The record must be gone from the server list by id, not only from the screen.
        assertNull(StubServer.find("maintains", "t_car_maintain_id", old.get("t_car_maintain_id")));

        // The add form opened from the records screen needs no car choice; it already shows car
        // 2's mileage.
        click(records.findViewById(R.id.mLlAddNew));
        MAddNewRecordActivity add = next(records, MAddNewRecordActivity.class);
        TestSupport.waitUntil(() -> "41288公里".equals(value(add, R.id.mRowCurrentMileage)));
        type(add, R.id.mRowRemindMileage, "500");
        chooseFromList(add, R.id.mRowPeople, MSelectHandPersonActivity.class, "李强");
        type(add, R.id.mRowNext, "51288");
        pickDate(add, R.id.mRowDate, Api.day(90));
        type(add, R.id.mRowRMB, "520");
        saveWithRemind(add, "添加成功");
        // The new record is the car 2 record with a fee of 520; get(0) fails if the save did not
        // store it.
        JSONObject saved = Api.byField(Api.byCar(StubServer.list("maintains"), "2"), "real_fee", "520").get(0);
        // Picking 李强 stores admin id "3".
        assertEquals("3", saved.getString("t_com_admin_id"));
        assertEquals("41288", saved.getString("current_mantain_mileage"));
    }

    /** 查看一条保养记录，“修改”里换厂家、费用和经手人 */
    @Test
    public void viewsAndEditsRecord() {
        JSONObject record = addMaintain("1", 10, 2, "修改前服务站");
        MRecordActivity records = openRecords("1");
        // The test waits for any row, then picks the added record by its lease_at text.
        TestSupport.waitUntil(() -> list(records).getAdapter().getItemCount() > 0);
        click(rowWithText(list(records), record.getString("lease_at")));
        MRecordDetailActivity detail = next(records, MRecordDetailActivity.class);
        TestSupport.waitUntil(() -> "修改前服务站".equals(value(detail, R.id.mRowFactoryService)));
        // "400元" and "更换机油" come from the real_fee and maintain_detail that addMaintain sets.
        assertEquals("400元", value(detail, R.id.mRowRMB));
        assertEquals("更换机油", text(detail, R.id.mRowReason));

        click(detail.findViewById(R.id.mRightAction));
        MRecordUpdateActivity edit = next(detail, MRecordUpdateActivity.class);
        TestSupport.waitUntil(() -> "修改前服务站".equals(value(edit, R.id.mRowFactoryService)));
        type(edit, R.id.mRowFactoryService, "修改后服务站");
        type(edit, R.id.mRowRMB, "450");
        chooseFromList(edit, R.id.mRowPeople, MSelectHandPersonActivity.class, "张丽");
        saveWithRemind(edit, "修改成功");
        // These assertions read the object that addMaintain returned, so they pass only if the
        // server edited that stored record.
        assertEquals("修改后服务站", record.getString("maintain_company"));
        assertEquals("450", record.getString("real_fee"));
        assertEquals("张丽", record.getString("com_admin_name"));
    }

    /** 确认保养完成：搜索结果里点“保养”，填保养日期、下次保养日期和费用 */
    @Test
    public void confirmsMaintenanceDone() {
        // The record has status 1 and today's date; after confirming, its status must read "2".
        JSONObject open = addMaintain("7", 0, 1, "确认测试服务站");
        WBSearchActivity search = searchMaintenance(plate("7"));
        click(rowAt(list(search), 0).findViewById(R.id.mBtText));
        MConfirmServiceActivity confirm = next(search, MConfirmServiceActivity.class);
        pickDate(confirm, R.id.mRowMaintainingDateAction, Api.day(0));
        pickDate(confirm, R.id.mRowNextDateAction, Api.day(180));
        type(confirm, R.id.mETMaintainRmb, "610");
        click(confirm.findViewById(R.id.mBtConfirm));
        // The confirm screen closes itself when it is done, so the test waits for it to finish
        // rather than for a message.
        TestSupport.waitUntil(confirm::isFinishing);
        // addMaintain stored status as the int 1; getString gives text whatever type the server
        // writes.
        assertEquals("2", open.getString("status"));
        assertEquals("610", open.getString("real_fee"));
        assertEquals(Api.day(180), open.getString("next_maintain_at"));
    }

    /** 保养单：搜索结果进详情，“修改”里换经手人、厂家和下次保养日期，详情随之更新 */
    @Test
    public void viewsAndEditsMaintenanceOrder() {
        // searchMaintenance waits for a single result row for car 3's plate.
        JSONObject order = addMaintain("3", 5, 2, "保养单测试服务站");
        WBSearchActivity search = searchMaintenance(plate("3"));
        click(rowAt(list(search), 0));
        WBDetailBYActivity detail = next(search, WBDetailBYActivity.class);
        // Api.tradeNo made trade_no with the "BY" prefix; the detail has loaded once it shows this
        // number.
        TestSupport.waitUntil(() -> order.getString("trade_no").equals(value(detail, R.id.mRowWBOrderNo)));
        assertEquals(plate("3"), value(detail, R.id.mRowWBCarNo));
        assertEquals("保养", value(detail, R.id.mRowWBType));

        click(detail.findViewById(R.id.mRightAction));
        WBDetailBYUpdateActivity edit = next(detail, WBDetailBYUpdateActivity.class);
        TestSupport.waitUntil(() -> "保养单测试服务站".equals(text(edit, R.id.mETFactory)));
        choose(edit, R.id.mRowMaintainType, MSelectWBTypeActivity.class, R.id.mRowByAction);
        type(edit, R.id.mETFactory, "改后服务站");
        chooseFromList(edit, R.id.mRowHandPerson, MSelectHandPersonActivity.class, "李强");
        pickDate(edit, R.id.mRowNextTimeAction, Api.day(150));
        saveWithRemind(edit, "修改成功");
        assertEquals("李强", order.getString("com_admin_name"));
        assertEquals(Api.day(150), order.getString("next_maintain_at"));
        // The detail screen stays open under the edit screen and must show the new factory after
        // the save.
        TestSupport.waitUntil(() -> "改后服务站".equals(value(detail, R.id.mRowWBFactory)));
    }

    /** 保养列表里点这辆车，打开它的保养记录 */
    static MRecordActivity openRecords(String carId) {
        MMaintenanceActivity screen = openMaintenance().get();
        waitRows(list(screen), cars().size());
        // A plain row click, not the swipe menu, opens the car's records.
        click(rowWithText(list(screen), plate(carId)));
        return next(screen, MRecordActivity.class);
    }
}
