package com.priderex.adminbaipao.ciyi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.CISelectInsuranceTypeActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 保险、年检测试的共用步骤：从首页进入、表单的选择页、日期、上传照片、列表行，以及替身后台的数据。
 */
final class CiYi {

    private CiYi() {
    }

    /** 登录，首页点 tile（“保险”或“年检”），照系统那样打开它启动的页面 */
    static <T extends Activity> T openFromHome(String tile, Class<T> cls) {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        click(rowWithText((RecyclerView) home.findViewById(R.id.recyclerView), tile));
        return next(home, cls);
    }

    /** from 刚打开的页面须是 cls，照系统那样启动它 */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return TestSupport.start(cls, intent);
    }

    /** 点表单的一行，在打开的选择页（车辆、险种、经办人）里等列出后点显示 text 的那一项 */
    static void choose(Activity form, int rowId, Class<? extends Activity> picker, String text) {
        click(form.findViewById(rowId));
        Activity screen = next(form, picker);
        RecyclerView rv = list(screen, picker == CISelectInsuranceTypeActivity.class ? R.id.recyclerView : R.id.mRecyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        View row = rowWithText(rv, text);
        click(row.findViewById(R.id.mClAction) != null ? row.findViewById(R.id.mClAction) : row);
        assertTrue(screen.isFinishing());
    }

    /** 点日期行，在日期滚轮上选 date（yyyy-MM-dd）后点确定 */
    static void pickDate(Activity form, int rowId, String date) {
        click(form.findViewById(rowId));
        LinearLayout wheels = (LinearLayout) form.findViewById(R.id.timepicker);
        String[] ymd = date.split("-");
        for (int i = 0; i < 3; i++) {
            ((WheelView) wheels.getChildAt(i)).setCurrentValue(Integer.parseInt(ymd[i]));
        }
        form.findViewById(R.id.btnSubmit).performClick();
    }

    /** 点照片行，在上传页点“添加”、选拍照，等上传完后返回表单 */
    static void uploadPhoto(Activity form, int rowId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(rowId));
        Intent intent = TestSupport.nextStarted(form);
        assertEquals(UploadPicActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UploadPicActivity> upload = Robolectric.buildActivity(UploadPicActivity.class, intent).setup();
        click(rowAt(list(upload.get(), R.id.recyclerView), 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo).performClick();
        TestSupport.waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        upload.get().findViewById(R.id.mLeftAction).performClick();
        upload.pause().stop().destroy();
    }

    /** 点标题栏右侧的保存，等页面关闭，返回它的提示（“添加成功”“修改成功”） */
    static String save(Activity form) {
        click(form.findViewById(R.id.mRightAction));
        TestSupport.waitUntil(form::isFinishing);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /** 在搜索框输入并按回车 */
    static void search(Activity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.mEtSearch);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /* ---------------- 界面 ---------------- */

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    static void waitRows(RecyclerView rv, int count) {
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == count);
    }

    static View rowAt(RecyclerView rv, int i) {
        TestSupport.idleFor(20);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.getChildAt(i);
    }

    static View rowWithText(RecyclerView rv, String text) {
        rowAt(rv, 0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shown(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** 点一下，再让防连点的监听恢复 */
    static void click(View v) {
        v.performClick();
        TestSupport.idleFor(10);
    }

    /** 界面上的所有文字，以换行连起来 */
    static String shown(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    /** 表单一行显示的值（输入行或选择行） */
    static String value(Activity a, int rowId) {
        View row = a.findViewById(rowId);
        return row instanceof AddCarItem ? ((AddCarItem) row).getText() : ((AddCarItemSelect) row).getText();
    }

    static void type(Activity a, int rowId, String text) {
        ((AddCarItem) a.findViewById(rowId)).setEditText(text);
    }

    /* ---------------- 后台数据 ---------------- */

    /** 登录公司（1）的 insurances / annuals，carId 不为空时只要这辆车的 */
    static List<JSONObject> records(String collection, String carId) {
        return Api.byCar(Api.byCompany(StubServer.list(collection), "1"), carId);
    }

    /** 即将到期：未结束且到期日不晚于今天 + 30 天 */
    static int due(List<JSONObject> records) {
        return Api.where(records, o -> "0".equals(Api.str(o, "end_status")) && Api.dueWithin(Api.str(o, "expiry_date"), 30)).size();
    }

    static String plate(String carId) {
        return StubServer.find("cars", "t_car_id", carId).getString("car_no");
    }

    /** 加一条记录（公司 1、车辆 carId、经办人王建国、到期日为今天后 days 天），fields 为其余字段，返回它 */
    static JSONObject addRecord(String collection, String idField, String carId, int days, JSONObject fields) {
        JSONObject o = new JSONObject(true).fluentPut(idField, StubServer.nextId(collection, idField))
                .fluentPut("trade_no", Api.tradeNo("T")).fluentPut("t_company_id", "1").fluentPut("t_car_id", carId)
                .fluentPut("car_no", plate(carId)).fluentPut("expiry_date", Api.day(days)).fluentPut("end_status", 0)
                .fluentPut("manager", "1").fluentPut("manager_name", "王建国").fluentPut("created_at", Api.now());
        o.putAll(fields);
        StubServer.list(collection).add(o);
        return o;
    }
}
