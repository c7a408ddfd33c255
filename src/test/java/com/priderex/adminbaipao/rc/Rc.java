/*
 * Shared steps for the contract tests, all static. They cover reaching the contract screens from a
 * logged-in home, finding a tab's list and picking from a picker screen. They also submit a form
 * and wait for it to close, read and type form values, and read contracts and payments from the
 * stub server. openDetail builds on home, tab and contracts, so the list it waits on has as many
 * rows as the stub holds contracts for company 1.
 */
package com.priderex.adminbaipao.rc;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.click;
import static com.priderex.adminbaipao.TestSupport.next;
import static com.priderex.adminbaipao.TestSupport.rowWithText;
import static com.priderex.adminbaipao.TestSupport.waitRows;
import static org.junit.Assert.assertTrue;

/**
 * 合同测试的共用步骤：从首页进入、切换页面、选择页、提交、表单的值，以及替身后台的数据（通用的界面步骤在 TestSupport）。
 */
final class Rc {

    /**
     * Private, so the helpers are reached only statically.
     */
    private Rc() {
    }

    /** 登录后的首页 */
    static SelectMainActivity home() {
        return TestSupport.start(SelectMainActivity.class, TestSupport.login());
    }

    /** 合同页里某个标签页（fragment 类）的列表 */
    static RecyclerView tab(AppCompatActivity screen, Class<? extends Fragment> cls) {
        // Scans the screen's attached fragments and returns the list of the first one of the given
        // class. If none is attached, the test fails with that class name.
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
        // Waiting for every contract row means the name lookup below cannot miss a row that is
        // still loading.
        waitRows(all, contracts().size());
        click(rowWithText(all, name));
        RCDetailActivity detail = next(screen, RCDetailActivity.class);
        // Details load after the screen opens; a non-empty order number shows they have arrived.
        TestSupport.waitUntil(() -> !text(detail, R.id.itemOrderNo).isEmpty());
        return detail;
    }

    /** 点选择行，在打开的选择页里等列出后点显示 text 的那一项 */
    static void choose(Activity form, View row, Class<? extends Activity> picker, String text) {
        click(row);
        Activity screen = next(form, picker);
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.mRecyclerView);
        // Picker items load asynchronously, so the tap waits for at least one item to exist.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        click(rowWithText(rv, text));
        // A pick must close the picker; if the picker stays open, the choice did not register.
        assertTrue(screen.isFinishing());
    }

    /** 提交后等页面关闭，返回它的提示（“添加成功”“修改成功”） */
    static String submitted(Activity form, int buttonId) {
        // Idles briefly before the click, so pending work from filling in the form has run.
        TestSupport.idleFor(10);
        form.findViewById(buttonId).performClick();
        try {
            TestSupport.waitUntil(form::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("not saved, last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return TestSupport.toastText();
    }

    /* ---------------- 界面 ---------------- */

    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Custom rows are read through their own getText; any other view must be a TextView, or
        // the cast fails.
        return v instanceof AddCarItem ? ((AddCarItem) v).getText()
                : v instanceof AddCarItemSelect ? ((AddCarItemSelect) v).getText() : ((TextView) v).getText().toString();
    }

    /**
     * Only AddCarItem rows accept typing, and the text goes in through setEditText.
     */
    static void type(Activity a, int rowId, String text) {
        ((AddCarItem) a.findViewById(rowId)).setEditText(text);
    }

    /* ---------------- 后台数据 ---------------- */

    static List<JSONObject> contracts() {
        // Only contracts of company 1 are counted; the contract lists are waited against this
        // count.
        return Api.byCompany(StubServer.list("rent_contracts"), "1");
    }

    static JSONObject contract(String id) {
        return StubServer.find("rent_contracts", "t_carrent_id", id);
    }

    static List<JSONObject> payments(String contractId) {
        return Api.byField(StubServer.list("rent_payments"), "t_carrent_id", contractId);
    }
}
