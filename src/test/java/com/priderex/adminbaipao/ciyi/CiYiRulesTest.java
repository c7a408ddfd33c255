/*
 * Checks two rules for the insurance and annual-inspection screens. When opened from a car's
 * detail "more" tiles, the lists and due count cover only that car. On the add forms, save reports
 * the first missing required field in form order, by toast, without submitting or closing.
 * Expected rows and counts come from the stub backend through the CiYi helpers, and the screens
 * are compared against them. trySave clears earlier toasts before each click so the toast it
 * returns belongs to that click.
 */
package com.priderex.adminbaipao.ciyi;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.CIAddInsuranceActivity;
import com.priderex.adminbaipao.ui.activity.CICarInsuranceActivity;
import com.priderex.adminbaipao.ui.activity.CMCarManagerActivity;
import com.priderex.adminbaipao.ui.activity.CMDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.YIAddYearlyInspectionActivity;
import com.priderex.adminbaipao.ui.activity.YIYearlyInspectionActivity;
import com.priderex.adminbaipao.ui.fragment.CMMoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.ciyi.CiYi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 保险、年检的规则：车辆详情“更多”里的保险、年检只列这辆车的；保存前按表单顺序要求必填项。
 */
@RunWith(RobolectricTestRunner.class)
public class CiYiRulesTest {

    /** 车辆管理 → 车辆详情 →“更多”的保险、年检：只列这辆车的记录，即将到期的条数也只算这辆车 */
    @Test
    public void carTilesListOnlyThatCar() {
        // Starts the home screen with a logged-in session; the car list is reached through the
        // topView1 tile.
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        click(home.findViewById(R.id.topView1));
        CMCarManagerActivity cars = next(home, CMCarManagerActivity.class);
        RecyclerView carList = list(cars, R.id.recyclerView);
        // The car list fills asynchronously, so clicking a row before it has items would find
        // nothing.
        TestSupport.waitUntil(() -> carList.getAdapter().getItemCount() > 0);
        click(rowWithText(carList, plate("6")));
        CMDetailActivity detail = next(cars, CMDetailActivity.class);
        // The tiles live inside CMMoreFragment's view; if that fragment were not attached, tiles
        // stays null and the clicks below fail.
        RecyclerView tiles = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof CMMoreFragment) {
                tiles = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
            }
        }
        click(rowWithText(tiles, "保险"));
        // Expected records are computed from the stub for car "6", so this check follows whatever
        // the seed data holds for that car.
        assertShowsOnlyCar6(next(detail, CICarInsuranceActivity.class), records("insurances", "6"));
        click(rowWithText(tiles, "年检"));
        assertShowsOnlyCar6(next(detail, YIYearlyInspectionActivity.class), records("annuals", "6"));
    }

    private static void assertShowsOnlyCar6(Activity screen, List<JSONObject> records) {
        RecyclerView rv = list(screen, R.id.recyclerView);
        // Waits until the list shows exactly as many rows as car 6 has records, which fails if
        // other cars' rows are included.
        waitRows(rv, records.size());
        assertEquals(String.valueOf(due(records)), text(screen, R.id.tvLastAtCount));
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Each rendered row's text begins with the plate line, so checking the prefix proves
            // every visible row belongs to car 6.
            assertTrue(shown(rowAt(rv, i)).startsWith(plate("6") + "\n"));
        }
    }

    /** 保存时提示表单里第一项没填的，不提交也不关页面 */
    @Test
    public void saveAsksForRequiredFieldsInOrder() {
        CICarInsuranceActivity policies = openTile("保险", CICarInsuranceActivity.class);
        click(policies.findViewById(R.id.mRightAction));
        CIAddInsuranceActivity add = next(policies, CIAddInsuranceActivity.class);
        // Collection size before any save attempt; it is compared at the end to prove that no
        // rejected save reached the backend.
        int count = StubServer.list("insurances").size();
        // Empty form: the car is the first required field, so its message comes first.
        assertEquals("请选择车牌号", trySave(add));
        choose(add, R.id.itemCarNo, RCSelectCarNoActivity.class, plate("5"));
        // With the car chosen, the next missing field in form order is the policy number.
        assertEquals("请输入保单号", trySave(add));
        type(add, R.id.itemInsuranceNo, "PDAA202533010005");
        pickDate(add, R.id.itemInsuranceStartAt, Api.day(-10));
        // Number and start date filled, so the next missing field reported is the insurance type.
        assertEquals("请输入险种", trySave(add));
        assertEquals(count, StubServer.list("insurances").size());

        // The annual form is filled up to the start date, which leaves the next-inspection date as
        // the first missing field.
        YIYearlyInspectionActivity annuals = openTile("年检", YIYearlyInspectionActivity.class);
        click(annuals.findViewById(R.id.mRightAction));
        YIAddYearlyInspectionActivity addAnnual = next(annuals, YIAddYearlyInspectionActivity.class);
        choose(addAnnual, R.id.itemCarNo, RCSelectCarNoActivity.class, plate("5"));
        type(addAnnual, R.id.itemInspectionNo, "NJ330100000005");
        pickDate(addAnnual, R.id.itemStartAt, Api.day(-10));
        assertEquals("请选择下次年检日期", trySave(addAnnual));
    }

    private static String trySave(Activity form) {
        // Clears earlier toasts so getTextOfLatestToast returns this click's message and not one
        // from a previous step.
        ShadowToast.reset();
        click(form.findViewById(R.id.mRightAction));
        // A rejected save must keep the form open; a finishing activity would mean it submitted or
        // closed.
        assertFalse(form.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }
}
