/*
 * Shared steps for the rent tests. They read and reset records in the stub server's "cars" and
 * "rent_requests" tables, drive the app from login to the rent home screen or the place management
 * screen, and find list rows by forcing a layout pass. The wait helpers poll through
 * TestSupport.waitUntil, so a test can call them right after a click while the server reply is
 * still pending. A test sets state by calling put on the looked-up records before it opens a
 * screen, and reads the same records after an action to check what the server now holds.
 */
package com.priderex.adminbaipao.rent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.AdminInfoActivity;
import com.priderex.adminbaipao.activity.AegisterActivity;
import com.priderex.adminbaipao.activity.RentMainActivity;
import com.priderex.adminbaipao.activity.SelectMainActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/**
 * 租车模块测试的公用步骤：从首页进入租车、进入租车点管理，在列表里找行，等服务器的应答
 */
final class Rent {

    private Rent() {
    }

    /**
     * Finds the car record whose t_car_id equals id.
     */
    static JSONObject car(String id) {
        return StubServer.find("cars", "t_car_id", id);
    }

    static JSONObject order(String id) {
        // Finds the rent request record whose t_rent_request_id equals id.
        return StubServer.find("rent_requests", "t_rent_request_id", id);
    }

    /** 订单和它的车设成给定状态（各测试不依赖别的测试留下的数据） */
    static void given(String orderId, int orderStatus, int carStatus) {
        order(orderId).put("status", orderStatus);
        // The car is reached through the order's own t_car_id, so the pair stays linked; e.g.
        // given("2", 1, 1) sets order 2 to status 1 and whatever car it points to to status 1.
        car(order(orderId).getString("t_car_id")).put("status", carStatus);
    }

    /** 登录后在首页点“租车” */
    static RentMainActivity openRentMain(String username) {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login(username, "123456"));
        home.findViewById(R.id.mRent).performClick();
        // nextStarted reads the intent that the click asked home to start, so the click has to
        // happen first; start then builds the rent screen from that intent.
        return TestSupport.start(RentMainActivity.class, TestSupport.nextStarted(home));
    }

    /** 登录后：首页右上角个人信息 → 我的租车点 → 租车点管理 */
    static AegisterActivity openAegister() {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        home.findViewById(R.id.mRightAction).performClick();
        AdminInfoActivity info = TestSupport.start(AdminInfoActivity.class, TestSupport.nextStarted(home));
        RecyclerView stations = (RecyclerView) info.findViewById(R.id.rv_station);
        // The station list fills only after a server reply; waiting first keeps get(0) from
        // failing on an empty list.
        TestSupport.waitUntil(() -> rows(stations).size() > 0);
        rows(stations).get(0).performClick();
        return TestSupport.start(AegisterActivity.class, TestSupport.nextStarted(info));
    }

    /**
     * Matches the exact class only, so a subclass of cls is not returned; throws AssertionError
     * when no fragment matches.
     */
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == cls) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static RecyclerView list(Fragment fragment, int id) {
        return (RecyclerView) fragment.getView().findViewById(id);
    }

    /** 列表按一块大屏排版后的各行 */
    static List<View> rows(RecyclerView rv) {
        // Without a measure and layout pass the RecyclerView has no child views to search. The
        // 6000 px height lets many rows be laid out at once, but rows past that height are still
        // not returned.
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(6000, EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** 文字控件 textId 含 text 的那一行，没有时为 null */
    static View row(RecyclerView rv, int textId, String text) {
        for (View row : rows(rv)) {
            View v = row.findViewById(textId);
            // Matching is by substring, and the first matching row in layout order wins; e.g.
            // searching "ZC20000" would match the row for ZC200001 if it comes first.
            if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    static View waitRow(RecyclerView rv, int textId, String text) {
        TestSupport.waitUntil(() -> row(rv, textId, text) != null);
        // The row is looked up again because the wait's lambda does not keep its result.
        return row(rv, textId, text);
    }

    static void waitNoRow(RecyclerView rv, int textId, String text) {
        TestSupport.waitUntil(() -> row(rv, textId, text) == null);
    }

    /** 等到列表显示“暂无数据” */
    static void waitEmpty(RecyclerView rv) {
        TestSupport.waitUntil(() -> {
            ArrayList<View> found = new ArrayList<>();
            for (View row : rows(rv)) {
                // findViewsWithText appends every matching view in the row to found, so one match
                // anywhere in the list ends the wait.
                row.findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
            }
            return !found.isEmpty();
        });
    }

    /** 点一行（侧滑列表的行点它里面的内容） */
    static void click(View row) {
        // Rows of the swipe list are clicked through their content view rather than the row
        // itself.
        TestSupport.swipeContent(row).performClick();
    }

    static void waitToast(String text) {
        try {
            TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Rethrows with the latest toast text so a failure shows what was actually displayed.
            throw new AssertionError("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
