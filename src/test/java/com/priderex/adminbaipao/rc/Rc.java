package com.priderex.adminbaipao.rc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.priderex.adminbaipao.ui.activity.RCDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCRentContractActivity;
import com.priderex.adminbaipao.ui.fragment.RCAllContractFragment;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 合同测试的共用步骤：从首页进入、切换页面、列表行、表单、选择页、日期时间，以及替身后台的数据。
 */
final class Rc {

    private Rc() {
    }

    /** 登录后的首页 */
    static SelectMainActivity home() {
        return TestSupport.start(SelectMainActivity.class, TestSupport.login());
    }

    /** 首页点 tile（“未收租”“合同到期”） */
    static <T extends Activity> T tile(String name, Class<T> cls) {
        SelectMainActivity home = home();
        click(rowWithText((RecyclerView) home.findViewById(R.id.recyclerView), name));
        return next(home, cls);
    }

    /** from 刚打开的页面须是 cls，照系统那样启动它 */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = TestSupport.nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return TestSupport.start(cls, intent);
    }

    /** 合同页里某个标签页（fragment 类）的列表 */
    static RecyclerView tab(AppCompatActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    /** 合同页“全部”里点承租人是 name 的合同，打开详情 */
    static RCDetailActivity openDetail(String name) {
        SelectMainActivity home = home();
        click(home.findViewById(R.id.topView3));
        RCRentContractActivity screen = next(home, RCRentContractActivity.class);
        RecyclerView all = tab(screen, RCAllContractFragment.class);
        waitRows(all, contracts().size());
        click(rowWithText(all, name));
        RCDetailActivity detail = next(screen, RCDetailActivity.class);
        TestSupport.waitUntil(() -> !text(detail, R.id.itemOrderNo).isEmpty());
        return detail;
    }

    /** 点选择行，在打开的选择页里等列出后点显示 text 的那一项 */
    static void choose(Activity form, View row, Class<? extends Activity> picker, String text) {
        click(row);
        Activity screen = next(form, picker);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, text));
        assertTrue(screen.isFinishing());
    }

    /** 点日期（yyyy-MM-dd）或时间（HH:mm）处，在滚轮上选好后点确定 */
    static void pick(Activity form, int viewId, String value) {
        click(form.findViewById(viewId));
        LinearLayout wheels = (LinearLayout) form.findViewById(R.id.timepicker);
        String[] parts = value.split("[-:]");
        int first = value.contains(":") ? 3 : 0;
        for (int i = 0; i < parts.length; i++) {
            ((WheelView) wheels.getChildAt(first + i)).setCurrentValue(Integer.parseInt(parts[i]));
        }
        form.findViewById(R.id.btnSubmit).performClick();
    }

    /** 在搜索框输入并按回车 */
    static void search(Activity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.mEtSearch);
        box.setText(keyword);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** 提交后等页面关闭，返回它的提示（“添加成功”“修改成功”） */
    static String submitted(Activity form, int buttonId) {
        TestSupport.idleFor(10);
        form.findViewById(buttonId).performClick();
        try {
            TestSupport.waitUntil(form::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("not saved, last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToastText)).getText().toString();
    }

    /* ---------------- 界面 ---------------- */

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

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof AddCarItem ? ((AddCarItem) v).getText()
                : v instanceof AddCarItemSelect ? ((AddCarItemSelect) v).getText() : ((TextView) v).getText().toString();
    }

    static void type(Activity a, int rowId, String text) {
        ((AddCarItem) a.findViewById(rowId)).setEditText(text);
    }

    /* ---------------- 后台数据 ---------------- */

    static List<JSONObject> contracts() {
        return Api.byCompany(StubServer.list("rent_contracts"), "1");
    }

    static JSONObject contract(String id) {
        return StubServer.find("rent_contracts", "t_carrent_id", id);
    }

    static List<JSONObject> payments(String contractId) {
        return Api.byField(StubServer.list("rent_payments"), "t_carrent_id", contractId);
    }
}
