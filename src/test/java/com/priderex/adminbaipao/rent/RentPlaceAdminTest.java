/*
 * Robolectric tests of rent place management, reached through the admin info screen. Each test
 * opens the place list with Rent.openAegister and uses placeAction to start a place's car status,
 * rent or return screen. It then checks the stub records and toasts after confirming. Two helpers
 * cover the row button and the barcode scan.
 */
package com.priderex.adminbaipao.rent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.AegisterActivity;
import com.priderex.adminbaipao.activity.CarStatusActivity;
import com.priderex.adminbaipao.activity.RentCarListActivity;
import com.priderex.adminbaipao.activity.RentMainActivity;
import com.priderex.adminbaipao.activity.RentOrderDetalActivity;
import com.priderex.adminbaipao.activity.ReturnCarListActivity;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.fragment.FreeStatusFragment;
import com.priderex.adminbaipao.fragment.RentAllOrderFragment;
import com.priderex.adminbaipao.fragment.UnFreeStatusFragment;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.priderex.adminbaipao.rent.Rent.car;
import static com.priderex.adminbaipao.rent.Rent.fragment;
import static com.priderex.adminbaipao.rent.Rent.given;
import static com.priderex.adminbaipao.rent.Rent.list;
import static com.priderex.adminbaipao.rent.Rent.order;
import static com.priderex.adminbaipao.TestSupport.text;
import static com.priderex.adminbaipao.rent.Rent.waitEmpty;
import static com.priderex.adminbaipao.rent.Rent.waitRow;
import static com.priderex.adminbaipao.rent.Rent.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 租车点管理（个人信息里点我的租车点）：我的租车点、租车点车况、确认租车（选订单或扫码）、确认还车，
 * 以及不合状态的操作被拒
 */
@RunWith(RobolectricTestRunner.class)
public class RentPlaceAdminTest {

    /** 租车点管理里某个租车点行上的按钮打开的页面 */
    private static Intent placeAction(AegisterActivity places, String placeName, int buttonId) {
        // Waits for the place row, clicks one of its buttons, and returns the intent that button
        // started.
        RecyclerView list = (RecyclerView) places.findViewById(R.id.rv_list_search);
        waitRow(list, R.id.tv_location, placeName).findViewById(buttonId).performClick();
        return TestSupport.nextStarted(places);
    }

    /** 我管理的租车点，车辆状态按钮带着租车点打开车况 */
    @Test
    public void myPlacesOpenCarStatus() {
        AegisterActivity places = Rent.openAegister();
        RecyclerView list = (RecyclerView) places.findViewById(R.id.rv_list_search);
        waitRow(list, R.id.tv_location, "杭州东站租车点");
        Intent status = placeAction(places, "武林广场租车点", R.id.tv_status);
        assertEquals(CarStatusActivity.class.getName(), status.getComponent().getClassName());
        // The car status screen gets the whole place as a LocationBean; 武林广场 must carry place id
        // "1".
        assertEquals("1", ((LocationBean) status.getSerializableExtra("LocationBean")).getT_rent_place_id());
    }

