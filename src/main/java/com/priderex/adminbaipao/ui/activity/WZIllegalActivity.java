/*
 * Lists car violations page by page in a pull-to-refresh RecyclerView and opens WZDetailActivity
 * for a tapped row. onRefresh and onLoadMoreRequested both feed loadViolations, which posts the
 * company id, page number and car id as JSON, with the session key in the URL. ListCallback reads
 * the reply and replaces the adapter's data for page 1 or appends it for later pages. It decides
 * by reading the shared pageIndex field, which failLoadMore rolls back when a later page fails.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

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
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.WZCarViolation;
import com.priderex.adminbaipao.event.ReloadEvent;
import com.priderex.adminbaipao.ui.adapter.WZIllegalAdapter;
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
 * 违章列表
 */

public class WZIllegalActivity extends BaseActivityN implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Adapter over the list; after the first load, the screen shows the adapter's data, not the
     * violations field.
     */
    private WZIllegalAdapter adapter;
    /**
     * Page count from the last successful reply; it is 0 until then, so an early load-more request
     * ends paging at once.
     */
    private int totalPage;
    /**
     * Initial backing list for the adapter; each successful reply replaces this reference with the
     * newly parsed page.
     */
    List<WZCarViolation> violations = new ArrayList<>();
    private LoginBean.LogonUserBean user;
    private String companyId;
    /**
     * Car id from the launching Intent, sent as t_car_id in every list request and forwarded to
     * the detail screen; null when the extra is absent.
     */
    private String carId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_illegal;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            carId = getIntent().getStringExtra("CarId");
        }
        user = ApiUrls.getLoginUser();
        if (user != null) {
            companyId = user.getT_company_id();
        }
        // The search icon opens WZSearchActivity and the second icon opens WZAddIllegalActivity;
        // neither passes extras.
        new NavigationBar(mContext).setTitle("违章").setRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WZSearchActivity.class);
                startActivity(intent);
            }
        }).setSecondRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, WZAddIllegalActivity.class));
            }
        });
        initViews();
        // The spinner is started through post so that it shows after layout; onRefresh below
        // starts the request right away.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    /**
     * One-based page of the most recent request. loadViolations receives a copy, but
     * handleResponse reads this field to choose between replacing and appending.
     */
    private int pageIndex = 1;

    private void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration lineItemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(lineItemDecoration);
        adapter = new WZIllegalAdapter(violations);
        mRecyclerView.setAdapter(adapter);
        // Registers this activity as the load-more listener, so the adapter calls
        // onLoadMoreRequested as the list nears its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's id and this screen's carId go to the detail screen as
                // CarViolationId and CarId.
                WZCarViolation violation = (WZCarViolation) adapter.getItem(position);
                Intent intent = new Intent(mContext, WZDetailActivity.class);
                intent.putExtra("CarViolationId", violation.id);
                intent.putExtra("CarId", carId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the data first means a page-1 reply always starts from an empty list.
        adapter.setNewData(null);
        pageIndex = 1;
        loadViolations(companyId, pageIndex);
    }


    @Override
    public void onLoadMoreRequested() {
        // The check runs in a posted task. With totalPage 3, a pageIndex of 3 tells the adapter
        // there is nothing more, and a pageIndex of 2 moves to 3 and fetches that page.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadViolations(companyId, pageIndex);
                }
            }
        }, 0);

    }

    private void loadViolations(String companyId, int pageIndex) {
        // When offline, the spinner is stopped and any load-more in progress is marked failed,
        // with nothing sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            failLoadMore();
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");
        // The session key travels in the URL query, while the filters go in the JSON body.
        String url = AppConfig.BASE_URL + "/api/CarViolation/GetCarViolationList?sessionKey=" + sessionKey;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_company_id", companyId);
        jsonObject.put("PageIndex", pageIndex);
        jsonObject.put("t_car_id", carId);
        OkHttpUtils.postString().url(url).content(jsonObject.toJSONString()).mediaType(MediaType
                .parse("application/json; charset=utf-8")).build().execute(new
                WZIllegalActivity.ListCallback());
    }

    /**
     * Handles one list request; onBefore and onAfter drive the swipe spinner, so the spinner also
     * runs for load-more pages.
     */
    private class ListCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(mContext);


        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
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
         * When the request itself fails, the code shows a toast and undoes the page step if this
         * was a load-more.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
            failLoadMore();
        }

        public void handleResponse(String response, int id) {

            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response,
                        BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(WZIllegalActivity
                            .this, code);
                    if (1 == code) {
                        // The page count is taken from every successful reply, so it can change
                        // between pages.
                        totalPage = bean.getTotal_page();
                        Object obj = bean.getList();
                        violations = FastJsonUtils.getBeanList(obj.toString(),
                                WZCarViolation.class);
                        // Page 1 replaces the adapter's data, as after onRefresh; later pages are
                        // appended below the current rows.
                        if (pageIndex == 1) {
                            adapter.setNewData(violations);
                        } else {
                            adapter.addData(violations);
                        }
                        // loadMoreComplete lets the adapter ask for the next page later; if the
                        // list is still empty after that, the empty view is swapped in.
                        adapter.loadMoreComplete();
                        if (adapter.getData() == null || adapter.getData().size() <= 0) {
                            showAdapterEmptyView();
                        }
                    } else {
                        ToastUtils.showLongToast(msg);
                        failLoadMore();
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                    failLoadMore();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
                failLoadMore();
            }
        }
    }

    /**
     * Only a load-more failure is undone. For example, a failed request for page 3 sets pageIndex
     * back to 2 and marks the footer failed, so the next attempt asks for page 3 again; a failure
     * on page 1 changes nothing.
     */
    private void failLoadMore() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    /**
     * The view is inflated without a parent, and the adapter takes it as its empty placeholder.
     */
    private void showAdapterEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(emptyView);
    }

    /**
     * Main-thread handler for ReloadEvent that reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wzAddIllegalEvent(ReloadEvent event) {
        onRefresh();
    }
}
