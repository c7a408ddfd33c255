/*
 * Shows a paged, pull-to-refresh list of shared in-transit cars with two filters: a distance
 * threshold picked from a popup and an alarm-only toggle. The distance options come from a
 * separate request as one comma-separated string and are kept in distanceList. A selection sets
 * distanceFilter. Every reload path (resume, swipe, alarm toggle, distance pick) clears the
 * adapter, resets pageIndex to 1 and calls requestCarList, which posts the filters, stored
 * location and request id as JSON. QueryCarListCallback replaces or appends adapter data depending
 * on pageIndex. onLoadMoreRequested advances pageIndex until totalPage, and refreshData relies on
 * initData having created the adapter.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.PopRecycleViewAdapter;
import com.priderex.adminbaipao.adapter.SentCarItemAdapter_BQ;
import com.priderex.adminbaipao.base.BaseTripFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.DistanceEntity;
import com.priderex.adminbaipao.bean.TripOwnCarMenuEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.SpUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.popup.PopupHelper;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

// 共享中的在途汽车
public class SentCarShareCarFragment extends BaseTripFragment {
    /**
     * Log tag for every LogUtils call in this fragment.
     */
    private static final String TAG = SentCarShareCarFragment.class.getSimpleName();
    @BindView(R.id.mTvSentShareCar_FailureWarmingNumber)
    TextView mTvWarmingNumber;
    @BindView(R.id.mTvNoDistance_Title)
    TextView mTvNoDistanceTitle;
    @BindView(R.id.mIvSentCar_NoDistance)
    ImageView mIvNoDistance;
    @BindView(R.id.mLlSentShareCar_NoDistance)
    LinearLayout mLlShareCarNoDistance;
    @BindView(R.id.mRecyclerView_SentShareCar)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mTvAlarmTxt)
    TextView mTvAlarmTxt;
    @BindView(R.id.mLlWarmingAlarm)
    LinearLayout mLlWarmingAlarm;

    /**
     * Rebuilt on each popup opening and kept in a field so the item-selection listener can dismiss
     * it.
     */
    private PopupHelper noDistancePopup;
    /**
     * Starts as the empty list handed to the adapter, then is reassigned to each parsed page, so
     * it holds only the most recent page rather than everything shown.
     */
    private List<CarEntity> carList = new ArrayList<>();
    private SentCarItemAdapter_BQ adapter;
    /**
     * One-based page number; the callbacks read it to choose between replacing and appending data
     * and to decide whether to show the spinner.
     */
    private int pageIndex = 1;
    /**
     * Taken from the latest list response and compared against pageIndex when more items are
     * requested.
     */
    private int totalPage;
    /**
     * Sent as the "IsShared" string; nothing in this fragment changes it from 1.
     */
    private int isShared = 1;
    private int popWidth;
    /**
     * Null until a distance response is parsed; position 0 of this list is shown as the no-limit
     * option.
     */
    private List<String> distanceList;
    /**
     * Sent as "Destance" until the user picks an entry from the popup.
     */
    private String distanceFilter = "0";
    /**
     * When true, requestCarList adds a "Status" of "-1" to the request body.
     */
    private boolean alarmFilterOn;// 告警筛选

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sentcar_sharecar;
    }

    @Override
    protected void initRootView(View view) {
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void initView() {
        // 添加-视图中一创建就显示刷新进度条
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If the distance options were never loaded, a swipe retries that request
                // alongside the car list reload.
                if (distanceList == null || distanceList.size() < 0) {
                    requestDistanceList();
                }
                refreshData();
            }
        });

        // 点击切换告警筛选状态
        mLlWarmingAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout's selected state is the toggle itself; alarmFilterOn mirrors it for
                // requestCarList, and the text colours show which state is active.
                if (mLlWarmingAlarm.isSelected()) {
                    mLlWarmingAlarm.setSelected(false);
                    mTvAlarmTxt.setTextColor(getResources().getColor(R.color.color_text_black));
                    mTvWarmingNumber.setTextColor(getResources().getColor(R.color.color_text_black));
                    alarmFilterOn = false;
                } else {
                    mLlWarmingAlarm.setSelected(true);
                    mTvAlarmTxt.setTextColor(getResources().getColor(R.color.color_green_normal));
                    mTvWarmingNumber.setTextColor(getResources().getColor(R.color.color_green_normal));
                    alarmFilterOn = true;
                }
                // Reloads from the first page so the changed filter applies to the whole list.
                refreshData();
            }
        });
    }

    // 设置刷新控件的配色
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    // 刷新数据
    private void refreshData() {
        // Clearing the adapter first means the page-1 response fills an empty list through
        // setNewData.
        adapter.setNewData(null);
        pageIndex = 1;
        requestCarList();
    }

    // 初始化RecyclerView
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void initData() {
        // 网络请求：请求距离数据
        requestDistanceList();

        // 设置适配器
        adapter = new SentCarItemAdapter_BQ(carList, false);
        // The fragment is the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        refreshData();
    }

    /**
     * 网络请求：请求距离数据
     */
    private void requestDistanceList() {
        // Without a network connection only a toast is shown, and distanceList keeps whatever it
        // held before.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key is read from the "ebus_admin" preferences and sent as a query parameter.
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        OkHttpUtils
                .get().url(ApiUrls.DISTANCE_URL).addParams("sessionKey", sessionKey).addParams("call_index", "app_trip_destance")
                .tag(this).build().execute(new ResultCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // ResultCallback delivers the body as Object; it is cast to String for parsing.
                startGetDistance((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(TAG, "startGetDistance - response - xxxxxxxxxx ");
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }
        });
    }

    // 距离 - 解析返回数据
    private void startGetDistance(String response, int id) {
        LogUtils.i(TAG, "startGetDistance - response - " + response);
        try {
            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
            // A body that cannot be parsed into BaseBean is dropped without any message.
            if (baseBean == null) {
                return;
            }
            int code = baseBean.getCode();
            String message = baseBean.getMessage();

            ApiUrls.redirectToLoginIfUnauthorized(getActivity(), code);

            // Code 1 means success; any other code shows the server's message as a toast.
            if (1 == code) {
                Object list = baseBean.getList();
                if (list == null || list.toString().length() <= 0) {
                } else {
                    // Only the first entity's event_data is used; an empty list makes get(0)
                    // throw, which the catch below turns into a server-error toast.
                    List<DistanceEntity> beanList = FastJsonUtils.getBeanList(baseBean.getList().toString(), DistanceEntity.class);
                    String event_data = beanList.get(0).getEvent_data();
                    // 逗号分隔的字符串转换成列表
                    distanceList = Arrays.asList(event_data.split(","));
                    for (int i = 0; i < distanceList.size(); i++) {
                        LogUtils.i(TAG, "mDistanceList ----- " + distanceList.get(i));
                    }
                }
            } else {
                ToastUtils.showShortToast(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }
    }

    @OnClick(R.id.mLlSentShareCar_NoDistance)
    public void onViewClicked() {
        // The arrow points up while the popup is open; the dismiss listener sets it back.
        mIvNoDistance.setImageResource(R.drawable.btn_drop_nor_up);
        showNoDistancePopup();
    }

    // 显示弹出菜单界面
    private void showNoDistancePopup() {
        mIvNoDistance.setImageResource(R.drawable.btn_drop_nor_up);
        View popView = View.inflate(mContext, R.layout.pop_no_distance, null);
        RecyclerView mRecyclerView = (RecyclerView) popView.findViewById(R.id.mRecyclerViewPop);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Read at click time, after layout, so the anchor has its real width.
        popWidth = mLlShareCarNoDistance.getWidth();

        // A fresh content view and adapter are built on every opening, so nothing carries over
        // between openings.
        noDistancePopup = new PopupHelper.Builder(mContext)
                .setContentView(popView)
                .setSize(SizeUtils.dp2px(86), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .build();
        // popWidth is already in pixels, so it is used directly as the x offset.
        noDistancePopup.show(mLlShareCarNoDistance, popWidth / 2, 12 * 2);
        noDistancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvNoDistance.setImageResource(R.drawable.btn_drop_nor);
            }
        });
        PopRecycleViewAdapter popAdapter = new PopRecycleViewAdapter(mContext, distanceList);
        mRecyclerView.setAdapter(popAdapter);
        popAdapter.setOnItemSelectedListener(new PopRecycleViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // If the list is null or empty, the previous distanceFilter is kept.
                if (distanceList != null && distanceList.size() > 0) {
                    distanceFilter = distanceList.get(position);
                }
                updateDistanceTitle(position);
                noDistancePopup.dismiss();
                // Same reset as refreshData: clear, go back to page 1, request with the new
                // distance.
                adapter.setNewData(null);
                pageIndex = 1;
                requestCarList();
            }
        });
    }

    // 设置"距离筛选"的标题数据
    private void updateDistanceTitle(int position) {
        // Position 0 is treated as no limit whatever its value; other positions show the value as
        // a bound, e.g. position 2 of ["0", "500", "1000"] gives "<1000m".
        if (position == 0) {
            mTvNoDistanceTitle.setText("不限距离");
        } else {
            mTvNoDistanceTitle.setText("<" + distanceList.get(position) + "m");
        }
    }

    /**
     * 实际的网络请求；访问服务器,获取数据
     */
    private void requestCarList() {
        // Returning here happens before the request is built, so the callback's onBefore and
        // onAfter do not run for this call.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        JSONObject jsonObject = new JSONObject();
        try {
            // Without the alarm filter the "Status" key is left out of the body entirely.
            if (alarmFilterOn) {
                jsonObject.put("Status", "-1");
            }
            // Every value is sent as a string; the "" + prefix turns the int fields and preference
            // values into text.
            jsonObject.put("Lng", "" + SpUtils.getString("longitude"));
            jsonObject.put("Lat", "" + SpUtils.getString("latitude"));
            // Request id stored under "sent_car_request_id" in the app preferences.
            jsonObject.put("RequestId", SpUtils.getString("sent_car_request_id"));
            jsonObject.put("IsShared", "" + isShared);
            jsonObject.put("Destance", distanceFilter);
            jsonObject.put("PageIndex", "" + pageIndex);
            LogUtils.i(TAG, "AMapLocation -PreferenceHelper jsonObject - " + jsonObject.toString());
            LogUtils.i(TAG, "mNoDistance -PreferenceHelper mNoDistance - " + distanceFilter);
            LogUtils.i(TAG, "AMapLocation -PreferenceHelper 获取纬度 - " + SpUtils.getString("longitude"));
            LogUtils.i(TAG, "AMapLocation -PreferenceHelper 获取经度 - " + SpUtils.getString("latitude"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The filters go in a JSON body while the session key is appended to the URL; the request
        // is tagged with this fragment.
        OkHttpUtils
                .postString().url(ApiUrls.TRIP_CAR_LIST_URL + "?sessionKey=" + sessionKey).content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build()
                .execute(new QueryCarListCallback());
    }

    // 查询在途汽车列表数据-返回数据处理
    public class QueryCarListCallback extends ResultCallback {
        @Override
        public void onResponse(Object response, int id) {
            parseCarListResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The spinner is shown only for page 1; later pages rely on the adapter's load-more
            // state instead.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && pageIndex == 1) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            // Turns the spinner off after the response, whether it succeeded or failed.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // Undoes the increment made in onLoadMoreRequested so the next attempt asks for the
            // same page, and tells the adapter the load failed.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }

        // 解析返回数据
        public void parseCarListResponse(String response, int id) {
            LogUtils.i(TAG, "QueryDataSentShareCarCallBack response ----- " + response);
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                final int BASE_RETURN_DATA = 1;
                int code = baseBean.getCode();
                String message = baseBean.getMessage();
                // Updated before the code is checked, so a failed response also changes totalPage.
                totalPage = baseBean.getTotal_page(); // 获取总页数

                ApiUrls.redirectToLoginIfUnauthorized(getActivity(), code);

                if (BASE_RETURN_DATA == code) {
                    if (baseBean.getData() != null) {
                        // The data object carries the alarm count shown next to the alarm filter.
                        TripOwnCarMenuEntity tripOwnCarEntity = FastJsonUtils.getSingleBean(baseBean.getData().toString(), TripOwnCarMenuEntity.class);
                        mTvWarmingNumber.setText("" + tripOwnCarEntity.getAlarmCount());
                    }
                    // 列表数据
                    JSONArray list = (JSONArray) baseBean.getList();
                    // An empty page shows the empty view; loadMoreComplete is not called on this
                    // path.
                    if (list == null || list.size() <= 0) {
                        showEmptyView();
                    } else {
                        carList = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarEntity.class);
                        // 刷新数据
                        if (pageIndex == 1)
                            adapter.setNewData(carList);
                        else
                            adapter.addData(carList);
                        adapter.loadMoreComplete();
                    }
                } else {
                    ToastUtils.showShortToast(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // A zero delay still defers the work to a later message, outside the adapter's own
        // callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3, requests for pages 2 and 3 are made, then the next call ends
                // loading; a totalPage of 0 ends loading on the first call.
                if (pageIndex >= totalPage) { // 上拉加载结束
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    requestCarList();
                }
            }
        }, 0);
    }

    // 空布局
    private void showEmptyView() {
        // Inflated without a parent; the adapter attaches it as its empty view.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared "item_index" preference to 0 whenever this fragment is paused.
        SpUtils.putInt("item_index", 0);
    }
}
