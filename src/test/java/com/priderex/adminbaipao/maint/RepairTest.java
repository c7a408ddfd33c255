/*
 * Robolectric tests of the repair screens, run against StubServer, all on car 8. The screens are
 * reached through car management, the car detail and its "维修" tile (openRepairs). repairs() gives
 * car 8's company "1" repairs newest first; it serves both as the expected row count and to pick
 * the first search result. addRepair adds a record with status 1 and a fixed picture before the
 * screen opens. After each save, a test reads either the stored record, found by a field value it
 * set, or the object that addRepair returned.
 */
package com.priderex.adminbaipao.maint;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.CMCarManagerActivity;
import com.priderex.adminbaipao.ui.activity.CMDetailActivity;
import com.priderex.adminbaipao.ui.activity.MAddMaintenanceWXActivity;
import com.priderex.adminbaipao.ui.activity.MMaintenanceWXActivity;
import com.priderex.adminbaipao.ui.activity.MSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.MSelectHandPersonActivity;
import com.priderex.adminbaipao.ui.activity.MSelectWXStatusActivity;
import com.priderex.adminbaipao.ui.activity.PhotoViewActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;
import com.priderex.adminbaipao.ui.activity.WBDetailWXActivity;
import com.priderex.adminbaipao.ui.activity.WBDetailWXUpdateActivity;
import com.priderex.adminbaipao.ui.activity.WBSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.maint.Maint.*;
import static com.priderex.adminbaipao.maint.Maint.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 维修和按车牌搜索维修：从车辆详情的“维修”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    /** 一辆车的维修记录 */
    @Test
    public void listsRepairsOfCar() {
        MMaintenanceWXActivity screen = openRepairs("8").get();
        waitRows(list(screen), repairs("8").size());
        // The first status "2" record of car 8 in newest-first order; get(0) throws if there is
        // none.
        JSONObject done = Api.byStatus(repairs("8"), "2").get(0);
        String row = shown(rowWithText(list(screen), done.getString("repair_company")));
        // The row text is the failure message, so a failed check shows what the row held. A status
        // "2" record is shown as "已取车".
        assertTrue(row, row.contains(plate("8")) && row.contains("已取车") && row.contains(done.getString("real_fee")));
    }

    /** 新增维修：车辆、维修厂、经手人、日期，状态选“已取车”后才填取车时间和费用，拍单据照片 */
    @Test
    public void addsRepair() {
        // The count is taken before the screen opens, so after the reload at the end the list must
        // show one more row.
        int before = repairs("8").size();
        ActivityController<MMaintenanceWXActivity> screen = openRepairs("8");
        waitRows(list(screen.get()), before);
        click(screen.get().findViewById(R.id.mRightAction));
        MAddMaintenanceWXActivity add = next(screen.get(), MAddMaintenanceWXActivity.class);
        chooseFromList(add, R.id.mRowCarNum, MSelectCarNoActivity.class, plate("8"));
        type(add, R.id.mETFactory, "途虎养车工场店(古墩路)");
        chooseFromList(add, R.id.mRowHandPersonAdd, MSelectHandPersonActivity.class, "李强");
        pickDate(add, R.id.mRowMaintainingDateAction, Api.day(-1));
        pickDate(add, R.id.mRowGetCarPlanTimeAction, Api.day(0));
        // The pickup block stays hidden until a status is chosen. R.id.mRowWxAction gives the
        // status that is later saved as "2".
        assertEquals(View.GONE, add.findViewById(R.id.mLlIsWXAction2).getVisibility());
        choose(add, R.id.mRowWxStatusAction, MSelectWXStatusActivity.class, R.id.mRowWxAction);
        assertEquals(View.VISIBLE, add.findViewById(R.id.mLlIsWXAction2).getVisibility());
        pickDate(add, R.id.mRowGEtCarTimeAction, Api.day(0));
        type(add, R.id.mETWXRmb, "180");
        // uploadPhoto must give 2, as with the maintenance order.
        assertEquals(2, uploadPhoto(add, R.id.mNewOrderPic));
        saveWithRemind(add, "添加成功");

        // The record is found by its factory name, a value set just for it.
        JSONObject saved = Api.byField(repairs("8"), "repair_company", "途虎养车工场店(古墩路)").get(0);
        assertEquals("2", saved.getString("status"));
        assertEquals("180", saved.getString("real_fee"));
        assertEquals("李强", saved.getString("com_admin_name"));
        assertTrue(saved.getString("file_url").startsWith(StubServer.url() + "/files/upload_"));
        // Pausing and resuming makes the list load again, now with the new record.
        screen.pause().resume();
        waitRows(list(screen.get()), before + 1);
    }

    /** 新增里类别选“保养”：下次保养日期随记录保存 */
    @Test
    public void addsMaintenanceTypeWithNextDate() {
        MMaintenanceWXActivity screen = openRepairs("8").get();
        click(screen.findViewById(R.id.mRightAction));
        MAddMaintenanceWXActivity add = next(screen, MAddMaintenanceWXActivity.class);
        // fillMaintenance drives this form too, because the form uses the same row ids, and it
        // picks the "保养" type.
        fillMaintenance(add, "8", "保养测试服务站", "李强");
        type(add, R.id.mRowRemindMileage, "500");
        type(add, R.id.mRowNextBYMileage, "5000");
        pickDate(add, R.id.mRowNextTimeAction, Api.day(90));
        saveWithRemind(add, "添加成功");
        JSONObject saved = Api.byField(repairs("8"), "repair_company", "保养测试服务站").get(0);
        // The next maintenance date is saved on the repairs record itself.
        assertEquals(Api.day(90), saved.getString("next_maintain_at"));
    }

    /** 维修详情和单据照片；“修改”里改为已取车并填费用，照片不变，详情随之更新 */
    @Test
    public void viewsAndEditsRepair() {
        // The record is added before the screen opens, so the first load lists it.
        JSONObject repair = addRepair("8", "修改测试维修厂");
        MMaintenanceWXActivity screen = openRepairs("8").get();
        waitRows(list(screen), repairs("8").size());
        click(rowWithText(list(screen), "修改测试维修厂"));
        WBDetailWXActivity detail = next(screen, WBDetailWXActivity.class);
        TestSupport.waitUntil(() -> repair.getString("trade_no").equals(value(detail, R.id.mRowWBOrderNo)));
        // A status 1 record reads "未取车", and its pickup block is hidden.
        assertEquals("未取车", value(detail, R.id.mRowWBWXStatus));
        assertEquals(View.GONE, detail.findViewById(R.id.mLlIsGetCar).getVisibility());

        click(detail.findViewById(R.id.mNewOrderPic));
        Intent pics = TestSupport.nextStarted(detail);
        // The picture row passes has_upload 2. The viewer is built from that intent because
        // Robolectric does not launch it.
        assertEquals(2, pics.getIntExtra("has_upload", 0));
        UploadPicActivity viewer = Robolectric.buildActivity(UploadPicActivity.class, pics).setup().get();
        click(rowAt((RecyclerView) viewer.findViewById(R.id.recyclerView), 0));
        Intent photo = TestSupport.nextStarted(viewer);
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The first picture opens PhotoViewActivity with a list that holds only the record's
        // file_url.
        assertEquals(Collections.singletonList(repair.getString("file_url")), photo.getStringArrayListExtra("photo_view_urls"));

        click(detail.findViewById(R.id.mRightAction));
        WBDetailWXUpdateActivity edit = next(detail, WBDetailWXUpdateActivity.class);
        TestSupport.waitUntil(() -> "修改测试维修厂".equals(text(edit, R.id.mETFactory)));
        // The status is switched to picked up, which calls for a pickup time and a fee.
        choose(edit, R.id.mRowWxStatusAction, MSelectWXStatusActivity.class, R.id.mRowWxAction);
        pickDate(edit, R.id.mRowGEtCarTimeAction, Api.day(0));
        type(edit, R.id.mETWXRmb, "720");
        saveWithRemind(edit, "修改成功");
        assertEquals("2", repair.getString("status"));
        assertEquals("720", repair.getString("real_fee"));
        // file_url keeps the address that addRepair set, since no new picture was uploaded.
        assertEquals(StubServer.fileUrl("repair_1.png"), repair.getString("file_url"));
        // The detail left open underneath must show the new status after the save.
        TestSupport.waitUntil(() -> "已取车".equals(value(detail, R.id.mRowWBWXStatus)));
    }

    /** 维修页的搜索（页签 "1"）按车牌查维修记录，点结果进维修详情（保养页签见 MaintenanceTest） */
    @Test
    public void searchesRepairsByPlate() {
        MMaintenanceWXActivity screen = openRepairs("8").get();
        click(screen.findViewById(R.id.mSecondRightAction));
        Intent tab = TestSupport.nextStarted(screen);
        // The repair screen asks the shared search screen for tab "1".
        assertEquals("1", tab.getStringExtra("tab_select_position"));
        // The keyword must return as many rows as car 8 has repairs.
        WBSearchActivity search = search(TestSupport.start(WBSearchActivity.class, tab), "A3M", repairs("8").size());
        // The newest repair, in the order that repairs() gives.
        JSONObject first = repairs("8").get(0);
        click(rowWithText(list(search), first.getString("repair_company")));
        Intent intent = TestSupport.nextStarted(search);
        assertEquals(WBDetailWXActivity.class.getName(), intent.getComponent().getClassName());
        // The detail receives the repair id as a string extra.
        assertEquals(first.getString("t_car_repair_id"), intent.getStringExtra("t_car_repair_id"));
    }

    /** 登录，首页“车辆管理”里点这辆车，车辆详情里点“维修” */
    static ActivityController<MMaintenanceWXActivity> openRepairs(String carId) {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        // topView1 on the home screen opens car management.
        click(home.findViewById(R.id.topView1));
        CMCarManagerActivity cars = next(home, CMCarManagerActivity.class);
        RecyclerView rv = (RecyclerView) cars.findViewById(R.id.recyclerView);
        // The test waits for any car row before looking for this car's plate.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, plate(carId)));
        CMDetailActivity detail = next(cars, CMDetailActivity.class);
        click(rowWithText((RecyclerView) detail.findViewById(R.id.recyclerView), "维修"));
        Intent intent = TestSupport.nextStarted(detail);
        // The "维修" tile must pass the car id as the "CarId" extra, and MMaintenanceWXActivity is
        // built from that intent.
        assertEquals(carId, intent.getStringExtra("CarId"));
        return Robolectric.buildActivity(MMaintenanceWXActivity.class, intent).setup();
    }

    /** 一辆车的维修记录，新的在前 */
    static List<JSONObject> repairs(String carId) {
        List<JSONObject> list = Api.byCar(Api.byCompany(StubServer.list("repairs"), "1"), carId);
        // Sorted by repair_at as strings, greatest first, which gives the newest-first order.
        list.sort((a, b) -> Api.str(b, "repair_at").compareTo(Api.str(a, "repair_at")));
        return list;
    }

    static JSONObject addRepair(String carId, String company) {
        // Status 1, repair_at yesterday at 10:00, an estimated return two days ahead, and a fixed
        // picture address that viewsAndEditsRepair compares against.
        JSONObject r = new JSONObject(true)
                .fluentPut("t_car_repair_id", StubServer.nextId("repairs", "t_car_repair_id"))
                .fluentPut("trade_no", Api.tradeNo("WX")).fluentPut("maintain_type", 1)
                .fluentPut("t_company_id", "1").fluentPut("t_car_id", carId).fluentPut("car_no", plate(carId))
                .fluentPut("t_com_admin_id", "2").fluentPut("com_admin_name", "张丽").fluentPut("repair_company", company)
                .fluentPut("repair_at", Api.day(-1) + " 10:00:00").fluentPut("estimate_time", Api.day(2) + " 17:00:00")
                .fluentPut("status", 1).fluentPut("file_url", StubServer.fileUrl("repair_1.png"));
        // The record is stored straight in the server list and returned as the same object, so
        // later server edits show up in the caller's reference.
        StubServer.list("repairs").add(r);
        return r;
    }
}
