/*
 * Drives the trip dispatch screens under Robolectric and checks what they show against the stub
 * server's records, read through TripScreens.count, car and CoreApi. Every test starts over with
 * openTripMain, then works the screen through tap, tapRow and row. Screens that load over the
 * network are awaited with TestSupport.waitUntil before anything is read. Where a tap launches
 * another screen, the test checks the extras of the intent the app started, then starts that
 * screen itself from the same intent to check what it loads.
 */
package com.priderex.adminbaipao.trip;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.activity.OrderHisDetailActivity;
import com.priderex.adminbaipao.activity.OrderHistoryActivity;
import com.priderex.adminbaipao.activity.TripCarPathActivity;
import com.priderex.adminbaipao.activity.TripMainActivity;
import com.priderex.adminbaipao.activity.TripMainSearchCarActivity;
import com.priderex.adminbaipao.activity.TripMainSearchDriverActivity;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.TripDriverEntity;
import com.priderex.adminbaipao.bean.TripOrderHistoryEntity;
import com.priderex.adminbaipao.fragment.TripDriverFragment;
import com.priderex.adminbaipao.fragment.TripOwnCarFragment;
import com.priderex.adminbaipao.fragment.TripShareCarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import stubserver.CoreApi;

import static com.priderex.adminbaipao.TestSupport.search;
import static com.priderex.adminbaipao.TestSupport.text;
import static com.priderex.adminbaipao.trip.TripScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 派车首页的车和司机：自有车、共享车的筛选，行上的控车、位置和订单，搜车、搜司机，司机页，历史订单。
 */
@RunWith(RobolectricTestRunner.class)
public class TripFleetTest {

    /**
     * The RecyclerView of the own-car tab; fragmentView fails the test with an AssertionError if
     * that fragment is not attached.
     */
    private static RecyclerView ownCars(TripMainActivity main) {
        return (RecyclerView) fragmentView(main, TripOwnCarFragment.class).findViewById(R.id.mRecyclerViewOwnCar);
    }

    /**
     * The row view of the own car whose plate equals carNo exactly; row waits for such an item to
     * load and lays the list out so the view exists.
     */
    private static View ownCar(TripMainActivity main, String carNo) {
        return row(ownCars(main), (CarEntity c) -> carNo.equals(c.getCarNo()));
    }

