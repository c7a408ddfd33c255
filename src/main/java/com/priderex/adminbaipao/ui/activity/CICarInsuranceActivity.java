/*
 * Shows a company's car insurance records as a paged list with pull-to-refresh and load-more,
 * optionally narrowed to one car by the "CarId" extra and by an expiry filter checkbox. initData
 * reads the company id from the logged-in user, sets up the navigation bar and the list, then
 * starts the first refresh. Refresh, load-more, checkbox toggles and ConfirmEvent all end in
 * loadInsurances, which posts a JSON query. InsuranceListCallback then either replaces or appends
 * the adapter data, depending on pageIndex. pageIndex, totalPages, queryExpiryFlag, companyId and
 * carId are shared by the request builder, the callback and the listeners.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.priderex.adminbaipao.bean.CICarInsurance;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.event.ConfirmEvent;
import com.priderex.adminbaipao.ui.adapter.CICarInsuranceAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the swipe-refresh listener and the adapter's load-more listener, so both gestures
 * arrive as calls on this activity.
 */
public class CICarInsuranceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView            mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout      mSwipeRefreshLayout;
    @BindView(R.id.cbLastAt)
    CheckBox                mCbLastAt;
    @BindView(R.id.tvLastAtCount)
    TextView                mTvLastAtCount;


    private CICarInsuranceAdapter adapter;
    /**
     * Backs the adapter at first, but handleResponse reassigns it to each fetched page, so
     * afterwards it holds only the last page and not the adapter's full list.
     */
    List<CICarInsurance> insurances = new ArrayList<>();
    /**
     * One-based page number. It is raised before a load-more request and lowered again when that
     * request fails or cannot be sent.
     */
    private int pageIndex = 1;
    /**
     * Comes from the last successful response and stays 0 before one. A load-more at that point
     * sees 1 >= 0 and ends loading.
     */
    private int totalPages;
    /**
     * Mirrors the checkbox state and is sent as query_expiry_flag on every request.
     */
    private boolean queryExpiryFlag;
    /**
     * Stays null when there is no logged-in user, and is then sent as a null t_company_id.
     */
    private String companyId;
    /**
     * Optional. When present it narrows the query to one car and is forwarded to the detail
     * screen.
     */
    private String carId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_car_insurance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean userBean = ApiUrls.getLoginUser();
        if (userBean != null) {
            companyId = userBean.getT_company_id();
        }

        Intent bundle = getIntent();
        if (bundle != null) {
            carId = bundle.getStringExtra("CarId");
        }

        // The right icon opens the add screen and the second right icon opens the search screen;
        // neither passes carId.
        new NavigationBar(context).setTitle(R.string.ci_car_insurance)
                .setRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, CIAddInsuranceActivity.class));
                    }
                })
                .setSecondRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 搜索
                        startActivity(new Intent(context, CISearchActivity.class));
                    }
                });

        // Must run before onRefresh, because onRefresh calls adapter.setNewData and the adapter is
        // created here.
        initRecyclerView();

        // Posting defers the spinner until the layout is attached. The request itself is issued
        // right away by the onRefresh call that follows.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();

        // Attached after the first refresh. setting a listener does not fire for the current
        // unchecked state, so no second request is made.
        setLastAtListener();
    }

    /**
     * 即将到期
     */
    private void setLastAtListener() {
        // Each toggle recolours the count label and restarts from page 1 with the new flag.
        mCbLastAt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvLastAtCount.setTextColor(getResources().getColor(R.color.color_green_normal));
                } else {
                    mTvLastAtCount.setTextColor(getResources().getColor(R.color.color_text_black));
                }
                queryExpiryFlag = isChecked;
                onRefresh();
            }
        });
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Gives a 10dp gap between list items.
        int spaceHeight = SizeUtils.dp2px(10);

        RecycleViewLineItemDecoration recycleViewLineItemDecoration = new RecycleViewLineItemDecoration(spaceHeight);
        mRecyclerView.addItemDecoration(recycleViewLineItemDecoration);

        adapter = new CICarInsuranceAdapter(insurances);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the record at the clicked position from the adapter's current data and
                // forwards its t_insurance_id along with this screen's carId.
                CICarInsurance item = (CICarInsurance) adapter.getItem(position);
                Intent intent = new Intent(context, CIDetailActivity.class);
                intent.putExtra("InsuranceId", item.t_insurance_id);
                intent.putExtra("CarId", carId);
                startActivity(intent);
            }
        });
    }

    /**
     * Clearing first empties the list while loading. Resetting pageIndex to 1 makes the callback
     * replace the data instead of appending to it.
     */
    @Override
    public void onRefresh() {
        // 清除数据
        adapter.setNewData(null);
        pageIndex = 1;
        loadInsurances(companyId, pageIndex, queryExpiryFlag);
    }

    @Override
    public void onLoadMoreRequested() {
        // A zero delay still moves the page check and the request out of the adapter's callback
        // and onto a later pass of the main thread's queue.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPages 3 and pageIndex 3 loading ends; with pageIndex 2 it
                // becomes 3 and page 3 is fetched.
                if (pageIndex >= totalPages) {  // 判断是否存在更多数据
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadInsurances(companyId, pageIndex, queryExpiryFlag);
                }
            }
        }, 0);
    }


    /**
     * Drives the swipe spinner around each request and undoes a failed load-more's page increment.
     * A new instance is made for each request.
     */
    private class InsuranceListCallback extends ResultCallback {

        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Turns the spinner on only if it is off, so it works alongside the spinner already
            // posted in initData.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        /**
         * Example: a failed page 3 request sets pageIndex back to 2, so the next load-more asks
         * for page 3 again. A failed page 1 request leaves it at 1.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }

        /**
         * Checks the login redirect before checking for success, so every response code passes
         * through it. Code 1 means success, and any other code shows the server's message. Any
         * parsing or cast exception becomes the generic server error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);

                    if (1 == code) { // 成功
                        // On success the data field is cast straight to int and shown as the count
                        // beside the checkbox.
                        int arriveDueCount = (int) baseBean.getData();
                        mTvLastAtCount.setText(String.valueOf(arriveDueCount));
                        totalPages = baseBean.getTotal_page();
                        Object listJson = baseBean.getList();
                        insurances = FastJsonUtils.getBeanList(listJson.toString(), CICarInsurance.class);

                        // pageIndex separates a refresh (page 1) from a load-more (any later
                        // page).
                        if (pageIndex == 1) {// 刷新
                            adapter.setNewData(insurances);
                        } else {// 加载
                            adapter.addData(insurances);
                        }

                        // Lets the adapter fire the next load-more once the user scrolls to the
                        // end again.
                        adapter.loadMoreComplete();

                        // The empty view is set only when the adapter holds no rows after this
                        // page has been applied.
                        if (adapter.getData() == null || adapter.getData().size() <= 0) {
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }
        }
    }


    /**
     * Sends the session key as a URL query parameter and the filters as a JSON body. Each call
     * gets a fresh callback.
     */
    private void loadInsurances(String companyId, int pageIndex, boolean arriveDueFlag) {
        // Returning here skips onBefore/onAfter, so the spinner and load-more state are reset
        // directly.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
            // Makes the same page rollback as onError, so an offline load-more can be retried for
            // the same page.
            if (pageIndex > 1) {
                this.pageIndex--;
                adapter.loadMoreFail();
            }
            return;
        }

        // Both values are read from the "ebus_admin" preferences file.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String user_id = spUtils.getString("login_id");

        String url = AppConfig.BASE_URL + "/api/CarInsurance/AppGetCarInsurance";
        url += "?sessionKey=" + sessionKey;
        JSONObject params = new JSONObject();
        params.put("t_company_id", companyId);
        params.put("PageIndex", pageIndex);
        // The page size is sent as the string "10", while PageIndex is sent as a number.
        params.put("PageSize", "10");
        params.put("query_expiry_flag", arriveDueFlag);
        // When carId is null or empty, t_car_id is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(carId)) {
            params.put("t_car_id", carId);
        }

        OkHttpUtils.stringRequest()//
                .url(url)
                .content(params.toJSONString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()//
                .execute(new InsuranceListCallback());
    }

    // 没有内容时候的显示
    private void showEmptyView() {
        // Inflated without a parent and handed to the adapter, which shows it in place of the
        // rows.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so a ConfirmEvent can safely restart the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsuranceSaved(ConfirmEvent event) {
        onRefresh();
    }
}
