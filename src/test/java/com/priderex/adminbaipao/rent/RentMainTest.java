/*
 * Robolectric tests of the rent home screen and the screens it opens. Each test first puts order
 * and car states into the stub server with given or car(...).put, opens the screen as a user, then
 * clicks through the UI. It checks both what the screen shows and what the stub records hold
 * afterward. A screen that would open is checked by reading the next started intent, and when the
 * test goes on into it, the activity is started from that intent. TestSupport.settle runs after
 * every test.
 */
package com.priderex.adminbaipao.rent;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.activity.CarPathActivity;
import com.priderex.adminbaipao.activity.RentMainActivity;
import com.priderex.adminbaipao.activity.RentOrderDetalActivity;
import com.priderex.adminbaipao.activity.RentSearchActivity;
import com.priderex.adminbaipao.activity.RentSearchCarActivity;
import com.priderex.adminbaipao.activity.RentSearchOrderActivity;
import com.priderex.adminbaipao.bean.RCCarImg;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.fragment.FreeStatusFragment;
import com.priderex.adminbaipao.fragment.RentAllOrderFragment;
import com.priderex.adminbaipao.fragment.RepertoryStatusFragment;
import com.priderex.adminbaipao.fragment.StopStatusFragment;
import com.priderex.adminbaipao.fragment.UnFreeStatusFragment;
import com.priderex.adminbaipao.ui.activity.RCCarPhotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Api;

import static com.priderex.adminbaipao.rent.Rent.car;
import static com.priderex.adminbaipao.rent.Rent.click;
import static com.priderex.adminbaipao.rent.Rent.fragment;
import static com.priderex.adminbaipao.rent.Rent.given;
import static com.priderex.adminbaipao.rent.Rent.list;
import static com.priderex.adminbaipao.rent.Rent.order;
import static com.priderex.adminbaipao.rent.Rent.row;
import static com.priderex.adminbaipao.TestSupport.text;
import static com.priderex.adminbaipao.rent.Rent.waitNoRow;
import static com.priderex.adminbaipao.rent.Rent.waitRow;
import static com.priderex.adminbaipao.rent.Rent.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 租车首页（首页“租车”）：租车点和各状态车辆数、各状态车辆、关闭订单、车辆行上的操作、按类型看订单、搜索车辆和订单、订单详情
 */
@RunWith(RobolectricTestRunner.class)
public class RentMainTest {

    @After
    public void tearDown() {
        // Runs after each test, including a failed one.
        TestSupport.settle();
    }

    private static String tabCount(RentMainActivity main, int tab) {
        // Reads the count text from tab index tab. In these tests index 0 opens car search, 1 is
        // the rented count, 3 is the stock count and 4 is the order list.
        return text(((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).getCustomView(), R.id.tv_tab_count);
    }

    /** 选租车点：标题换成租车点，四个标签的车辆数按这个租车点重算，列表跟着换 */
    @Test
    public void pickRentPlaceShowsItsCounts() {
        given("1", 5, 2);
        given("2", 1, 1);
        given("3", 2, 1);
        // Sets order 1 to status 5, order 2 to 1 and order 3 to 2, along with their cars, and sets
        // car 4 to status 7; the counts checked below come from these states.
        car("4").put("status", 7);
        RentMainActivity main = Rent.openRentMain("admin");
        // admin 管理武林广场（1）和杭州东站（2）：全部租车点时已租为两处的已租车之和
        TestSupport.waitUntil(() -> "2".equals(tabCount(main, 1)));

        main.findViewById(R.id.tv_title).performClick();
        // The popup is taken as the latest one the application shadow recorded, so the title click
        // must come right before.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView places = (RecyclerView) pop.getContentView().findViewById(R.id.recyclerView);
        waitRow(places, R.id.tv_place_name, "武林广场租车点").performClick();

        assertEquals("武林广场租车点", text(main.getWindow().getDecorView(), R.id.tv_title));
        // Worked case: with all places selected, tab 1 showed "2". After picking one place, tab 1
        // must read "1", tab 0 "1" and tab 2 "0".
        TestSupport.waitUntil(() -> "1".equals(tabCount(main, 1)) && "1".equals(tabCount(main, 0)) && "0".equals(tabCount(main, 2)));
        RecyclerView rented = list(fragment(main, UnFreeStatusFragment.class), R.id.rvListh);
        waitRow(rented, R.id.tv_car_no, "浙AD10002");
        // waitNoRow polls, so a row still left from the all-places list has time to go away before
        // this fails.
        waitNoRow(rented, R.id.tv_car_no, "浙AD10003");
    }

    /** 已租车辆：超时筛选、点车辆进车辆详情（租赁车） */
    @Test
    public void rentedCarsFilterByTimeoutAndOpenDetail() {
        given("2", 1, 1);
        // Api.day(1) gives the date part, and the time is appended after a space to form
        // return_at.
        order("2").put("return_at", Api.day(1) + " 15:30:00");
        RentMainActivity main = Rent.openRentMain("admin");
        UnFreeStatusFragment rentedTab = fragment(main, UnFreeStatusFragment.class);
        RecyclerView rented = list(rentedTab, R.id.rvListh);
        waitRow(rented, R.id.tv_car_no, "浙AD10002");

        // 订单 ZC200002 明天才到还车时间，不算超时
        rentedTab.getView().findViewById(R.id.cb_checked_timeout).performClick();
        Rent.waitEmpty(rented);
        // The second click clears the filter so the row comes back before it is clicked.
        rentedTab.getView().findViewById(R.id.cb_checked_timeout).performClick();

        click(waitRow(rented, R.id.tv_car_no, "浙AD10002"));
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("car_id"));
        // The default of 0 makes a missing extra fail, because only the value 1 passes.
        assertEquals(1, detail.getIntExtra("car_trip_or_rent", 0));
    }

