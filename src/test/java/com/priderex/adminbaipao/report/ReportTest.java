/*
 * Drives the report screens in Robolectric against the stub server and checks each table cell
 * against counts that the Report helpers compute from the same stub data. The first test walks one
 * screen from the current month's table and chart, to the year view, to another year, and back to
 * the month that holds the first contract's start. The second test reaches one rent place's report
 * through the name search, then checks the empty result. Every expected value is keyed off
 * Api.today(), so the asserted rows move with the date the tests run on.
 */
package com.priderex.adminbaipao.report;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.TestSupport;
import com.priderex.adminbaipao.activity.LineChartReportActivity;
import com.priderex.adminbaipao.activity.SearchActivity;
import com.priderex.adminbaipao.activity.SearchResultCompanyActivity;
import com.priderex.adminbaipao.activity.SearchResultRentCarReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.Api;

import static com.priderex.adminbaipao.TestSupport.click;
import static com.priderex.adminbaipao.TestSupport.next;
import static com.priderex.adminbaipao.report.Report.contracts;
import static com.priderex.adminbaipao.report.Report.header;
import static com.priderex.adminbaipao.report.Report.pick;
import static com.priderex.adminbaipao.report.Report.rentCars;
import static com.priderex.adminbaipao.report.Report.rentOrders;
import static com.priderex.adminbaipao.report.Report.rowWithText;
import static com.priderex.adminbaipao.report.Report.texts;
import static com.priderex.adminbaipao.report.Report.waitTable;
import static org.junit.Assert.assertEquals;