    /** 租车点车况：待租 / 已租 / 停用，只列这个租车点的车 */
    @Test
    public void carStatusOfOnePlace() {
        given("1", 5, 2);
        given("2", 1, 1);
        // The intent from placeAction goes straight into start without checking its target class.
        CarStatusActivity status = TestSupport.start(CarStatusActivity.class, placeAction(Rent.openAegister(), "武林广场租车点", R.id.tv_status));
        waitRow(list(fragment(status, FreeStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10001");
        RecyclerView rented = list(fragment(status, UnFreeStatusFragment.class), R.id.rvListh);
        waitRow(rented, R.id.tv_car_no, "浙AD10002");
        // getItemCount counts adapter items, not laid-out rows, so any extra rented car at this
        // place fails the test even if it is off screen.
        assertEquals(1, rented.getAdapter().getItemCount());
    }

    /** 确认租车：选中订单后点确认；或扫订单二维码确认 */
    @Test
    public void confirmRentBySelectionOrScan() {
        given("1", 5, 2);
        AegisterActivity places = Rent.openAegister();
        RentCarListActivity rent = TestSupport.start(RentCarListActivity.class, placeAction(places, "武林广场租车点", R.id.tv_rent));
        RecyclerView list = (RecyclerView) rent.findViewById(R.id.rv_list);

        View row = waitRow(list, R.id.tv_order_id, "ZC200001");
        rent.findViewById(R.id.tv_rent_car).performClick();
        // Clicking confirm before any order is selected must give this toast and change nothing.
        waitToast("请选择订单操作");
        row.findViewById(R.id.cb_checked).performClick();
        // 按钮防连点：隔一会儿再点
        TestSupport.idleFor(500);
        rent.findViewById(R.id.tv_rent_car).performClick();
        waitToast("确认成功");
        assertEquals(1, order("1").getIntValue("status"));
        assertEquals(1, car("1").getIntValue("status"));
        // The confirmed order leaves the list, leaving it empty.
        waitEmpty(list);

        // Order 1 and its car are reset so the scan path confirms the same order again.
        given("1", 5, 2);
        scan(rent, "1");
        // The scan result is handled after a server reply, so the order status is polled.
        TestSupport.waitUntil(() -> order("1").getIntValue("status") == 1);
    }

    /** 点右上角扫码，相机扫到 text，扫码结果交回租车订单页 */
    private static void scan(RentCarListActivity rent, String text) {
        // Camera permission is granted before the scan icon is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        rent.findViewById(R.id.iv_right_icon).performClick();
        Intent scan = TestSupport.nextStarted(rent);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        scan.putExtra(CaptureActivity.EXTRA_SCAN_TEXT, text);
        // The capture activity is built from the same intent that carries EXTRA_SCAN_TEXT.
        CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The capture activity's result code and intent are handed to rent as its activity result,
        // as if the camera had returned.
        shadowOf(rent).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** 确认还车：待还车的订单确认后待支付，车在这个租车点待租 */
    @Test
    public void confirmReturn() {
        given("3", 2, 1);
        ReturnCarListActivity back = TestSupport.start(ReturnCarListActivity.class, placeAction(Rent.openAegister(), "杭州东站租车点", R.id.tv_return));
        RecyclerView list = (RecyclerView) back.findViewById(R.id.rv_list);
        waitRow(list, R.id.tv_order_id, "ZC200003").findViewById(R.id.cb_checked).performClick();
        back.findViewById(R.id.tv_rent_car).performClick();
        waitToast("确认还车成功");
        assertEquals(3, order("3").getIntValue("status"));
        assertEquals(2, car("3").getIntValue("status"));
        // The car must end at place "2", the place the return was confirmed at.
        assertEquals("2", car("3").getString("t_rent_place_id"));
    }

    /** 不合状态的操作被拒：扫到不存在的订单；恢复已关闭的订单时它的车已停用 */
    @Test
    public void actionsRefusedInWrongState() {
        RentCarListActivity rent = TestSupport.start(RentCarListActivity.class, placeAction(Rent.openAegister(), "武林广场租车点", R.id.tv_rent));
        // "999" matches no order in the stub data.
        scan(rent, "999");
        waitToast("订单不存在");

        // Order 5 is closed (-1) while its car is at status 7, so restoring it must be refused.
        given("5", -1, 7);
        RentMainActivity main = Rent.openRentMain("admin");
        RecyclerView all = list(fragment(main, RentAllOrderFragment.class), R.id.rvListh);
        waitRow(all, R.id.tv_order_id, "ZC200005").findViewById(R.id.rl_root).performClick();
        RentOrderDetalActivity detail = TestSupport.start(RentOrderDetalActivity.class, TestSupport.nextStarted(main));
        TestSupport.waitUntil(() -> "该订单已经关闭".equals(text(detail.getWindow().getDecorView(), R.id.tv_order_status)));
        detail.findViewById(R.id.tvReRent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitToast("车辆已被占用，不能恢复");
        // The refused restore must leave order 5 at -1.
        assertEquals(-1, order("5").getIntValue("status"));
    }
}
