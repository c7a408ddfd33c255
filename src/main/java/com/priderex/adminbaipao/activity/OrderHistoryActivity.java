/*
 * Shows the server's history orders as a paged list with pull-to-refresh and load-more.
 * refreshData and the load-more listener both end in loadPage, which posts the session key, a
 * fixed category and the current pageIndex. ResponseCallback then either replaces the adapter's
 * rows (page 1) or appends to them (later pages). pageIndex and totalPage are shared between the
 * load-more listener and the callback: each response overwrites totalPage, which decides when
 * loading more stops, and pageIndex is reset by refreshData and stepped back on error. Tapping a
 * row opens OrderHisDetailActivity with that row's request id.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.TripOrderHistoryAdapter_BQ;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.TripOrderHistoryEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 历史订单列表页面
 */

public class OrderHistoryActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = OrderHistoryActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mRecyclerView_OrderHistory)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    private int pageIndex = 1;  //列表默认加载第一页
    private List<TripOrderHistoryEntity> orderList = new ArrayList<>();
    private TripOrderHistoryAdapter_BQ orderAdapter;
    /**
     * Stays 0 until a response is parsed, so a load-more request before then gives 1 >= 0 and ends
     * loading; every parsed response overwrites it, even one with a failure code.
     */
    private int totalPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orfer_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        initSwipeColors();
        initSwipeRefresh();
        orderAdapter = new TripOrderHistoryAdapter_BQ(orderList);
        // Binds the load-more trigger to this RecyclerView; the adapter then calls
        // onLoadMoreRequested when the list is scrolled near its end.
        orderAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which holds page 1 followed by
                // every appended page.
                TripOrderHistoryEntity item = (TripOrderHistoryEntity) adapter.getItem(position);
                String requestId = item.getRequestId();
                Intent intent = new Intent(context, OrderHisDetailActivity.class);
                intent.putExtra("request_id", requestId);
                startActivity(intent);
            }
        });
    }

    private void initSwipeRefresh() {
        // Posted so the spinner is switched on after the layout has been attached and measured.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void initSwipeColors() {
        //设置颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecycleViewLineItemDecoration dividerItemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        // 该方法：有助于提高效率
        mRecyclerView.setHasFixedSize(true);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to the screen, for example back from the detail
        // page, so the list is always reloaded from page 1.
        refreshData();
    }

    private void refreshData() {
        // Clears the rows before resetting to page 1, so stale rows never mix with the fresh first
        // page.
        orderAdapter.setNewData(null);
        pageIndex = 1;
        loadPage();
    }

    @Override  //BaseQuickAdapter.RequestLoadMoreListener
    public void onLoadMoreRequested() {  //加载更多
        // A zero delay defers the work to the next message, so the adapter's load-more callback
        // returns before the request starts.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3: at pageIndex 3 loading ends; at pageIndex 2 it becomes 3 and
                // page 3 is requested.
                if (pageIndex >= totalPage) {
                    orderAdapter.loadMoreEnd();
                } else {
                    // Incremented before the request; onError steps it back on failure, so
                    // loadMoreFail lets the user retry the same page.
                    pageIndex++;
                    loadPage();
                }
            }
        }, 0);
    }

    private class ResponseCallback extends ResultCallback {
        @Override
        public void onResponse(Object object, int id) {
            // The response body is assumed to arrive as a String.
            parseResponse((String) object, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Loads triggered by load-more also show the top spinner; a refresh already spinning
            // is left as is.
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

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed page 3 steps back to 2, so retry asks for 3 again; page 1 never goes below
            // 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
            orderAdapter.loadMoreFail();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void parseResponse(String response, int id) {
            LogUtils.d(TAG, "onResponse - " + response);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int rspCode = baseBean.getCode();
                    String message = baseBean.getMessage();
                    totalPage = baseBean.getTotal_page();

                    // Checked on every response, before the success branch, so an unauthorized
                    // code redirects whatever the rest of the response holds.
                    ApiUrls.redirectToLoginIfUnauthorized(context, rspCode);

                    if (1 == rspCode) {
                        JSONArray jsonArray = (JSONArray) baseBean.getList();
                        if (jsonArray != null && jsonArray.size() > 0) {
                            // orderList is replaced with this page's items only; the accumulated
                            // rows live in the adapter.
                            orderList = FastJsonUtils.getBeanList(baseBean.getList().toString(), TripOrderHistoryEntity.class);
                            if (pageIndex == 1) {
                                orderAdapter.setNewData(orderList);
                            } else {
                                orderAdapter.addData(orderList);
                            }
                            // Lets the adapter fire onLoadMoreRequested again for the next page.
                            orderAdapter.loadMoreComplete();
                        } else {
                            // An empty or missing list, on any page, installs the empty view
                            // instead.
                            showEmptyView();
                        }
                    } else {
                        // Any code other than 1 shows the server's message and leaves the rows
                        // unchanged.
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    private void showEmptyView() {
        // Inflated with no parent each time an empty page arrives.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.adapter_empty_view, null);
        orderAdapter.setEmptyView(emptyView);
    }

    /**
     * 分页获取历史订单
     */
    private void loadPage() {
        // Offline: no callback fires, so the spinner is cleared here, posted so it follows the
        // one set in initSwipeRefresh.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            // The session key is read from the "ebus_admin" preferences on every request, so a key
            // changed after login is picked up.
            String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
            OkHttpUtils.post().url(ApiUrls.companyRequestUrlAlias)
                    .addParams("sessionKey", sessionKey)
                    .addParams("category", "1")
                    .addParams("pageIndex", pageIndex + "")
                    .build()
                    .execute(new ResponseCallback());
        }
    }
}
