/*
 * Tests the rent payment records of a contract: listing them, editing an unpaid one and adding a
 * new one. openRecords walks from the home tile through the all-contracts tab to one contract's
 * record list, then waits until that list is complete. Each test then drives the form with choose,
 * type and submitted from Rc. It checks the saved rent_payments row and, for edits, the contract's
 * phase status.
 */
package com.priderex.adminbaipao.rc;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.RCAddRentRecordActivity;
import com.priderex.adminbaipao.ui.activity.RCRentContractActivity;
import com.priderex.adminbaipao.ui.activity.RCRentRecordActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectPayMethodActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectRecordStatusActivity;
import com.priderex.adminbaipao.ui.fragment.RCAllContractFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.rc.Rc.*;
import static com.priderex.adminbaipao.rc.Rc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 收租记录：合同页“全部”里合同的“收租记录”。
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** 合同页“全部”里点承租人是 name 的合同的“收租记录”，等记录列出（第一行是“添加收租记录”） */
    static RCRentRecordActivity openRecords(String name, String contractId) {
        RCRentContractActivity screen = openTile("未收租", RCRentContractActivity.class);
        RecyclerView all = tab(screen, RCAllContractFragment.class);
        waitRows(all, contracts().size());
        click(rowWithText(all, name).findViewById(R.id.btnRentRecord));
        RCRentRecordActivity records = next(screen, RCRentRecordActivity.class);
        // The expected row count is one more than the contract's payments, because the first row
        // is the add entry rather than a record.
        waitRows((RecyclerView) records.findViewById(R.id.mRecyclerView), 1 + payments(contractId).size());
        return records;
    }

    /** 列出合同的收租记录；点未收取的那条，改为已收取、现金支付，合同本期随之变为已收 */
    @Test
    public void editsPayment() {
        RCRentRecordActivity records = openRecords("钱勇", "1");
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.mRecyclerView);
        // The collected record's row shows amount, date and status on separate lines.
        assertTrue(shown(rowWithText(rv, Api.day(-129))).contains("3500.00元\n" + Api.day(-129) + "\n已收取"));
        click(rowWithText(rv, "未收取"));
        RCAddRentRecordActivity edit = next(records, RCAddRentRecordActivity.class);
        // The edit form fills itself after opening, so its fields are read only once the amount
        // has appeared.
        TestSupport.waitUntil(() -> !text(edit, R.id.itemAmount).isEmpty());
        assertEquals(Api.day(3), text(edit, R.id.itemRentRecordDate));
        choose(edit, edit.findViewById(R.id.itemStatus), RCSelectRecordStatusActivity.class, "已收取");
        choose(edit, edit.findViewById(R.id.itemPayMethod), RCSelectPayMethodActivity.class, "现金支付");
        assertEquals("修改成功", submitted(edit, R.id.btnComfrim));

        // Record 3 is the one edited: status 1 is collected, and pay_type 3 is cash, the same code
        // cash gets on a contract.
        JSONObject saved = StubServer.find("rent_payments", "t_carrent_pay_id", "3");
        assertEquals(1, saved.getIntValue("status"));
        assertEquals(3, saved.getIntValue("pay_type"));
        // Collecting the unpaid record moves contract 1's phase_status to 1, the phase the
        // received tab lists.
        assertEquals("1", Rc.contract("1").getString("phase_status"));
        TestSupport.waitUntil(() -> {
            // The list refreshes after the form closes; laying it out on each poll lets new rows
            // be bound before their text is checked.
            layout(rv);
            return !shown(rv).contains("未收取");
        });
    }

    /** 补充收租记录：列表顶上的“添加收租记录”，选日期、支付方式、状态，填金额后确认 */
    @Test
    public void addsPayment() {
        RCRentRecordActivity records = openRecords("冯涛", "2");
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.mRecyclerView);
        int before = payments("2").size();
        // The click goes to the header row's first child view, not to the row itself.
        click(((ViewGroup) rowWithText(rv, "添加收租记录")).getChildAt(0));
        RCAddRentRecordActivity add = next(records, RCAddRentRecordActivity.class);
        pickDate(add, R.id.itemRentRecordDate, Api.day(25));
        choose(add, add.findViewById(R.id.itemPayMethod), RCSelectPayMethodActivity.class, "对公转账");
        type(add, R.id.itemAmount, "4200");
        choose(add, add.findViewById(R.id.itemStatus), RCSelectRecordStatusActivity.class, "未收取");
        assertEquals("添加成功", submitted(add, R.id.btnComfrim));

        List<JSONObject> after = payments("2");
        assertEquals(before + 1, after.size());
        JSONObject saved = after.get(after.size() - 1);
        assertEquals(Api.day(25), saved.getString("pay_at"));
        // Bank transfer is stored as pay_type 4 and not-collected as status 0. The form has no
        // field for phase_index, so the value 6 comes from the save flow.
        assertEquals(4200.0, saved.getDoubleValue("pay_amt"), 0.001);
        assertEquals(4, saved.getIntValue("pay_type"));
        assertEquals(0, saved.getIntValue("status"));
        assertEquals(6, saved.getIntValue("phase_index"));
        waitRows(rv, 1 + after.size());
        // The return value is unused; the call is made only to find a row that shows the new date.
        rowWithText(rv, Api.day(25));
    }
}
