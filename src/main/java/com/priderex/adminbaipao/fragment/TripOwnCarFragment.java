/*
 * Shows a paged, pull-to-refresh list of the user's own cars, with counts of free, sent and alarm
 * cars above it and a toggle that limits the list to alarm cars. Every load goes through
 * reloadData or onLoadMoreRequested, which set pageIndex and then call requestCarList.
 * requestCarList posts a JSON query with the session key and hands the reply to OwnCarCallback.
 * The callback drives the refresh spinner, replaces the list on page 1, appends on later pages and
 * records totalPages, which decides when load-more stops. pageIndex is moved forward before a page
 * request and moved back when that request fails.
 */
package com.priderex.adminbaipao.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.adapter.OwnOrShareCarAdapter_BQ;
import com.priderex.adminbaipao.base.BaseLazyFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.SentCarActivityEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class TripOwnCarFragment extends BaseLazyFragment {

    private static final String TAG = TripOwnCarFragment.class.getSimpleName();

    @BindView(R.id.mRecyclerViewOwnCar)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mTvOwnCar_InFree)
    TextView mTvOwnCarInFree;
    @BindView(R.id.mTvOwnCar_InFreeNumber)
    TextView mTvOwnCarInFreeNumber;
    @BindView(R.id.mTvOwnCar_HasSent)
    TextView mTvOwnCarHasSent;
    @BindView(R.id.mTvOwnCar_HasSentNumber)
    TextView mTvOwnCarHasSentNumber;
    @BindView(R.id.mTvOwnCar_FailureWarming)
    TextView mTvOwnCarFailureWarming;
    @BindView(R.id.mTvOwnCar_FailureWarmingNumber)
    TextView mTvOwnCarFailureWarmingNumber;
    @BindView(R.id.mLlOwnCar_Warming)
    LinearLayout mLlOwnCarWarming;

    private OwnOrShareCarAdapter_BQ ownCarAdapter; //我的车辆列表适配器

    /**
     * Starts as the adapter's backing list. After each response it is replaced by that page's rows
     * alone, while the adapter's own list keeps every page shown.
     */
    private List<CarEntity> carList = new ArrayList<>(); // 车辆列表集合
    /**
     * 1-based. It is advanced before a load-more request and stepped back if that request fails.
     */
    private int pageIndex = 1; // 当前页码

    private int sharedFlag = 0; // 是否显示公开车辆标志 0 我的车辆
    private int distance = 0; //显示距离
    private int latitude =0; // 纬度
    private int longitude = 0; // 经度

    /**
     * Taken from the total_page of the latest reply and 0 until one arrives, so a load-more before
     * any reply ends at once, because 1 >= 0.
     */
    private int totalPages;

    /**
     * Set by the alarm toggle; while true the request body carries Status -1.
     */
    private boolean warmingOnly;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip_own_car;
    }


    @Override
    protected void initView() {
        // Posting queues the call on the UI thread until the view is attached, so the spinner is
        // visible while the first load runs.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // A pull-down always starts again from page 1 with the list cleared.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    @Override
    protected void initRootView(View view) {
        initSwipeRefresh(); // 下拉刷新控件初始化
        initRecyclerView(); // recyclerView 初始化

    }

    /**
     * 下拉刷新控件初始化
     */
    private void initSwipeRefresh() {
        // 设置进度圆环的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        // 设置进度圆环背景色
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    /**
     * recyclerView 初始化
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);//布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // SizeUtils turns 10 dp into pixels for the device before the divider uses it.
        RecycleViewLineItemDecoration recycleViewLineItemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(recycleViewLineItemDecoration);//添加分割线
    }

    @Override
    protected void initData() {

        ownCarAdapter = new OwnOrShareCarAdapter_BQ(carList, true);
        // BaseQuickAdapter calls onLoadMoreRequested on this fragment when the list is scrolled to
        // its end.
        ownCarAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(ownCarAdapter);

        ownCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read back from the adapter, so the position matches rows appended by
                // later pages too.
                CarEntity carEntity = (CarEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, CarDetailActivity.class);
                intent.putExtra("car_id", carEntity.getCarId());
                intent.putExtra("car_odb", carEntity.getObd());
                intent.putExtra("car_type", 0);
                intent.putExtra("car_trip_or_rent",0);
                startActivity(intent);
            }
        });

        // First load: page 1 with an empty list.
        reloadData();
    }

    /**
     * 请求车辆列表数据
     */
    private void requestCarList() {
        // Without a connection nothing is sent and onAfter never runs, so the refresh spinner and
        // the load-more state are reset here.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            // Only a load-more request moved pageIndex forward, so only then is it stepped back.
            // For example, a failed page 3 returns pageIndex to 2, and loadMoreFail lets the
            // adapter offer a retry that asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex -= 1;
                ownCarAdapter.loadMoreFail();
            }
            return;
        }

        // The session key is read from the ebus_admin preferences and sent in the query string,
        // not in the JSON body.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionId = spUtils.getString("sessionKey");
        JSONObject jsonObject = new JSONObject();
        try {

            // Without the filter, no Status key is sent at all.
            if (warmingOnly) {
                jsonObject.put("Status", "-1");
            }
            // Lat and Lng are only added while distance is 0, the value reloadData sets.
            if(distance == 0){
                jsonObject.put("Lat", "" + latitude);
                jsonObject.put("Lng", "" + longitude);
            }
            // Every value is sent as a string; for example, pageIndex 2 becomes "2".
            jsonObject.put("IsShared", "" + sharedFlag);
            jsonObject.put("Destance", "" + distance);
            jsonObject.put("PageIndex", "" + pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is the request body, the fragment is the request tag, and OwnCarCallback
        // handles the reply.
        OkHttpUtils.postString()
                .url(ApiUrls.getCarsUrl + "?sessionKey=" + sessionId)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new OwnCarCallback());
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted with zero delay, so the decision runs on a later turn of the main loop rather
        // than inside the adapter's own callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPages 3, pageIndex 3 ends loading; pageIndex 2 becomes 3 and that page
                // is requested.
                if (pageIndex >= totalPages) {
                    ownCarAdapter.loadMoreEnd();
                } else {
                    pageIndex += 1;
                    requestCarList();
                }
            }}, 0);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Clears the shown rows first, so rows from the previous filter are not shown while the
        // new query runs.
        ownCarAdapter.setNewData(null);
        pageIndex = 1;
        // Resetting distance to 0 keeps Lat and Lng in the request.
        distance = 0;
        requestCarList();
    }

    @Override
    protected void lazyLoad(boolean autoRefresh) {
        super.lazyLoad(autoRefresh);

    }

    // 车辆告警选项
    @OnClick({R.id.mLlOwnCar_Warming})
    public void onViewClicked(View view) {
        // The layout's selected state is the toggle: when on, both labels turn green and
        // warmingOnly is true; when off, they return to black.
        if(mLlOwnCarWarming.isSelected()){
            mLlOwnCarWarming.setSelected(false);
            mTvOwnCarFailureWarming.setTextColor(getResources().getColor(R.color.color_text_black));
            mTvOwnCarFailureWarmingNumber.setTextColor(getResources().getColor(R.color.color_text_black));
            warmingOnly = false;
        }else{
            mLlOwnCarWarming.setSelected(true);
            mTvOwnCarFailureWarming.setTextColor(getResources().getColor(R.color.color_green_normal));
            mTvOwnCarFailureWarmingNumber.setTextColor(getResources().getColor(R.color.color_green_normal));
            warmingOnly = true;
        }
        // Reloads from page 1 so the filter applies to the whole list, not just the pages still to
        // come.
        reloadData();

    }

    /**
     * 车辆列表数据加载为空时显示数据为空
     */
    private void showEmptyView() {
        // Inflated with no parent; the adapter shows it in place of rows while it holds none.
        View noDataView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
        ownCarAdapter.setEmptyView(noDataView);
    }

    /**
     * onBefore and onAfter run around each request, and onResponse passes the body, cast to
     * String, to handleResponse.
     */
    private class OwnCarCallback extends ResultCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Only page 1 shows the pull spinner; load-more uses the adapter's footer instead.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && pageIndex == 1) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            // Turns the spinner off after success or error, whichever page was requested.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // Same rollback as the offline path in requestCarList, so the failed page can be
            // requested again.
            if (pageIndex > 1) {
                pageIndex -= 1;
                ownCarAdapter.loadMoreFail();
            }

        }

        public void handleResponse(String response, int id) {
            LogUtils.i(TAG, "response ----- " + response);

            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // totalPages is read before the code is checked, so a reply without success
                    // still updates it.
                    totalPages = baseBean.getTotal_page();
                    // The reply code goes to ApiUrls before the success test, whatever its value.
                    ApiUrls.redirectToLoginIfUnauthorized(getActivity(), code);
                    // 1 marks success; any other code shows the server's message as a toast.
                    if (1 == code) {

                        if (baseBean.getData() != null) {
                            // data carries the three counters above the list; they are refreshed
                            // on every successful page, not only page 1.
                            SentCarActivityEntity activityEntity = FastJsonUtils.getSingleBean(baseBean.getData().toString(), SentCarActivityEntity.class);
                            mTvOwnCarInFreeNumber.setText("" + activityEntity.getSelfFreeCount());
                            mTvOwnCarHasSentNumber.setText("" + activityEntity.getBusyCount());
                            mTvOwnCarFailureWarmingNumber.setText("" + activityEntity.getAlarmCount());
                        }

                        // list is cast to a JSONArray, then turned into CarEntity objects through
                        // its JSON text.
                        JSONArray array = (JSONArray) baseBean.getList();
                        if (array != null && array.size() > 0) {
                            carList = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarEntity.class);

                            // Page 1 replaces the adapter's rows and later pages append. For
                            // example, pages 1 and 2 of 10 rows each leave 20 rows.
                            if (pageIndex == 1) {
                                ownCarAdapter.setNewData(carList);
                            } else {

                                ownCarAdapter.addData(carList);
                            }
                            ownCarAdapter.loadMoreComplete();
                        } else {
                            // An empty or missing list sets the empty view, which the adapter
                            // shows while it has no rows.
                            showEmptyView();
                        }

                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                }

            } catch (Exception e) {
                // Any parse failure, including a failed cast, is reported as a server error.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

}
