/*
 * Drives the annual-inspection screens from the home "年检" tile against the stub backend. It covers
 * the list with its due count and due-only filter, plate search leading to the detail screen,
 * adding a record and viewing then editing one. Expected counts and rows are computed from the
 * stub collections through CiYi, not fixed in the tests. Each save is checked twice: once in the
 * stored stub record and once on the list or detail screen, which must reload.
 */
package com.priderex.adminbaipao.ciyi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.MSelectHandPersonActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.YIAddYearlyInspectionActivity;
import com.priderex.adminbaipao.ui.activity.YIDetailActivity;
import com.priderex.adminbaipao.ui.activity.YISearchActivity;
import com.priderex.adminbaipao.ui.activity.YIUpdateActivity;
import com.priderex.adminbaipao.ui.activity.YIYearlyInspectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.ciyi.CiYi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 年检：从首页“年检”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    /** 公司的年检，即将到期的条数和只看即将到期的开关 */
    @Test
    public void listsInspectionsWithDueFilter() {
        YIYearlyInspectionActivity screen = openTile("年检", YIYearlyInspectionActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        List<JSONObject> all = records("annuals", "");
        // Only the first page of at most 10 rows is expected; e.g. 14 records give 10 rows, 6
        // records give 6.
        waitRows(rv, Math.min(10, all.size()));
        assertEquals(String.valueOf(due(all)), text(screen, R.id.tvLastAtCount));
        // A row's text is plate, inspection office, expiry date and fee, each followed by a
        // newline; car 2's seeded record expires in 40 days, outside the due window.
        assertEquals(plate("2") + "\n杭州市车管所\n" + Api.day(40) + "\n¥300\n", shown(rowWithText(rv, plate("2"))));

        ((CheckBox) screen.findViewById(R.id.cbLastAt)).setChecked(true);
        // With cbLastAt checked, the list must show exactly the due records counted from the stub.
        waitRows(rv, due(all));
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Index 2 is the expiry-date line of the row layout checked above.
            assertTrue(Api.dueWithin(shown(rowAt(rv, i)).split("\n")[2], Api.DUE_DAYS));
        }
    }

    /** 按车牌搜索年检，点结果打开详情 */
    @Test
    public void searchesInspectionsByPlate() {
        YIYearlyInspectionActivity screen = openTile("年检", YIYearlyInspectionActivity.class);
        click(screen.findViewById(R.id.mSecondRightAction));
        YISearchActivity search = next(screen, YISearchActivity.class);
        search(search, "A5F");
        RecyclerView rv = list(search, R.id.mRecyclerView);
        // The expected row count is car 6's record count, so the search term must match that car's
        // records and no others.
        waitRows(rv, records("annuals", "6").size());
        click(rowWithText(rv, Api.day(300)));
        // nextStarted returns the intent the click started, so the detail target and its AnnualId
        // extra can be checked.
        Intent intent = TestSupport.nextStarted(search);
        assertEquals(YIDetailActivity.class.getName(), intent.getComponent().getClassName());
        // "2" is the id of the seeded car-6 record expiring in 300 days.
        assertEquals("2", intent.getStringExtra("AnnualId"));
    }

    /** 添加年检：选车辆、经办人、三个日期，填编号、费用、车管所、机构，上传年检凭证后保存；列表随之刷新 */
    @Test
    public void addsInspection() {
        YIYearlyInspectionActivity screen = openTile("年检", YIYearlyInspectionActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        // The list must finish its first load before dueBefore is read, or the later count
        // comparison would start from a stale value.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        int dueBefore = due(records("annuals", ""));
        click(screen.findViewById(R.id.mRightAction));
        YIAddYearlyInspectionActivity add = next(screen, YIAddYearlyInspectionActivity.class);
        choose(add, R.id.itemCarNo, RCSelectCarNoActivity.class, plate("8"));
        type(add, R.id.itemInspectionNo, "NJ330100000008");
        // Start date 362 days ago; next inspection in 3 days, inside the due window, so the due
        // count should rise by one.
        pickDate(add, R.id.itemStartAt, Api.day(-362));
        type(add, R.id.itemInspectionAmount, "280");
        type(add, R.id.itemCarManager, "杭州市车管所西湖分所");
        choose(add, R.id.itemManager, MSelectHandPersonActivity.class, "张丽");
        pickDate(add, R.id.itemLastAt, Api.day(3));
        pickDate(add, R.id.itemBeforeAt, Api.day(-727));
        type(add, R.id.itemYearlyInspectOrg, "杭州市机动车检测中心");
        uploadPhoto(add, R.id.itemUploadPic);
        assertEquals("添加成功", saveAndToast(add));

        // The record is found by its unique inspection number; the form rows map to stub keys:
        // itemStartAt to annual_date, itemLastAt to expiry_date, itemBeforeAt to
        // last_inspect_date.
        JSONObject saved = StubServer.find("annuals", "annual_no", "NJ330100000008");
        assertEquals(plate("8"), saved.getString("car_no"));
        assertEquals(Api.day(-362), saved.getString("annual_date"));
        assertEquals(Api.day(3), saved.getString("expiry_date"));
        assertEquals(Api.day(-727), saved.getString("last_inspect_date"));
        assertEquals("280", saved.getString("annual_fee"));
        assertEquals("张丽", saved.getString("manager_name"));
        // The uploaded photo must be stored as a URL under the stub's upload path, proving the
        // upload ran before the save.
        assertTrue(saved.getString("yearly_inspect_doc").startsWith(StubServer.url() + "/files/upload_"));
        // The list screen refreshes after the add; e.g. a due count of 3 before must become 4,
        // since the new expiry is 3 days out.
        TestSupport.waitUntil(() -> String.valueOf(dueBefore + 1).equals(text(screen, R.id.tvLastAtCount)));
        assertTrue(shown(rowWithText(rv, plate("8"))).contains("杭州市车管所西湖分所"));
    }

    /** 查看一条年检，再修改：改费用、车管所、下次年检日期，换经办人；详情随之重新读取 */
    @Test
    public void viewsAndEditsInspection() {
        // Seeds a record for car 3 expiring in 4 days, with a distinct office name so its row can
        // be found; handler and trade number come from addRecord's defaults.
        JSONObject annual = addRecord("annuals", "t_annual_id", "3", 4, new JSONObject()
                .fluentPut("annual_no", "NJ330100000013").fluentPut("annual_date", Api.day(-361)).fluentPut("annual_fee", "300")
                .fluentPut("dmv", "修改前车管所").fluentPut("yearly_inspect_doc", StubServer.url() + "/files/annual_1.png"));
        YIYearlyInspectionActivity screen = openTile("年检", YIYearlyInspectionActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, "修改前车管所"));
        YIDetailActivity detail = next(screen, YIDetailActivity.class);
        // The detail screen loads asynchronously; seeing the seeded trade number shows the record
        // has arrived.
        TestSupport.waitUntil(() -> annual.getString("trade_no").equals(value(detail, R.id.itemOrderNo)));
        assertEquals(plate("3"), value(detail, R.id.itemCarNo));
        assertEquals("NJ330100000013", value(detail, R.id.itemInspectionNo));
        assertEquals(Api.day(4), value(detail, R.id.itemLastAt));
        assertEquals("王建国", value(detail, R.id.itemManager));
        click(detail.findViewById(R.id.itemUploadPic));
        // Clicking the photo row starts the image viewer, whose first array_pic entry must be the
        // stored document URL.
        assertEquals(annual.getString("yearly_inspect_doc"), TestSupport.nextStarted(detail).getStringArrayListExtra("array_pic").get(0));

        click(detail.findViewById(R.id.mRightAction));
        YIUpdateActivity edit = next(detail, YIUpdateActivity.class);
        // Waits for the edit form to be filled from the backend, so the typing below replaces
        // loaded values and is not overwritten later.
        TestSupport.waitUntil(() -> "修改前车管所".equals(value(edit, R.id.itemCarManager)));
        type(edit, R.id.itemCarManager, "修改后车管所");
        type(edit, R.id.itemInspectionAmount, "320");
        pickDate(edit, R.id.itemLastAt, Api.day(369));
        choose(edit, R.id.itemManager, MSelectHandPersonActivity.class, "李强");
        assertEquals("修改成功", saveAndToast(edit));

        // Looked up by id, since the edited fields no longer match their seeded values.
        JSONObject saved = StubServer.find("annuals", "t_annual_id", annual.get("t_annual_id"));
        assertEquals("修改后车管所", saved.getString("dmv"));
        assertEquals("320", saved.getString("annual_fee"));
        assertEquals(Api.day(369), saved.getString("expiry_date"));
        assertEquals("李强", saved.getString("manager_name"));
        // The detail screen must re-read the record after the edit; waiting for the new office
        // name shows it has reloaded.
        TestSupport.waitUntil(() -> "修改后车管所".equals(value(detail, R.id.itemCarManager)));
        assertEquals(Api.day(369), value(detail, R.id.itemLastAt));
    }
}
