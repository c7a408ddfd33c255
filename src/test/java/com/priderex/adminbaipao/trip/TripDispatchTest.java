/*
 * Tests the trip dispatch screens in Robolectric against the stub server, with the shared finders
 * and actions from TripScreens. A test opens the trip main screen, picks an order row from the
 * orders fragment, and follows the intents it fires by starting each next screen itself. That path
 * runs through the car picker and confirm dialog, the driver picker when the order needs one, and
 * the result screen. Expected counts come from filtering stub tables, and after each action the
 * test reads the stub records back to check the order's status, car, driver and the car's trip
 * status.
 */
package com.priderex.adminbaipao.trip;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SentCarActivity;
import com.priderex.adminbaipao.activity.SentCarResultActivity;
import com.priderex.adminbaipao.activity.SentDriverActivity;
import com.priderex.adminbaipao.activity.SentDriverSearchActivity;
import com.priderex.adminbaipao.activity.TripMainActivity;
import com.priderex.adminbaipao.activity.TripOrderDetailActivity;
import com.priderex.adminbaipao.activity.TripSearchSentCarActivity;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.SentDriverEntity;
import com.priderex.adminbaipao.bean.TripOrderEntity;
import com.priderex.adminbaipao.fragment.SentCarOwnCarFragment;
import com.priderex.adminbaipao.fragment.SentCarShareCarFragment;
import com.priderex.adminbaipao.fragment.TripOrderFragment;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Api;

import static com.priderex.adminbaipao.TestSupport.search;
import static com.priderex.adminbaipao.TestSupport.text;
import static com.priderex.adminbaipao.trip.TripScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 派车首页的页签数、待派车订单（分页、驳回、详情）和派车（自有车直接派、共享车带司机、派车时搜车、时段冲突）。
 */
@RunWith(RobolectricTestRunner.class)
public class TripDispatchTest {

    /**
     * The orders list lives in the TripOrderFragment page of the main screen's pager.
     */
    private static RecyclerView orders(TripMainActivity main) {
        return (RecyclerView) fragmentView(main, TripOrderFragment.class).findViewById(R.id.mRecyclerViewTripOrder);
    }

    /** 在订单页点某单的“派车”，打开待派车页 */
    private static SentCarActivity dispatch(TripMainActivity main, String requestId) {
        // Finds the order row by request id and taps its send-car button, then starts the car
        // picker from the intent the main screen fired.
        tap(row(orders(main), (TripOrderEntity o) -> requestId.equals(o.getRequestId())).findViewById(R.id.mTripBtSendCar));
        return TestSupport.start(SentCarActivity.class, TestSupport.nextStarted(main));
    }

    /** 在待派车的列表里勾一辆车 */
    private static void checkCar(View fragment, int listId, String carNo) {
        // Ticking a car opens the confirm dialog, which callers then read as the latest dialog.
        tap(row((RecyclerView) fragment.findViewById(listId), (CarEntity c) -> carNo.equals(c.getCarNo()))
                .findViewById(R.id.mCbSentCar_Select));
    }

