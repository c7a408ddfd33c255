/*
 * End-to-end Robolectric tests of the accident screens against the stub backend: listing,
 * searching by accident number, adding with every field filled, and viewing then editing. Each
 * test enters through the home "事故" tile with openTile and moves between screens with next and
 * started. It then checks both what the screen shows and what StubServer stored. addAccident seeds
 * an extra record by appending to the accidents collection before the list is opened, so the new
 * row is in the list's first fetch.
 */
package com.priderex.adminbaipao.aawz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.ui.activity.AASearchActivity;
import com.priderex.adminbaipao.ui.activity.AASelectATypeActivity;
import com.priderex.adminbaipao.ui.activity.AAccidentActivity;
import com.priderex.adminbaipao.ui.activity.AAccidentAddActivity;
import com.priderex.adminbaipao.ui.activity.AAccidentDetailActivity;
import com.priderex.adminbaipao.ui.activity.AAccidentUpdateActivity;
import com.priderex.adminbaipao.ui.activity.ASelectProcessStatusActivity;
import com.priderex.adminbaipao.ui.activity.MSelectCarNoActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.*;
import static com.priderex.adminbaipao.aawz.AaWz.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 事故：从首页“事故”进入，对着替身后台操作。
 */
@RunWith(RobolectricTestRunner.class)
public class AccidentTest {

    /** 公司的事故，事故时间新的在前 */
    @Test
    public void listsAccidents() {
        AAccidentActivity screen = openTile("事故", AAccidentActivity.class);
        RecyclerView rv = list(screen, R.id.mRecyclerView);
        // Waits until the list holds as many rows as the company has accidents in the stub.
        waitRows(rv, records("accidents", "").size());
        // A row's text is its fields joined by newlines: plate, driver, description, address,
        // accident date (three days ago here), status.
        assertEquals(plate("4") + "\n韩梅\n追尾前车，前保险杠受损\n杭州市江干区新塘路与天城路交叉口\n" + Api.day(-3) + "\n未处理\n",
                shown(rowWithText(rv, "韩梅")));
        // The status is the row's last field.
        assertTrue(shown(rowWithText(rv, "马超")).endsWith("\n已处理\n"));
        // Compares the date field (index 4) of neighbouring attached rows as strings, so each
        // row's date must sort no earlier than the next one's.
        for (int i = 1; i < rv.getChildCount(); i++) {
            String newer = shown(rv.getChildAt(i - 1)).split("\n")[4];
            assertTrue(newer.compareTo(shown(rv.getChildAt(i)).split("\n")[4]) >= 0);
        }
    }

    /** 按事故编号搜索，点结果打开详情 */
    @Test
    public void searchesAccidents() {
        AAccidentActivity screen = openTile("事故", AAccidentActivity.class);
        click(screen.findViewById(R.id.mSecondRightAction));
        AASearchActivity search = next(screen, AASearchActivity.class);
        // An accident number is expected to match exactly one record.
        search(search, "SG500002");
        RecyclerView rv = list(search, R.id.mRecyclerView);
        waitRows(rv, 1);
        click(rowWithText(rv, plate("7")));
        // started() reads the intent the search screen launched without running it; that result is
        // accident 2.
        assertEquals("2", started(search, AAccidentDetailActivity.class).getStringExtra("t_accident_id"));
    }

    /** 添加事故：选处理状态、车辆、时间、类型，填驾驶员、地点、责任、保险和金额，上传照片后保存 */
    @Test
    public void addsAccident() {
        AAccidentActivity screen = openTile("事故", AAccidentActivity.class);
        click(screen.findViewById(R.id.mRightAction));
        AAccidentAddActivity add = next(screen, AAccidentAddActivity.class);
        // mRowWCL selects 未处理, which the status row reads back at the end of the form.
        choose(add, R.id.mRowProcessStatus, ASelectProcessStatusActivity.class, R.id.mRowWCL);
        // The car is chosen by its plate text in the car picker list.
        chooseFromList(add, R.id.mRowCarNo, MSelectCarNoActivity.class, R.id.mRecyclerView, plate("3"));
        type(add, R.id.mRowDriverName, "周明");
        type(add, R.id.mRowDriverPhoneNo, "13600000009");
        pickDate(add, R.id.mRowAccidentTime, Api.day(-1));
        type(add, R.id.mRowAddress, "杭州市拱墅区莫干山路");
        type(add, R.id.mRowReason, "变道剐蹭");
        // mRowByAction is the 重大 option, as the rules test shows.
        choose(add, R.id.mNewRowAccidentType, AASelectATypeActivity.class, R.id.mRowByAction);
        type(add, R.id.mNewRowDutyType, "同责");
        type(add, R.id.mNewRowInsuranceCompany, "中国太平洋财产保险");
        type(add, R.id.mNewRowDSRMB, "2600");
        uploadPhoto(add, R.id.mNewRowPic);
        assertEquals("未处理", value(add, R.id.mRowProcessStatus));
        assertEquals("重大", value(add, R.id.mNewRowAccidentType));
        // saveWithRemind saves and expects this success text.
        saveWithRemind(add, "添加成功");

        // The driver name typed above is unique in the data, so it finds the new record.
        JSONObject saved = StubServer.find("accidents", "driver", "周明");
        assertEquals("3", saved.getString("t_car_id"));
        assertEquals(plate("3"), saved.getString("car_no"));
        assertEquals(Api.day(-1), saved.getString("accident_date"));
        // 重大 is stored as accident_type 1, and 未处理 as status 0.
        assertEquals(1, saved.getIntValue("accident_type"));
        assertEquals(0, saved.getIntValue("status"));
        assertEquals("同责", saved.getString("responsibility_type"));
        assertEquals("2600", saved.getString("losses_amount"));
        // The backend gives the new accident a number with the SG prefix.
        assertTrue(saved.getString("number").startsWith("SG"));
        // The uploaded photo is stored as a file URL on the stub server.
        assertTrue(saved.getString("picture").startsWith(StubServer.url() + "/files/upload_"));
    }

