/*
 * Shows a paged list of shared cars with counters for free, sent and alarm cars, filtered by a
 * distance option and a failure-warning toggle. It also keeps the device location in preferences
 * for those requests. initData loads the distance options, attaches the adapter, requests page 1
 * and starts location updates; onLocationChanged stores the latitude and longitude that
 * requestCars later sends with the filters. Pull-to-refresh, the warning toggle and picking a
 * distance each clear the adapter, reset pageIndex to 1 and call requestCars, while
 * onLoadMoreRequested advances pageIndex until totalPages is reached. CarListCallback drives the
 * refresh spinner, fills the counters, and replaces or appends rows depending on pageIndex.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.OwnOrShareCarAdapter_BQ;
import com.priderex.adminbaipao.adapter.PopRecycleViewAdapter;
import com.priderex.adminbaipao.base.BaseLazyFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.DistanceEntity;
import com.priderex.adminbaipao.bean.SentCarActivityEntity;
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

/**
 * 共享车辆列表，可按距离和故障告警筛选
 */

public class TripShareCarFragment extends BaseLazyFragment implements AMapLocationListener {
    private static final String TAG = TripShareCarFragment.class.getSimpleName();

    @BindView(R.id.mTvShareCar_InFree)
    TextView mTvShareCarInFree;
    @BindView(R.id.mTvShareCar_InFreeNumber)
    TextView mTvShareCarInFreeNumber;
    @BindView(R.id.mTvShareCar_HasSent)
    TextView mTvShareCarHasSent;
    @BindView(R.id.mTvShareCar_HasSentNumber)
    TextView mTvShareCarHasSentNumber;
    @BindView(R.id.mTvShareCar_FailureWarming)
    TextView mTvShareCarFailureWarming;
    @BindView(R.id.mTvShareCar_FailureWarmingNumber)
    TextView mTvShareCarFailureWarmingNumber;
    @BindView(R.id.mRecyclerViewShareCar)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLlShareCar_FailureWarming)
    LinearLayout mLlShareCarFailureWarming;
    @BindView(R.id.mLlShareCar_NoDistance)
    LinearLayout mLlShareCarNoDistance;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mTvShareCarNoDistance_Title)
    TextView mTvNoDistanceTitle;
    @BindView(R.id.mIvShareCar_NoDistance)
    ImageView mIvNoDistance;
    private PopupHelper noDistancePopup;

    private int popupWidth;
    /**
     * Page count from the last car response's total_page, overwritten on every response;
     * onLoadMoreRequested compares pageIndex against it.
     */
    private int totalPages;
    /**
     * Distance options split from the server string; it stays null until requestDistanceList
     * succeeds and is shared by the popup adapter and updateDistanceTitle.
     */
    private List<String> distanceList;
    private OwnOrShareCarAdapter_BQ carAdapter;
    private List<CarEntity> carList = new ArrayList<>();

    /**
     * One-based page number of the next or current car request; load-more raises it and a failed
     * load-more lowers it again.
     */
    private int pageIndex = 1;

    /**
     * Sent as IsShared in every car request; nothing in this class changes it from 1.
     */
    private int shareFlag = 1;
    /**
     * When true, the car request carries Status "-1"; toggled by the failure-warning container.
     */
    private boolean warningOnly;
    /**
     * Sent as Destance; stays "0" until an entry is picked in the distance popup, then holds that
     * entry's text.
     */
    private String distanceFilter = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip_share_car;
    }

    @Override
    protected void initView() {

        // Posted so the spinner is set after the layout has been attached and measured, showing
        // progress for the first load.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only a null list triggers a new distance request, so options that loaded once
                // are kept across refreshes.
                if (distanceList == null || distanceList.size() < 0) {
                    requestDistanceList();
                }
                reloadCars();
            }
        });
    }

    @Override
    protected void initRootView(View rootView) {
        initSwipeRefresh();
        initRecyclerView();

    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds a 10dp gap between car rows.
        RecycleViewLineItemDecoration recycleViewDivider = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(recycleViewDivider);
    }


    @Override
    protected void initData() {
        // The distance request and the first car request run independently, so the car list can
        // arrive before the popup options exist.
        requestDistanceList();
        carAdapter = new OwnOrShareCarAdapter_BQ(carList,false);
        // The adapter calls back onLoadMoreRequested on this fragment when the list is scrolled to
        // its end.
        carAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setAdapter(carAdapter);
        // Page 1 is requested before startLocation, so its Lng and Lat come from coordinates
        // stored by an earlier fix, if any.
        reloadCars();
        startLocation();
    }

    private void requestDistanceList() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key is read from the "ebus_admin" preferences and sent as a query
            // parameter with call_index selecting the distance data.
            String mAdRequestSessionKey = new SPUtils("ebus_admin").getString("sessionKey");
            OkHttpUtils.get().url(ApiUrls.getAdvertBannerUrl).addParams("sessionKey", mAdRequestSessionKey).addParams("call_index", "app_trip_destance")
                    .tag(this).build().execute(new ResultCallback() {
                @Override
                public void onResponse(Object response, int id) {
                    handleDistanceResponse((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(TAG, "startGetDistance - response - " + "xxxxxxxxxx ");
                    ToastUtils2.showToast(mContext, R.string.server_error_msg);
                }

                // Parses the shared response wrapper; on code 1 only the first entity's event_data
                // is used, e.g. "0,500,1000" becomes the list ["0","500","1000"].
                public void handleDistanceResponse(String response, int id) {
                    LogUtils.i(TAG, "startGetDistance - response - " + response);
                    try {
                        BaseBean sessionKeyEntity = FastJsonUtils.getSingleBean(response, BaseBean.class);
                        if (sessionKeyEntity != null) {
                            int resultCode = sessionKeyEntity.getCode();
                            final String message = sessionKeyEntity.getMessage();
                            // Runs for every result code before the success check, so an
                            // unauthorized code can leave the screen for login.
                            ApiUrls.redirectToLoginIfUnauthorized(getActivity(), resultCode);
                            if (1 == resultCode) {
                                Object list = sessionKeyEntity.getList();
                                if (list != null && list.toString().length() > 0) {
                                    List<DistanceEntity> adsEntityList = FastJsonUtils.getBeanList(sessionKeyEntity.getList().toString(), DistanceEntity.class);
                                    // An empty list makes get(0) throw, which the catch below
                                    // turns into the server-error toast.
                                    String event_data = adsEntityList.get(0).getEvent_data();
                                    // Arrays.asList gives a fixed-size list backed by the split
                                    // array.
                                    distanceList = Arrays.asList(event_data.split(","));
                                    for (int i = 0; i < distanceList.size(); i++) {
                                        LogUtils.i(TAG, "mDistanceList ----- " + distanceList.get(i));
                                    }
                                }
                            } else {
                                ToastUtils.showShortToast(message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }
                }
            });
        }
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;

    private void startLocation() {
        //初始化定位
        locationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a new fix every 2 seconds until stopLocation is called in onDestroyView.
        locationOption.setInterval(2 * 1000);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }


    //实现定位回调
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 means a valid fix; only then are the coordinates stored for the next
            // car request.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                // Stored as strings because requestCars reads them back with getString and sends
                // them as text.
                SpUtils.putString("latitude", "" + amapLocation.getLatitude());
                SpUtils.putString("longitude", "" + amapLocation.getLongitude());

                LogUtils.i(TAG, "AMapLocation - 获取纬度 - " + amapLocation.getLatitude());
                LogUtils.i(TAG, "AMapLocation - 获取经度 - " + amapLocation.getLongitude());
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Clears the rows, rewinds to page 1 and requests it, so the response is handled as a fresh
     * list rather than appended.
     */
    private void reloadCars() {
        carAdapter.setNewData(null);
        pageIndex = 1;
        requestCars();
    }

    private void requestCars() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
            JSONObject jsonObject = new JSONObject();
            try {
                // Status is added only while the warning filter is on; otherwise the key is left
                // out of the body.
                if (warningOnly) {
                    jsonObject.put("Status", "-1");
                }
                jsonObject.put("Lng", "" + SpUtils.getString("longitude"));
                jsonObject.put("Lat", "" + SpUtils.getString("latitude"));
                // All numeric values are sent as strings, e.g. pageIndex 2 becomes "2".
                jsonObject.put("IsShared", "" + shareFlag);
                jsonObject.put("Destance", distanceFilter);
                jsonObject.put("PageIndex", "" + pageIndex);
                LogUtils.i(TAG, "AMapLocation -PreferenceHelper jsonObject - " + jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The body is posted as JSON with the session key appended to the URL; the request is
            // tagged with this fragment.
            OkHttpUtils.postString().url(ApiUrls.getCarsUrl + "?sessionKey=" + sessionKey).content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build()
                    .execute(new CarListCallback());
        }
    }

    /**
     * Handles every car-list response; it reads pageIndex and totalPages from the fragment, so
     * they must not change while a request is in flight.
     */
    private class CarListCallback extends ResultCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleCarResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The spinner is forced on only for page 1, so load-more requests show the adapter's
            // footer instead of the pull-to-refresh indicator.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing() && pageIndex == 1) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            // Runs after success or error, hiding the spinner in both cases.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(okhttp3.Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // A failed load-more rolls the page back so the next attempt asks for the same page,
            // e.g. a failed page 3 resets pageIndex to 2.
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
                carAdapter.loadMoreFail();
            }
        }

        public void handleCarResponse(String response, int id) {
            LogUtils.i(TAG, "response ----- " + response);
            try {
                BaseBean sessionKeyEntity = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (sessionKeyEntity != null) {
                    int resultCode = sessionKeyEntity.getCode();
                    final String message = sessionKeyEntity.getMessage();
                    // Stored before the result-code check, so even a non-success response updates
                    // totalPages.
                    totalPages = sessionKeyEntity.getTotal_page();

                    ApiUrls.redirectToLoginIfUnauthorized(getActivity(), resultCode);
                    if (1 == resultCode) {
                        // The counters are refreshed on every successful page, not only page 1.
                        if (sessionKeyEntity.getData() != null) {
                            SentCarActivityEntity shareEntity = FastJsonUtils.getSingleBean(sessionKeyEntity.getData().toString(), SentCarActivityEntity.class);
                            mTvShareCarInFreeNumber.setText("" + shareEntity.getShareFreeCount());
                            mTvShareCarHasSentNumber.setText("" + shareEntity.getBusyCount());
                            mTvShareCarFailureWarmingNumber.setText("" + shareEntity.getAlarmCount());
                        }

                        JSONArray jsonArray = (JSONArray) sessionKeyEntity.getList();
                        if (jsonArray != null && jsonArray.size()>0  ) {
                            // The field is reassigned to the newly parsed page each time, not
                            // accumulated.
                            carList = FastJsonUtils.getBeanList(sessionKeyEntity.getList().toString(), CarEntity.class);
                            // Page 1 replaces the adapter contents; later pages are appended after
                            // the rows already shown.
                            if (pageIndex == 1) {
                                carAdapter.setNewData(carList);
                            } else {
                                carAdapter.addData(carList);
                            }

                            // Lets the adapter accept the next load-more trigger; it is only
                            // reached when the page had rows.
                            carAdapter.loadMoreComplete();
                        } else {
                            // An empty or missing list installs the empty view; the load-more
                            // state is not updated in this branch.
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }

        }

    }

    @Override
    public void onLoadMoreRequested() {
        // Posted with no delay so the page logic runs on a later pass of the message queue instead
        // of inside the adapter's callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPages 3: at pageIndex 3 the footer is ended; at pageIndex 1 it becomes
                // 2 and page 2 is requested.
                if (pageIndex >= totalPages) {
                    carAdapter.loadMoreEnd();
                } else {
                    pageIndex = pageIndex + 1;
                    requestCars();
                }
            }

        }, 0);
    }

    @OnClick({R.id.mLlShareCar_NoDistance, R.id.mLlShareCar_FailureWarming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLlShareCar_NoDistance:
                showNoDistancePopup();
                break;
            case R.id.mLlShareCar_FailureWarming:
                // The container's selected state is the single source for the toggle; warningOnly
                // and the text colours follow it, then the list reloads from page 1.
                if (mLlShareCarFailureWarming.isSelected()) {
                    mLlShareCarFailureWarming.setSelected(false);
                    warningOnly = false;
                    mTvShareCarFailureWarming.setTextColor(getResources().getColor(R.color.color_text_black));
                    mTvShareCarFailureWarmingNumber.setTextColor(getResources().getColor(R.color.color_text_black));
                } else {
                    mLlShareCarFailureWarming.setSelected(true);
                    warningOnly = true;
                    mTvShareCarFailureWarming.setTextColor(getResources().getColor(R.color.color_green_normal));
                    mTvShareCarFailureWarmingNumber.setTextColor(getResources().getColor(R.color.color_green_normal));
                }
                reloadCars();
                break;
        }
    }

    /**
     * Builds a new popup on each open; the drop arrow points up while it is shown and is reset by
     * the dismiss listener.
     */
    private void showNoDistancePopup() {
        mIvNoDistance.setImageResource(R.drawable.btn_drop_nor_up);
        View contentView = View.inflate(mContext, R.layout.pop_no_distance, null);
        RecyclerView popupRecyclerView = (RecyclerView) contentView.findViewById(R.id.mRecyclerViewPop);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popupRecyclerView.setLayoutManager(linearLayoutManager);
        // Half the container width is passed as the horizontal offset, with 24 as the vertical
        // offset, when anchoring the 86dp-wide popup.
        popupWidth = mLlShareCarNoDistance.getWidth();
        noDistancePopup = new PopupHelper.Builder(mContext)
                .setContentView(contentView)
                .setSize(SizeUtils.dp2px(86), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .build();
        noDistancePopup.show(mLlShareCarNoDistance, popupWidth / 2, 24);
        noDistancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvNoDistance.setImageResource(R.drawable.btn_drop_nor);
            }
        });

        // The adapter is given the current distanceList, so the options shown are whatever
        // requestDistanceList has loaded by the time of the click.
        PopRecycleViewAdapter recycleViewAdapter = new PopRecycleViewAdapter(mContext, distanceList);
        popupRecyclerView.setAdapter(recycleViewAdapter);
        recycleViewAdapter.setOnItemSelectedListener(new PopRecycleViewAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                if (distanceList != null && distanceList.size() > 0) {
                    // The picked text becomes the Destance value sent on the next request.
                    distanceFilter = distanceList.get(position);
                }
                updateDistanceTitle(position);
                noDistancePopup.dismiss();

                // Same reset as reloadCars: clear rows, return to page 1 and request with the new
                // distance.
                carAdapter.setNewData(null);
                pageIndex = 1;
                requestCars();
            }
        });
    }

    private void updateDistanceTitle(int position) {
        // Position 0 gets a fixed label without reading the list; any other position shows the
        // option with a metre suffix, e.g. "500" becomes "<500m".
        if (position == 0) {
            mTvNoDistanceTitle.setText("不限距离");
        } else {
            mTvNoDistanceTitle.setText("<" + distanceList.get(position) + "m");
        }

    }


    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        super.lazyLoad(isVisibleToUser);
        if (isVisible()) {

        }
    }

    private void showEmptyView() {
        // The empty view is inflated without a parent and handed to the adapter, which shows it
        // when it holds no rows.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.adapter_empty_view, null);
        carAdapter.setEmptyView(emptyView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the periodic updates started in startLocation; locationClient is only created
        // there, from initData.
        locationClient.stopLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        SpUtils.putInt("item_index",0);
    }

}
