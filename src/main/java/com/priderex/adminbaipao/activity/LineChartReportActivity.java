/*
 * Shows a rental-car report as a line chart and a scrollable table, for either one month or a
 * whole year. initData picks the current year and month and calls reload. reload posts a JSON
 * request with the session key and company id. A successful non-empty reply replaces
 * reportEntities. fillChart splits the entities into one list per metric, charts car counts, and
 * then calls fillTable. Tapping a table column title charts that column's list. The checkbox and
 * the two pickers change reportType, year and month, and every change goes back through reload.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.StringCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.entity.RentCarReportEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.LineChartHelper;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.StatusBarUtils;
import com.priderex.adminbaipao.widget.locktableview.LockTableView;
import com.priderex.adminbaipao.widget.popup.YearMonthPicker;
import com.priderex.adminbaipao.widget.popup.YearPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class LineChartReportActivity extends BaseActivityN implements YearMonthPicker.OnYearMonthSelectListener, YearPicker.OnYearSelectListener {
    private static final String TAG = LineChartReportActivity.class.getSimpleName();
    /**
     * 0 asks for a month report and 1 for a year report; onViewClicked also reads it to choose
     * which picker to open.
     */
    private int reportType = 0;
    /**
     * Refreshed from the logged-in user on every request; it keeps its previous value when no user
     * is returned.
     */
    private String companyId = "";
    @BindView(R.id.mActionSelectMonthOrYear)
    ImageView mActionSelectMonthOrYear;

    @BindView(R.id.mLineChart)
    LineChart mChart;
    @BindView(R.id.mCBLabel)
    AppCompatCheckBox mCBLabel;
    @BindView(R.id.mCBReport)
    CheckBox mCBReport;
    /**
     * month is 1-based (1 to 12) and is still sent in year mode, where onYearSelected leaves it
     * unchanged.
     */
    private int year, month;

    private YearMonthPicker monthPicker;
    private YearPicker yearPicker;
    private LineChartHelper chartHelper;
    @BindView(R.id.mLlRoot)
    LinearLayout mLlRoot;
    @BindView(R.id.toolbar)
    android.support.v7.widget.Toolbar mToolbar;
    /**
     * Replaced only by a successful, non-empty response, so an empty list or an error leaves the
     * previous rows in memory.
     */
    private List<RentCarReportEntity> reportEntities = new ArrayList<>();
    /**
     * The lists from dates onward run in parallel: index i in every list comes from reportEntities
     * entry i, and dates supplies the x-axis labels for whichever list is charted.
     */
    private List<String> dates = new ArrayList<>();
    /**
     * The (int) casts in fillChart drop any fractional part, e.g. 12.9 is charted as 12, while
     * fillTable prints the uncast value.
     */
    private List<Integer> carCounts = new ArrayList<>();
    private List<Integer> rentCarOrderCounts = new ArrayList<>();
    private List<Integer> hourlyRentOrderCounts = new ArrayList<>();
    private List<Integer> monthlyRentOrderCounts = new ArrayList<>();
    private List<Integer> totalAmounts = new ArrayList<>();
    private List<Integer> hourlyRentAmounts = new ArrayList<>();
    private List<Integer> monthlyRentAmounts = new ArrayList<>();
    private List<Integer> realFeeAmounts = new ArrayList<>();
    private List<Integer> hourlyRentRealAmounts = new ArrayList<>();
    private List<Integer> monthlyRentRealAmounts = new ArrayList<>();
    private List<Integer> discountAmounts = new ArrayList<>();
    private List<Integer> hourlyRentDiscountAmounts = new ArrayList<>();
    private List<Integer> monthlyRentDiscountAmounts = new ArrayList<>();
    private List<Integer> discountPercents = new ArrayList<>();
    private List<Integer> averageRealFees = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initTitleBar() {
        StatusBarUtils.setStatusBar(this);
        StatusBarUtils.adjustViewForStatusBar(this, mToolbar);
    }

    @Override
    protected void initView() {
        // The null checks mean the chart helper and the pickers are created only once, even if
        // initView runs again; the listeners are simply registered again.
        if (chartHelper == null) {
            chartHelper = new LineChartHelper(mContext, mChart);
        }

        if (monthPicker == null) {
            monthPicker = new YearMonthPicker(mContext);
        }

        if (yearPicker == null) {
            yearPicker = new YearPicker(mContext);
        }

        yearPicker.setListener(this);
        monthPicker.setListener(this);
    }

    @Override
    protected void initViewListener() {
        // Checking switches to a year report and reloads at once with the current year, while
        // unchecking goes back to the month report with the last month kept. The icon shows which
        // picker a tap will open.
        mCBReport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportType = 1;
                    reload();
                    mActionSelectMonthOrYear.setImageResource(R.drawable.selectyear_icon);
                } else {
                    mActionSelectMonthOrYear.setImageResource(R.drawable.selectmonth_icon);
                    reportType = 0;
                    reload();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for March, get returns 2 and
        // month becomes 3.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        reload();
    }


    /**
     * The checkbox, both pickers and initData all use this single path to fetch a report.
     */
    private void reload() {
        requestReport();
    }

    private void requestReport() {
        // Without a connection it returns before the progress dialog appears, so the chart and
        // table keep showing the old data.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        // The session key is read from the "ebus_admin" preferences and is sent as a query
        // parameter, not in the JSON body.
        String token = new SPUtils("ebus_admin").getString("sessionKey");
        LoginBean.LogonUserBean logonUserBean = ApiUrls.getLoginUser();
        if (logonUserBean != null) {
            companyId = logonUserBean.getT_company_id();
        }
        // Every value is put in as a string, including the numbers. Rent place, charge station and
        // keyword are sent empty.
        JSONObject parames = new JSONObject();
        parames.put("reportType", "" + reportType);
        parames.put("year", "" + year);
        parames.put("month", "" + month);
        parames.put("t_company_id", companyId);
        parames.put("t_rent_place_id", "");
        parames.put("e_chargstation_id", "");
        parames.put("keyword", "");


        // The dialog opens before the request, and both callbacks close it first, whatever the
        // outcome.
        showProgressDialog();
        // Posts the JSON text to the report endpoint. tag(this) marks the request with this
        // activity so it can be found by its tag.
        OkHttpUtils.postString()
                .url(ApiUrls.getRentCarDetailReportUrl + "?sessionKey=" + token)
                .content(parames.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onResponse - " + response);
                        try {
                            // Code 1 means success; any other code shows the server's message. A
                            // null parse result shows nothing at all.
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                if (1 == code) {
                                    // The cast assumes getList holds a fastjson JSONArray; if it
                                    // does not, the ClassCastException is caught below and
                                    // reported as a server error.
                                    JSONArray jsonArray = (JSONArray) baseBean.getList();
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        dismissEmptyView();
                                        // The list is turned back into JSON text and parsed into
                                        // typed entities, replacing the previous report.
                                        reportEntities = FastJsonUtils.getBeanList(baseBean.getList().toString(), RentCarReportEntity.class);
                                        fillChart();
                                        // Resets the label to match fillChart, which always charts
                                        // car counts first, whatever column was tapped before.
                                        mCBLabel.setText("车辆数");
                                    } else {
                                        // An empty or missing list shows the empty view and leaves
                                        // the entities and lists from the previous load untouched.
                                        showEmptyView();
                                    }


                                } else {
                                    ToastUtils.showShortToast(message);
                                }

                            }
                        } catch (Exception e) {
                            // Any parse or cast failure ends here, after the dialog has already
                            // been closed.
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });


    }

    /**
     * All 16 lists are cleared first, so loading again does not add the new rows after the old
     * ones. One pass over the entities then refills them all in the same order.
     */
    private void fillChart() {
        dates.clear();
        carCounts.clear();
        rentCarOrderCounts.clear();
        hourlyRentOrderCounts.clear();
        monthlyRentOrderCounts.clear();
        totalAmounts.clear();
        hourlyRentAmounts.clear();
        monthlyRentAmounts.clear();
        realFeeAmounts.clear();
        hourlyRentRealAmounts.clear();
        monthlyRentRealAmounts.clear();
        discountAmounts.clear();
        hourlyRentDiscountAmounts.clear();
        monthlyRentDiscountAmounts.clear();
        discountPercents.clear();
        averageRealFees.clear();
        for (int i = 0; i < reportEntities.size(); i++) {
            dates.add(reportEntities.get(i)._date);
            carCounts.add((int) reportEntities.get(i).car_count);
            rentCarOrderCounts.add((int) reportEntities.get(i).rent_car_order_count);
            hourlyRentOrderCounts.add((int) reportEntities.get(i).hourly_rent_order_count);
            monthlyRentOrderCounts.add((int) reportEntities.get(i).monthly_rent_order_count);
            totalAmounts.add((int) reportEntities.get(i).total_amount);
            hourlyRentAmounts.add((int) reportEntities.get(i).hourly_rent_amount);
            monthlyRentAmounts.add((int) reportEntities.get(i).monthly_rent_amount);
            realFeeAmounts.add((int) reportEntities.get(i).real_fee_amount);
            hourlyRentRealAmounts.add((int) reportEntities.get(i).hourly_rent_real_amount);
            monthlyRentRealAmounts.add((int) reportEntities.get(i).monthly_rent_real_amount);
            discountAmounts.add((int) reportEntities.get(i).discount_amount);
            hourlyRentDiscountAmounts.add((int) reportEntities.get(i).hourly_rent_discount_amount);
            monthlyRentDiscountAmounts.add((int) reportEntities.get(i).monthly_rent_discount_amount);
            discountPercents.add((int) reportEntities.get(i).discount_percent);
            averageRealFees.add((int) reportEntities.get(i).average_real_fee);
        }
        // The default chart is car counts; the table click handler can later switch it to another
        // list.
        chartHelper.setupChart(dates, carCounts, R.color.color_text_green, R.drawable
                .fade_green);

        // The table is rebuilt on every successful load, after the lists are filled, so column
        // taps read the new data.
        fillTable();
    }

    private void fillTable() {
        // The first row is a date heading followed by the resource headings. Each data row is the
        // date followed by one value per heading index.
        String[] header = ResourceUtils.getResources().getStringArray(R.array.report_title_item_rent_car);
        int colCount = header.length;
        ArrayList<ArrayList<String>> mTableDatas = new ArrayList<>();

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("日期");
        for (int j = 0; j < header.length; j++) {
            titleList.add(header[j]);
        }

        mTableDatas.add(titleList);

        ArrayList<String> value;
        for (int i = 0; i < reportEntities.size(); i++) {
            value = new ArrayList<>();
            value.add(reportEntities.get(i)._date);
            // Value j must line up with heading j. Headings beyond index 13 reach the default case
            // and add no cell, so those rows come out shorter than the first row.
            for (int j = 0; j < colCount; j++) {
                switch (j) {
                    case 0:
                        value.add("" + reportEntities.get(i).car_count);
                        break;
                    case 1:
                        value.add("" + reportEntities.get(i).rent_car_order_count);
                        break;
                    case 2:
                        value.add("" + reportEntities.get(i).hourly_rent_order_count);
                        break;
                    case 3:
                        value.add("" + reportEntities.get(i).monthly_rent_order_count);
                        break;
                    case 4:
                        value.add("" + reportEntities.get(i).total_amount);
                        break;
                    case 5:
                        value.add("" + reportEntities.get(i).hourly_rent_amount);
                        break;
                    case 6:
                        value.add("" + reportEntities.get(i).monthly_rent_amount);
                        break;
                    case 7:
                        value.add("" + reportEntities.get(i).real_fee_amount);
                        break;
                    case 8:
                        value.add("" + reportEntities.get(i).hourly_rent_real_amount);
                        break;
                    case 9:
                        value.add("" + reportEntities.get(i).monthly_rent_real_amount);
                        break;
                    case 10:
                        value.add("" + reportEntities.get(i).discount_amount);
                        break;
                    case 11:
                        value.add("" + reportEntities.get(i).hourly_rent_discount_amount);
                        break;
                    case 12:
                        value.add("" + reportEntities.get(i).monthly_rent_discount_amount);
                        break;
                    case 13:
                        value.add("" + reportEntities.get(i).average_real_fee);
                        break;
                    default:
                        break;
                }
            }
            mTableDatas.add(value);
        }
        // The table is drawn into mLlRoot from the complete row list, with the first row as the
        // heading row.
        LockTableView lockTableView = new LockTableView(mContext, mLlRoot, mTableDatas);
        Log.e("表格加载开始", "当前线程：" + Thread.currentThread());
        // Locking the first row and column keeps the headings and dates visible while scrolling.
        // Cells that are null show "N/A".
        lockTableView.setLockFirstColumn(true)
                .setLockFirstRow(true)
                .setMaxColumnWidth(200)
                .setMinColumnWidth(40)
                .setMinRowHeight(10)
                .setMaxRowHeight(40)
                .setTextViewSize(10)
                .setFirstRowBackgroundColor(R.color.bg_gray1)
                .setTableHeadTextColor(R.color.color_text_gary)
                .setTableContentTextColor(R.color.color_text_gary)
                .setCellPadding(6)
                .setNullableString("N/A")
                .setOnItemClickListener(new LockTableView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // highlight the selected column title and chart that column
                        List<TextView> tableList = lockTableView.getColumnTitleViews();
                        // Every title is recoloured on each tap, so only the tapped one stays
                        // green.
                        for (int i = 0; i < tableList.size(); i++) {
                            if (i == position) {
                                tableList.get(i).setTextColor(ResourceUtils.getColor(R.color.color_text_green));
                            } else {
                                tableList.get(i).setTextColor(ResourceUtils.getColor(R.color.color_text_gary));
                            }
                        }


                        // Positions outside 0 to 13 recolour the titles but leave the label and
                        // chart as they were.
                        switch (position) {
                            case 0:
                                mCBLabel.setText("车辆数");
                                chartHelper.setupChart(dates, carCounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 1:
                                mCBLabel.setText("租车订单总数");
                                chartHelper.setupChart(dates, rentCarOrderCounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 2:
                                mCBLabel.setText("时租订单数");
                                chartHelper.setupChart(dates, hourlyRentOrderCounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 3:
                                mCBLabel.setText("月租订单数");
                                chartHelper.setupChart(dates, monthlyRentOrderCounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 4:
                                mCBLabel.setText("总金额");
                                chartHelper.setupChart(dates, totalAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 5:
                                mCBLabel.setText("时租总金额");
                                chartHelper.setupChart(dates, hourlyRentAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 6:
                                mCBLabel.setText("月租总金额");
                                chartHelper.setupChart(dates, monthlyRentAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 7:
                                mCBLabel.setText("实收总金额");
                                chartHelper.setupChart(dates, realFeeAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 8:
                                mCBLabel.setText("时租实收金额");
                                chartHelper.setupChart(dates, hourlyRentRealAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 9:
                                mCBLabel.setText("月租实收金额");
                                chartHelper.setupChart(dates, monthlyRentRealAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 10:
                                mCBLabel.setText("折扣金额");
                                chartHelper.setupChart(dates, discountAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 11:
                                mCBLabel.setText("时租折扣金额");
                                chartHelper.setupChart(dates, hourlyRentDiscountAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 12:
                                mCBLabel.setText("月租折扣金额");
                                chartHelper.setupChart(dates, monthlyRentDiscountAmounts, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;
                            case 13:
                                mCBLabel.setText("单车平均实收");
                                chartHelper.setupChart(dates, averageRealFees, R.color.color_text_green, R.drawable
                                        .fade_green);
                                break;

                        }
                    }
                }).show();
    }

    @OnClick(R.id.mActionSelectMonthOrYear)
    public void onViewClicked() {
        switch (reportType) {
            case 0:
                monthPicker.show();
                break;
            case 1:
                yearPicker.show();
                break;
        }
    }

    @Override
    public void onYearMonthSelected(int year, int month) {
        reportType = 0;
        this.year = year;
        this.month = month;
        reload();
    }

    @Override
    public void onYearSelected(int year) {
        reportType = 1;
        this.year = year;
        reload();
    }

    @OnClick({R.id.mLeftAction, R.id.mRightAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLeftAction:
                finish();
                break;
            case R.id.mRightAction:
                startActivity(new Intent(mContext, SearchActivity.class).putExtra("search_item", 0));
                break;
        }
    }
}
