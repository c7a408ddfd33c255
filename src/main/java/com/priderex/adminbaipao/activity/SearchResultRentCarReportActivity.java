/*
 * Shows a rent-car statistics report for one rental place as a line chart and a scrollable table,
 * in monthly (reportType 0) or yearly (reportType 1) mode. Startup reads the place id from the
 * launching intent and calls refreshReport. The report checkbox and the two pickers change
 * reportType, year or month and then reload. requestReport posts a JSON query with the stored
 * session key. When the server returns success with a non-empty list, fillChartData rebuilds the
 * per-metric series, draws the car-count series and has showReportTable rebuild the table. Tapping
 * a column title redraws the chart with that column's series, so the series order and the table
 * column order must match.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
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
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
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

/**
 * 租车统计报表
 */
public class SearchResultRentCarReportActivity extends BaseActivityN
        implements YearMonthPicker.OnYearMonthSelectListener, YearPicker.OnYearSelectListener {

    @BindView(R.id.mLineChart)
    LineChart mChart;
    /**
     * The text of this label names the metric now plotted. It is reset to the car-count title
     * after each successful load and changed on each column tap.
     */
    @BindView(R.id.mCBLabel)
    AppCompatCheckBox mCBLabel;
    /**
     * Checked means yearly mode. Its change listener flips reportType and reloads right away,
     * keeping the stored year and month.
     */
    @BindView(R.id.mCBReport)
    CheckBox mCBReport;
    /**
     * Its icon follows reportType, and onViewClicked() reads reportType to choose which picker to
     * open.
     */
    @BindView(R.id.mActionSelectMonthOrYear)
    ImageView mActionSelectMonthOrYear;
    /**
     * Parent that showReportTable hands to each new LockTableView.
     */
    @BindView(R.id.mLlRoot)
    LinearLayout mLlRoot;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    // 默认月报 = 0，年报 = 1
    private int reportType = 0;
    // 请求参数
    private String companyId = "";
    /**
     * Set from the intent extra t_rent_place_id and sent unchanged in every request, so it stays
     * null if the extra is absent.
     */
    private String rentPlaceId;
    /**
     * Query year. It is replaced by either picker.
     */
    private int year;
    /**
     * Month is 1-based (January = 1), because initData adds 1 to Calendar.MONTH. It is still sent
     * in yearly mode, where onYearSelected leaves it unchanged.
     */
    private int month;
    /**
     * Created once in initView. Every chart redraw goes through this one helper.
     */
    private LineChartHelper chartHelper;
    /**
     * Both pickers are created once and report back through onYearMonthSelected and
     * onYearSelected.
     */
    private YearMonthPicker monthPicker;
    private YearPicker yearPicker;
    // 报表列表数据
    private List<RentCarReportEntity> reportList = new ArrayList<>();
    // 折线图的各项数据
    private List<String> dateList = new ArrayList<>();
    /**
     * Each series list below holds one value per report row, aligned by index with dateList.
     * Values are cast to int when filled, so the chart loses any fractional part that the table
     * still shows.
     */
    private List<Integer> carCountList = new ArrayList<>();// 车辆数
    private List<Integer> rentCarOrderCountList = new ArrayList<>();// 租车总单数
    private List<Integer> hourlyRentOrderCountList = new ArrayList<>();// 时租单数
    private List<Integer> monthlyRentOrderCountList = new ArrayList<>();// 月租总单数
    private List<Integer> totalAmountList = new ArrayList<>();// 总金额
    private List<Integer> hourlyRentAmountList = new ArrayList<>();// 时租金额
    private List<Integer> monthlyRentAmountList = new ArrayList<>();// 月租总金额
    private List<Integer> realFeeAmountList = new ArrayList<>();// 实收总金额
    private List<Integer> hourlyRentRealAmountList = new ArrayList<>();// 时租实收金额
    private List<Integer> monthlyRentRealAmountList = new ArrayList<>();// 月租总实收金额
    private List<Integer> discountAmountList = new ArrayList<>();// 折扣金额
    private List<Integer> hourlyRentDiscountAmountList = new ArrayList<>();// 时租折扣金额
    private List<Integer> monthlyRentDiscountAmountList = new ArrayList<>();// 月租折扣金额
    private List<Integer> discountPercentList = new ArrayList<>();// 折扣率
    private List<Integer> averageRealFeeList = new ArrayList<>();// 单车平均收益

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_search;
    }

    @Override
    protected void initTitleBar() {
        StatusBarUtils.setStatusBar(this);
        StatusBarUtils.adjustViewForStatusBar(this, mToolbar);
    }

    /**
     * Defaults the period to the current month. The report loads only if an intent is present;
     * otherwise nothing is requested until the user toggles the mode or picks a period.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);// 年
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3, the 1-12 value the request
        // expects.
        month = calendar.get(Calendar.MONTH) + 1;// 月
        Intent mIntent = getIntent();
        if (mIntent != null) {
            rentPlaceId = mIntent.getStringExtra("t_rent_place_id");
            refreshReport();
        }
    }

    /**
     * The null checks keep the same helper and picker instances if this runs again. The listeners
     * are set again on every call.
     */
    @Override
    protected void initView() {
        // 折线图
        if (chartHelper == null)
            chartHelper = new LineChartHelper(mContext, mChart);
        // 月和年选择器
        if (monthPicker == null) monthPicker = new YearMonthPicker(mContext);
        if (yearPicker == null) yearPicker = new YearPicker(mContext);
        yearPicker.setListener(this);
        monthPicker.setListener(this);
    }

    @Override
    protected void initViewListener() {
        // Every toggle reloads immediately with the stored year and month. Only the mode and the
        // button icon change.
        mCBReport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reportType = 1;
                    refreshReport();
                    mActionSelectMonthOrYear.setImageResource(R.drawable.selectyear_icon);
                } else {
                    mActionSelectMonthOrYear.setImageResource(R.drawable.selectmonth_icon);
                    reportType = 0;
                    refreshReport();
                }
            }
        });
    }

    // 刷新报告
    private void refreshReport() {
        // Single reload path used by startup, the mode toggle and both picker callbacks.
        requestReport();
    }

    // 网络请求
    private void requestReport() {
        // When offline, the method returns before the progress dialog opens, so no dialog is left
        // on screen.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the ebus_admin preferences and travels in the URL query, not
        // in the JSON body.
        final SPUtils spUtils = new SPUtils("ebus_admin");
        final String sessionKey = spUtils.getString("sessionKey");
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        // If no logged-in user is available, companyId keeps its previous value, which starts as
        // the empty string.
        if (loginUser != null) {
            companyId = loginUser.getT_company_id();
        }
        // 填入参数
        final JSONObject jsonObject = new JSONObject();
        // All numeric parameters are sent as strings. Month is included even for a yearly report.
        jsonObject.put("reportType", reportType + "");
        jsonObject.put("year", year + "");
        jsonObject.put("month", month + "");
        jsonObject.put("t_company_id", companyId);
        jsonObject.put("t_rent_place_id", rentPlaceId);
        jsonObject.put("e_chargstation_id", "");
        jsonObject.put("keyword", "");
        // 显示Loading进度
        showProgressDialog();
        // Both callbacks close the progress dialog first, so it closes on network failure, on an
        // error code and on a parse exception alike.
        OkHttpUtils.postString().url(ApiUrls.getRentCarDetailReportUrl + "?sessionKey=" + sessionKey)
                .content(jsonObject.toString()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this).build().execute(new ResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissProgressDialog();
                String jsonStr = (String) response;
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(jsonStr, BaseBean.class);
                    if (null != baseBean) {
                        int code = baseBean.getCode();
                        String message = baseBean.getMessage();
                        // Code 1 means success. Any other code shows the server's message as a
                        // toast, and a null bean does nothing.
                        if (1 == code) {
                            JSONArray jsonArray = (JSONArray) baseBean.getList();
                            // A missing or empty list shows the empty view and leaves reportList
                            // and the series lists as they were.
                            if (null != jsonArray && jsonArray.size() > 0) {
                                dismissEmptyView();
                                // 解析数据
                                reportList = FastJsonUtils.getBeanList(baseBean.getList().toString(), RentCarReportEntity.class);
                                // 填充折线图和报表
                                fillChartData();
                                // The title is reset to car count because fillChartData always
                                // draws the car-count series first.
                                mCBLabel.setText("车辆数");
                            } else {
                                // 显示EmptyView
                                showEmptyView();
                            }
                        } else {
                            ToastUtils.showShortToast(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }
        });
    }

    /**
     * Clears every series list first, so a reload does not append to the old points. Each list
     * then ends with exactly reportList.size() entries in row order, and the chart and table are
     * rebuilt from them.
     */
    private void fillChartData() {
        dateList.clear();
        carCountList.clear();
        rentCarOrderCountList.clear();
        hourlyRentOrderCountList.clear();
        monthlyRentOrderCountList.clear();
        totalAmountList.clear();
        hourlyRentAmountList.clear();
        monthlyRentAmountList.clear();
        realFeeAmountList.clear();
        hourlyRentRealAmountList.clear();
        monthlyRentRealAmountList.clear();
        discountAmountList.clear();
        hourlyRentDiscountAmountList.clear();
        monthlyRentDiscountAmountList.clear();
        discountPercentList.clear();
        averageRealFeeList.clear();
        for (int i = 0; i < reportList.size(); i++) {
            dateList.add(reportList.get(i)._date);
            carCountList.add((int) reportList.get(i).car_count);
            rentCarOrderCountList.add((int) reportList.get(i).rent_car_order_count);
            hourlyRentOrderCountList.add((int) reportList.get(i).hourly_rent_order_count);
            monthlyRentOrderCountList.add((int) reportList.get(i).monthly_rent_order_count);
            totalAmountList.add((int) reportList.get(i).total_amount);
            hourlyRentAmountList.add((int) reportList.get(i).hourly_rent_amount);
            monthlyRentAmountList.add((int) reportList.get(i).monthly_rent_amount);
            realFeeAmountList.add((int) reportList.get(i).real_fee_amount);
            hourlyRentRealAmountList.add((int) reportList.get(i).hourly_rent_real_amount);
            monthlyRentRealAmountList.add((int) reportList.get(i).monthly_rent_real_amount);
            discountAmountList.add((int) reportList.get(i).discount_amount);
            hourlyRentDiscountAmountList.add((int) reportList.get(i).hourly_rent_discount_amount);
            monthlyRentDiscountAmountList.add((int) reportList.get(i).monthly_rent_discount_amount);
            discountPercentList.add((int) reportList.get(i).discount_percent);
            averageRealFeeList.add((int) reportList.get(i).average_real_fee);
        }
        chartHelper.setupChart(dateList, carCountList, R.color.color_text_green, R.drawable.fade_green);
        showReportTable();
    }

    // 展示报表
    private void showReportTable() {
        // The header row is the date title followed by the resource titles. Each data row is the
        // date plus one cell per title, chosen by title index m.
        String[] rentCarArray = ResourceUtils.getResources().getStringArray(R.array.report_title_item_rent_car);
        ArrayList<ArrayList<String>> rentCarList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("日期");
        for (int i = 0; i < rentCarArray.length; i++) {
            titleList.add(rentCarArray[i]);
        }
        rentCarList.add(titleList);
        for (int i = 0; i < reportList.size(); i++) {
            ArrayList<String> mList = new ArrayList<>();
            mList.add(reportList.get(i)._date);
            // Cell m must match title m. Indexes 0-13 map to fixed entity fields, and a title
            // index above 13 adds no cell to the row.
            for (int m = 0; m < rentCarArray.length; m++) {
                switch (m) {
                    case 0:
                        // Cells hold the field's string form without the int cast the chart series
                        // use.
                        mList.add(reportList.get(i).car_count + "");
                        break;
                    case 1:
                        mList.add(reportList.get(i).rent_car_order_count + "");
                        break;
                    case 2:
                        mList.add(reportList.get(i).hourly_rent_order_count + "");
                        break;
                    case 3:
                        mList.add(reportList.get(i).monthly_rent_order_count + "");
                        break;
                    case 4:
                        mList.add(reportList.get(i).total_amount + "");
                        break;
                    case 5:
                        mList.add(reportList.get(i).hourly_rent_amount + "");
                        break;
                    case 6:
                        mList.add(reportList.get(i).monthly_rent_amount + "");
                        break;
                    case 7:
                        mList.add(reportList.get(i).real_fee_amount + "");
                        break;
                    case 8:
                        mList.add(reportList.get(i).hourly_rent_real_amount + "");
                        break;
                    case 9:
                        mList.add(reportList.get(i).monthly_rent_real_amount + "");
                        break;
                    case 10:
                        mList.add(reportList.get(i).discount_amount + "");
                        break;
                    case 11:
                        mList.add(reportList.get(i).hourly_rent_discount_amount + "");
                        break;
                    case 12:
                        mList.add(reportList.get(i).monthly_rent_discount_amount + "");
                        break;
                    case 13:
                        mList.add(reportList.get(i).average_real_fee + "");
                        break;
                }
            }
            rentCarList.add(mList);
        }
        // A new table view is built on every load from the header row plus one row per entry, with
        // its first row and first column set to locked.
        final LockTableView lockTableView = new LockTableView(mContext, mLlRoot, rentCarList);
        Log.e("表格加载开始", "当前线程：" + Thread.currentThread());
        lockTableView.setLockFirstColumn(true).setLockFirstRow(true).setMaxColumnWidth(200).setMinColumnWidth(40).setMinRowHeight(10).setMaxRowHeight(40)
                .setTextViewSize(10).setFirstRowBackgroundColor(R.color.bg_gray1).setTableHeadTextColor(R.color.color_text_gary).setTableContentTextColor(R.color.color_text_gary)
                .setCellPadding(6).setNullableString("N/A").setOnItemClickListener(new LockTableView.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The tapped index picks the matching title view to turn green and sets all others
                // grey, then it selects the series to plot.
                List<TextView> tvList = lockTableView.getColumnTitleViews();
                // 高亮选中列
                for (int i = 0; i < tvList.size(); i++) {
                    if (i == index) {
                        tvList.get(i).setTextColor(ResourceUtils.getColor(R.color.color_text_green));
                    } else {
                        tvList.get(i).setTextColor(ResourceUtils.getColor(R.color.color_text_gary));
                    }
                }
                // Cases follow the same order as the cell switch in showReportTable, so a column
                // and its series stay paired. An index with no case changes only the highlight.
                switch (index) {
                    case 0:
                        mCBLabel.setText("车辆数");
                        chartHelper.setupChart(dateList, carCountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 1:
                        mCBLabel.setText("租车订单总数");
                        chartHelper.setupChart(dateList, rentCarOrderCountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 2:
                        mCBLabel.setText("时租订单数");
                        chartHelper.setupChart(dateList, hourlyRentOrderCountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 3:
                        mCBLabel.setText("月租订单数");
                        chartHelper.setupChart(dateList, monthlyRentOrderCountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 4:
                        mCBLabel.setText("总金额");
                        chartHelper.setupChart(dateList, totalAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 5:
                        mCBLabel.setText("时租总金额");
                        chartHelper.setupChart(dateList, hourlyRentAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 6:
                        mCBLabel.setText("月租总金额");
                        chartHelper.setupChart(dateList, monthlyRentAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 7:
                        mCBLabel.setText("实收总金额");
                        chartHelper.setupChart(dateList, realFeeAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 8:
                        mCBLabel.setText("时租实收金额");
                        chartHelper.setupChart(dateList, hourlyRentRealAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 9:
                        mCBLabel.setText("月租实收金额");
                        chartHelper.setupChart(dateList, monthlyRentRealAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 10:
                        mCBLabel.setText("折扣金额");
                        chartHelper.setupChart(dateList, discountAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 11:
                        mCBLabel.setText("时租折扣金额");
                        chartHelper.setupChart(dateList, hourlyRentDiscountAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 12:
                        mCBLabel.setText("月租折扣金额");
                        chartHelper.setupChart(dateList, monthlyRentDiscountAmountList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                    case 13:
                        mCBLabel.setText("单车平均实收");
                        chartHelper.setupChart(dateList, averageRealFeeList, R.color.color_text_green, R.drawable.fade_green);
                        break;
                }
            }
        }).show();
    }

    /**
     * Forces monthly mode and stores the picked period before reloading. The checked state of
     * mCBReport is not changed here.
     */
    @Override
    public void onYearMonthSelected(int y, int m) {
        reportType = 0;
        year = y;
        month = m;
        refreshReport();
    }

    /**
     * Forces yearly mode. Month keeps its last value and is still sent with the request.
     */
    @Override
    public void onYearSelected(int y) {
        reportType = 1;
        year = y;
        refreshReport();
    }

    /**
     * Opens the picker for the current mode. A reportType other than 0 or 1 opens nothing.
     */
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

    /**
     * The left toolbar action closes the screen.
     */
    @OnClick({R.id.mLeftAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLeftAction:
                finish();
                break;
        }
    }
}
