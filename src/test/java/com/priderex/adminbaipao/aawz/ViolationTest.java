/*
 * End-to-end Robolectric tests of the violation screens against the stub backend: list row format,
 * search by driver, the linked-order link on the detail screen, adding a violation, and viewing
 * then editing one that has no linked order. Tests open the list through the home "违章" tile, move
 * between screens with next and started, and compare the screens with StubServer records.
 * linkedOrder holds the open-detail-and-follow-link steps that three order kinds share.
 * addViolation seeds a record with its order fields empty so that its detail has no link.
 */
package com.priderex.adminbaipao.aawz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.RentOrderDetalActivity;
import com.priderex.adminbaipao.activity.TripOrderDetailActivity;
import com.priderex.adminbaipao.ui.activity.MSelectHandPersonActivity;
import com.priderex.adminbaipao.ui.activity.RCDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;
import com.priderex.adminbaipao.ui.activity.WZAddIllegalActivity;
import com.priderex.adminbaipao.ui.activity.WZDetailActivity;
import com.priderex.adminbaipao.ui.activity.WZIllegalActivity;
import com.priderex.adminbaipao.ui.activity.WZSearchActivity;
import com.priderex.adminbaipao.ui.activity.WZSelectIllegalStatusActivity;
import com.priderex.adminbaipao.ui.activity.WZUpdateIllegalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.aawz.AaWz.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 违章：从首页“违章”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationTest {

    /** 公司的违章，罚款和扣分写在驾驶员后面 */
    @Test
    public void listsViolations() {
        WZIllegalActivity screen = openTile("违章", WZIllegalActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        // Waits for as many rows as the company has violations in the stub.
        waitRows(rv, records("violations", "").size());
        // Row fields: plate, status, violation item, the driver followed by points and the fine
        // with two decimals, then the date one day ago.
        assertEquals(plate("2") + "\n未处理\n机动车违反禁止标线指示\n何静（扣3分，罚款200.00元）\n" + Api.day(-1) + "\n",
                shown(rowWithText(rv, "何静")));
        // A processed violation shows 已处理 right after the plate.
        assertTrue(shown(rowWithText(rv, "钱勇")).startsWith(plate("5") + "\n已处理\n"));
    }

    /** 按驾驶员搜索，点结果打开详情 */
    @Test
    public void searchesViolations() {
        WZIllegalActivity screen = openTile("违章", WZIllegalActivity.class);
        // On the violation list, mRightAction opens search and mSecondRightAction opens the add
        // form.
        click(screen.findViewById(R.id.mRightAction));
        WZSearchActivity search = next(screen, WZSearchActivity.class);
        // Searching by a driver name is expected to return one row.
        search(search, "孙伟");
        RecyclerView rv = list(search, R.id.mRecyclerView);
        waitRows(rv, 1);
        click(rowWithText(rv, plate("7")));
        // The detail receives the violation id under CarViolationId.
        assertEquals("2", started(search, WZDetailActivity.class).getStringExtra("CarViolationId"));
    }

    /** 详情的关联订单：CX 开出行订单，ZC 开租车订单，CZL 开租车合同 */
    @Test
    public void opensLinkedOrders() {
        WZIllegalActivity screen = openTile("违章", WZIllegalActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        // Waits for the list to load before clicking rows by driver name.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);

        // Each driver's violation links to a different kind of order, each opening its own screen
        // with its own id extra.
        Intent trip = linkedOrder(screen, rv, "孙伟", "关联出行订单", TripOrderDetailActivity.class);
        assertEquals("5", trip.getStringExtra("request_id"));
        Intent rent = linkedOrder(screen, rv, "何静", "关联租车订单", RentOrderDetalActivity.class);
        assertEquals("2", rent.getStringExtra("RentRequestId"));
        // A rent order also gets RentRequestIdTag 1; the default of 0 shows whether the extra was
        // set at all.
        assertEquals(1, rent.getIntExtra("RentRequestIdTag", 0));
        Intent contract = linkedOrder(screen, rv, "钱勇", "关联合同订单", RCDetailActivity.class);
        assertEquals("1", contract.getStringExtra("CarRentId"));
    }

    /** 打开驾驶员为 driver 的违章，看关联订单的文字，点它，返回它启动的 intent */
    private static Intent linkedOrder(WZIllegalActivity screen, RecyclerView rv, String driver, String label,
                                      Class<? extends android.app.Activity> cls) {
        // Each call opens a fresh detail from the same list, and next(screen, ...) takes the
        // screen this click started.
        click(rowWithText(rv, driver));
        WZDetailActivity detail = next(screen, WZDetailActivity.class);
        // The driver row filling in marks that the detail data has arrived, before the link text
        // is read.
        TestSupport.waitUntil(() -> driver.equals(value(detail, R.id.itemIllegalDriver)));
        assertEquals(label, value(detail, R.id.tvLinkOrder));
        click(detail.findViewById(R.id.tvLinkOrder));
        // Returns the intent the link launched without starting the target screen.
        return started(detail, cls);
    }

    /** 添加违章：选处理状态、车辆、日期、负责人，填内容、金额、扣分、驾驶员，上传照片后保存 */
    @Test
    public void addsViolation() {
        WZIllegalActivity screen = openTile("违章", WZIllegalActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Counted after the list has loaded, so the refreshed list below can be compared against
        // it.
        int before = records("violations", "").size();
        click(screen.findViewById(R.id.mSecondRightAction));
        WZAddIllegalActivity add = next(screen, WZAddIllegalActivity.class);
        // 已处理 is chosen here, unlike the rules test, and the manager row is used further down.
        chooseFromList(add, R.id.itemIllegalStatus, WZSelectIllegalStatusActivity.class, R.id.recyclerView, "已处理");
        chooseFromList(add, R.id.itemCarNo, RCSelectCarNoActivity.class, R.id.mRecyclerView, plate("6"));
        type(add, R.id.itemIllegalProject, "不按规定车道行驶");
        pickDate(add, R.id.itemIllegalDate, Api.day(-6));
        type(add, R.id.itemIllegalAmount, "100");
        type(add, R.id.itemIllegalScore, "2");
        type(add, R.id.itemIllegalDriver, "郑华");
        type(add, R.id.mRowDriverPhoneNum, "13600000010");
        type(add, R.id.itemIllegalAdress, "杭州市余杭区文一西路");
        type(add, R.id.mRowWzType, "不按道行驶");
        // The manager is chosen by name from the person picker.
        chooseFromList(add, R.id.itemManager, MSelectHandPersonActivity.class, R.id.mRecyclerView, "李强");
        uploadPhoto(add, R.id.mNewRowPic);
        // saveAndToast returns the toast text after saving.
        assertEquals("添加成功", saveAndToast(add));

        // The unique driver name finds the new record.
        JSONObject saved = StubServer.find("violations", "driver_name", "郑华");
        assertEquals("6", saved.getString("t_car_id"));
        assertEquals(plate("6"), saved.getString("car_no"));
        assertEquals(Api.day(-6), saved.getString("time"));
        // 已处理 is stored as ishandle 1.
        assertEquals(1, saved.getIntValue("ishandle"));
        assertEquals(100, saved.getDoubleValue("price"), 0.001);
        assertEquals(2, saved.getIntValue("score"));
        // Choosing the manager stores both an admin id and the manager's name.
        assertEquals("3", saved.getString("t_com_admin_id"));
        assertEquals("李强", saved.getString("manager_name"));
        // The backend gives new violations a trade number with the WZ prefix.
        assertTrue(saved.getString("trade_no").startsWith("WZ"));
        assertTrue(saved.getString("picture1").startsWith(StubServer.url() + "/files/upload_"));
        // 列表随之刷新
        waitRows(rv, before + 1);
        // The fine entered as 100 shows with two decimals next to the driver.
        assertTrue(shown(rowWithText(rv, "郑华")).contains("郑华（扣2分，罚款100.00元）"));
    }

    /** 查看一条没有关联订单的违章，再修改：改罚款、处理状态和负责人 */
    @Test
    public void viewsAndEditsViolation() {
        // Seeded before the list opens so the first fetch includes it.
        JSONObject violation = addViolation("3");
        WZIllegalActivity screen = openTile("违章", WZIllegalActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The seeded driver name picks out the new row.
        click(rowWithText(rv, "修改前驾驶员"));
        WZDetailActivity detail = next(screen, WZDetailActivity.class);
        // The trade number appears only once the detail has loaded, so it marks that the data is
        // ready.
        TestSupport.waitUntil(() -> violation.getString("trade_no").equals(value(detail, R.id.itemOrderNo)));
        assertEquals(plate("3"), value(detail, R.id.itemCarNo));
        assertEquals("未处理", value(detail, R.id.itemIllegalStatus));
        // The detail shows the seeded price 300 as "300.0", not in the list's two-decimal form.
        assertEquals("300.0", value(detail, R.id.itemIllegalAmount));
        // With no linked order, the link is invisible.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tvLinkOrder).getVisibility());
        // performClick still runs the listener of an invisible view, so the tap reaches the
        // no-linked-order toast.
        click(detail.findViewById(R.id.tvLinkOrder));
        assertEquals("该违章暂无关联订单", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.mNewRowPic));
        assertEquals(violation.getString("picture1"),
                started(detail, UploadPicActivity.class).getStringArrayListExtra("array_pic").get(0));

        click(detail.findViewById(R.id.mRightAction));
        WZUpdateIllegalActivity edit = next(detail, WZUpdateIllegalActivity.class);
        // The edit form is ready once the seeded driver name shows in it.
        TestSupport.waitUntil(() -> "修改前驾驶员".equals(value(edit, R.id.itemIllegalDriver)));
        type(edit, R.id.itemIllegalAmount, "250");
        chooseFromList(edit, R.id.itemIllegalStatus, WZSelectIllegalStatusActivity.class, R.id.recyclerView, "已处理");
        chooseFromList(edit, R.id.itemManager, MSelectHandPersonActivity.class, R.id.mRecyclerView, "张丽");
        assertEquals("修改成功", saveAndToast(edit));

        // Looked up by the seeded id, because the driver name is unchanged.
        JSONObject saved = StubServer.find("violations", "id", violation.get("id"));
        assertEquals(250, saved.getDoubleValue("price"), 0.001);
        assertEquals(1, saved.getIntValue("ishandle"));
        assertEquals("张丽", saved.getString("manager_name"));
        // The trade number survives the update.
        assertEquals(violation.getString("trade_no"), saved.getString("trade_no"));
        // 详情随之重新读取
        TestSupport.waitUntil(() -> "已处理".equals(value(detail, R.id.itemIllegalStatus)));
        assertEquals("张丽", value(detail, R.id.itemManager));
    }

    /** 照第一条违章的样子加一条没有关联订单的未处理违章（车 carId，罚款 300），返回它 */
    static JSONObject addViolation(String carId) {
        // Copies violation 1, then sets the next free id, a new WZ trade number, the car and its
        // plate, price 300, and a driver name to find it by; empty sys_trade_no and request_id
        // leave the record with no linked order.
        JSONObject o = Api.copy(StubServer.find("violations", "id", "1"))
                .fluentPut("id", StubServer.nextId("violations", "id")).fluentPut("trade_no", Api.tradeNo("WZ"))
                .fluentPut("t_car_id", carId).fluentPut("car_no", plate(carId)).fluentPut("price", 300)
                .fluentPut("sys_trade_no", "").fluentPut("request_id", "").fluentPut("driver_name", "修改前驾驶员");
        // The returned object is the one put into the collection, so the test reads its id and
        // trade number from it.
        StubServer.list("violations").add(o);
        return o;
    }
}
