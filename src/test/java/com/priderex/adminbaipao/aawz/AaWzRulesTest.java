/*
 * Robolectric tests of rules shared by the accident and violation screens. From a car's "更多"
 * tiles, each list must show only that car's records. Saving an incomplete form must prompt for
 * the first missing required field in form order and leave the stub backend unchanged. A search
 * with no hits must show a toast and return to the history panel. Each test drives real activities
 * with the TestSupport helpers and compares what is shown with the StubServer collections through
 * AaWz.
 */
package com.priderex.adminbaipao.aawz;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.AASearchActivity;
import com.priderex.adminbaipao.ui.activity.AASelectATypeActivity;
import com.priderex.adminbaipao.ui.activity.AAccidentActivity;
import com.priderex.adminbaipao.ui.activity.AAccidentAddActivity;
import com.priderex.adminbaipao.ui.activity.ASelectProcessStatusActivity;
import com.priderex.adminbaipao.ui.activity.CMCarManagerActivity;
import com.priderex.adminbaipao.ui.activity.CMDetailActivity;
import com.priderex.adminbaipao.ui.activity.WZAddIllegalActivity;
import com.priderex.adminbaipao.ui.activity.WZIllegalActivity;
import com.priderex.adminbaipao.ui.activity.WZSelectIllegalStatusActivity;
import com.priderex.adminbaipao.ui.fragment.CMMoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.aawz.AaWz.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 事故、违章的规则：车辆详情“更多”里只列这辆车的，保存前按表单顺序要求必填项，搜不到时回到历史。
 */
@RunWith(RobolectricTestRunner.class)
public class AaWzRulesTest {

    /** 车辆管理 → 车辆详情 → “更多”的事故、违章 tile：只列这辆车的记录 */
    @Test
    public void carTilesListOnlyThatCar() {
        // TestSupport.login() supplies the start intent; topView1 on the home screen opens car
        // management.
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        home.findViewById(R.id.topView1).performClick();
        CMCarManagerActivity cars = next(home, CMCarManagerActivity.class);
        RecyclerView carList = list(cars, R.id.recyclerView);
        // The car list loads asynchronously, so wait for at least one row before looking for car
        // 7's plate in it.
        TestSupport.waitUntil(() -> carList.getAdapter().getItemCount() > 0);
        click(rowWithText(carList, plate("7")));
        CMDetailActivity detail = next(cars, CMDetailActivity.class);
        // The tiles list is inside the CMMoreFragment's view, found by scanning the detail's
        // attached fragments; if none is attached, tiles stays null and the clicks below fail.
        RecyclerView tiles = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CMMoreFragment) {
                tiles = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }

        // Both tiles are clicked on the same detail activity, and next(detail, ...) takes the
        // screen each click started.
        click(rowWithText(tiles, "事故"));
        assertShowsOnly(next(detail, AAccidentActivity.class), R.id.mRecyclerView, records("accidents", "7"));
        click(rowWithText(tiles, "违章"));
        assertShowsOnly(next(detail, WZIllegalActivity.class), R.id.recyclerView, records("violations", "7"));
    }

    /**
     * Waits for as many rows as there are stub records, lays the list out so its children exist,
     * then checks that every attached row starts with car 7's plate on its own line; the plate is
     * fixed to car 7, whatever the caller's records are.
     */
    private static void assertShowsOnly(Activity screen, int listId, List<JSONObject> records) {
        RecyclerView rv = list(screen, listId);
        waitRows(rv, records.size());
        layout(rv);
        // Only attached children are checked, so rows that are never laid out are not asserted.
        for (int i = 0; i < rv.getChildCount(); i++) {
            assertTrue(shown(rv.getChildAt(i)).startsWith(plate("7") + "\n"));
        }
    }

    /** 保存时按表单顺序提示第一项没填的，提示后不提交、不关页面；事故类型页列出“一般”“重大” */
    @Test
    public void saveAsksForRequiredFieldsInOrder() {
        // Counted first so the end of the test can show that the rejected saves added no accident.
        int accidents = StubServer.list("accidents").size();
        AAccidentActivity screen = openTile("事故", AAccidentActivity.class);
        click(screen.findViewById(R.id.mRightAction));
        AAccidentAddActivity add = next(screen, AAccidentAddActivity.class);
        // With an empty form, the first prompt is for the process status.
        assertEquals("请选择处理状态", trySave(add));
        // Picking mRowYCL fills the status, which moves the prompt on to the next required field,
        // the plate.
        choose(add, R.id.mRowProcessStatus, ASelectProcessStatusActivity.class, R.id.mRowYCL);
        assertEquals("请选择车牌号", trySave(add));
        // The type picker opens without saving; its two option rows are read through value().
        click(add.findViewById(R.id.mNewRowAccidentType));
        AASelectATypeActivity types = next(add, AASelectATypeActivity.class);
        assertEquals("一般", value(types, R.id.mRowWxAction));
        assertEquals("重大", value(types, R.id.mRowByAction));
        // The collection size is unchanged, so no rejected save reached the backend.
        assertEquals(accidents, StubServer.list("accidents").size());

        int violations = StubServer.list("violations").size();
        WZIllegalActivity wz = openTile("违章", WZIllegalActivity.class);
        // On the violation list the add form opens from mSecondRightAction, while on the accident
        // list mRightAction opens it.
        click(wz.findViewById(R.id.mSecondRightAction));
        WZAddIllegalActivity addWz = next(wz, WZAddIllegalActivity.class);
        assertEquals("请选择处理状态", trySave(addWz));
        // The status is picked by its row text from the status list screen rather than by a fixed
        // row id.
        chooseFromList(addWz, R.id.itemIllegalStatus, WZSelectIllegalStatusActivity.class, R.id.recyclerView, "未处理");
        assertEquals("请选择车牌号", trySave(addWz));
        // With status 未处理, the manager row stays hidden.
        assertEquals(View.GONE, addWz.findViewById(R.id.itemManager).getVisibility());
        assertEquals(violations, StubServer.list("violations").size());
    }

    /** 搜不到时提示并回到搜索历史，刚搜的关键字在历史里 */
    @Test
    public void searchWithoutResultsReturnsToHistory() {
        AAccidentActivity screen = openTile("事故", AAccidentActivity.class);
        // On the accident list, mSecondRightAction opens search.
        click(screen.findViewById(R.id.mSecondRightAction));
        AASearchActivity search = next(screen, AASearchActivity.class);
        // "沪Z" is expected to match no accident in the stub data.
        search(search, "沪Z");
        // The result arrives asynchronously, so wait for this exact toast rather than for any
        // toast.
        TestSupport.waitUntil(() -> "您搜索的内容不存在，请重新搜索！".equals(ShadowToast.getTextOfLatestToast()));
        // After an empty result, the history panel is visible again and the result list is gone.
        assertEquals(View.VISIBLE, search.findViewById(R.id.mFlHistory).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.mRecyclerView).getVisibility());
        // The keyword just searched is added to the history list.
        assertTrue(shown(search.findViewById(R.id.mRvHistory)).contains("沪Z"));
    }
}
