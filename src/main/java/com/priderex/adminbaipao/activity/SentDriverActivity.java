/*
 * Lists drivers page by page from the SENT_DRIVER_LIST endpoint in a swipe-refresh recycler view.
 * Each resume and each pull-to-refresh restart at page 1, while the adapter's load-more callback
 * advances page until it reaches totalPage from the last response. Every request goes through
 * requestList, and SentDriverListCallback toggles the spinner, replaces or appends the parsed
 * drivers, and steps page back on failure. The back and search icons finish the screen or open
 * SentDriverSearchActivity.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.SentDriverItemAdapter_BQ;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.SentDriverEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @Desc 分配司机页面
 */
public class SentDriverActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = SentDriverActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView_SentDriver)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    private SentDriverItemAdapter_BQ adapter;

    /**
     * 1-based page sent as PageIndex; reloadData resets it to 1, onLoadMoreRequested raises it,
     * and onError lowers it again for a failed later page.
     */
    private int page = 1;
    private int offset = 0;
    /**
     * Total page count from the latest parsed response; it stays 0 until then, so a load-more
     * request before the first response ends at once (page 1 >= 0).
     */
    private int totalPage;

    /**
     * Initial list handed to the adapter; parseResponse later reassigns this field to each freshly
     * parsed page.
     */
    private List<SentDriverEntity> driverList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sent_driver;
    }

    protected void initSwipeRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setNewData(null);
                reloadData();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initSwipeColors();
        initRecyclerView();

        // The adapter must exist before initSwipeRefresh, because its refresh listener and
        // reloadData both call into it.
        adapter = new SentDriverItemAdapter_BQ(driverList);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        initSwipeRefresh();
    }

    private void initSwipeColors() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list on first open and whenever the user comes
        // back, for example from SentDriverSearchActivity.
        reloadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The activity stays in the back stack so the user can return to the list.
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting with no delay runs the check on a later message-loop pass rather than inside the
        // adapter's callback. With totalPage 3 and page 3 the adapter is told there is no more
        // data; with page 2 it becomes 3 and that page is requested.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    ++page;
                    requestList();
                }
            }
        }, 0);
    }

    /**
     * Resetting page to 1 makes parseResponse replace the adapter data instead of appending to it.
     */
    private void reloadData() {
        adapter.setNewData(null);
        page = 1;
        requestList();
    }

    /**
     * 请求司机列表
     */
    private void requestList() {

        // When offline, only a toast is shown and no callback runs, so the spinner and page are
        // left as they were.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");

        // The session key read from the ebus_admin preferences and the current page as a decimal
        // string are sent, and the response goes to SentDriverListCallback.
        OkHttpUtils.get()
                .url(ApiUrls.SENT_DRIVER_LIST)
                .addParams("sessionKey", sessionKey)
                .addParams("PageIndex", "" + page)
                .tag(this)//设置Tag
                .build()
                .execute(new SentDriverListCallback());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration lineItemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10.0F));
        mRecyclerView.addItemDecoration(lineItemDecoration);
    }

    private void showEmptyView() {
        View view1 = LayoutInflater.from(this).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(view1);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                startActivity(new Intent(context, SentDriverSearchActivity.class));
                break;
        }
    }

    private class SentDriverListCallback extends ResultCallback {

        @Override
        public void onResponse(Object response, int id) {
            parseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The spinner is started only if it is not already showing, as during a load-more
            // request; the null check covers a callback that arrives after unbind has cleared the
            // field.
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
            // For a later page the increment from onLoadMoreRequested is undone so a retry asks
            // for the same page, e.g. a failed page 3 returns page to 2; a failed page 1 only
            // shows the toast.
            if (page > 1) {
                --page;
                adapter.loadMoreFail();
            }
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void parseResponse(String response, int id) {

            LogUtils.i(TAG, "response ----- " + response);
            try {

                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // totalPage is updated from every parsed body, even one whose code is not 1.
                    totalPage = baseBean.getTotal_page();

                    ApiUrls.checkResultCode(SentDriverActivity.this, code);
                    //code==1 正确返回
                    if (1 == code) {
                        if (baseBean.getList() != null) {
                            driverList = FastJsonUtils.getBeanList(baseBean.getList().toString(), SentDriverEntity.class);
                            // Page 1 replaces the adapter contents and later pages append;
                            // loadMoreComplete then lets the adapter ask for the next page.
                            if (page == 1) {
                                adapter.setNewData(driverList);
                            } else {
                                adapter.addData(driverList);
                            }
                            adapter.loadMoreComplete();
                        } else {
                            // A null list with code 1 shows the empty view and leaves the adapter
                            // data unchanged.
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
