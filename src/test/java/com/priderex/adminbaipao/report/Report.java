/*
 * Shared steps for the report and search history tests. They lay out a RecyclerView on a fixed
 * 1080 by 6000 pixel area to read its rows, and walk a report screen's view tree to turn its table
 * into maps. They also set the year and month wheels, and count records in the stub server so
 * tests can compare the screen against the data. Text is collected depth-first from TextViews, and
 * most lookups depend on that order.
 */
package com.priderex.adminbaipao.report;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.widget.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Api;
import stubserver.StubServer;

import static com.priderex.adminbaipao.TestSupport.click;

/**
 * 报表、搜索历史测试的共用步骤：列表行、报表的表格、滚轮选择，以及替身后台的数据（通用的界面步骤在 TestSupport）。
 */
final class Report {

    private Report() {
    }

    /**
     * Each row's nested text is searched, and the first row with an exact text match is returned;
     * throws AssertionError when none matches.
     */
    static View rowWithText(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** 列表各行的文字（每行的第一个文字） */
    static List<String> rows(RecyclerView rv) {
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Takes each row's first text; a row with no TextView makes get(0) throw.
            out.add(texts(rv.getChildAt(i)).get(0));
        }
        return out;
    }

    private static void layout(RecyclerView rv) {
        // Without this pass the RecyclerView has no child views; rows past 6000 px are still not
        // laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
    }

    /** 界面上的所有文字 */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Buttons and EditTexts are TextViews too, so their text is collected; a TextView's own
        // children, if any, are not searched.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /* ---------------- 报表 ---------------- */

    /** 报表的表格：日期 → (表头 → 格子)；还没有表格时为空 */
    static Map<String, Map<String, String>> table(Activity report) {
        Map<String, Map<String, String>> table = new LinkedHashMap<>();
        LinearLayout root = (LinearLayout) report.findViewById(R.id.mLlRoot);
        // With fewer than two children, no table has been built yet and the empty map is returned.
        if (root.getChildCount() < 2) {
            return table;
        }
        // Titles are the texts of the header's second child, while rows sit in the second child of
        // the body. The first body child holds the dates, one per row.
        List<String> titles = texts(((ViewGroup) root.getChildAt(0)).getChildAt(1));
        ViewGroup body = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        List<String> dates = texts(body.getChildAt(0));
        ViewGroup rows = (ViewGroup) ((ViewGroup) body.getChildAt(1)).getChildAt(0);
        for (int r = 0; r < dates.size(); r++) {
            List<String> cells = texts(rows.getChildAt(r));
            Map<String, String> row = new LinkedHashMap<>();
            for (int c = 0; c < titles.size(); c++) {
                // Cells are paired with titles by position, so a row with fewer cells than titles
                // throws.
                row.put(titles.get(c), cells.get(c));
            }
            // LinkedHashMap keeps row order, so the first key is the top row's date.
            table.put(dates.get(r), row);
        }
        return table;
    }

    /** 表头里写着 title 的格子 */
    static View header(Activity report, String title) {
        // Goes one level deeper than table(), down to the header cells themselves, and casts each
        // one to TextView.
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) report.findViewById(R.id.mLlRoot)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        for (int i = 0; i < titles.getChildCount(); i++) {
            if (title.equals(((TextView) titles.getChildAt(i)).getText().toString())) {
                return titles.getChildAt(i);
            }
        }
        throw new AssertionError("no column " + title);
    }

    /** 等表格的第一行是 firstDate（如 “2024-05-01” 或年报的 “2024-01”），返回表格 */
    static Map<String, Map<String, String>> waitTable(Activity report, String firstDate) {
        // orElse("") means an empty table never equals a non-empty firstDate, so the wait goes on
        // until the table exists.
        TestSupport.waitUntil(() -> table(report).keySet().stream().findFirst().orElse("").equals(firstDate));
        return table(report);
    }

    /** 点选择按钮，在滚轮上选年（和月）后点确定 */
    static void pick(Activity report, int... yearMonth) {
        click(report.findViewById(R.id.mActionSelectMonthOrYear));
        LinearLayout wheels = (LinearLayout) report.findViewById(R.id.timepicker);
        // Wheel i gets yearMonth[i]; e.g. pick(report, 2024, 5) sets the first wheel to 2024 and
        // the second to 5, while pick(report, 2024) sets only the year.
        for (int i = 0; i < yearMonth.length; i++) {
            ((WheelView) wheels.getChildAt(i)).setCurrentValue(yearMonth[i]);
        }
        click(report.findViewById(R.id.btnSubmit));
    }

    /* ---------------- 后台数据 ---------------- */

    /** 公司的租赁车（placeId 为空时全部） */
    static int rentCars(String placeId) {
        // Counts cars whose car_category reads "0", then narrows them by t_rent_place_id.
        return Api.byField(Api.where(StubServer.list("cars"), c -> "0".equals(Api.str(c, "car_category"))), "t_rent_place_id", placeId).size();
    }

    /** 取车时间以 prefix 开头（某天或某月）、没关闭的租车订单（placeId 为空时全部） */
    static int rentOrders(String prefix, String placeId) {
        List<JSONObject> orders = Api.byField(StubServer.list("rent_requests"), "lease_place_id", placeId);
        // The status is compared as a string, so only records whose status reads "-1" are left
        // out; the place filter is applied before the prefix test.
        return Api.where(orders, q -> Api.str(q, "lease_at").startsWith(prefix) && !"-1".equals(Api.str(q, "status"))).size();
    }

    /** 开始时间以 prefix 开头的租车合同 */
    static List<JSONObject> contracts(String prefix) {
        // Contracts are matched on start_at only; no place filter is applied.
        return Api.where(StubServer.list("rent_contracts"), c -> Api.str(c, "start_at").startsWith(prefix));
    }
}
