/*
 * Drives the insurance-policy screens from the home "保险" tile against the stub backend. It covers
 * the list with its due count and due-only filter, paging while offline, plate search leading to
 * detail, adding a policy and viewing then editing one. Expected values come from the stub
 * collections through CiYi. Each save is checked both in the stored record and on the screen that
 * must reload. The paging test adds records and changes the network state; it restores both in a
 * finally block so other tests see the seed data.
 */
package com.priderex.adminbaipao.ciyi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.CIAddInsuranceActivity;
import com.priderex.adminbaipao.ui.activity.CICarInsuranceActivity;
import com.priderex.adminbaipao.ui.activity.CIDetailActivity;
import com.priderex.adminbaipao.ui.activity.CISearchActivity;
import com.priderex.adminbaipao.ui.activity.CISelectInsuranceTypeActivity;
import com.priderex.adminbaipao.ui.activity.CIUpdateInsuranceActivity;
import com.priderex.adminbaipao.ui.activity.MSelectHandPersonActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectCarNoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.ciyi.CiYi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 保险：从首页“保险”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    /**
     * TestSupport.settle runs after every test in this class, whether it passed or failed.
     */
    @After
    public void tearDown() {
        TestSupport.settle();
    }

    /** 公司的保单，即将到期的条数和只看即将到期的开关 */
    @Test
    public void listsPoliciesWithDueFilter() {
        CICarInsuranceActivity screen = openTile("保险", CICarInsuranceActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        List<JSONObject> all = records("insurances", "");
        // Only the first page, at most 10 rows, is expected; with fewer records all of them show.
        waitRows(rv, Math.min(10, all.size()));
        assertEquals(String.valueOf(due(all)), text(screen, R.id.tvLastAtCount));
        // A row reads plate, insurance type, company, expiry date and fee with two decimals; the
        // seeded car-3 policy expires in 120 days and is found by part of its company name.
        assertEquals(plate("3") + "\n交强险\n太平洋财产保险\n" + Api.day(120) + "\n¥950.00\n", shown(rowWithText(rv, "太平洋")));

        ((CheckBox) screen.findViewById(R.id.cbLastAt)).setChecked(true);
        waitRows(rv, due(all));
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Index 3 is the expiry-date line of the row layout checked above.
            assertTrue(Api.dueWithin(shown(rowAt(rv, i)).split("\n")[3], Api.DUE_DAYS));
        }
    }

    /** 取下一页时断了网：网络回来后再取的还是这一页，不会跳过 */
    @Test
    public void loadMoreAfterOfflineAsksForTheSamePage() {
        TestSupport.startServer();
        List<JSONObject> added = new ArrayList<>();
        // Adds policies for car 1, expiring in 200 days, until the company has more than 10, so a
        // second page exists; e.g. 8 seeded records need 3 added to reach 11.
        while (records("insurances", "").size() <= 10) {
            added.add(addRecord("insurances", "t_insurance_id", "1", 200, new JSONObject().fluentPut("insurance_type", "商业险")));
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the real network info can be restored after the offline step.
        NetworkInfo network = cm.getActiveNetworkInfo();
        try {
            CICarInsuranceActivity screen = openTile("保险", CICarInsuranceActivity.class);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list(screen, R.id.recyclerView).getAdapter();
            // The first page holds exactly 10 items before load-more is triggered.
            TestSupport.waitUntil(() -> adapter.getData().size() == 10);
            // A null active network makes the device look offline.
            shadowOf(cm).setActiveNetworkInfo(null);
            // Calls the load-more callback directly instead of scrolling; the request should fail
            // because there is no network.
            screen.onLoadMoreRequested();
            // Lets the failed request run to completion before the network comes back.
            idleFor(10);
            shadowOf(cm).setActiveNetworkInfo(network);
            screen.onLoadMoreRequested();
            // Passes only when the adapter holds every record; if the failed attempt had advanced
            // the page, the items of the second page would never appear and this wait would fail.
            TestSupport.waitUntil(() -> adapter.getData().size() == records("insurances", "").size());
        } finally {
            // Runs even when a wait fails, so later tests start online and with only the seed
            // records.
            shadowOf(cm).setActiveNetworkInfo(network);
            for (JSONObject o : added) {
                StubServer.remove("insurances", "t_insurance_id", o.get("t_insurance_id"));
            }
        }
    }

    /** 按车牌搜索保单，点结果打开详情 */
    @Test
    public void searchesPoliciesByPlate() {
        CICarInsuranceActivity screen = openTile("保险", CICarInsuranceActivity.class);
        click(screen.findViewById(R.id.mSecondRightAction));
        CISearchActivity search = next(screen, CISearchActivity.class);
        search(search, "A5F");
        RecyclerView rv = list(search, R.id.mRecyclerView);
        // Waits for as many results as car 6 has policies, so the search term must match only that
        // car.
        waitRows(rv, records("insurances", "6").size());
        click(rowWithText(rv, "中国平安财产保险"));
        Intent intent = TestSupport.nextStarted(search);
        assertEquals(CIDetailActivity.class.getName(), intent.getComponent().getClassName());
        // "3" is the id of car 6's seeded policy with the company name clicked above.
        assertEquals("3", intent.getStringExtra("InsuranceId"));
    }

    /** 添加保单：选车辆、险种、经办人、日期，填保单号、公司、金额，上传保险图片后保存；列表随之刷新 */
    @Test
    public void addsPolicy() {
        CICarInsuranceActivity screen = openTile("保险", CICarInsuranceActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Read after the first load completes, so the later comparison starts from the real count.
        int dueBefore = due(records("insurances", ""));
        click(screen.findViewById(R.id.mRightAction));
        CIAddInsuranceActivity add = next(screen, CIAddInsuranceActivity.class);
        choose(add, R.id.itemCarNo, RCSelectCarNoActivity.class, plate("4"));
        type(add, R.id.itemInsuranceNo, "PDAA202533010004");
        pickDate(add, R.id.itemInsuranceStartAt, Api.day(-360));
        choose(add, R.id.itemInsuranceType, CISelectInsuranceTypeActivity.class, "商业险");
        type(add, R.id.itemInsuranceCompany, "中华联合财产保险");
        type(add, R.id.itemInsuranceAmount, "4200.5");
        // Expiry in 3 days puts the new policy inside the due window, so the due count should rise
        // by one.
        pickDate(add, R.id.iteminsuranceLastAt, Api.day(3));
        choose(add, R.id.itemInsuranceManager, MSelectHandPersonActivity.class, "李强");
        uploadPhoto(add, R.id.itemPic);
        assertEquals("添加成功", saveAndToast(add));

        JSONObject saved = StubServer.find("insurances", "insurance_no", "PDAA202533010004");
        assertEquals(plate("4"), saved.getString("car_no"));
        assertEquals("商业险", saved.getString("insurance_type"));
        assertEquals(Api.day(3), saved.getString("expiry_date"));
        assertEquals("李强", saved.getString("manager_name"));
        // The amount typed as "4200.5" is stored as a number under insurance_fee, hence the
        // tolerance compare.
        assertEquals(4200.5, saved.getDoubleValue("insurance_fee"), 0.001);
        assertTrue(saved.getString("pic_url").startsWith(StubServer.url() + "/files/upload_"));
        TestSupport.waitUntil(() -> String.valueOf(dueBefore + 1).equals(text(screen, R.id.tvLastAtCount)));
        // The list shows the fee with two decimals, so 4200.5 appears as ¥4200.50.
        assertTrue(shown(rowWithText(rv, plate("4"))).contains("¥4200.50"));
    }

    /** 查看一张保单，再修改：换险种、经办人，改公司和金额；详情随之重新读取 */
    @Test
    public void viewsAndEditsPolicy() {
        // Seeds a car-7 policy expiring in 2 days with a distinct company name to find its row;
        // the fee 1800.0 should show on the detail screen as "1800.00".
        JSONObject policy = addRecord("insurances", "t_insurance_id", "7", 2, new JSONObject()
                .fluentPut("insurance_type", "商业险").fluentPut("insurance_com", "修改前保险公司")
                .fluentPut("insurance_no", "PAAA202533010007").fluentPut("insurance_fee", 1800.0)
                .fluentPut("insurance_date", Api.day(-363)).fluentPut("pic_url", StubServer.url() + "/files/insurance_1.png"));
        CICarInsuranceActivity screen = openTile("保险", CICarInsuranceActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, "修改前保险公司"));
        CIDetailActivity detail = next(screen, CIDetailActivity.class);
        // The detail screen loads asynchronously; seeing the seeded trade number shows the record
        // has arrived.
        TestSupport.waitUntil(() -> policy.getString("trade_no").equals(value(detail, R.id.itemOrderNo)));
        assertEquals(plate("7"), value(detail, R.id.itemCarNo));
        assertEquals("1800.00", value(detail, R.id.itemInsuranceAmount));
        assertEquals(Api.day(2), value(detail, R.id.iteminsuranceLastAt));
        assertEquals("王建国", value(detail, R.id.itemInsuranceManager));
        click(detail.findViewById(R.id.itemPic));
        // Clicking the picture row starts the image viewer, whose first array_pic entry must be
        // the stored pic_url.
        assertEquals(policy.getString("pic_url"), TestSupport.nextStarted(detail).getStringArrayListExtra("array_pic").get(0));

        click(detail.findViewById(R.id.mRightAction));
        CIUpdateInsuranceActivity edit = next(detail, CIUpdateInsuranceActivity.class);
        // Waits until the edit form is filled from the backend, so the edits below are not
        // overwritten by a late load.
        TestSupport.waitUntil(() -> "修改前保险公司".equals(value(edit, R.id.itemInsuranceCompany)));
        type(edit, R.id.itemInsuranceCompany, "修改后保险公司");
        type(edit, R.id.itemInsuranceAmount, "1950");
        choose(edit, R.id.itemInsuranceType, CISelectInsuranceTypeActivity.class, "交强险");
        choose(edit, R.id.itemInsuranceManager, MSelectHandPersonActivity.class, "张丽");
        assertEquals("修改成功", saveAndToast(edit));

        // Looked up by id because the edited fields no longer match the seeded ones.
        JSONObject saved = StubServer.find("insurances", "t_insurance_id", policy.get("t_insurance_id"));
        assertEquals("修改后保险公司", saved.getString("insurance_com"));
        assertEquals(1950, saved.getDoubleValue("insurance_fee"), 0.001);
        assertEquals("交强险", saved.getString("insurance_type"));
        assertEquals("张丽", saved.getString("manager_name"));
        // The detail screen must re-read the record after the edit before the new values are
        // compared.
        TestSupport.waitUntil(() -> "修改后保险公司".equals(value(detail, R.id.itemInsuranceCompany)));
        assertEquals("张丽", value(detail, R.id.itemInsuranceManager));
    }
}
