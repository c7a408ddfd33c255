package com.priderex.adminbaipao.maint;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.priderex.adminbaipao.ui.activity.MMaintenanceActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;
import com.priderex.adminbaipao.ui.activity.WBSearchActivity;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 保养、维修测试的共用步骤：从首页进入、选择页、日期、拍照上传、列表行，以及替身后台的数据。
 */
final class Maint {

    private Maint() {
    }

    /** 登录，首页点“保养”（controller 用于离开后再回到这一页） */
    static ActivityController<MMaintenanceActivity> openMaintenance() {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        click(rowWithText((RecyclerView) home.findViewById(R.id.recyclerView), "保养"));
        return Robolectric.buildActivity(MMaintenanceActivity.class, TestSupport.nextStarted(home)).setup();
    }

    /** 保养页点搜索（页签 "0"），按车牌搜到一行 */
    static WBSearchActivity searchMaintenance(String plate) {
        MMaintenanceActivity screen = openMaintenance().get();
        click(screen.findViewById(R.id.mSecondRightAction));
        Intent intent = TestSupport.nextStarted(screen);
        assertEquals("0", intent.getStringExtra("tab_select_position"));
        return search(TestSupport.start(WBSearchActivity.class, intent), plate, 1);
    }

    static WBSearchActivity search(WBSearchActivity search, String keyword, int rows) {
        EditText box = (EditText) search.findViewById(R.id.mEtSearch);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitRows(list(search), rows);
        return search;
    }

