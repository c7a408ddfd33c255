/*
 * Robolectric tests of rental contract rules, using the helpers in Rc and TestSupport. They cover
 * the contract-expiry tile in one car's detail, a contract's phase status after an unpaid record
 * dated in the past, and the order in which the add-contract form asks for missing fields. Screens
 * are reached through the app's own navigation. Results are checked in the latest toast
 * (ShadowToast) and in the contract objects read from the server with Rc.contract and
 * Rc.contracts.
 */
package com.priderex.adminbaipao.rc;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.CEContracExpiretActivity;
import com.priderex.adminbaipao.ui.activity.CMCarManagerActivity;
import com.priderex.adminbaipao.ui.activity.CMDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCAddContractActivity;
import com.priderex.adminbaipao.ui.activity.RCAddRentRecordActivity;
import com.priderex.adminbaipao.ui.activity.RCRentContractActivity;
import com.priderex.adminbaipao.ui.activity.RCRentRecordActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectOrderStatusActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectRecordStatusActivity;
import com.priderex.adminbaipao.ui.fragment.CMMoreFragment;
import com.priderex.adminbaipao.ui.fragment.RCReceivedContractFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.rc.Rc.*;
import static com.priderex.adminbaipao.rc.Rc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 合同的规则：车辆详情的“合同到期”只列这辆车的；合同本期状态随收租记录变化；保存前按表单顺序要求必填项。
 */
@RunWith(RobolectricTestRunner.class)
public class RcRulesTest {

    /** 车辆管理 → 租赁用车辆详情 →“更多”的合同到期：只列这辆车即将到期的合同，没有时显示空布局 */
    @Test
    public void carTileListsOnlyThatCar() {
        SelectMainActivity home = home();
        click(home.findViewById(R.id.topView1));
        CMCarManagerActivity cars = next(home, CMCarManagerActivity.class);
        // Switches the car list to rental cars.
        click(cars.findViewById(R.id.radioButtonRent));
        RecyclerView carList = (RecyclerView) cars.findViewById(R.id.recyclerView);
        // 等租赁车一页到了再点（先到的可能还是自有车一页）
        TestSupport.waitUntil(() -> {
            layout(carList);
            return shown(carList).contains("浙AD10005");
        });
        // 浙AD10005 must show the contract row and 浙AD10004 must not; both are opened from the same
        // car list.
        for (String plate : new String[]{"浙AD10005", "浙AD10004"}) {
            click(rowWithText(carList, plate));
            CMDetailActivity detail = next(cars, CMDetailActivity.class);
            RecyclerView tiles = null;
            // The tiles list lives in the view of the CMMoreFragment; if no such fragment is
            // found, tiles stays null.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof CMMoreFragment) {
                    tiles = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
                }
            }
            click(rowWithText(tiles, "合同到期"));
            CEContracExpiretActivity screen = next(detail, CEContracExpiretActivity.class);
            RecyclerView rv = (RecyclerView) screen.findViewById(R.id.recyclerView);
            // One row comes back for either car, so the check is on its text: it must hold the
            // contract for 浙AD10005 and must not for 浙AD10004.
            waitRows(rv, 1);
            assertEquals(plate.equals("浙AD10005"), shown(rv).contains("钱勇|13500000001\n" + plate));
        }
    }

    /** 已收齐的合同补一条已逾期未收的记录，合同变为逾期（逾期天数从这笔的日期算）；没选状态时不提交 */
    @Test
    public void overduePaymentMovesContractToOverdue() {
        RCRentContractActivity screen = openTile("未收租", RCRentContractActivity.class);
        RecyclerView received = tab(screen, RCReceivedContractFragment.class);
        JSONObject contract = contract("3");
        // Contract 3 starts with phase_status "1", so it is listed in the received tab.
        assertEquals("1", contract.getString("phase_status"));
        // The received tab lists every contract with phase_status "1".
        waitRows(received, Api.byField(contracts(), "phase_status", "1").size());
        click(rowWithText(received, "褚明").findViewById(R.id.btnRentRecord));
        RCRentRecordActivity records = next(screen, RCRentRecordActivity.class);
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The click goes to the first child of the "添加收租记录" row.
        click(((android.view.ViewGroup) rowWithText(rv, "添加收租记录")).getChildAt(0));
        RCAddRentRecordActivity add = next(records, RCAddRentRecordActivity.class);
        // The record is dated 8 days back, so after saving, phase_expired_days is expected to be
        // 8.
        pickDate(add, R.id.itemRentRecordDate, Api.day(-8));
        type(add, R.id.itemAmount, "900");
        click(add.findViewById(R.id.btnComfrim));
        assertEquals("请选择交租状态", ShadowToast.getTextOfLatestToast());
        // Without a status, the form only shows the toast and stays open.
        assertFalse(add.isFinishing());
        choose(add, add.findViewById(R.id.itemStatus), RCSelectRecordStatusActivity.class, "未收取");
        assertEquals("添加成功", submitted(add, R.id.btnComfrim));
        // Adding the unpaid record moves the contract's phase_status from "1" to "2".
        assertEquals("2", contract.getString("phase_status"));
        assertEquals(8, contract.getIntValue("phase_expired_days"));
    }

    /** 添加合同时先要订单状态，再要车辆；缺的项只提示，不提交 */
    @Test
    public void addContractAsksForMissingFields() {
        SelectMainActivity home = home();
        click(home.findViewById(R.id.topView3));
        RCRentContractActivity screen = next(home, RCRentContractActivity.class);
        click(screen.findViewById(R.id.mSecondRightAction));
        RCAddContractActivity add = next(screen, RCAddContractActivity.class);
        // The count is taken before any submit, so an unwanted save would show up as a larger
        // count.
        int before = contracts().size();
        // Each submit names only the first missing field in form order: order status, then plate,
        // then lease type.
        click(add.findViewById(R.id.mRightAction));
        assertEquals("请选择订单状态", ShadowToast.getTextOfLatestToast());
        choose(add, add.findViewById(R.id.itemOrderStatus), RCSelectOrderStatusActivity.class, "挂起");
        click(add.findViewById(R.id.mRightAction));
        assertEquals("请选择车牌号", ShadowToast.getTextOfLatestToast());
        choose(add, add.findViewById(R.id.itemCarNo), RCSelectCarNoActivity.class, "浙AD10003");
        click(add.findViewById(R.id.mRightAction));
        assertEquals("请选择租赁类型", ShadowToast.getTextOfLatestToast());
        // Pending work is let run for a while, so a late submit would show before the checks.
        TestSupport.idleFor(100);
        assertFalse(add.isFinishing());
        assertEquals(before, contracts().size());
        // The chosen car stays in the form after the failed submit.
        assertTrue(text(add, R.id.itemCarNo).contains("浙AD10003"));
    }
}
