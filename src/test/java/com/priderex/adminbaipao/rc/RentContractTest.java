/*
 * Drives the rent contract and client screens against the stub back end. It covers the phase tabs,
 * the expiring list, search, the read-only detail, adding and editing a contract, and setting a
 * client's category. Tests enter from the home tiles and move between screens with next. After
 * each save they read the stub's rent_contracts row to check which codes the chosen labels became,
 * then check that the screen refreshed. Expected counts are computed from stub data through Rc and
 * CoreApi rather than fixed.
 */
package com.priderex.adminbaipao.rc;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.CEContracExpiretActivity;
import com.priderex.adminbaipao.ui.activity.PMClientDetailActivity;
import com.priderex.adminbaipao.ui.activity.PMClientNotifyActivity;
import com.priderex.adminbaipao.ui.activity.PMSelectPersonnelCategoryActivity;
import com.priderex.adminbaipao.ui.activity.RCAddContractActivity;
import com.priderex.adminbaipao.ui.activity.RCDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCRentContractActivity;
import com.priderex.adminbaipao.ui.activity.RCSearchActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectOrderStatusActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectPayMethodActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectRentTypeActivity;
import com.priderex.adminbaipao.ui.activity.RCUpdateContractActivity;
import com.priderex.adminbaipao.ui.fragment.RCAllContractFragment;
import com.priderex.adminbaipao.ui.fragment.RCExceedContractFragment;
import com.priderex.adminbaipao.ui.fragment.RCReceivedContractFragment;
import com.priderex.adminbaipao.ui.fragment.RCWaitContractFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Api;
import stubserver.CoreApi;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.rc.Rc.*;
import static com.priderex.adminbaipao.rc.Rc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 租车合同和客户：从首页“合同”、“未收租”、“合同到期”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class RentContractTest {

    /** 四个标签页按本期状态列合同；“未收租”打开待收页 */
    @Test
    public void listsContractsByPhase() {
        RCRentContractActivity screen = openTile("未收租", RCRentContractActivity.class);
        // Entering through the unpaid tile selects the third tab, index 2.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        // Waiting for the all tab first means contract data has arrived before the phase tabs are
        // counted.
        waitRows(tab(screen, RCAllContractFragment.class), contracts().size());
        // Phases and tabs are paired by index: phase 1 is received, 0 is waiting and 2 is overdue.
        String[] phases = {"1", "0", "2"};
        Class[] tabs = {RCReceivedContractFragment.class, RCWaitContractFragment.class, RCExceedContractFragment.class};
        for (int i = 0; i < 3; i++) {
            List<JSONObject> expected = Api.byField(contracts(), "phase_status", phases[i]);
            RecyclerView rv = tab(screen, tabs[i]);
            // A tab with no matching contract still shows one row, so the empty case waits for 1.
            waitRows(rv, expected.isEmpty() ? 1 : expected.size());
            for (JSONObject c : expected) {
                // Each expected driver must appear in the tab; the returned row is not used.
                rowWithText(rv, c.getString("driver_name"));
            }
        }
        // The contract in the overdue tab shows 5 days overdue.
        assertTrue(shown(rowWithText(tab(screen, RCExceedContractFragment.class), "冯涛")).contains("逾期5天"));
    }

    /** 合同到期：执行中且 30 天内到期的合同，条数同首页的“合同到期” */
    @Test
    public void listsExpiringContracts() {
        CEContracExpiretActivity screen = openTile("合同到期", CEContracExpiretActivity.class);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The row count must equal the home page's contractsExpiredCount that CoreApi reports for
        // company 1.
        waitRows(rv, CoreApi.mainData("1", "").getIntValue("contractsExpiredCount"));
        String row = shown(rowWithText(rv, "CZL700001"));
        // The row shows name and phone joined by a bar, then the plate and the running status.
        assertTrue(row, row.contains("钱勇|13500000001") && row.contains("浙AD10005") && row.contains("执行中"));
    }

    /** 搜索：合同页搜全部合同，合同到期页只搜即将到期的；点结果打开详情 */
    @Test
    public void searchesContracts() {
        SelectMainActivity home = home();
        click(home.findViewById(R.id.topView3));
        RCRentContractActivity screen = next(home, RCRentContractActivity.class);
        // The contract page's right action opens a search over all contracts.
        click(screen.findViewById(R.id.mRightAction));
        RCSearchActivity search = next(screen, RCSearchActivity.class);
        search(search, "冯涛");
        RecyclerView rv = (RecyclerView) search.findViewById(R.id.mRecyclerView);
        waitRows(rv, 1);
        click(rowWithText(rv, "CZL700002"));
        // The result row for CZL700002 starts the detail screen with CarRentId 2.
        assertEquals("2", TestSupport.nextStarted(search).getStringExtra("CarRentId"));

        CEContracExpiretActivity expiring = openTile("合同到期", CEContracExpiretActivity.class);
        click(expiring.findViewById(R.id.mRightAction));
        RCSearchActivity expiringSearch = next(expiring, RCSearchActivity.class);
        search(expiringSearch, "冯涛");
        // A driver found from the contract page is not found from the expiring page, which answers
        // with the not-found toast.
        TestSupport.waitUntil(() -> "您搜索的内容不存在，请重新搜索！".equals(ShadowToast.getTextOfLatestToast()));
        // The second driver's contract ends at day 20, which is inside the 30-day window, so it is
        // found.
        search(expiringSearch, "钱勇");
        waitRows((RecyclerView) expiringSearch.findViewById(R.id.mRecyclerView), 1);
    }

    /** 合同详情：只读显示合同的各项 */
    @Test
    public void showsContract() {
        RCDetailActivity detail = openDetail("钱勇");
        assertEquals("CZL700001", text(detail, R.id.itemOrderNo));
        assertEquals("执行中", text(detail, R.id.itemOrderStatus));
        assertEquals("浙AD10005", text(detail, R.id.itemCarNo));
        assertEquals("月租", text(detail, R.id.itemContractType));
        assertEquals("13500000001", text(detail, R.id.itemPersonPhone));
        // Start and end are shown as separate date and time views; joining them with a space
        // compares each pair in one assertion.
        assertEquals(Api.day(-160) + " 09:00", text(detail, R.id.tvStartDate) + " " + text(detail, R.id.tvStartTime));
        assertEquals(Api.day(20) + " 18:00", text(detail, R.id.tvEndDate) + " " + text(detail, R.id.tvEndTime));
        assertEquals("支付宝支付", text(detail, R.id.itemPayMethod));
        // The deposit is shown with two decimals, as 5000.00.
        assertEquals("5000.00", text(detail, R.id.itemDeposit));
        assertEquals("6", text(detail, R.id.itemRentMonthCount));
    }

    /** 添加合同：选车辆、订单状态、计租类型、支付方式，填承租人、金额，选起止日期时间后保存 */
    @Test
    public void addsContract() {
        SelectMainActivity home = home();
        click(home.findViewById(R.id.topView3));
        RCRentContractActivity screen = next(home, RCRentContractActivity.class);
        RecyclerView all = tab(screen, RCAllContractFragment.class);
        int before = contracts().size();
        waitRows(all, before);
        // The second right action opens the add form; the first right action opens search.
        click(screen.findViewById(R.id.mSecondRightAction));
        RCAddContractActivity add = next(screen, RCAddContractActivity.class);
        choose(add, add.findViewById(R.id.itemCarNo), RCSelectCarNoActivity.class, "浙AD10002");
        choose(add, add.findViewById(R.id.itemOrderStatus), RCSelectOrderStatusActivity.class, "执行中");
        choose(add, add.findViewById(R.id.itemContractType), RCSelectRentTypeActivity.class, "月租");
        choose(add, add.findViewById(R.id.itemPayMethod), RCSelectPayMethodActivity.class, "现金支付");
        type(add, R.id.itemPersonName, "卫东");
        type(add, R.id.itemPersonPhone, "13500000009");
        pickDate(add, R.id.tvStartDate, Api.day(0));
        pickDate(add, R.id.tvStartTime, "09:30");
        pickDate(add, R.id.tvEndDate, Api.day(90));
        pickDate(add, R.id.tvEndTime, "18:00");
        type(add, R.id.itemDeposit, "3000");
        type(add, R.id.itemDownPayments, "2800");
        type(add, R.id.itemMonthlyPayment, "2800");
        pickDate(add, R.id.itemRentRecordDate, Api.day(5));
        type(add, R.id.itemRentMonthCount, "3");
        type(add, R.id.itemOrderAmount, "8400");
        assertEquals("添加成功", submitted(add, R.id.mRightAction));

        // The new row is found by the driver name typed above.
        JSONObject saved = StubServer.find("rent_contracts", "driver_name", "卫东");
        // Each picked label is saved as a code: the plate as car 2, the running status as 3,
        // monthly rent as 4 and cash as pay_type 3.
        assertEquals("2", saved.getString("t_car_id"));
        assertEquals("浙AD10002", saved.getString("car_no"));
        assertEquals(3, saved.getIntValue("status"));
        assertEquals(4, saved.getIntValue("rent_type"));
        assertEquals(3, saved.getIntValue("pay_type"));
        // Date and time are joined and saved with seconds, so 09:30 becomes 09:30:00.
        assertEquals(Api.day(0) + " 09:30:00", saved.getString("start_at"));
        assertEquals(Api.day(90) + " 18:00:00", saved.getString("return_at"));
        // The typed order amount of 8400, three months at 2800 each, is saved as total_fee.
        assertEquals(8400.0, saved.getDoubleValue("total_fee"), 0.001);
        waitRows(all, before + 1);
        // The trade number is assigned on save and must show in the new list row.
        assertTrue(shown(rowWithText(all, "卫东")).contains(saved.getString("trade_no")));
    }

    /** 修改合同：详情页“编辑”，改电话和订单状态后保存，详情随之刷新 */
    @Test
    public void editsContract() {
        // Setting pay_type 5 on contract 3 before opening it checks that the edit form shows code
        // 5 as balance payment.
        contract("3").put("pay_type", 5);
        RCDetailActivity detail = openDetail("褚明");
        click(detail.findViewById(R.id.mRightAction));
        RCUpdateContractActivity edit = next(detail, RCUpdateContractActivity.class);
        // The edit form loads after opening; a filled phone number shows the data has arrived.
        TestSupport.waitUntil(() -> !text(edit, R.id.itemPersonPhone).isEmpty());
        assertEquals(Api.day(-45), text(edit, R.id.tvStartDate));
        assertEquals("余额支付", text(edit, R.id.itemPayMethod));
        type(edit, R.id.itemPersonPhone, "13600000003");
        choose(edit, edit.findViewById(R.id.itemOrderStatus), RCSelectOrderStatusActivity.class, "已终止");
        assertEquals("修改成功", submitted(edit, R.id.mRightAction));

        JSONObject saved = contract("3");
        assertEquals("13600000003", saved.getString("mobile"));
        // The terminated status is saved as 4.
        assertEquals(4, saved.getIntValue("status"));
        // The start date and time, which were not edited, come through the save unchanged.
        assertEquals(Api.day(-45) + " 09:00:00", saved.getString("start_at"));
        // The detail page refreshes after the edit form closes, so its status and phone follow the
        // saved values.
        TestSupport.waitUntil(() -> "已终止".equals(text(detail, R.id.itemOrderStatus)));
        assertEquals("13600000003", text(detail, R.id.itemPersonPhone));
    }

    /** 客户：详情页点承租人看客户详情，修改信息里选人员类别 */
    @Test
    public void picksClientCategory() {
        RCDetailActivity detail = openDetail("冯涛");
        click(detail.findViewById(R.id.itemPersonName));
        PMClientDetailActivity client = next(detail, PMClientDetailActivity.class);
        click(client.findViewById(R.id.mRightAction));
        PMClientNotifyActivity notify = next(client, PMClientNotifyActivity.class);
        click(notify.findViewById(R.id.itemPersonnelCategory));
        PMSelectPersonnelCategoryActivity picker = next(notify, PMSelectPersonnelCategoryActivity.class);
        // The customer option sets the category and closes the picker.
        click(picker.findViewById(R.id.mCustomerAction));
        assertTrue(picker.isFinishing());
        assertEquals("客户", text(notify, R.id.itemPersonnelCategory));
    }
}