    /** from 刚打开的页面须是 cls，照系统那样启动它 */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return TestSupport.start(cls, intent);
    }

    /** 点表单的一行，在打开的选择页上点 choiceId */
    static void choose(Activity form, int rowId, Class<? extends Activity> picker, int choiceId) {
        click(form.findViewById(rowId));
        Activity screen = next(form, picker);
        click(screen.findViewById(choiceId));
        assertTrue(screen.isFinishing());
    }

    /** 点表单的一行，在打开的列表选择页（车辆、经手人）里点显示 text 的那一项 */
    static void chooseFromList(Activity form, int rowId, Class<? extends Activity> picker, String text) {
        click(form.findViewById(rowId));
        Activity screen = next(form, picker);
        RecyclerView rv = list(screen);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, text).findViewById(R.id.mClAction));
        assertTrue(screen.isFinishing());
    }

    /** 点日期行，滚轮选 date（yyyy-MM-dd）后点确定 */
    static void pickDate(Activity form, int rowId, String date) {
        click(form.findViewById(rowId));
        LinearLayout wheels = (LinearLayout) form.findViewById(R.id.timepicker);
        String[] ymd = date.split("-");
        for (int i = 0; i < 3; i++) {
            ((WheelView) wheels.getChildAt(i)).setCurrentValue(Integer.parseInt(ymd[i]));
        }
        click(form.findViewById(R.id.btnSubmit));
    }

    /** 点单据照片，在上传页点“添加”、选拍照（相机权限已给），等上传完后返回 */
    static void uploadPhoto(Activity form, int rowId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(rowId));
        Intent intent = TestSupport.nextStarted(form);
        assertEquals(UploadPicActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<UploadPicActivity> upload = Robolectric.buildActivity(UploadPicActivity.class, intent).setup();
        RecyclerView grid = (RecyclerView) upload.get().findViewById(R.id.recyclerView);
        click(row(grid, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        TestSupport.waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, grid.getAdapter().getItemCount());
        click(upload.get().findViewById(R.id.mLeftAction));
        upload.pause().stop().destroy();
    }

    /** 点标题栏的保存，等提示框（如“添加成功”）计时结束、页面关闭 */
    static void save(Activity form, String message) {
        click(form.findViewById(R.id.mRightAction));
        TestSupport.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
            return shown instanceof TextView && message.equals(((TextView) shown).getText().toString());
        });
        TestSupport.idleFor(1600);
        assertTrue(form.isFinishing());
    }

    /* ---------------- 界面 ---------------- */

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.mRecyclerView);
    }

    static void waitRows(RecyclerView rv, int count) {
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == count);
    }

    static View row(RecyclerView rv, int index) {
        TestSupport.idleFor(20);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.getChildAt(index);
    }

    static View rowWithText(RecyclerView rv, String text) {
        for (int i = 0; row(rv, i) != null; i++) {
            if (shown(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** 点一下（侧滑列表的行点它里面的内容），让主线程跑完这一下引起的事 */
    static void click(View v) {
        if (v instanceof SwipeMenuLayout) {
            v = ((ViewGroup) v.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
        }
        v.performClick();
        TestSupport.idleFor(10);
    }

    /** 打开一行的右侧菜单，返回菜单里文字为 text 的按钮 */
    static View swipeMenuItem(RecyclerView rv, View row, String text) {
        ((SwipeMenuRecyclerView) rv).smoothOpenRightMenu(rv.getChildAdapterPosition(row), 0);
        rv.draw(new Canvas(Bitmap.createBitmap(1080, 6000, Bitmap.Config.ARGB_8888)));
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    /** 界面上的所有文字，以换行连起来 */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 一行（RowIconView / RowIconViewET）显示的值 */
    static String value(Activity a, int rowId) {
        View row = a.findViewById(rowId);
        return row instanceof RowIconView ? ((RowIconView) row).getValue() : ((RowIconViewET) row).getValue();
    }

    /** 在输入框或带输入框的一行里打字 */
    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        ((EditText) (v instanceof EditText ? v : v.findViewById(R.id.mRowRightLabelHint))).setText(text);
    }

    /* ---------------- 后台数据（登录公司 1） ---------------- */

    static List<JSONObject> cars() {
        return Api.byCompany(StubServer.list("cars"), "1");
    }

    static String plate(String carId) {
        return StubServer.find("cars", "t_car_id", carId).getString("car_no");
    }

    /** 一辆车最近一条保养记录（按保养日期），没有时为 null */
    static JSONObject latestMaintain(String carId) {
        JSONObject latest = null;
        for (JSONObject m : Api.byCar(Api.byCompany(StubServer.list("maintains"), "1"), carId)) {
            if (latest == null || Api.str(m, "lease_at").compareTo(Api.str(latest, "lease_at")) > 0) {
                latest = m;
            }
        }
        return latest;
    }

    /** 最近一条保养记录的下次保养日期不晚于今天 + 30 天的车数 */
    static int dueCars() {
        int due = 0;
        for (JSONObject car : cars()) {
            JSONObject m = latestMaintain(car.getString("t_car_id"));
            due += m != null && Api.dueWithin(Api.str(m, "next_maintain_at"), 30) ? 1 : 0;
        }
        return due;
    }

    /** 加一条保养记录（保养日期为今天前 days 天） */
    static JSONObject addMaintain(String carId, int days, int status, String company) {
        JSONObject m = new JSONObject(true)
                .fluentPut("t_car_maintain_id", StubServer.nextId("maintains", "t_car_maintain_id"))
                .fluentPut("trade_no", Api.tradeNo("BY")).fluentPut("maintain_type", 2)
                .fluentPut("t_company_id", "1").fluentPut("t_car_id", carId).fluentPut("car_no", plate(carId))
                .fluentPut("t_com_admin_id", "1").fluentPut("com_admin_name", "王建国")
                .fluentPut("maintain_company", company).fluentPut("maintain_detail", "更换机油")
                .fluentPut("current_mantain_mileage", "20000").fluentPut("next_mantain_mileage", "30000")
                .fluentPut("next_maintain_at", Api.day(200)).fluentPut("lease_at", Api.day(-days) + " 09:00:00")
                .fluentPut("real_fee", "400").fluentPut("status", status).fluentPut("created_at", Api.now());
        StubServer.list("maintains").add(m);
        return m;
    }
}