    /** 库存车辆（张丽管理的滨江星光租车点有一辆新车入库） */
    @Test
    public void stockCarsOfMyPlaces() {
        // Car 5 gets status 0 before zhangli logs in; the stock tab count must then read "1".
        car("5").put("status", 0);
        RentMainActivity main = Rent.openRentMain("zhangli");
        TestSupport.waitUntil(() -> "1".equals(tabCount(main, 3)));
        RepertoryStatusFragment stockTab = fragment(main, RepertoryStatusFragment.class);
        RecyclerView stock = list(stockTab, R.id.rvListh);
        waitRow(stock, R.id.tv_car_no, "浙AD10005");

        // 库存车不会超时：勾上超时它就不在列表里，去掉勾它又回来
        stockTab.getView().findViewById(R.id.cb_checked_timeout).performClick();
        Rent.waitNoRow(stock, R.id.tv_car_no, "浙AD10005");
        stockTab.getView().findViewById(R.id.cb_checked_timeout).performClick();
        waitRow(stock, R.id.tv_car_no, "浙AD10005");
    }

    /** 已租车辆侧滑“关闭订单”：确认后订单关闭，车回到待租，从已租列表里消失 */
    @Test
    public void closeOrderBySwipe() {
        given("2", 1, 1);
        RentMainActivity main = Rent.openRentMain("admin");
        RecyclerView rented = list(fragment(main, UnFreeStatusFragment.class), R.id.rvListh);
        View row = waitRow(rented, R.id.tv_car_no, "浙AD10002");

        // The menu item is found by its label, which contains a line break.
        TestSupport.swipeMenuItem(rented, row, "关闭\n订单").performClick();
        // The confirm button of the dialog opened last is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        waitToast("关闭订单成功");
        assertEquals(-1, order("2").getIntValue("status"));
        // After closing, the stub must hold order 2 at -1 and its car at 2.
        assertEquals(2, car("2").getIntValue("status"));
        waitNoRow(rented, R.id.tv_car_no, "浙AD10002");
    }

