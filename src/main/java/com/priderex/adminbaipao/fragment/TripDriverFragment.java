/*
 * Shows the trip drivers page by page, with pull-to-refresh and load-more, filtered by a status
 * string that two header tabs toggle. Each reload clears the adapter, resets to page 1 and posts
 * to the driver list endpoint with the session key, filter and page. The callback updates the idle
 * and dispatched counts in the header and replaces or appends the rows. It also stores totalPages
 * from each parsed response for the load-more check.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.TripDriverAdapter_BQ;
import com.priderex.adminbaipao.base.BaseTripFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.TripDriverDataEntity;
import com.priderex.adminbaipao.bean.TripDriverEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 司机列表，可按空闲中 / 已派出筛选
 */
public class TripDriverFragment extends BaseTripFragment {

    private static final String TAG = TripDriverFragment.class.getSimpleName();

    @BindView(R.id.mTvDriver_InFree)
    TextView mTvDriverInFree;
    @BindView(R.id.mTvDriver_InFreeNumber)
    TextView mTvDriverInFreeNumber;
    @BindView(R.id.mTvDriver_HasSent)
    TextView mTvDriverHasSent;
    @BindView(R.id.mTvDriver_HasSentNumber)
    TextView mTvDriverHasSentNumber;
    @BindView(R.id.mRecyclerViewDriver)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    private TripDriverAdapter_BQ driverAdapter; // 司机列表适配器
    /**
     * The adapter's initial backing list. Each response's rows are parsed into a new list and
     * assigned here.
     */
    private List<TripDriverEntity> driverList = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Stays 0 until a response is parsed, so a load-more before then ends the list.
     */
    private int totalPages;
    /**
     * 筛选的司机状态："" 全部，"0" 空闲中，"1" 已派出
     */
    private String driverStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip_driver;
    }

    @Override
    protected void initRootView(View view) {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Passes 10 dp, converted to pixels for the device, to the row decoration.
        mRecyclerView.addItemDecoration(new RecycleViewLineItemDecoration(SizeUtils.dp2px(10)));
    }

    @Override
    protected void initView() {
        // Posted to the layout's queue so the spinner is turned on after the view is laid out.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down runs the same reset as a filter change: clear the rows, go to page 1
                // and request.
                reloadData();
            }
        });
    }

    @Override
    protected void initData() {
        driverAdapter = new TripDriverAdapter_BQ(driverList);
        driverAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(driverAdapter);
        reloadData();
    }

    /**
     * 点空闲中 / 已派出：再点一次取消筛选
     */
    @OnClick({R.id.mLlDriver_InFree, R.id.mLlDriver_HasSent})
    public void onViewClicked(View view) {
        // Any view other than the idle tab counts as the dispatched tab. With driverStatus empty,
        // a tap on idle gives "0", and a second tap on idle gives "" again. A tap on dispatched
        // while the filter is "0" gives "1".
        String clicked = view.getId() == R.id.mLlDriver_InFree ? "0" : "1";
        driverStatus = clicked.equals(driverStatus) ? "" : clicked;
        // The active tab's label and count turn green and the other tab's turn black. With no
        // filter, both are black.
        int freeColor = getResources().getColor("0".equals(driverStatus) ? R.color.color_green_normal : R.color.color_text_black);
        int sentColor = getResources().getColor("1".equals(driverStatus) ? R.color.color_green_normal : R.color.color_text_black);
        mTvDriverInFree.setTextColor(freeColor);
        mTvDriverInFreeNumber.setTextColor(freeColor);
        mTvDriverHasSent.setTextColor(sentColor);
        mTvDriverHasSentNumber.setTextColor(sentColor);
        reloadData();
    }

    private void reloadData() {
        driverAdapter.setNewData(null);
        pageIndex = 1;
        requestDrivers();
    }

    /**
     * 请求司机列表
     */
    private void requestDrivers() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        // Sends the filter as Status, empty for all drivers, and the page as PageIndex. The
        // request is tagged with this fragment.
        OkHttpUtils.post()
                .url(ApiUrls.getDriversUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("Status", driverStatus)
                .addParams("PageIndex", "" + pageIndex)
                .tag(this)
                .build()
                .execute(new DriverListCallback());
    }

    @Override
    public void onLoadMoreRequested() {
        // Deferred with a zero delay so the check runs after the adapter's callback. For example,
        // with totalPages 2, pageIndex 2 ends loading, while pageIndex 1 moves to 2 and that page
        // is requested.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPages) {
                    driverAdapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    requestDrivers();
                }
            }
        }, 0);
    }

    private void showEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
        driverAdapter.setEmptyView(emptyView);
    }

    private class DriverListCallback extends ResultCallback {

        @Override
        public void onResponse(Object response, int id) {
            // The callback receives the body as an Object and casts it to String before parsing.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Only a page 1 load turns on the pull-down spinner. Later pages rely on the adapter's
            // load-more footer.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && pageIndex == 1) {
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
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // A failed later page undoes the increment so a retry fetches the same page, and the
            // footer shows the failure.
            if (pageIndex > 1) {
                pageIndex--;
                driverAdapter.loadMoreFail();
            }
        }

        public void handleResponse(String response, int id) {
            LogUtils.i(TAG, "response ----- " + response);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Taken before the code check, so any parsed response updates it, whether it
                    // succeeded or not.
                    totalPages = baseBean.getTotal_page();
                    ApiUrls.redirectToLoginIfUnauthorized(getActivity(), code);
                    if (1 == code) {
                        // 空闲中 / 已派出的人数
                        if (baseBean.getData() != null) {
                            // The counts come from the data object, separate from the row list,
                            // and are refreshed on every successful page.
                            TripDriverDataEntity driverData = FastJsonUtils.getSingleBean(baseBean.getData().toString(), TripDriverDataEntity.class);
                            mTvDriverInFreeNumber.setText("" + driverData.getFreeCount());
                            mTvDriverHasSentNumber.setText("" + driverData.getBusyCount());
                        }
                        JSONArray array = (JSONArray) baseBean.getList();
                        // Non-empty rows replace the list on page 1 and are appended on later
                        // pages. For example, 10 loaded rows plus a second page of 10 gives 20.
                        if (array != null && array.size() > 0) {
                            driverList = FastJsonUtils.getBeanList(array.toString(), TripDriverEntity.class);
                            if (pageIndex == 1) {
                                driverAdapter.setNewData(driverList);
                            } else {
                                driverAdapter.addData(driverList);
                            }
                            driverAdapter.loadMoreComplete();
                        } else {
                            // An empty or missing list sets the empty view and leaves the loaded
                            // rows as they are.
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }
}
