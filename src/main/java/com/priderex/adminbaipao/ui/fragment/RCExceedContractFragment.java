/*
 * Lists the company's rental contracts requested with phase_status 2, page by page, with
 * pull-to-refresh and load-more. onRefresh (first display, pull, add-contract event) resets
 * mPageIndex to 1. Load-more raises it. Both go through getRentList, whose CarListCallback
 * replaces rows for page 1 and appends them for later pages. Every failure path, whether offline,
 * a network error, a non-1 code, an unparsable body or a thrown exception, goes through
 * failLoadMore. That keeps mPageIndex and the adapter's load-more state in step. mPageIndex and
 * mTotal_page are fields shared by the request and callback sides.
 */
package com.priderex.adminbaipao.ui.fragment;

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
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCRenContract;
import com.priderex.adminbaipao.event.RCAddContractEvent;
import com.priderex.adminbaipao.ui.activity.RCDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCRentRecordActivity;
import com.priderex.adminbaipao.ui.adapter.RCExceedContractAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 逾期合同
 */
public class RCExceedContractFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RCExceedContractAdapter mAdapter;

    /**
     * Page last requested; it starts at 1, goes up before a load-more request and back down in
     * failLoadMore.
     */
    private int mPageIndex = 1;
    /**
     * Total pages from the last successful response; it is 0 until then, which makes an early
     * load-more end the list at once.
     */
    private int mTotal_page;
    /**
     * Reassigned to each page's parsed rows; the adapter holds the accumulated list.
     */
    List<RCRenContract> mDatas = new ArrayList<>();
    private LoginBean.LogonUserBean mLoginInfo;
    /**
     * Company filter sent with each request; it is null when ApiUrls.getLoginUser returns null.
     */
    private String mT_company_id;

    public static RCExceedContractFragment newInstance(final Bundle args) {
        RCExceedContractFragment fragment = new RCExceedContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_received_contract;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoginInfo = ApiUrls.getLoginUser();
        if (mLoginInfo != null) {
            mT_company_id = mLoginInfo.getT_company_id();
        }
        initRecycleView();
        // Posted so the indicator shows after layout. onRefresh runs immediately afterwards and
        // starts the request.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    /**
     * Sets up mAdapter, which onRefresh needs, so it has to run first.
     */
    private void initRecycleView() {
        // 刷新控件颜色、监听
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 列表布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecycleViewLineItemDecoration(SizeUtils.dp2px(10f)));

        // 列表配置
        mAdapter = new RCExceedContractAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // 加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only t_carrent_id is passed on to the detail screen.
                RCRenContract rcRenContract = (RCRenContract) adapter.getItem(position);
                Intent intent = new Intent(context, RCDetailActivity.class);
                intent.putExtra("CarRentId", rcRenContract.t_carrent_id);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnRentRecord:
                        RCRenContract rcRenContract = (RCRenContract) adapter.getItem(position);
                        Intent intent = new Intent(context, RCRentRecordActivity.class);
                        intent.putExtra("CarRentId", rcRenContract.t_carrent_id);
                        // PhaseStatus 2 matches the phase_status this fragment's request sends. No
                        // CarRentAll extra is added here.
                        intent.putExtra("PhaseStatus", 2);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clears the rows so stale ones aren't shown, and sets page 1 so the callback replaces
        // instead of appending.
        mAdapter.setNewData(null);
        mPageIndex = 1;
        getRentList(mT_company_id, mPageIndex);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Posting lets the adapter's load-more callback return before the page check and the
        // request run.
        mRecyclerView.postDelayed(new Runnable() {
            @Override public void run() {
                // Example: mTotal_page 2 allows one load-more for page 2. The next request sees 2
                // >= 2 and calls loadMoreEnd.
                if (mPageIndex >= mTotal_page) {
                    mAdapter.loadMoreEnd();
                } else {
                    // Incremented before the request and rolled back if it fails, so the next
                    // load-more asks for the same page.
                    mPageIndex++;
                    getRentList(mT_company_id, mPageIndex);
                }
            }
        }, 0 /* delay */);
    }

    /**
     * 获取租赁合同列表
     *
     * @param companyId t_company_id
     */
    private void getRentList(String companyId, int pageIndex) {
        // When offline, no request is made and onAfter never runs, so the spinner and any
        // load-more are ended here instead.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            failLoadMore();
            return;
        }
        // Session key from stored preferences in the URL; company, page and filter in the JSON
        // body. PageSize and phase_status are strings, PageIndex is an int.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");
        String url = AppConfig.BASE_URL + "/api/CarRent/GetCarRent2?sessionKey=" + sessionKey;
        JSONObject postJson = new JSONObject();
        postJson.put("t_company_id", companyId);
        postJson.put("PageIndex", pageIndex);
        postJson.put("PageSize", "10");
        postJson.put("phase_status", "2");
        // 请求接口
        OkHttpUtils.postString().url(url)
                .content(postJson.toJSONString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new CarListCallback());
    }

    /**
     * Lowers mPageIndex by one only when above 1, so 3 becomes 2 and 1 stays 1. It always puts the
     * adapter's load-more into its failed state, even after a failed refresh.
     */
    private void failLoadMore() {
        if (mPageIndex > 1) {
            mPageIndex--;
        }
        mAdapter.loadMoreFail();
    }

    private class CarListCallback extends ResultCallback {

        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // Covers load-more requests, which have no pull gesture to start the indicator.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            // Stops the indicator after a sent request finishes.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
            // A network error rolls the page back, so the next load-more asks for the same page.
            failLoadMore();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Called with every code, before the check for success.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        // Code 1 is success. mTotal_page is updated from each successful response.
                        mTotal_page = baseBean.getTotal_page();
                        Object list = baseBean.getList();
                        // A null list throws on toString. That falls into the catch below, which
                        // shows an error and calls failLoadMore.
                        mDatas = FastJsonUtils.getBeanList(list.toString(), RCRenContract.class);
                        // Decided by the field: page 1 replaces the rows and later pages append to
                        // them.
                        if (mPageIndex == 1) {
                            mAdapter.setNewData(mDatas);
                        } else {
                            mAdapter.addData(mDatas);
                        }
                        mAdapter.loadMoreComplete();
                        // Shows the empty view only when no rows have loaded at all.
                        if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                            setEmptyView();
                        }
                    } else {
                        ToastUtils.showLongToast(msg);
                        // A code other than 1 is handled as a failed load, the same as a network
                        // error.
                        failLoadMore();
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                    // An unparsable response also rolls the page back.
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
     * 提示无数据
     */
    private void setEmptyView() {
        // Inflates a fresh empty view each time and gives it to the adapter.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 添加合同
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcAddContractEvent(RCAddContractEvent event) {
        // Delivered on the main thread; each RCAddContractEvent reloads the list from page 1.
        onRefresh();
    }
}
