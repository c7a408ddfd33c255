/*
 * Shows a paged, pull-to-refresh list of cars loaded from a server, with a toggle that narrows the
 * query to cars with Status -1 and a label that shows the alarm count the server returns.
 * initRootView styles the refresh layout and list. initData creates the adapter and calls
 * refreshData, which clears the list, resets to page 1 and calls requestData to post a JSON query.
 * QueryCallback toggles the spinner, rolls back the page on failure, and replaces or appends the
 * parsed cars. pageIndex, totalPage, shared and warmingOnly are shared between the request
 * builder, the load-more handler and the callback.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.SentCarItemAdapter_BQ;
import com.priderex.adminbaipao.base.BaseTripFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.SentCarActivityEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.SpUtils;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * desc: 自有车辆
 */
public class SentCarOwnCarFragment extends BaseTripFragment {

    /**
     * Used as the log tag when handleResponse logs the raw server response.
     */
    private static final String TAG = SentCarOwnCarFragment.class.getSimpleName();

    /**
     * These view fields are filled by the generated binding class and set back to null by its
     * unbind.
     */
    @BindView(R.id.mTvSentOwnCar_FailureWarmingNumber)
    TextView mTvWarmingNumber;
    @BindView(R.id.mTvSentOwnCar_FailureWarming)
    TextView mTvAlarmTxt;
    @BindView(R.id.mRecyclerView_SentOwnCar)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mLlWarmingAlarmOwn)
    LinearLayout mLlWarmingAlarmOwn;
    /**
     * Created in initData, and refreshData and requestData use it without a null check, so no
     * request may start before initData has run.
     */
    private SentCarItemAdapter_BQ adapter;
    private List<CarEntity> carList = new ArrayList<>();
    /**
     * pageIndex is the 1-based page to request, shared is sent as IsShared and stays 0 here, and
     * totalPage holds the page count from the latest response.
     */
    private int pageIndex = 1, shared = 0,totalPage;
    /**
     * When true, requestData adds Status "-1" to the query body.
     */
    private boolean warmingOnly;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sentcar_owncar;
    }

    @Override
    protected void initRootView(View view) {
        setupRefreshLayout();
        setupRecyclerView();
    }

    @Override
    protected void initView() {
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

        // Each tap flips the selected state, the text colours and warmingOnly together, then
        // reloads from page 1 so the list matches the new filter.
        mLlWarmingAlarmOwn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLlWarmingAlarmOwn.isSelected()) {
                    mLlWarmingAlarmOwn.setSelected(false);
                    mTvAlarmTxt.setTextColor(getResources().getColor(R.color.color_text_black));
                    mTvWarmingNumber.setTextColor(getResources().getColor(R.color.color_text_black));
                    warmingOnly = false;
                } else {
                    mLlWarmingAlarmOwn.setSelected(true);
                    mTvAlarmTxt.setTextColor(getResources().getColor(R.color.color_green_normal));
                    mTvWarmingNumber.setTextColor(getResources().getColor(R.color.color_green_normal));
                    warmingOnly = true;
                }
                refreshData();
            }
        });
    }

    /**
     * 初始化下拉刷新
     */
    private void setupRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Adds 10dp of spacing between list items.
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);

    }

    @Override
    protected void initData() {
        //init adapter
        adapter = new SentCarItemAdapter_BQ(carList, true);
        // The fragment itself receives load-more events through onLoadMoreRequested when the list
        // scrolls to the end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        refreshData();
    }

    private void refreshData() {
        // Clearing the adapter and resetting to page 1 makes handleResponse replace the data
        // instead of appending to a stale list.
        adapter.setNewData(null);
        pageIndex = 1;
        requestData();
    }

    private void requestData() {
        // Without a connection nothing is sent, so the spinner is cleared here rather than by
        // onAfter.
        if(!NetworkUtils.isConnected()){
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            // A failed load-more undoes the increment made in onLoadMoreRequested, so a retry asks
            // for the same page again; for example, 3 goes back to 2.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
            return;
        }
        // The session key comes from the "ebus_admin" preferences and is sent as a URL query
        // parameter, not in the body.
        SPUtils user = new SPUtils("ebus_admin");
        String sessionKey = user.getString("sessionKey");
        JSONObject object = new JSONObject();
        // Every field in the body is sent as a string, so the numbers are concatenated with "".
        object.put("IsShared", shared + "");
        if (warmingOnly)
            object.put("Status", "-1");
        object.put("PageIndex", pageIndex + "");
        object.put("RequestId", SpUtils.getString("sent_car_request_id"));
        object.put("Lat", "");
        object.put("Lng", "");
        object.put("QueryKeyword", "");
        // Tagged with the fragment, and the reply is routed to QueryCallback.
        OkHttpUtils.postString()
                .url(ApiUrls.getCarsUrl + "?sessionKey=" + sessionKey)
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new QueryCallback());
    }


    @Override
    public void onLoadMoreRequested() {
        // Deferred with a zero delay so the next request starts after the adapter's callback has
        // returned.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3 and pageIndex 3 the adapter is told the end is reached; with
                // pageIndex 2 it moves to page 3 and requests it.
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    requestData();
                }
            }
        }, 0);
    }


    /**
     * 自有车辆查询回调.
     */
    public class QueryCallback extends ResultCallback {

        @Override
        public void onResponse(Object response, int id) {
            // The response is cast to String, so this callback expects the raw body text.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Only a first-page load shows the pull spinner; later pages rely on the adapter's
            // load-more footer.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && pageIndex == 1)
                mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onAfter(int id) {
            // Runs after both success and error, so the spinner is cleared in either case.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // Same rollback as in requestData, so a failed later page can be retried.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }

        public void handleResponse(String response, int id) {
            LogUtils.i(TAG, "QueryDataSentOwnCarCallBack response ----- " + response);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // totalPage is updated from every parsed response, even when the code is not
                    // 1.
                    totalPage = baseBean.getTotal_page();
                    // Called before the success check, so an unauthorized code is handled even
                    // though its message is then shown as a toast.
                    ApiUrls.redirectToLoginIfUnauthorized(getActivity(), code);
                    // Code 1 means success; any other code shows the server's message and leaves
                    // the list unchanged.
                    if (1 == code) {
                        if (baseBean.getData() != null) {
                            SentCarActivityEntity sentCarandActivityEntity = FastJsonUtils.getSingleBean(baseBean.getData().toString(), SentCarActivityEntity.class);
                            // The alarm count from the data object is written into the filter
                            // label.
                            mTvWarmingNumber.setText(sentCarandActivityEntity.getAlarmCount() + "");
                        }
                        // A list that is not a JSON array throws here and ends in the catch
                        // block's server-error toast.
                        JSONArray items = (JSONArray) baseBean.getList();
                        if (items != null && items.size() > 0) {
                            carList = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarEntity.class);
                            // Page 1 replaces the adapter data and later pages are appended, after
                            // which the load-more footer is reset.
                            if (pageIndex == 1)
                                adapter.setNewData(carList);
                            else
                                adapter.addData(carList);
                            adapter.loadMoreComplete();
                        } else {
                            // An empty result shows the empty layout, including when it comes from
                            // a later page.
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
                    }

                }
            } catch (Exception e) {
                // Any parse failure, including a null data entity, is logged and reported as a
                // server error.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }


    private void showEmptyView() {
        // Inflated without a parent because the adapter places the empty view itself.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(emptyView);
    }
}
