/*
 * Shared steps of the trip tests: reaching the trip dispatch screen from a fresh login, finding
 * and tapping rows of lists whose data arrives later, and reading the stub server's records to
 * compare with the screens. tap idles the main looper after each click, so work the click posted
 * has run before the caller looks. row builds on loaded, which builds on adapter, and lays the
 * list out so the returned view exists.
 */
package com.priderex.adminbaipao.trip;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.activity.TripMainActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 派车测试的共用步骤：从首页的“派车”进入，找列表里的行，点对话框，读替身服务的数据。
 */
final class TripScreens {

    private TripScreens() {
    }

    /** 登录，首页点“派车”，按首页发出的 intent 打开派车首页（定位、存储权限已给） */
    static TripMainActivity openTripMain() {
        // Storage and location permissions are granted before any screen starts, so the screens'
        // permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        tap(home.findViewById(R.id.mTrip));
        // The trip screen is started from the intent the home screen actually sent.
        return TestSupport.start(TripMainActivity.class, TestSupport.nextStarted(home));
    }

    /** activity 里某类 fragment 的视图 */
    static View fragmentView(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        // With no attached fragment of the class, the test fails here rather than later with a
        // null view.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** 点一下，再让主线程把点击引出的事跑完（防连点标记也随之恢复） */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 列表的 BaseQuickAdapter（侧滑菜单列表外面包了一层） */
    @SuppressWarnings("unchecked")
    static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        // Swipe-menu lists wrap the real adapter in SwipeAdapterWrapper; unwrapping it keeps the
        // cast to BaseQuickAdapter from failing.
        return (BaseQuickAdapter<T, ?>) (a instanceof SwipeAdapterWrapper ? ((SwipeAdapterWrapper) a).getOriginAdapter() : a);
    }

    /** 等到列表有数据（服务的应答已处理）后返回其适配器 */
    static <T> BaseQuickAdapter<T, ?> loaded(final RecyclerView list) {
        // The adapter can still be null before the fragment sets it, so that is checked first.
        TestSupport.waitUntil(() -> list.getAdapter() != null && adapter(list).getData().size() > 0);
        return adapter(list);
    }

    /** 点列表的一行（侧滑菜单列表的行外面包了一层，点里面那层） */
    static void tapRow(View row) {
        tap(TestSupport.swipeContent(row));
    }

    /** 等到列表里出现符合条件的一项，滚过去并返回那一行的视图 */
    static <T> View row(RecyclerView list, Predicate<T> which) {
        final BaseQuickAdapter<T, ?> adapter = loaded(list);
        // A one-slot array, since the lambda below cannot assign a local variable; the index is
        // searched again on every check as the data reloads.
        final int[] at = {-1};
        TestSupport.waitUntil(() -> (at[0] = indexOf(adapter.getData(), which)) >= 0);
        list.scrollToPosition(at[0]);
        // A fixed 720×1280 layout after scrolling makes a view holder exist for that position;
        // without layout, findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /**
     * Index of the first item that matches, or -1 if none does or the list is empty.
     */
    static <T> int indexOf(List<T> data, Predicate<T> which) {
        for (int i = 0; i < data.size(); i++) {
            if (which.test(data.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** 刚弹出的对话框里点 id 那个控件 */
    static void clickInDialog(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** 等 activity 关闭，返回它最后启动的 intent */
    static Intent startedWhenFinished(final Activity activity) {
        TestSupport.waitUntil(activity::isFinishing);
        return TestSupport.nextStarted(activity);
    }

    /** 替身服务数据里 collection 中符合条件的条数 */
    static long count(String collection, Predicate<JSONObject> which) {
        return StubServer.list(collection).stream().filter(which).count();
    }

    /** 派车里的自有车（用车车辆、不共享） */
    static boolean ownTripCar(JSONObject c) {
        // For example, category 1 with is_shared 0 counts, while the same car with is_shared 1
        // does not.
        return c.getIntValue("car_category") == 1 && c.getIntValue("is_shared") == 0;
    }

    static JSONObject request(String id) {
        // The record in trip_requests whose t_trip_request_id equals id.
        return StubServer.find("trip_requests", "t_trip_request_id", id);
    }

    static JSONObject car(String id) {
        return StubServer.find("cars", "t_car_id", id);
    }
}