    /** 车辆行上的操作：订单号进订单详情，开门发指令，轨迹进轨迹页 */
    @Test
    public void rowActionsOnRentedCar() {
        given("2", 1, 1);
        // Starting the door status at 0 makes the later value 1 show that the unlock request
        // changed it.
        car("2").put("car_door_status", 0);
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application shadow before the screen opens.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        RentMainActivity main = Rent.openRentMain("admin");
        View row = waitRow(list(fragment(main, UnFreeStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10002");

        // The same row view is used for all three actions; after each click, nextStarted reads the
        // intent that click started.
        row.findViewById(R.id.ll_order_info).performClick();
        Intent detail = TestSupport.nextStarted(main);
        assertEquals(RentOrderDetalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("RentRequestId"));

        row.findViewById(R.id.ll_unlocked).performClick();
        waitToast("操作成功");
        // The unlock is checked both by its toast and by the stub's door status.
        assertEquals(1, car("2").getIntValue("car_door_status"));

        row.findViewById(R.id.tv_path).performClick();
        Intent path = TestSupport.nextStarted(main);
        assertEquals(CarPathActivity.class.getName(), path.getComponent().getClassName());
        // The path screen gets the whole car detail as a serializable extra, checked here by its
        // plate number.
        assertEquals("浙AD10002", ((RentCarDetail) path.getSerializableExtra("RentCarDetail")).getCar_no());
    }

    /** 待租、停用车辆；“全部订单”再点一次选订单类型，只列这一类订单 */
    @Test
    public void freeAndStoppedCarsAndOrdersByType() {
        given("1", 5, 2);
        given("2", 1, 1);
        car("4").put("status", 7);
        RentMainActivity main = Rent.openRentMain("admin");
        // Free and stopped cars sit in their own fragments inside the same activity, so both lists
        // can be checked without switching tabs.
        waitRow(list(fragment(main, FreeStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10001");
        waitRow(list(fragment(main, StopStatusFragment.class), R.id.rvListh), R.id.tv_car_no, "浙AD10004");

        RecyclerView orders = list(fragment(main, RentAllOrderFragment.class), R.id.rvListh);
        waitRow(orders, R.id.tv_order_id, "ZC200002");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Selecting tab 4 once makes it current; selecting it again while current opens the type
        // popup read below.
        tabs.getTabAt(4).select();
        tabs.getTabAt(4).select();
        // After choosing tv_order_2, only order ZC200001 (status 5) is expected in the list, and
        // the tab name changes.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_order_2).performClick();

        assertEquals("待租车", text(tabs.getTabAt(4).getCustomView(), R.id.tv_tab_name));
        waitRow(orders, R.id.tv_order_id, "ZC200001");
        // These absent rows are checked once, right after ZC200001 shows.
        assertNull(row(orders, R.id.tv_order_id, "ZC200002"));
        assertNull(row(orders, R.id.tv_order_id, "ZC200006"));
    }

    /** 租车首页选第 tab 个标签后点右上角搜索，输入关键字回车；返回搜索页，搜索结果页的 intent 由 result 带出 */
    private static RentSearchActivity search(RentMainActivity main, int tab, String keyword, Intent[] result) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The search icon starts the search screen; its intent is read from main.
        main.findViewById(R.id.iv_right_icon).performClick();
        RentSearchActivity search = TestSupport.start(RentSearchActivity.class, TestSupport.nextStarted(main));
        EditText input = (EditText) search.findViewById(R.id.et_rent_search);
        input.setText(keyword);
        // Only a key-up Enter is sent; the test expects it to start the result screen, whose
        // intent is read from search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The intent goes back through a one-element array so the caller gets both it and the
        // search activity.
        result[0] = TestSupport.nextStarted(search);
        return search;
    }

    /** 搜索：车辆标签搜车辆、订单标签搜订单；关键字记入搜索记录 */
    @Test
    public void searchStartsByTabAndKeepsHistory() {
        RentMainActivity main = Rent.openRentMain("admin");
        Intent[] result = new Intent[1];
        search(main, 0, "浙AD10001", result);
        assertEquals(RentSearchCarActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("浙AD10001", result[0].getStringExtra("searchContext"));

        // The same keyword flow on tab 4 leads to order search instead of car search.
        search(main, 4, "ZC200001", result);
        assertEquals(RentSearchOrderActivity.class.getName(), result[0].getComponent().getClassName());

        main.findViewById(R.id.iv_right_icon).performClick();
        // A fresh search screen is opened so its history list has to be loaded again, and both
        // earlier keywords must appear.
        RentSearchActivity again = TestSupport.start(RentSearchActivity.class, TestSupport.nextStarted(main));
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_rent_search);
        waitRow(history, R.id.tv_search_text, "ZC200001");
        waitRow(history, R.id.tv_search_text, "浙AD10001");
    }

    /** 搜到的待租车可停用（选停用类型），停用的车可启用；停用后关闭搜索页 */
    @Test
    public void stopAndStartSearchedCar() {
        // Car 1 starts at status 2 so the stop option can be checked by its new value.
        car("1").put("status", 2);
        Intent[] result = new Intent[1];
        RentSearchActivity search = search(Rent.openRentMain("admin"), 0, "浙AD10001", result);
        RentSearchCarActivity cars = TestSupport.start(RentSearchCarActivity.class, result[0]);
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.recyclerView);

        waitRow(list, R.id.tv_car_no, "浙AD10001").findViewById(R.id.ll_item_swip).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the item at position 1 of the choice dialog; afterwards the stub must hold status
        // 7 for car 1.
        choice.getListView().performItemClick(null, 1, 1);
        waitToast("操作成功");
        assertEquals(7, car("1").getIntValue("status"));
        // Stopping a car must also finish the search screen started earlier.
        assertTrue(search.isFinishing());

        TestSupport.waitUntil(() -> Rent.row(list, R.id.tv_car_status, "事故停用") != null);
        // No dialog is answered here; the test expects this click alone to bring the car back to
        // status 2.
        Rent.row(list, R.id.tv_car_no, "浙AD10001").findViewById(R.id.ll_item_swip).performClick();
        TestSupport.waitUntil(() -> car("1").getIntValue("status") == 2);
    }

    /** 搜订单：待租车确认租车、待还车确认还车、进行中强制还车（还到原租车点），点订单进详情 */
    @Test
    public void confirmOrdersFromOrderSearch() {
        given("1", 5, 2);
        given("2", 1, 1);
        given("3", 2, 1);
        Intent[] result = new Intent[1];
        // "ZC20000" is a prefix of every order number used, so one search is expected to list
        // ZC200001 through ZC200004.
        search(Rent.openRentMain("admin"), 4, "ZC20000", result);
        RentSearchOrderActivity orders = TestSupport.start(RentSearchOrderActivity.class, result[0]);
        RecyclerView list = (RecyclerView) orders.findViewById(R.id.recyclerView);

        waitRow(list, R.id.tv_order_id, "ZC200001").findViewById(R.id.tv_confirm).performClick();
        waitToast("确认成功");
        assertEquals(1, order("1").getIntValue("status"));
        // Order 1 was at status 5; confirming it must move both the order and its car to 1.
        assertEquals(1, car("1").getIntValue("status"));

        waitRow(list, R.id.tv_order_id, "ZC200003").findViewById(R.id.tv_confirm).performClick();
        waitToast("确认还车成功");
        assertEquals(3, order("3").getIntValue("status"));
        // Order 3 was at status 2; confirming it must move the order to 3 and the car to 2.
        assertEquals(2, car("3").getIntValue("status"));

        waitRow(list, R.id.tv_order_id, "ZC200002").findViewById(R.id.tv_confirm).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The forced return asks for confirmation in a dialog, unlike the two confirms above.
        ask.findViewById(R.id.tv_confirm).performClick();
        // The record changes only after the server answers the dialog click, hence the poll.
        TestSupport.waitUntil(() -> order("2").getIntValue("status") == 3);
        assertEquals("1", order("2").getString("return_place_id"));
        // The order and the car must both end at place "1".
        assertEquals("1", car("2").getString("t_rent_place_id"));

        waitRow(list, R.id.tv_order_id, "ZC200004").findViewById(R.id.rl_root).performClick();
        Intent detail = TestSupport.nextStarted(orders);
        assertEquals(RentOrderDetalActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking the row root opens the detail screen with the order id as RentRequestId.
        assertEquals("4", detail.getStringExtra("RentRequestId"));
    }

    /** 订单详情（从“全部订单”点进）：费用、取车 / 还车照片；已关闭的订单可恢复为进行中 */
    @Test
    public void orderDetailPhotosAndRestore() {
        // Order 2 starts closed (-1) with its car at 2, so it can be restored later in this test.
        given("2", -1, 2);
        RentMainActivity main = Rent.openRentMain("admin");
        RecyclerView all = Rent.list(Rent.fragment(main, RentAllOrderFragment.class), R.id.rvListh);

        waitRow(all, R.id.tv_order_id, "ZC200004").findViewById(R.id.rl_root).performClick();
        RentOrderDetalActivity detail = TestSupport.start(RentOrderDetalActivity.class, TestSupport.nextStarted(main));
        // Photo counts arrive from the server, so both labels are polled together.
        TestSupport.waitUntil(() -> "2张".equals(text(detail.getWindow().getDecorView(), R.id.tvGetImg))
                && "1张".equals(text(detail.getWindow().getDecorView(), R.id.tvReturnImg)));
        assertEquals("ZC200004", text(detail.getWindow().getDecorView(), R.id.tv_order_no));
        assertEquals("500.00元", text(detail.getWindow().getDecorView(), R.id.tv_income_fee));
        detail.findViewById(R.id.ivGetImg).performClick();
        Intent photosIntent = TestSupport.nextStarted(detail);
        assertEquals("取车车辆照片", photosIntent.getStringExtra("photo_title"));
        // The extra is cast to a list without a type check, so only its size is used.
        assertEquals(2, ((List<RCCarImg>) photosIntent.getSerializableExtra("car_imgs")).size());
        RCCarPhotoActivity photos = TestSupport.start(RCCarPhotoActivity.class, photosIntent);
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.recyclerView);
        waitRow(grid, R.id.tvDesc, "车辆左前");

        // The all-orders list on main is used again after the detail screen was started from it.
        waitRow(all, R.id.tv_order_id, "ZC200002").findViewById(R.id.rl_root).performClick();
        RentOrderDetalActivity closed = TestSupport.start(RentOrderDetalActivity.class, TestSupport.nextStarted(main));
        TestSupport.waitUntil(() -> "该订单已经关闭".equals(text(closed.getWindow().getDecorView(), R.id.tv_order_status)));
        closed.findViewById(R.id.tvReRent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitToast("恢复订单操作成功");
        assertEquals(1, order("2").getIntValue("status"));
        // Restoring must set the order back to 1 and its car to 1.
        assertEquals(1, car("2").getIntValue("status"));
        TestSupport.waitUntil(() -> "订单进行中".equals(text(closed.getWindow().getDecorView(), R.id.tv_order_status)));
    }
}