    /** 在距离弹窗里选第 position 项 */
    private static void pickDistance(View fragment, int position) {
        // Tapping the distance header opens the option popup, which Robolectric then reports as
        // its latest popup window.
        tap(fragment.findViewById(R.id.mLlShareCar_NoDistance));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView options = (RecyclerView) popup.getContentView().findViewById(R.id.mRecyclerViewPop);
        // The popup's list is measured and laid out by hand at 300×600 so view holders exist;
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out.
        options.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 300, 600);
        // Positions count from 0: in the test, position 1 is the "<1000m" option and position 2 an
        // option under which one shared car is found.
        tap(options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mLlItem));
    }

    /** 自有车按故障告警筛、点车看详情；共享车按距离筛 */
    @Test
    public void browseCarsWithWarningAndDistanceFilters() {
        // A fixed location, so distances to shared cars are measured from 30.2950, 120.0871; the
        // finally block clears it so later tests do not inherit it.
        AMapLocationClient.setTestLocation(30.2950, 120.0871);
        try {
            TripMainActivity main = openTripMain();
            View own = fragmentView(main, TripOwnCarFragment.class);
            BaseQuickAdapter<CarEntity, ?> cars = loaded(ownCars(main));
            // Unfiltered, the list holds exactly the stub cars that ownTripCar accepts: category 1
            // and not shared.
            assertEquals(count("cars", TripScreens::ownTripCar), cars.getData().size());
            tapRow(ownCar(main, "浙A7K307"));
            Intent detail = TestSupport.nextStarted(main);
            assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
            // "7" is the t_car_id of 浙A7K307 in the stub data, the same id that car("7") reads in
            // the other tests.
            assertEquals("7", detail.getStringExtra("car_id"));
            tap(own.findViewById(R.id.mLlOwnCar_Warming));
            Set<String> alarms = CoreApi.alarmCars("1", "");
            // The filtered reply arrives later; the wait ends once the list length equals the
            // number on the failure warning label, so label and list agree.
            TestSupport.waitUntil(() -> cars.getData().size() == Integer.parseInt(text(own, R.id.mTvOwnCar_FailureWarmingNumber)));
            assertTrue(cars.getData().stream().allMatch(c -> alarms.contains(c.getCarId())));
            // Strictly fewer than all own cars, so the filter really removed some.
            assertTrue(cars.getData().size() < count("cars", TripScreens::ownTripCar));

            View share = fragmentView(main, TripShareCarFragment.class);
            BaseQuickAdapter<CarEntity, ?> shared = loaded((RecyclerView) share.findViewById(R.id.mRecyclerViewShareCar));
            pickDistance(share, 1);
            assertEquals("<1000m", text(share, R.id.mTvShareCarNoDistance_Title));
            // Nothing lies within 1000 m, so the data is empty while getItemCount is 1:
            // BaseQuickAdapter counts its empty view as one item.
            TestSupport.waitUntil(() -> shared.getData().isEmpty() && shared.getItemCount() == 1);
            pickDistance(share, 2);
            TestSupport.waitUntil(() -> shared.getData().size() == 1);
            assertEquals("浙A3M818", shared.getData().get(0).getCarNo());
        } finally {
            AMapLocationClient.clearTestLocation();
        }
    }

    /** 车行上的开门、锁门、寻车改变车的状态 */
    @Test
    public void remoteCommandsFromCarRow() {
        View row = ownCar(openTripMain(), "浙A7K307");
        tap(row.findViewById(R.id.mLlOwnCar_DoorUnlocked));
        // Toast counts add up over the test, so waiting for 1, then 2, then 3 shows that each
        // command's own reply has come back.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // car("7") reads the stub record after each command: door status 1 after unlocking, 0
        // after locking.
        assertEquals(1, car("7").getIntValue("car_door_status"));
        tap(row.findViewById(R.id.mLlOwnCar_DoorLocked));
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, car("7").getIntValue("car_door_status"));
        tap(row.findViewById(R.id.mLlOwnCar_FindCar));
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 3);
        // Finding the car leaves a non-empty find_at on the stub record.
        assertFalse(car("7").getString("find_at").isEmpty());
    }

    /** 车行上的“轨迹”在地图上标出车的位置和地址 */
    @Test
    public void carPositionOnMap() {
        TripMainActivity main = openTripMain();
        tap(ownCar(main, "浙A7K307").findViewById(R.id.mLlOwnCar_WheelPath));
        TripCarPathActivity path = TestSupport.start(TripCarPathActivity.class, TestSupport.nextStarted(main));
        // The address label is filled only after the reply, so the wait for non-empty text comes
        // before any read.
        TestSupport.waitUntil(() -> text(path.getWindow().getDecorView(), R.id.tv_car_adress).length() > 0);
        assertEquals("比亚迪 秦EV | 浙A7K307", text(path.getWindow().getDecorView(), R.id.tv_car_no));
        assertEquals("30.278900,120.140200", text(path.getWindow().getDecorView(), R.id.tv_car_adress));
        AMap map = ((MapView) path.findViewById(R.id.map_view)).getMap();
        // Marker and camera target both sit at the stub car's position, checked to within 1e-6
        // degrees.
        assertEquals(30.2789, map.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(120.1402, map.getCameraPosition().target.longitude, 1e-6);
    }

    /** 车行上的订单条打开该订单详情 */
    @Test
    public void openOrderFromCarRow() {
        TripMainActivity main = openTripMain();
        // Each car row holds its own nested list of orders; position 0 is the first order of
        // 浙A5F206.
        RecyclerView orders = (RecyclerView) ownCar(main, "浙A5F206").findViewById(R.id.mRecyclerViewOrder);
        tapRow(orders.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = TestSupport.nextStarted(main);
        // request_id "3" is the stub request whose order number, CX100003, the detail screen shows
        // once loaded.
        assertEquals("3", intent.getStringExtra("request_id"));
        OrderHisDetailActivity detail = TestSupport.start(OrderHisDetailActivity.class, intent);
        TestSupport.waitUntil(() -> text(detail.findViewById(R.id.mRowOD_OrderNo), R.id.mRowRightLabelHint).equals("CX100003"));
        assertEquals("已派车", text(detail.findViewById(R.id.mRowOD_OrderStatus), R.id.mRowRightLabelHint));
        assertEquals("浙A5F206", text(detail.findViewById(R.id.mRowOD_CarNo), R.id.mRowRightLabelHint));
    }

    /** 自有车页搜车牌，点结果看车辆详情；订单页不能搜 */
    @Test
    public void searchCarsByPlate() {
        TripMainActivity main = openTripMain();
        tap(main.findViewById(R.id.mLlSearch));
        // On tab 0, the order tab, search is refused with this toast.
        assertEquals("订单暂不支持搜索", ShadowToast.getTextOfLatestToast());
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
        // With tab 1 current, search opens the car search with search_car_type 0; the default of
        // -1 tells a missing extra apart from 0.
        tap(main.findViewById(R.id.mLlSearch));
        Intent intent = TestSupport.nextStarted(main);
        assertEquals(0, intent.getIntExtra("search_car_type", -1));
        TripMainSearchCarActivity search = TestSupport.start(TripMainSearchCarActivity.class, intent);
        search(search, "5F2");
        tapRow(row((RecyclerView) search.findViewById(R.id.mRecyclerView), (CarEntity c) -> "浙A5F206".equals(c.getCarNo())));
        Intent detail = TestSupport.nextStarted(search);
        assertEquals("6", detail.getStringExtra("car_id"));
        // After sending the detail intent with car_id "6", the search screen finishes itself.
        assertTrue(search.isFinishing());
    }

    /** 司机页搜姓名 */
    @Test
    public void searchDriversByName() {
        TripMainActivity main = openTripMain();
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(3);
        // Tab 3, made current just above, is the driver tab, so search opens the driver search.
        tap(main.findViewById(R.id.mLlSearch));
        TripMainSearchDriverActivity search = TestSupport.start(TripMainSearchDriverActivity.class, TestSupport.nextStarted(main));
        search(search, "周");
        View found = row((RecyclerView) search.findViewById(R.id.mRecyclerView), (TripDriverEntity d) -> "周敏".equals(d.getDriverName()));
        assertEquals("空闲中", text(found, R.id.mTvDriver_Status));
        search(search, "查无此人");
        // A name with no match gives a toast instead of results; the wait covers the reply
        // arriving later.
        TestSupport.waitUntil(() -> "您搜索的内容不存在，请重新搜索！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 历史订单列表和详情 */
    @Test
    public void orderHistoryAndDetail() {
        TripMainActivity main = openTripMain();
        tap(main.findViewById(R.id.tv_history_order));
        OrderHistoryActivity history = TestSupport.start(OrderHistoryActivity.class, TestSupport.nextStarted(main));
        View done = row((RecyclerView) history.findViewById(R.id.mRecyclerView_OrderHistory), (TripOrderHistoryEntity o) -> "5".equals(o.getRequestId()));
        assertEquals("已完成", text(done, R.id.mTripHistoryState));
        tapRow(done);
        OrderHisDetailActivity detail = TestSupport.start(OrderHisDetailActivity.class, TestSupport.nextStarted(history));
        // The detail loads after a reply, so the status row is awaited before the other rows are
        // read.
        TestSupport.waitUntil(() -> text(detail.findViewById(R.id.mRowOD_OrderStatus), R.id.mRowRightLabelHint).equals("已完成"));
        assertEquals("孙伟", text(detail.findViewById(R.id.mRowOD_DriverName), R.id.mRowRightLabelHint));
        assertEquals("46.3km", text(detail.findViewById(R.id.mRowOD_CustomRange), R.id.mRowRightLabelHint));
        assertEquals("138.9元", text(detail.findViewById(R.id.mRowOD_CustomBilling), R.id.mRowRightLabelHint));
    }

    /** 司机页：空闲、已派出人数，点“空闲中”只看空闲的 */
    @Test
    public void driversTabFiltersFreeDrivers() {
        View tab = fragmentView(openTripMain(), TripDriverFragment.class);
        BaseQuickAdapter<TripDriverEntity, ?> drivers = loaded((RecyclerView) tab.findViewById(R.id.mRecyclerViewDriver));
        // The list shows drivers with driver_status 1; of these, the free ones also have
        // trip_status 0, and the rest count as sent out.
        long all = count("drivers", d -> d.getIntValue("driver_status") == 1);
        long free = count("drivers", d -> d.getIntValue("driver_status") == 1 && d.getIntValue("trip_status") == 0);
        assertEquals(all, drivers.getData().size());
        assertEquals("" + free, text(tab, R.id.mTvDriver_InFreeNumber));
        // The sent label equals all minus free: for example, 5 active drivers with 2 free would
        // read 3.
        assertEquals("" + (all - free), text(tab, R.id.mTvDriver_HasSentNumber));
        tap(tab.findViewById(R.id.mLlDriver_InFree));
        // After the free filter, the list shrinks to the free count and every driver in it has
        // status 0.
        TestSupport.waitUntil(() -> drivers.getData().size() == free);
        assertTrue(drivers.getData().stream().allMatch(d -> d.getStatus() == 0));
    }
}
