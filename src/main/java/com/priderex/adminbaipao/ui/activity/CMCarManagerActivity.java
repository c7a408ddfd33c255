/*
 * Shows a company's cars as a paged list with pull-to-refresh and load-more, split by category
 * tabs, in either a management mode or an alarm mode chosen by the isAlarm intent extra. initData
 * reads the mode and the logged-in user's company, builds the navigation bar and list, then calls
 * onRefresh, which resets to page 1 and fires two requests: one for the tab-label counts and one
 * for the first list page. Every request goes through CMCarManagerResponseCallback, and the
 * request id (1 counts, 2 list page, 3 mark handled) decides which spinner shows and which branch
 * of parseResponse handles the reply. pageIndex, totalPages and carCategory are shared by the
 * tabs, the load-more handler and the callback, so a tab change or refresh resets pageIndex before
 * any page is requested.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CMCarManager;
import com.priderex.adminbaipao.bean.CarTypeCount;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.event.CancelEvent;
import com.priderex.adminbaipao.ui.adapter.CMCarManagerAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.SpUtils;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆管理列表
 */
public class CMCarManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.radioButtonTrip)
    RadioButton mRadioButtonTrip;
    @BindView(R.id.radioButtonRent)
    RadioButton mRadioButtonRent;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.radioButtonStartup)
    RadioButton mRadioButtonStartup;
    @BindView(R.id.checkBoxAlarm)
    CheckBox mCheckBoxAlarm;

    /**
     * Logged-in user, read once in initData; when it is null, companyId stays null and is passed
     * as null in every request.
     */
    private LoginBean.LogonUserBean currentUser;
    private CMCarManagerAdapter adapter;

    private String companyId;
    /**
     * Backing list first handed to the adapter; parseResponse later reassigns this field to each
     * fetched page, so it then holds only the most recent page, while adapter.getData() holds
     * everything shown.
     */
    List<CMCarManager> carList = new ArrayList<>();

    /**
     * Category sent as CarCategory: 1 for the Trip tab (the default), 0 for Rent, 2 for Startup;
     * it is also passed to CMSearchActivity.
     */
    private int carCategory = 1;
    /**
     * 1-based page of the list; set to 1 on each refresh, raised by load-more and lowered again by
     * failLoadMore.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last list reply; load-more stops once pageIndex reaches it. Before any
     * reply it is 0, so a load-more call then ends at once.
     */
    private int totalPages;
    /**
     * 0 for management mode, 1 for alarm mode; the switches in onRefresh and onLoadMoreRequested
     * have no default, so any other value sends no request.
     */
    private int alarmMode;
    /**
     * Last Trip/Rent tab position (0 or 1), saved to preferences on each tab change; the Startup
     * tab leaves it as it was.
     */
    private int tabIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // getIntExtra falls back to 0, so without the extra the screen opens in management
            // mode.
            alarmMode = getIntent().getIntExtra("isAlarm", 0);
        }
        currentUser = ApiUrls.getLoginUser();
        if (currentUser != null) companyId = currentUser.getT_company_id();

        mRadioGroup.setOnCheckedChangeListener(this);
        mRadioButtonTrip.setText(Html.fromHtml(getResources().getString(R.string.cm_car_trip_count)));
        mRadioButtonRent.setText(Html.fromHtml(getResources().getString(R.string.cm_car_rent_count)));
        mRadioButtonStartup.setText(Html.fromHtml(getResources().getString(R.string.cm_car_alarm_startup)));
        // The check box starts with the trip-count text; parseResponse replaces it with the
        // anomaly count once counts arrive.
        mCheckBoxAlarm.setText(Html.fromHtml(getResources().getString(R.string.cm_car_trip_count)));

        NavigationBar navigationBar = new NavigationBar(context);
        // Alarm mode shows the Startup tab and a single search button that also passes IsAlarm;
        // management mode hides that tab and puts an add-car button before search.
        if (1 == alarmMode) {
            mRadioButtonStartup.setVisibility(View.VISIBLE);
            navigationBar.setTitle("车辆报警")
                    .setRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CMSearchActivity.class);
                            intent.putExtra("CarCategory", carCategory);
                            intent.putExtra("IsAlarm", alarmMode);
                            startActivity(intent);
                        }
                    });
        } else {
            mRadioButtonStartup.setVisibility(View.GONE);
            navigationBar.setTitle("车辆管理")
                    .setRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, CMAddCarActivity.class));
                        }
                    })
                    .setSecondRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CMSearchActivity.class);
                            intent.putExtra("CarCategory", carCategory);
                            startActivity(intent);
                        }
                    });
        }

        // initViews must run before onRefresh, since onRefresh uses the adapter it creates.
        initViews();
        // Posting runs the spinner after the layout pass, while onRefresh below starts the
        // requests right away.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void initViews() {
        // 下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        //设置分割线
        RecycleViewLineItemDecoration line = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(line);
        //绑定数据
        adapter = new CMCarManagerAdapter(carList);
        mRecyclerView.setAdapter(adapter);

        //加载更多
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMCarManager car = (CMCarManager) adapter.getItem(position);
                // Rows without an illegal-record id open the detail screen with the car put in the
                // intent; rows with one offer to mark that alarm handled instead.
                if (TextUtils.isEmpty(car.t_car_illegal_id)) {
                    Intent intent = new Intent(context, CMDetailActivity.class);
                    intent.putExtra("CMCarManager", car);
                    startActivity(intent);
                } else {
                    showHandleDialog(car.t_car_illegal_id);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Clears the shown rows and goes back to page 1, so the next list reply replaces the data
        // rather than appending to it.
        adapter.setNewData(null);
        pageIndex = 1;
        // The count and list requests run in parallel; ids 1 and 2 let the callback tell their
        // replies apart.
        switch (alarmMode) {
            case 0:
                loadTipsCount(companyId);
                loadPagedCars(companyId, carCategory, pageIndex);
                break;
            case 1:
                loadAlarmCount(companyId);
                loadAlarmCars(companyId, carCategory, pageIndex);
                break;
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // A zero delay moves the check to a later pass of the main loop, outside the adapter's own
        // callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPages 3 and pageIndex 3 the list is marked fully loaded and
                // nothing is requested.
                if (pageIndex >= totalPages) {
                    adapter.loadMoreEnd();
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShortToast(R.string.net_error_msg);
                    adapter.loadMoreFail();
                } else {
                    // pageIndex grows before the request and is rolled back if the request fails.
                    pageIndex++;
                    switch (alarmMode) {
                        case 0:
                            loadPagedCars(companyId, carCategory, pageIndex);
                            break;
                        case 1:
                            loadAlarmCars(companyId, carCategory, pageIndex);
                            break;
                    }
                }
            }
        }, 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Each tab sets carCategory before onRefresh so the reload uses it; tapping Rent, for
        // instance, requests CarCategory 0, page 1.
        switch (i) {
            case R.id.radioButtonTrip:
                carCategory = 1;
                onRefresh();
                tabIndex = 0;
                break;
            case R.id.radioButtonRent:
                carCategory = 0;
                onRefresh();
                tabIndex = 1;
                break;
            case R.id.radioButtonStartup:
                carCategory = 2;
                onRefresh();
                break;
        }

        // Written for every tab change, including Startup, which stores the earlier tabIndex.
        SpUtils.putInt("car_carcategory", tabIndex);
    }

    //加载自有车 租赁车的数量
    private void loadTipsCount(String companyId) {
        // Offline, the method shows a toast and sends nothing, so no callback hooks run for it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            // The session key comes from the ebus_admin preferences and is sent as a query
            // parameter.
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String loginId = spUtils.getString("login_id");
            String URL_USER_LOGIN = AppConfig.BASE_URL + "/api/AppManageClient/GetCarManageTipsCount";

            // Id 1 marks a count reply; onBefore shows the progress dialog for it.
            OkHttpUtils.get()
                    .url(URL_USER_LOGIN)
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_company_id", companyId)
                    .id(1)
                    .build()
                    .execute(new CMCarManagerResponseCallback());
        }
    }

    //标记异常启动已处理
    private void markAlarmHandled(String t_car_illegal_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String loginId = spUtils.getString("login_id");
            String URL_USER_LOGIN = AppConfig.BASE_URL + "/api/CarIllegal/update_status_ok";

            // Id 3 uses the progress dialog, and a successful reply calls onRefresh to reload
            // counts and list.
            OkHttpUtils.get()
                    .url(URL_USER_LOGIN)
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_car_illegal_id", t_car_illegal_id)
                    .id(3)
                    .build()
                    .execute(new CMCarManagerResponseCallback());
        }
    }

    //加载车辆报警数量
    private void loadAlarmCount(String companyId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String loginId = spUtils.getString("login_id");
            String URL_USER_LOGIN = AppConfig.BASE_URL + "/api/AppManageClient/GetRentAndTripCarAlarmCount";

            // Shares id 1 with loadTipsCount, so its reply fills the same tab labels, anomaly
            // count included.
            OkHttpUtils.get()
                    .url(URL_USER_LOGIN)
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_company_id", companyId)
                    .id(1)
                    .build()
                    .execute(new CMCarManagerResponseCallback());
        }
    }

    //车辆列表
    private void loadPagedCars(String companyId, int carCategory, int pageIndex) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String loginId = spUtils.getString("login_id");
            // The session key goes in the URL, while the filters travel in a JSON body.
            String URL_LOGIN = AppConfig.BASE_URL + "/api/AppManageClient/GetPagedCars?sessionKey=" + sessionKey;

            // For company c1 on the Trip tab's second page the body holds CompanyId c1,
            // CarCategory 1 and PageIndex 2.
            JSONObject object = new JSONObject();
            object.put("CompanyId", companyId);
            object.put("CarCategory", carCategory);
            object.put("PageIndex", pageIndex);

            // Id 2 ties the reply to the list branch of parseResponse and to the swipe spinner.
            OkHttpUtils.postString()
                    .url(URL_LOGIN)
                    .content(object.toJSONString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .id(2)
                    .build()
                    .execute(new CMCarManagerResponseCallback());
        }
    }

    //车辆报警列表
    private void loadAlarmCars(String companyId, int carCategory, int pageIndex) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String loginId = spUtils.getString("login_id");
            String URL_LOGIN = AppConfig.BASE_URL + "/api/AppManageClient/GetCarWithAlarmList?sessionKey=" + sessionKey;

            JSONObject object = new JSONObject();
            object.put("CompanyId", companyId);
            object.put("CarCategory", carCategory);
            object.put("PageIndex", pageIndex);
            // Same body as loadPagedCars plus an empty SearchKeyword; the reply goes through the
            // same id 2 branch.
            object.put("SearchKeyword", "");

            OkHttpUtils.postString()
                    .url(URL_LOGIN)
                    .content(object.toJSONString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .id(2)
                    .build()
                    .execute(new CMCarManagerResponseCallback());
        }
    }

    private void showHandleDialog(final String car_illegal_id) {
        // Only the positive button is wired; confirming sends the mark-handled request for the
        // given record id.
        new RequestDialog(context)
                .setSubMessage("是否确认已经完成处理该车辆的异常启动？")
                .setPositiveButton("已处理", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markAlarmHandled(car_illegal_id);
                    }
                });
    }

    /**
     * A new instance is made for each request, so each has its own progress dialog; id 2 uses the
     * swipe spinner, all other ids the dialog.
     */
    private class CMCarManagerResponseCallback extends ResultCallback {
        /**
         * Built with the activity context when the callback is created, before the request goes
         * out.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            // parseResponse works on the raw body text.
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            switch (id) {
                case 2:
                    // The check avoids restarting a spinner already set by initData or the pull
                    // gesture.
                    if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                    break;
                default:
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    break;
            }
        }

        @Override
        public void onAfter(int id) {
            switch (id) {
                case 2:
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    break;
                default:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On a network or HTTP failure: toast, then roll back a load-more page if this was a
            // list request.
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
            failLoadMore(id);
        }

        public void parseResponse(String response, int id) {
            try {
                // The status goes to the login-redirect check before success is tested, so that
                // check runs for every parsed reply, successful or not.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int status = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, status);
                    if (1 == status) {
                        switch (id) {
                            case 1:
                                Object data = baseBean.getData();
                                // data is parsed from its string form; if it is null the call
                                // throws and the catch shows the server error toast.
                                CarTypeCount carTypeCount = FastJsonUtils.getSingleBean(data.toString(), CarTypeCount.class);
                                if (carTypeCount != null) {
                                    // Counts are wrapped in small tags so Html.fromHtml draws them
                                    // smaller than the label; a trip count of 5 shows the label
                                    // followed by a small 5.
                                    String ownerTip = "自有车<small>" + carTypeCount.carTripCount + "</small>";
                                    String rentTip = "租赁用<small>" + carTypeCount.carRentCount + "</small>";
                                    String alarmTip = "异常启动<small>" + carTypeCount.carAnomalyCount + "</small>";
                                    mRadioButtonTrip.setText(Html.fromHtml(ownerTip));
                                    mRadioButtonRent.setText(Html.fromHtml(rentTip));
                                    mRadioButtonStartup.setText(Html.fromHtml(alarmTip));
                                    mCheckBoxAlarm.setText(Html.fromHtml(alarmTip));
                                }
                                break;
                            case 2:
                                // pageIndex is the activity field, not a value from the reply:
                                // page 1 replaces the rows, later pages append.
                                totalPages = baseBean.getTotal_page();
                                Object source = baseBean.getDataSource();
                                carList = FastJsonUtils.getBeanList(source.toString(), CMCarManager.class);
                                if (pageIndex == 1) {
                                    adapter.setNewData(carList);
                                } else {
                                    adapter.addData(carList);
                                }
                                // Runs before the empty check so the load-more footer leaves its
                                // loading state either way.
                                adapter.loadMoreComplete();
                                // The empty view is set only when no rows are shown after this
                                // reply.
                                if (adapter.getData() == null || adapter.getData().size() <= 0) {
                                    showEmptyView();
                                }
                                break;
                            case 3://标记成功
                                ToastUtils.showLongToast("操作成功");
                                // Reloads so the handled alarm and the counts are fetched again.
                                onRefresh();
                                break;
                        }
                    } else {
                        ToastUtils.showLongToast(message);
                        // failLoadMore acts only for id 2 beyond page 1; count and mark failures
                        // just show the toast.
                        failLoadMore(id);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                    failLoadMore(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
                failLoadMore(id);
            }
        }
    }

    private void showEmptyView() {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Example: load-more raised pageIndex from 2 to 3 and the request failed, so it drops back to
     * 2 and the footer offers a retry; on page 1 nothing is rolled back, since refresh already set
     * it.
     */
    private void failLoadMore(int id) {
        if (id == 2 && pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    //监听EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmAddCarEvent(CancelEvent event) {
        onRefresh();//添加车辆成功后刷新数据
    }
}