    /** 页签上是空闲数/总数 */
    @Test
    public void tabsShowFreeAndTotalCounts() {
        TripMainActivity main = openTripMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.mTabLayout);
        TextView own = (TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.mTvTabItem_Number);
        // Tab counts arrive asynchronously, so the test waits until the label has text.
        TestSupport.waitUntil(() -> own.getText().length() > 0);
        long total = count("cars", TripScreens::ownTripCar);
        long free = count("cars", c -> ownTripCar(c) && c.getIntValue("trip_status") == 0);
        // The own-car tab reads free/total, for example "2/5" for 2 idle cars out of 5.
        assertEquals(free + "/" + total, own.getText().toString());
        long drivers = count("drivers", d -> d.getIntValue("driver_status") == 1);
        // Only the total part is checked for the driver tab: stripping the leading digits turns
        // "2/5" into "/5".
        assertEquals("/" + drivers, text(tabs.getTabAt(3).getCustomView(), R.id.mTvTabItem_Number).replaceAll("^\\d+", ""));
    }

    /** 订单页先给 10 条，滚到底再取下一页 */
    @Test
    public void pendingOrdersLoadPageByPage() {
        RecyclerView list = orders(openTripMain());
        BaseQuickAdapter<TripOrderEntity, ?> adapter = loaded(list);
        assertEquals(10, adapter.getData().size());
        // The pending list holds orders whose stub status is 7, 1 or 2.
        long all = count("trip_requests", o -> Arrays.asList(7, 1, 2).contains(o.getIntValue("orderStatus")));
        // Reaching the tenth row brings the end of the first page into view, which triggers the
        // next page.
        row(list, (TripOrderEntity o) -> o == adapter.getData().get(9));
        TestSupport.waitUntil(() -> adapter.getData().size() == all);
        // Checked last so the wait above is known to have loaded more than one page.
        assertTrue(all > 10);
    }

    /** 详情页导航栏“驳回”，确认后该单驳回、订单页刷新 */
    @Test
    public void rejectPendingOrderFromDetail() {
        TripMainActivity main = openTripMain();
        tapRow(row(orders(main), (TripOrderEntity o) -> "11".equals(o.getRequestId())));
        TripOrderDetailActivity detail = TestSupport.start(TripOrderDetailActivity.class, TestSupport.nextStarted(main));
        // Waits until the detail data has loaded, shown by the status row.
        TestSupport.waitUntil(() -> text(detail.findViewById(R.id.mRowOD_OrderStatus), R.id.mRowRightLabelHint).equals("未派车"));
        tap(detail.findViewById(R.id.mRightAction));
        // Confirming the reject dialog sends the reject and closes the detail screen.
        clickInDialog(R.id.tv_confirm);
        TestSupport.waitUntil(detail::isFinishing);
        // A rejected order has status 3 in the stub, so it is no longer in the pending list.
        assertEquals(3, request("11").getIntValue("orderStatus"));
        BaseQuickAdapter<TripOrderEntity, ?> adapter = loaded(orders(main));
        TestSupport.waitUntil(() -> adapter.getData().stream().noneMatch(o -> "11".equals(o.getRequestId())));
    }

    /** 点订单看详情：已派车的单显示车和司机，且不能驳回 */
    @Test
    public void orderDetailShowsCarAndDriver() {
        TripMainActivity main = openTripMain();
        tapRow(row(orders(main), (TripOrderEntity o) -> "3".equals(o.getRequestId())));
        Intent intent = TestSupport.nextStarted(main);
        assertEquals("3", intent.getStringExtra("request_id"));
        TripOrderDetailActivity detail = TestSupport.start(TripOrderDetailActivity.class, intent);
        TestSupport.waitUntil(() -> text(detail.findViewById(R.id.mRowOD_OrderNo), R.id.mRowRightLabelHint).equals("CX100003"));
        assertEquals("已派车", text(detail.findViewById(R.id.mRowOD_OrderStatus), R.id.mRowRightLabelHint));
        assertEquals("浙A5F206", text(detail.findViewById(R.id.mRowOD_CarNo), R.id.mRowRightLabelHint));
        assertEquals("自有车", text(detail.findViewById(R.id.mRowOD_CarType), R.id.mRowRightLabelHint));
        assertEquals("刘洋", text(detail.findViewById(R.id.mRowOD_DriverName), R.id.mRowRightLabelHint));
        // On a dispatched order the reject action only shows a toast, and the status stays 1.
        tap(detail.findViewById(R.id.mRightAction));
        assertEquals("已完成的订单不能进行操作", ShadowToast.getTextOfLatestToast());
        assertEquals(1, request("3").getIntValue("orderStatus"));
    }

    /** 不要司机的单：勾自有车、确认即派出，结果页确定回派车首页 */
    @Test
    public void dispatchOwnCarWithoutDriver() {
        SentCarActivity sent = dispatch(openTripMain(), "2");
        checkCar(fragmentView(sent, SentCarOwnCarFragment.class), R.id.mRecyclerView_SentOwnCar, "浙A7K307");
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog shows the order's date, its start time and a driver count of 0, because this
        // order needs no driver.
        assertEquals(Api.day(2), text(confirm.getWindow().getDecorView(), R.id.tv_year));
        assertEquals("13:30:00", text(confirm.getWindow().getDecorView(), R.id.tv_start_date));
        assertEquals("0", text(confirm.getWindow().getDecorView(), R.id.tv_driver_number));
        clickInDialog(R.id.tv_confirm);
        // The result screen is started after the car picker finishes, carrying "1" for success.
        Intent result = startedWhenFinished(sent);
        assertEquals("1", result.getStringExtra("sent_car_result"));
        SentCarResultActivity done = TestSupport.start(SentCarResultActivity.class, result);
        assertEquals(0xff2cda9c, ((ColorDrawable) done.findViewById(R.id.mRl).getBackground()).getColor());
        assertEquals(View.GONE, done.findViewById(R.id.mTvFailReason).getVisibility());
        tap(done.findViewById(R.id.mIvSentCarResult_confirm));
        // Confirming on the result screen returns to the trip main screen.
        assertEquals(TripMainActivity.class.getName(), TestSupport.nextStarted(done).getComponent().getClassName());
        assertEquals(1, request("2").getIntValue("orderStatus"));
        assertEquals("7", request("2").getString("t_car_id"));
        // The dispatched car's trip status becomes 1 in the stub.
        assertEquals(1, car("7").getIntValue("trip_status"));
    }

    /** 要司机的单：勾共享车，再选空闲司机确认 */
    @Test
    public void dispatchSharedCarWithDriver() {
        // Order 1 needs a driver, and page 1 of the pager holds shared cars.
        SentCarActivity sent = dispatch(openTripMain(), "1");
        ((ViewPager) sent.findViewById(R.id.mViewPager)).setCurrentItem(1);
        checkCar(fragmentView(sent, SentCarShareCarFragment.class), R.id.mRecyclerView_SentShareCar, "浙A3M818");
        // For this order the confirm leads to the driver picker instead of finishing the dispatch.
        clickInDialog(R.id.tv_confirm);
        Intent pick = TestSupport.nextStarted(sent);
        assertEquals(SentDriverActivity.class.getName(), pick.getComponent().getClassName());
        SentDriverActivity drivers = TestSupport.start(SentDriverActivity.class, pick);
        // 打开司机搜索时这一页暂停，但还在，返回后照样能选
        tap(drivers.findViewById(R.id.iv_search));
        assertEquals(SentDriverSearchActivity.class.getName(), TestSupport.nextStarted(drivers).getComponent().getClassName());
        // The pause and resume are called directly to check that the picker survives the trip to
        // driver search and can still be used afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(drivers);
        assertFalse(drivers.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(drivers);
        tap(row((RecyclerView) drivers.findViewById(R.id.mRecyclerView_SentDriver), (SentDriverEntity d) -> "孙伟".equals(d.getDriverName()))
                .findViewById(R.id.mCbSentCar_SelectDriver));
        clickInDialog(R.id.tv_confirm);
        assertEquals("1", startedWhenFinished(drivers).getStringExtra("sent_car_result"));
        JSONObject r = request("1");
        assertEquals(1, r.getIntValue("orderStatus"));
        assertEquals("8", r.getString("t_car_id"));
        // The order records both the shared car and the chosen driver.
        assertEquals("3", r.getString("t_driver_id"));
    }

    /** 待派车页右上角搜索车牌，结果可直接勾选派车 */
    @Test
    public void searchCarWhileDispatching() {
        SentCarActivity sent = dispatch(openTripMain(), "9");
        tap(sent.findViewById(R.id.mRightAction));
        Intent intent = TestSupport.nextStarted(sent);
        // The search is opened with TripSearchType 0, and part of a plate number is enough to find
        // the car.
        assertEquals(0, intent.getIntExtra("TripSearchType", -1));
        TripSearchSentCarActivity search = TestSupport.start(TripSearchSentCarActivity.class, intent);
        search(search, "A7K");
        View found = row((RecyclerView) search.findViewById(R.id.mRecyclerView), (CarEntity c) -> "浙A7K307".equals(c.getCarNo()));
        assertEquals("比亚迪 秦EV", text(found, R.id.mTvSentCar_CarName));
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    /** 车或司机在这段时间已有行程：可选车里没有它；选了忙的司机则派车失败，结果页给出原因 */
    @Test
    public void busyCarIsHiddenAndBusyDriverFails() {
        SentCarActivity sent = dispatch(openTripMain(), "8");
        RecyclerView own = (RecyclerView) fragmentView(sent, SentCarOwnCarFragment.class).findViewById(R.id.mRecyclerView_SentOwnCar);
        BaseQuickAdapter<CarEntity, ?> cars = loaded(own);
        // A car already on a trip in this order's time slot is left out of the own-car list.
        assertFalse(cars.getData().stream().anyMatch(c -> "浙A5F206".equals(c.getCarNo())));
        checkCar(fragmentView(sent, SentCarOwnCarFragment.class), R.id.mRecyclerView_SentOwnCar, "浙A7K307");
        clickInDialog(R.id.tv_confirm);
        SentDriverActivity drivers = TestSupport.start(SentDriverActivity.class, TestSupport.nextStarted(sent));
        tap(row((RecyclerView) drivers.findViewById(R.id.mRecyclerView_SentDriver), (SentDriverEntity d) -> "刘洋".equals(d.getDriverName()))
                .findViewById(R.id.mCbSentCar_SelectDriver));
        clickInDialog(R.id.tv_confirm);
        // A busy driver makes the server reply with a message dialog naming that driver, and
        // confirming it goes on to the failure result.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RequestDialog);
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message).contains("刘洋"));
        clickInDialog(R.id.tv_confirm);
        Intent result = startedWhenFinished(drivers);
        // "0" marks a failed dispatch, and the result screen shows the reason.
        assertEquals("0", result.getStringExtra("sent_car_result"));
        SentCarResultActivity failed = TestSupport.start(SentCarResultActivity.class, result);
        assertTrue(text(failed.getWindow().getDecorView(), R.id.mTvFailReason).contains("已有行程"));
        // A failed dispatch leaves the order at status 7, unchanged.
        assertEquals(7, request("8").getIntValue("orderStatus"));
    }
}
