/*
 * Helpers shared by the accident and violation tests. They press a form's save action and report
 * the resulting toast, read and fill form rows according to which custom widget each row is, and
 * query the StubServer collections. The helpers keep no state. trySave resets ShadowToast before
 * it clicks, so the text it returns can only come from that click.
 */
package com.priderex.adminbaipao.aawz;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.click;
import static org.junit.Assert.assertTrue;

/**
 * 事故、违章测试的共用步骤：缺必填项时保存、表单的值，以及替身后台的数据（通用的界面步骤在 TestSupport）。
 */
final class AaWz {

    /**
     * A private constructor, because the class only holds static helpers.
     */
    private AaWz() {
    }

    /** 点保存但缺必填项：不提交、不关页面，返回提示 */
    static String trySave(Activity form) {
        // Clear earlier toasts so a message from a previous step can't pass as this save's prompt;
        // if the save shows no toast, the result is null.
        ShadowToast.reset();
        click(form.findViewById(R.id.mRightAction));
        // Let the posted click and validation work run before checking that the screen is still
        // open.
        TestSupport.idleFor(100);
        // A failed validation must leave the form in place; a finishing activity would mean the
        // save went through.
        assertTrue(!form.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    /* ---------------- 界面 ---------------- */

    /** 一行显示的值：输入行、选择行的文字，事故详情行显示为提示的值 */
    static String value(Activity a, int rowId) {
        // Rows are checked from the most specific widget type down, because each custom row
        // exposes its value through a different getter.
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
        // Any other row is treated as a TextView; for a RowIconView, the value sits in its
        // right-hand hint label rather than in the row itself.
        TextView tv = row instanceof RowIconView ? (TextView) row.findViewById(R.id.mRowRightLabelHint) : (TextView) row;
        // Empty text falls back to the hint, so a row that shows its value as a hint still reads
        // as that value; a null hint comes back as the string "null".
        return tv.getText().length() > 0 ? tv.getText().toString() : String.valueOf(tv.getHint());
    }

    /** 在输入行里填字 */
    static void type(Activity a, int rowId, String text) {
        View row = a.findViewById(rowId);
        // Every row that is not an AddCarItem is cast to RowIconViewET, so passing any other
        // widget throws ClassCastException.
        if (row instanceof AddCarItem) {
            ((AddCarItem) row).setEditText(text);
        } else {
            ((RowIconViewET) row).setValue(text);
        }
    }

    /* ---------------- 后台数据 ---------------- */

    /** 登录公司（1）的一个集合（accidents / violations），可再按车筛 */
    static List<JSONObject> records(String collection, String carId) {
        // The company filter is fixed to "1", and carId is passed straight to Api.byCar; the list
        // tests pass an empty carId and wait for that many rows.
        return Api.byCar(Api.byCompany(StubServer.list(collection), "1"), carId);
    }

    /**
     * Returns the car_no of the cars record whose t_car_id matches; tests use it to find list rows
     * by the plate they show.
     */
    static String plate(String carId) {
        return StubServer.find("cars", "t_car_id", carId).getString("car_no");
    }
}