/**
 * 报表：首页“报表”看公司本月、本年的租车报表（折线图 + 表格），换月、换年；搜索租车点看它自己的报表。
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * TODAY is read as "yyyy-MM-dd": the first 7 characters give the month key, the first 4 the
     * year, and everything from index 8 the day.
     */
    private static final String TODAY = Api.today();
    private static final String MONTH = TODAY.substring(0, 7);
    private static final int YEAR = Integer.parseInt(TODAY.substring(0, 4));

    /** 月报每天一行、年报每月一行；点表头换折线图的数据；选另一个月、另一年 */
    @Test
    public void companyReportByMonthAndByYear() {
        LineChartReportActivity report = TestSupport.openTile("报表", LineChartReportActivity.class);
        Map<String, Map<String, String>> table = waitTable(report, MONTH + "-01");
        // The month table must have one row per calendar day, so this relies on the JVM calendar
        // and Api.today() being in the same month.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH), table.size());
        Map<String, String> today = table.get(TODAY);
        // Cells hold counts printed as doubles, so an integer count such as 3 is expected as
        // "3.0".
        assertEquals(rentCars("") + ".0", today.get("车辆数"));
        assertEquals(rentOrders(TODAY, "") + ".0", today.get("时租订单数"));
        // The two ints add up before the string is appended, so 3 hourly orders and 2 contracts
        // give "5.0", not "32.0".
        assertEquals(rentOrders(TODAY, "") + contracts(TODAY).size() + ".0", today.get("租车订单总数"));

        // 折线图先画车辆数，点表头“租车订单总数”换成订单数
        int day = Integer.parseInt(TODAY.substring(8)) - 1;
        // Chart entries are indexed from zero by day, so for the 5th of the month day is 5 - 1 =
        // 4.
        TextView label = (TextView) report.findViewById(R.id.mCBLabel);
        assertEquals("车辆数", label.getText().toString());
        // The chart shows the vehicle-count column until a header is clicked; its y value is a
        // float, so it is cast to int before comparing.
        assertEquals(rentCars(""), (int) chart(report).get(day).getY());
        // Clicking a column header swaps both the chart label and the plotted series to that
        // column.
        click(header(report, "租车订单总数"));
        assertEquals("租车订单总数", label.getText().toString());
        assertEquals(rentOrders(TODAY, "") + contracts(TODAY).size(), (int) chart(report).get(day).getY());

        // 按年：每月一行，本月那行是本月的订单
        ((CheckBox) report.findViewById(R.id.mCBReport)).setChecked(true);
        // Checking the box switches to the year view, whose first row key is "yyyy-01" instead of
        // a day.
        table = waitTable(report, YEAR + "-01");
        assertEquals(12, table.size());
        assertEquals(rentOrders(MONTH, "") + contracts(MONTH).size() + ".0", table.get(MONTH).get("租车订单总数"));
        // The one-argument pick chooses a year only, and the table must still have 12 month rows.
        pick(report, YEAR - 1);
        assertEquals(12, waitTable(report, (YEAR - 1) + "-01").size());

        // 回到按月（选过的年份里的本月），再选合同 1 开始的那个月：开始那天有一张月租合同
        ((CheckBox) report.findViewById(R.id.mCBReport)).setChecked(false);
        // Back in the month view, the picked year is kept, so the first row is last year's same
        // month: MONTH.substring(4) yields "-MM".
        waitTable(report, (YEAR - 1) + MONTH.substring(4) + "-01");
        JSONObject contract = contracts("").get(0);
        String start = contract.getString("start_at").substring(0, 10);
        pick(report, Integer.parseInt(start.substring(0, 4)), Integer.parseInt(start.substring(5, 7)));
        // start.substring(0, 8) keeps "yyyy-MM-", so appending "01" gives the key of the first row
        // of the contract's month.
        Map<String, String> row = waitTable(report, start.substring(0, 8) + "01").get(start);
        assertEquals(contracts(start).size() + ".0", row.get("月租订单数"));
        // Fees are compared as Double.toString output, so a fee of 300 is expected as "300.0".
        assertEquals(contract.getDouble("total_fee") + "", row.get("月租总金额"));
        assertEquals(contract.getDouble("real_fee") + "", row.get("月租实收金额"));
    }

    /** 报表页搜索租车点名称，点搜到的租车点看它自己的报表；搜不到时显示“暂无数据” */
    @Test
    public void rentPlaceReportThroughTheSearch() {
        LineChartReportActivity report = TestSupport.openTile("报表", LineChartReportActivity.class);
        click(report.findViewById(R.id.mRightAction));
        SearchActivity search = next(report, SearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.mActionSearch);
        assertEquals("请输入租车点名称", box.getHint().toString());
        box.setText("东站");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        SearchResultCompanyActivity result = next(search, SearchResultCompanyActivity.class);
        RecyclerView places = (RecyclerView) result.findViewById(R.id.mRecyclerView);
        TestSupport.waitUntil(() -> places.getAdapter().getItemCount() == 1);
        click(rowWithText(places, "杭州东站租车点").findViewById(R.id.mAction));

        SearchResultRentCarReportActivity placeReport = next(result, SearchResultRentCarReportActivity.class);
        // The chosen place's id travels as a string extra, and the same id "2" is passed to
        // rentCars and rentOrders for the expected values.
        assertEquals("2", placeReport.getIntent().getStringExtra("t_rent_place_id"));
        Map<String, Map<String, String>> table = waitTable(placeReport, MONTH + "-01");
        assertEquals(rentCars("2") + ".0", table.get(TODAY).get("车辆数"));
        // The place report has no month total for hourly orders, so the day rows are summed as
        // doubles.
        double orders = 0;
        for (Map<String, String> row : table.values()) {
            orders += Double.parseDouble(row.get("时租订单数"));
        }
        // The sum is truncated to int to match the integer month count from rentOrders.
        assertEquals(rentOrders(MONTH, "2"), (int) orders);

        // 没有名称或地址含关键字的租车点
        box.setText("不存在的点");
        // The same search screen is reused, and next(search, ...) takes the second result screen
        // it started.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultCompanyActivity none = next(search, SearchResultCompanyActivity.class);
        View empty = none.findViewById(R.id.mLlEmptyView);
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", texts(empty).get(0));
        // An empty result must both show the placeholder and leave the list adapter with zero
        // items.
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    /**
     * Returns the points of the first data set only, which holds the column named by the chart
     * label.
     */
    private static List<Entry> chart(Activity report) {
        return ((LineChart) report.findViewById(R.id.mLineChart)).getData().getDataSetByIndex(0).getValues();
    }
}
