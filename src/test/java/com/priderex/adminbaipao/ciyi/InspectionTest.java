package com.priderex.adminbaipao.ciyi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.MSelectHandPersonActivity;
import com.priderex.adminbaipao.ui.activity.RCSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;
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

import static com.priderex.adminbaipao.ciyi.CiYi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 年检（M1–M5）：从首页“年检”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    /** M1 公司的年检，即将到期的条数和只看即将到期的开关 */
    @Test
    public void listsInspectionsWithDueFilter() {
        YIYearlyInspectionActivity screen = openFromHome("年检", YIYearlyInspectionActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        List<JSONObject> all = records("annuals", "");
        waitRows(rv, Math.min(10, all.size()));
        assertEquals(String.valueOf(due(all)), text(screen, R.id.tvLastAtCount));
        assertEquals(plate("2") + "\n杭州市车管所\n" + Api.day(40) + "\n¥300\n", shown(rowWithText(rv, plate("2"))));

        ((CheckBox) screen.findViewById(R.id.cbLastAt)).setChecked(true);
        waitRows(rv, due(all));
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            String date = shown(rv.getChildAt(i)).split("\n")[2];
            assertTrue(date, Api.dueWithin(date, 30));
        }
    }

    /** M2 按车牌搜索年检，点结果打开详情 */
    @Test
    public void searchesInspectionsByPlate() {
        YIYearlyInspectionActivity screen = openFromHome("年检", YIYearlyInspectionActivity.class);
        screen.findViewById(R.id.mSecondRightAction).performClick();
        YISearchActivity search = next(screen, YISearchActivity.class);
        search(search, "A5F");
        RecyclerView rv = list(search, R.id.mRecyclerView);
        waitRows(rv, records("annuals", "6").size());
        click(rowWithText(rv, Api.day(300)));
        Intent intent = TestSupport.nextStarted(search);
        assertEquals(YIDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("AnnualId"));
    }

    /** M3 添加年检：选车辆、经办人、三个日期，填编号、费用、车管所、机构，上传年检凭证后保存 */
    @Test
    public void addsInspection() {
        YIYearlyInspectionActivity screen = openFromHome("年检", YIYearlyInspectionActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        int dueBefore = due(records("annuals", ""));
        screen.findViewById(R.id.mRightAction).performClick();
        YIAddYearlyInspectionActivity add = next(screen, YIAddYearlyInspectionActivity.class);
        choose(add, R.id.itemCarNo, RCSelectCarNoActivity.class, plate("8"));
        type(add, R.id.itemInspectionNo, "NJ330100000008");
        pickDate(add, R.id.itemStartAt, Api.day(-362));
        type(add, R.id.itemInspectionAmount, "280");
        type(add, R.id.itemCarManager, "杭州市车管所西湖分所");
        choose(add, R.id.itemManager, MSelectHandPersonActivity.class, "张丽");
        pickDate(add, R.id.itemLastAt, Api.day(3));
        pickDate(add, R.id.itemBeforeAt, Api.day(-727));
        type(add, R.id.itemYearlyInspectOrg, "杭州市机动车检测中心");
        uploadPhoto(add, R.id.itemUploadPic);
        assertEquals("添加成功", save(add));

        JSONObject saved = StubServer.find("annuals", "annual_no", "NJ330100000008");
        assertEquals("8", saved.getString("t_car_id"));
        assertEquals(plate("8"), saved.getString("car_no"));
        assertEquals(Api.day(-362), saved.getString("annual_date"));
        assertEquals(Api.day(3), saved.getString("expiry_date"));
        assertEquals(Api.day(-727), saved.getString("last_inspect_date"));
        assertEquals("280", saved.getString("annual_fee"));
        assertEquals("杭州市车管所西湖分所", saved.getString("dmv"));
        assertEquals("2", saved.getString("manager"));
        assertEquals("张丽", saved.getString("manager_name"));
        assertTrue(saved.getString("trade_no").startsWith("NJ"));
        assertTrue(saved.getString("yearly_inspect_doc").startsWith(StubServer.url() + "/files/upload_"));
        // 列表随之刷新：新年检在前（最先到期），即将到期多一条
        TestSupport.waitUntil(() -> String.valueOf(dueBefore + 1).equals(text(screen, R.id.tvLastAtCount)));
        assertTrue(shown(rowWithText(rv, plate("8"))).contains("杭州市车管所西湖分所"));
    }

    /** M4 + M5 查看一条年检并修改：改费用、车管所、下次年检日期，换经办人 */
    @Test
    public void viewsAndEditsInspection() {
        JSONObject annual = addAnnual("3", 4);
        YIYearlyInspectionActivity screen = openFromHome("年检", YIYearlyInspectionActivity.class);
        RecyclerView rv = list(screen, R.id.recyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, plate("3")));
        YIDetailActivity detail = next(screen, YIDetailActivity.class);
        TestSupport.waitUntil(() -> annual.getString("trade_no").equals(value(detail, R.id.itemOrderNo)));
        assertEquals(plate("3"), value(detail, R.id.itemCarNo));
        assertEquals(annual.getString("annual_no"), value(detail, R.id.itemInspectionNo));
        assertEquals("修改前车管所", value(detail, R.id.itemCarManager));
        assertEquals(Api.day(4), value(detail, R.id.itemLastAt));
        assertEquals("王建国", value(detail, R.id.itemManager));
        click(detail.findViewById(R.id.itemUploadPic));
        Intent pics = TestSupport.nextStarted(detail);
        assertEquals(UploadPicActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(annual.getString("yearly_inspect_doc"), pics.getStringArrayListExtra("array_pic").get(0));

        detail.findViewById(R.id.mRightAction).performClick();
        YIUpdateActivity edit = next(detail, YIUpdateActivity.class);
        TestSupport.waitUntil(() -> "修改前车管所".equals(value(edit, R.id.itemCarManager)));
        type(edit, R.id.itemCarManager, "修改后车管所");
        type(edit, R.id.itemInspectionAmount, "320");
        pickDate(edit, R.id.itemLastAt, Api.day(369));
        choose(edit, R.id.itemManager, MSelectHandPersonActivity.class, "李强");
        assertEquals("修改成功", save(edit));

        JSONObject saved = StubServer.find("annuals", "t_annual_id", annual.get("t_annual_id"));
        assertEquals("修改后车管所", saved.getString("dmv"));
        assertEquals("320", saved.getString("annual_fee"));
        assertEquals(Api.day(369), saved.getString("expiry_date"));
        assertEquals("李强", saved.getString("manager_name"));
        assertEquals(annual.getString("trade_no"), saved.getString("trade_no"));
        // 详情随之重新读取
        TestSupport.waitUntil(() -> "修改后车管所".equals(value(detail, R.id.itemCarManager)));
        assertEquals(Api.day(369), value(detail, R.id.itemLastAt));
    }

    /** 加一条年检（下次年检日期为今天后 days 天），返回它 */
    static JSONObject addAnnual(String carId, int days) {
        JSONObject o = new JSONObject(true)
                .fluentPut("t_annual_id", StubServer.nextId("annuals", "t_annual_id"))
                .fluentPut("trade_no", Api.tradeNo("NJ")).fluentPut("t_company_id", "1")
                .fluentPut("t_car_id", carId).fluentPut("car_no", plate(carId))
                .fluentPut("annual_no", "TEST" + System.nanoTime()).fluentPut("annual_date", Api.day(days - 365))
                .fluentPut("annual_fee", "300").fluentPut("expiry_date", Api.day(days))
                .fluentPut("last_inspect_date", Api.day(days - 730)).fluentPut("last_inspect_org", "杭州市机动车检测中心")
                .fluentPut("yearly_inspect_org", "杭州市机动车检测中心")
                .fluentPut("yearly_inspect_doc", StubServer.url() + "/files/annual_1.png")
                .fluentPut("dmv", "修改前车管所").fluentPut("manager", "1").fluentPut("manager_name", "王建国")
                .fluentPut("end_status", 0).fluentPut("end_at", "").fluentPut("remark", "")
                .fluentPut("created_at", Api.now());
        StubServer.list("annuals").add(o);
        return o;
    }
}