    /** 查看一起事故和它的照片，再修改：改处理状态、处理结果和定损金额 */
    @Test
    public void viewsAndEditsAccident() {
        // Seeded before the list opens so the first fetch includes it.
        JSONObject accident = addAccident("8");
        AAccidentActivity screen = openTile("事故", AAccidentActivity.class);
        RecyclerView rv = list(screen, R.id.mRecyclerView);
        // Waits for the list to load before looking for car 8's row.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, plate("8")));
        // The detail is built from the intent the list started, through an ActivityController kept
        // so the test can pause and resume it later.
        ActivityController<AAccidentDetailActivity> controller =
                Robolectric.buildActivity(AAccidentDetailActivity.class, started(screen, AAccidentDetailActivity.class)).setup();
        AAccidentDetailActivity detail = controller.get();
        // The order number appears only after the detail's request returns, so it marks that the
        // data has loaded.
        TestSupport.waitUntil(() -> accident.getString("number").equals(value(detail, R.id.mRowOrderNo)));
        assertEquals("未处理", value(detail, R.id.mRowPStatus));
        assertEquals(plate("8"), value(detail, R.id.mRowCarNo));
        // The stored date includes a 10:00:00 time, but the row shows only the day.
        assertEquals(Api.day(-2), value(detail, R.id.mRowTime));
        assertEquals("一般", value(detail, R.id.mNewRowAccidentType));
        assertEquals("中国人寿财产保险", value(detail, R.id.mNewRowInsuranceCompany));
        click(detail.findViewById(R.id.mNewRowPic));
        // Tapping the photo row passes the stored picture URL as the first array_pic entry.
        Intent pics = started(detail, UploadPicActivity.class);
        assertEquals(accident.getString("picture"), pics.getStringArrayListExtra("array_pic").get(0));

        click(detail.findViewById(R.id.mRightAction));
        AAccidentUpdateActivity edit = next(detail, AAccidentUpdateActivity.class);
        // The edit form is ready once the seeded driver name shows in it.
        TestSupport.waitUntil(() -> "修改前驾驶员".equals(value(edit, R.id.mRowDriverName)));
        choose(edit, R.id.mRowProcessStatus, ASelectProcessStatusActivity.class, R.id.mRowYCL);
        type(edit, R.id.mRowProcessResult, "已理赔结案");
        type(edit, R.id.mNewRowDSRMB, "3100");
        saveWithRemind(edit, "保存成功");

        // Looked up by the seeded id, because the edit leaves the driver name unchanged.
        JSONObject saved = StubServer.find("accidents", "t_accident_id", accident.get("t_accident_id"));
        assertEquals(1, saved.getIntValue("status"));
        assertEquals("已理赔结案", saved.getString("process_result"));
        assertEquals("3100", saved.getString("losses_amount"));
        // Fields that were not edited survive the update, including the accident number.
        assertEquals("中国人寿财产保险", saved.getString("insurance_company"));
        assertEquals(accident.getString("number"), saved.getString("number"));
        // 回到详情时重新读取
        controller.pause().resume();
        // After the resume, both rows must show the edited values, which shows the detail reloads
        // data instead of keeping what it showed before the edit.
        TestSupport.waitUntil(() -> "已处理".equals(value(detail, R.id.mRowPStatus)));
        assertEquals("已理赔结案", value(detail, R.id.mRowPR));
    }

    /** 照第一起事故的样子加一起（车 carId、事故时间两天前、一般、未处理），返回它 */
    static JSONObject addAccident(String carId) {
        // Copies accident 1 so the other fields stay valid, then sets the next free id, a new SG
        // number, the car and its plate, a date two days ago at 10:00:00, a driver name to find it
        // by, and an insurer.
        JSONObject o = Api.copy(StubServer.find("accidents", "t_accident_id", "1"))
                .fluentPut("t_accident_id", StubServer.nextId("accidents", "t_accident_id")).fluentPut("number", Api.tradeNo("SG"))
                .fluentPut("t_car_id", carId).fluentPut("car_no", plate(carId)).fluentPut("accident_date", Api.day(-2) + " 10:00:00")
                .fluentPut("driver", "修改前驾驶员").fluentPut("insurance_company", "中国人寿财产保险");
        // The returned object is the one put into the collection, so the test can read its
        // generated id and number.
        StubServer.list("accidents").add(o);
        return o;
    }
}
