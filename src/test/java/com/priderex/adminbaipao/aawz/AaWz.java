package com.priderex.adminbaipao.aawz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.SelectMainActivity;
import com.priderex.adminbaipao.ui.activity.UploadPicActivity;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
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
 * 事故、违章测试的共用步骤：从首页进入、选择页、日期、上传照片、列表行、表单的值，以及替身后台的数据。
 */
final class AaWz {

    private AaWz() {
    }

    /** 登录，首页点 tile（“事故”或“违章”），照系统那样打开它启动的页面 */
    static <T extends Activity> T openFromHome(String tile, Class<T> cls) {
        SelectMainActivity home = TestSupport.start(SelectMainActivity.class, TestSupport.login());
        click(rowWithText((RecyclerView) home.findViewById(R.id.recyclerView), tile));
        return next(home, cls);
    }

    /** from 刚打开的页面须是 cls，照系统那样启动它 */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return TestSupport.start(cls, started(from, cls));
    }

    /** from 刚启动的 intent，须是去 cls 的 */
    static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** 点表单的一行，在打开的选择页上点 choiceId 那一行 */
    static void choose(Activity form, int rowId, Class<? extends Activity> picker, int choiceId) {
        click(form.findViewById(rowId));
        Activity screen = next(form, picker);
        click(screen.findViewById(choiceId));
        assertTrue(screen.isFinishing());
    }

    /** 点表单的一行，在打开的列表选择页里等列出后点显示 text 的那一项（有 mClAction 时点它） */
    static void chooseFromList(Activity form, int rowId, Class<? extends Activity> picker, int listId, String text) {
        click(form.findViewById(rowId));
        Activity screen = next(form, picker);
        RecyclerView rv = (RecyclerView) screen.findViewById(listId);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        View row = rowWithText(rv, text);
        View action = row.findViewById(R.id.mClAction);
        click(action != null ? action : row);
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
        click(form.findViewById(R.id.btnSubmit));
    }

    /** 点照片行，在上传页点“添加”、选拍照，等上传完后返回表单 */
    static void uploadPhoto(Activity form, int rowId) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.findViewById(rowId));
        ActivityController<UploadPicActivity> upload = Robolectric.buildActivity(UploadPicActivity.class,
                started(form, UploadPicActivity.class)).setup();
        RecyclerView grid = (RecyclerView) upload.get().findViewById(R.id.recyclerView);
        layout(grid);
        click(grid.getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photo));
        TestSupport.waitUntil(() -> "上传图片成功".equals(ShadowToast.getTextOfLatestToast()));
        click(upload.get().findViewById(R.id.mLeftAction));
        upload.pause().stop().destroy();
    }

    /** 事故表单：点保存，等提示框显示 message、计时结束后页面关闭 */
    static void saveAccident(Activity form, String message) {
        click(form.findViewById(R.id.mRightAction));
        TestSupport.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View shown = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
            return shown instanceof TextView && message.equals(((TextView) shown).getText().toString());
        });
        TestSupport.idleFor(1600);
        assertTrue(form.isFinishing());
    }

    /** 违章表单：点保存，等页面关闭，返回它的提示（“添加成功”“修改成功”） */
    static String saveViolation(Activity form) {
        click(form.findViewById(R.id.mRightAction));
        TestSupport.waitUntil(form::isFinishing);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /** 点保存但缺必填项：不提交、不关页面，返回提示 */
    static String trySave(Activity form) {
        ShadowToast.reset();
        click(form.findViewById(R.id.mRightAction));
        TestSupport.idleFor(100);
        assertTrue(!form.isFinishing());
        return ShadowToast.getTextOfLatestToast();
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

    static View rowWithText(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shown(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void click(View v) {
        v.performClick();
        TestSupport.idleFor(10);
    }

    static void layout(View v) {
        TestSupport.idleFor(20);
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** 界面上的所有文字，以换行连起来 */
    static String shown(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** 一行显示的值：输入行、选择行的文字，事故详情行显示为提示的值 */
    static String value(Activity a, int rowId) {
        View row = a.findViewById(rowId);
        if (row instanceof AddCarItem) {
            return ((AddCarItem) row).getText();
        }
        if (row instanceof AddCarItemSelect) {
            return ((AddCarItemSelect) row).getText();
        }
        if (row instanceof RowIconViewET) {
            return ((RowIconViewET) row).getValue();
        }
        TextView tv = row instanceof RowIconView ? (TextView) row.findViewById(R.id.mRowRightLabelHint) : (TextView) row;
        return tv.getText().length() > 0 ? tv.getText().toString() : String.valueOf(tv.getHint());
    }

    /** 在输入行里填字 */
    static void type(Activity a, int rowId, String text) {
        View row = a.findViewById(rowId);
        if (row instanceof AddCarItem) {
            ((AddCarItem) row).setEditText(text);
        } else {
            ((RowIconViewET) row).setValue(text);
        }
    }

    /* ---------------- 后台数据 ---------------- */

    /** 登录公司（1）的一个集合（accidents / violations），可再按车筛 */
    static List<JSONObject> records(String collection, String carId) {
        return Api.byCar(Api.byCompany(StubServer.list(collection), "1"), carId);
    }

    static String plate(String carId) {
        return StubServer.find("cars", "t_car_id", carId).getString("car_no");
    }
}
