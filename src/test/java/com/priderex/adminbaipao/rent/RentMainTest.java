package com.priderex.adminbaipao.rent;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.activity.CarPathActivity;
import com.priderex.adminbaipao.activity.RentMainActivity;
import com.priderex.adminbaipao.activity.RentOrderDetalActivity;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.fragment.FreeStatusFragment;
import com.priderex.adminbaipao.fragment.RentAllOrderFragment;
import com.priderex.adminbaipao.fragment.RepertoryStatusFragment;
import com.priderex.adminbaipao.fragment.StopStatusFragment;
import com.priderex.adminbaipao.fragment.UnFreeStatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Api;

import static com.priderex.adminbaipao.rent.Rent.car;
import static com.priderex.adminbaipao.rent.Rent.click;
import static com.priderex.adminbaipao.rent.Rent.fragment;
import static com.priderex.adminbaipao.rent.Rent.given;
import static com.priderex.adminbaipao.rent.Rent.list;
import static com.priderex.adminbaipao.rent.Rent.order;
import static com.priderex.adminbaipao.rent.Rent.row;
import static com.priderex.adminbaipao.rent.Rent.text;
import static com.priderex.adminbaipao.rent.Rent.waitNoRow;
import static com.priderex.adminbaipao.rent.Rent.waitRow;
import static com.priderex.adminbaipao.rent.Rent.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 租车首页（首页“租车”）：租车点和各状态车辆数、已租 / 库存 / 待租 / 停用车辆、关闭订单、车辆行上的操作、按类型看订单（E1–E6）
 */
@RunWith(RobolectricTestRunner.class)
public class RentMainTest {

    private static String tabCount(RentMainActivity main, int tab) {
        return text(((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).getCustomView(), R.id.tv_tab_count);
    }

    /** E1 选租车点：标题换成租车点，四个标签的车辆数按这个租车点重算，列表跟着换 */
    @Test
    public void pickRentPlaceShowsItsCounts() {
        given("1", 5, 2);
        given("2", 1, 1);
        given("3", 2, 1);
        car("4").put("status", 7);
        RentMainActivity main = Rent.openRentMain("admin");
        // admin 管理武林广场（1）和杭州东站（2）：全部租车点时已租为两处的已租车之和
        TestSupport.waitUntil(() -> "2".equals(tabCount(main, 1)));

        main.findViewById(R.id.tv_title).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView places = (RecyclerView) pop.getContentView().findViewById(R.id.recyclerView);
        waitRow(places, R.id.tv_place_name, "武林广场租车点").performClick();

        assertEquals("武林广场租车点", text(main.getWindow().getDecorView(), R.id.tv_title));
        TestSupport.waitUntil(() -> "1".equals(tabCount(main, 1)) && "1".equals(tabCount(main, 0)) && "0".equals(tabCount(main, 2)));
        RecyclerView rented = list(fragment(main, UnFreeStatusFragment.class), R.id.rvListh);
        waitRow(rented, R.id.tv_car_no, "浙AD10002");
        waitNoRow(rented, R.id.tv_car_no, "浙AD10003");
    }

    /** E2 已租车辆：超时筛选、点车辆进车辆详情（租赁车） */
    @Test
    public void rentedCarsFilterByTimeoutAndOpenDetail() {
        given("2", 1, 1);
        order("2").put("return_at", Api.day(1) + " 15:30:00");
        RentMainActivity main = Rent.openRentMain("admin");
        UnFreeStatusFragment rentedTab = fragment(main, UnFreeStatusFragment.class);
        RecyclerView rented = list(rentedTab, R.id.rvListh);
        waitRow(rented, R.id.tv_car_no, "浙AD10002");

        // 订单 ZC200002 明天才到还车时间，不算超时
        rentedTab.getView().findViewById(R.id.cb_checked_timeout).performClick();
        Rent.waitEmpty(rented);
        rentedTab.getView().findViewById(R.id.cb_checked_timeout).performClick();

        click(waitRow(rented, R.id.tv_car_no, "浙AD10002"));
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("car_id"));
        assertEquals(1, detail.getIntExtra("car_trip_or_rent", 0));
    }

    /** E3 库存车辆（张丽管理的滨江星光租车点有一辆新车入库） */
    @Test
    public void stockCarsOfMyPlaces() {
        car("5").put("status", 0);
        RentMainActivity main = Rent.openRentMain("zhangli");
        TestSupport.waitUntil(() -> "1".equals(tabCount(main, 3)));
        waitRow(list(fragment(main, RepertoryStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10005");
    }

    /** E4 已租车辆侧滑“关闭订单”：确认后订单关闭，车回到待租，从已租列表里消失 */
    @Test
    public void closeOrderBySwipe() {
        given("2", 1, 1);
        RentMainActivity main = Rent.openRentMain("admin");
        RecyclerView rented = list(fragment(main, UnFreeStatusFragment.class), R.id.rvListh);
        View row = waitRow(rented, R.id.tv_car_no, "浙AD10002");

        Rent.swipeMenuItem(rented, row, "关闭\n订单").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        waitToast("关闭订单成功");
        assertEquals(-1, order("2").getIntValue("status"));
        assertEquals(2, car("2").getIntValue("status"));
        waitNoRow(rented, R.id.tv_car_no, "浙AD10002");
    }

    /** E5 车辆行上的操作：订单号进订单详情，开门发指令，轨迹进轨迹页 */
    @Test
    public void rowActionsOnRentedCar() {
        given("2", 1, 1);
        car("2").put("car_door_status", 0);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        RentMainActivity main = Rent.openRentMain("admin");
        View row = waitRow(list(fragment(main, UnFreeStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10002");

        row.findViewById(R.id.ll_order_info).performClick();
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(RentOrderDetalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("RentRequestId"));

        row.findViewById(R.id.ll_unlocked).performClick();
        waitToast("操作成功");
        assertEquals(1, car("2").getIntValue("car_door_status"));

        row.findViewById(R.id.tv_path).performClick();
        Intent path = TestSupport.nextStarted(main);
        assertEquals(CarPathActivity.class.getName(), path.getComponent().getClassName());
        assertEquals("浙AD10002", ((RentCarDetail) path.getSerializableExtra("RentCarDetail")).getCar_no());
    }

    /** E6 待租、停用车辆；“全部订单”再点一次选订单类型，只列这一类订单 */
    @Test
    public void freeAndStoppedCarsAndOrdersByType() {
        given("1", 5, 2);
        given("2", 1, 1);
        car("4").put("status", 7);
        RentMainActivity main = Rent.openRentMain("admin");
        waitRow(list(fragment(main, FreeStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10001");
        waitRow(list(fragment(main, StopStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10004");

        RecyclerView orders = list(fragment(main, RentAllOrderFragment.class), R.id.rvListh);
        waitRow(orders, R.id.tv_order_id, "ZC200002");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        tabs.getTabAt(4).select();
        tabs.getTabAt(4).select();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_order_2).performClick();

        assertEquals("待租车", text(tabs.getTabAt(4).getCustomView(), R.id.tv_tab_name));
        waitRow(orders, R.id.tv_order_id, "ZC200001");
        assertNull(row(orders, R.id.tv_order_id, "ZC200002"));
        assertNull(row(orders, R.id.tv_order_id, "ZC200006"));
    }
}
