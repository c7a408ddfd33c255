/*
 * Shows a paged list of rental cars for one rent place. Cars are fetched from the server by place,
 * status, admin and warning flag, with pull-to-refresh, load-more, and a right swipe menu that
 * closes a car's rent request after the user confirms. initData wires the list, reads the place id
 * from the arguments and triggers the first refresh; onRefresh resets mPageIndex to 1 and
 * refetches, while onLoadMoreRequested advances it until mTotalPpage. The two check boxes and a
 * RentPlaceEvent change the filter fields and refresh. RentCarOrderCallback replaces or appends
 * list data depending on mPageIndex, and CloseRequestCallback reloads the list after a successful
 * close.
 */
package com.priderex.adminbaipao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.activity.LoginActivity;
import com.priderex.adminbaipao.adapter.CarStatusAdapter;
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.event.RentPlaceEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.ChargeDialog;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepertoryStatusFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the rent place id; initData reads it back into
     * pid.
     */
    private static final String ARG_RENT_PLACE_ID = "param1";
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvListh)
    SwipeMenuRecyclerView rvListh;
    @BindView(R.id.cb_checked_warn)
    CheckBox mCbCheckedWarn;
    @BindView(R.id.cb_checked_timeout)
    CheckBox mCbCheckedTimeout;
    private CarStatusAdapter adapter;
    /**
     * Backing list handed to the adapter when it is built; later changes go through
     * adapter.setNewData and adapter.addData.
     */
    private List<RentCarDetail> mDatas = new ArrayList<>();

    private String mParam1;
    /**
     * Sent as place_id. It starts as the argument value (empty if there are no arguments) and is
     * overwritten by the selected location once a RentPlaceEvent has arrived.
     */
    private String pid = "";
    /**
     * One-based page to request. onRefresh resets it to 1, load-more increments it, and the
     * response callback uses the value 1 to choose between replacing and appending.
     */
    private int mPageIndex = 1;
    /**
     * Total page count from the last successful response. It is 0 until then, so a load-more
     * before any response just ends loading (1 >= 0).
     */
    private int mTotalPpage;

    private LocationBean mLocationBean;
    /**
     * Sent as is_warning: 1 while the warning check box is checked, otherwise 0.
     */
    private int mIs_warning;
    private LoginBean.LogonUserBean mLoginInfo;
    /**
     * Sent as status: 10 by default and 6 while the timeout check box is checked.
     */
    private int mStatus = 10;

    /**
     * Use this factory instead of the constructor so the rent place id is in the arguments that
     * initData reads into pid.
     */
    public static RepertoryStatusFragment newInstance(String rentPlaceId) {
        RepertoryStatusFragment fragment = new RepertoryStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RENT_PLACE_ID, rentPlaceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unfrees_tatus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The cached login user supplies t_com_admin_id; if it is null, the request sends an empty
        // admin id.
        mLoginInfo = ApiUrls.getLoginUser();
        initRecycleView();

        Bundle bundle = getArguments();
        if (bundle != null) {
            pid = (String) bundle.get(ARG_RENT_PLACE_ID);
        }

        // Posting waits until the layout is attached before showing the spinner. It is shown only
        // when connected, because getAppRentCars stops the spinner and returns early when offline.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isConnected()) {
                    refreshLayout.setRefreshing(true);
                }
            }
        });
        // onRefresh uses the adapter, so initRecycleView must already have run; initEvent comes
        // afterwards and registers the click and check box listeners.
        onRefresh();
        initEvent();
    }

    private void initRecycleView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        rvListh.setLongPressDragEnabled(false);
        rvListh.setItemViewSwipeEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new CarStatusAdapter(mDatas);
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(this, rvListh);
        // 侧滑“关闭订单”菜单（须在 setAdapter 之前设置）
        rvListh.setSwipeMenuCreator(mSwipeMenuCreator);
        rvListh.setSwipeMenuItemClickListener(mMenuItemClickListener);

        rvListh.setAdapter(adapter);
        rvListh.setLayoutManager(layoutManager);
        rvListh.setHasFixedSize(true);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Draws 10dp dividers in the bg_gray1 colour between the rows.
        rvListh.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.bg_gray1), SizeUtils.dp2px(10), SizeUtils.dp2px(10), -1));
    }

    /**
     * 水平方向，右侧菜单。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every view type except 1365 gets a right menu with the single close-order item; rows
            // of type 1365 get no menu at all.
            if (1365 != viewType) {
                adapter.getData();
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                int width = SizeUtils.dp2px(60);

                // The only menu item is 60dp wide and as tall as the row, red with white two-line
                // text.
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(width)
                        .setBackground(R.color.color_text_red)
                        .setTextColor(getResources().getColor(R.color.color_white))
                        .setText("关闭\n订单");

                rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧侧菜单。
            }
        }
    };

    /**
     * Adapter position of the row whose menu item was tapped last; it is overwritten on each menu
     * click.
     */
    private int mAdapterPosition;
    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // item的position
            mAdapterPosition = menuBridge.getAdapterPosition();
            // 菜单在RecyclerView的Item中的Position。
            int menuPosition = menuBridge.getPosition();

            if (null != adapter) {
                List<RentCarDetail> rentCarDetails = adapter.getData();
                if (null != rentCarDetails) {
                    // The row's data is taken from the adapter at the tapped position and passed
                    // to showDialog, so the order is closed only if the user confirms; a null
                    // entry shows a toast instead.
                    RentCarDetail rentCarDetail = rentCarDetails.get(mAdapterPosition);
                    if (null != rentCarDetail) {
                        showDialog(rentCarDetail, "是否关闭订单");
                    } else {
                        ToastUtils.showLongToast("数据异常异常，不能执行该操作");
                    }
                }
            }
        }
    };


    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the callback replace the data rather than append it, and
        // clearing the adapter empties the list while the request runs.
        mPageIndex = 1;
        adapter.setNewData(null);
        getAppRentCars();
    }

    /**
     * 获取车辆列表
     */
    private void getAppRentCars() {
        // Parameters are rebuilt from the current fields on every call, so a filter change applies
        // to the next refresh or page.
        String t_com_admin_id = "";
        // A selected location reassigns pid itself, so it keeps overriding the argument value from
        // then on.
        if (null != mLocationBean) {
            pid = mLocationBean.getT_rent_place_id();
        }

        if (null != mLoginInfo) {
            t_com_admin_id = mLoginInfo.getT_com_admin_id();
        }
        // From this path the keyword is always sent empty.
        getAppRentCars(pid, mStatus, "", t_com_admin_id, mIs_warning, mPageIndex);
    }

    /**
     * 获取车辆列表
     *
     * @param place_id       服务点id
     * @param status         车辆状态
     * @param keyword        关键字
     * @param t_com_admin_id 管理员
     * @param is_warning     是否预警
     * @param page_index     页码
     */
    private void getAppRentCars(String place_id, int status, String keyword,
                                String t_com_admin_id, int is_warning, int page_index) {
        // When offline, a toast is shown, the pull spinner is stopped and no request is sent.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        // The session key is read from the ebus_admin preferences for each request and sent along
        // with it.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionkey = spUtils.getString("sessionKey");

        String url = AppConfig.BASE_URL + "/api/Cars/getAppRentCars2";
        // The reply goes to RentCarOrderCallback, which reads mPageIndex when the response arrives
        // to decide whether to replace or append.
        OkHttpUtils
                .newRequest()
                .url(url)
                .addParams("sessionKey", sessionkey)
                .addParams("place_id", place_id)
                .addParams("status", status + "")
                .addParams("keyword", keyword)
                .addParams("t_com_admin_id", t_com_admin_id)
                .addParams("is_warning", is_warning + "")
                .addParams("page_index", page_index + "")
                .build()
                .execute(new RentCarOrderCallback());
    }

    /**
     * 关闭订单
     *
     * @param request_id
     */
    private void closeRequest(String request_id) {
        // When offline, closing only shows a toast and sends nothing.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionkey = spUtils.getString("sessionKey");

        // The reply goes to CloseRequestCallback, which shows a progress dialog during the call
        // and refreshes the list on success.
        String url = AppConfig.BASE_URL + "/api/RentCar/PlatcloseRequest";
        OkHttpUtils
                .newRequest()
                .url(url)
                .addParams("sessionKey", sessionkey)
                .addParams("request_id", request_id)
                .build()
                .execute(new CloseRequestCallback());
    }

    private void initEvent() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<RentCarDetail> datas = adapter.getData();
                RentCarDetail rentCarDetail = datas.get(position);
                String car_id = rentCarDetail.getT_car_id();

                view.getId();
            }
        });

        // Tapping a row opens CarDetailActivity with the car id, its obd value, car_type 0 and
        // car_trip_or_rent 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RentCarDetail> datas = adapter.getData();
                RentCarDetail rentCarDetail = datas.get(position);
                String car_id = rentCarDetail.getT_car_id();
                int obd = rentCarDetail.getObd();
                Intent intent = new Intent(context, CarDetailActivity.class);
                intent.putExtra("car_id", car_id);
                intent.putExtra("car_odb", obd);
                intent.putExtra("car_type", 0);
                intent.putExtra("car_trip_or_rent", 1);
                startActivity(intent);
            }
        });

        // Each toggle changes one filter field and reloads from page 1 through onRefresh.
        mCbCheckedWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIs_warning = isChecked ? 1 : 0;
                onRefresh();
            }
        });
        mCbCheckedTimeout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mStatus = isChecked ? 6 : 10;
                onRefresh();
            }
        });
    }

    /**
     * 关闭订单
     *
     * @param rentCarDetail
     */
    private void showDialog(final RentCarDetail rentCarDetail, String message) {
        // The listener is attached after show(). Confirm passes the row's t_rent_request_id to
        // closeRequest and dismisses the dialog; cancel only dismisses it.
        final ChargeDialog chargeDialog = new ChargeDialog(context);
        chargeDialog.show();
        chargeDialog.setMessage(message);
        chargeDialog.setOnChargeActionListener(new ChargeDialog.OnChargeActionListener() {
            @Override
            public void onConfirm(View v) {
                String t_rent_request_id = rentCarDetail.getT_rent_request_id();
                closeRequest(t_rent_request_id);
                chargeDialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                chargeDialog.dismiss();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting with zero delay runs the page check on a later main-loop pass, not inside the
        // adapter's load-more call.
        rvListh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with mTotalPpage 3, the calls at page 1 and page 2 fetch pages 2 and 3;
                // at page 3, loadMoreEnd stops further requests.
                if (mPageIndex >= mTotalPpage) {
                    // 最后一页
                    adapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    getAppRentCars();
                }
            }
        }, 0);
    }

    /**
     * 获取车辆列表
     */
    private class RentCarOrderCallback extends ResultCallback {
        @Override
        public void onBefore(Request request, int id) {
            // The pull spinner is shown only if it is not already running and no load-more is in
            // progress, so fetching a later page relies on the adapter's own loading footer.
            if (null != refreshLayout && !refreshLayout.isRefreshing() && !adapter.isLoading()) {
                refreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            // The spinner is stopped after every list request, whether it succeeded or failed.
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // isAdded guards getString, which throws when the fragment is not attached to an
            // activity.
            if (isAdded()) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
            // Only a load-more request is marked failed; after a failed refresh the list stays as
            // onRefresh cleared it.
            if (adapter.isLoading()) {
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The reply is parsed as a BaseBean first; a null result falls through to the
                // generic server error toast.
                BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != singleBean) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    // The unauthorized check gets every code before the success branch runs.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);

                    // Code 1 means success. total_page is kept for load-more, and the list field
                    // is converted through its string form into RentCarDetail objects.
                    if (1 == code) {
                        mTotalPpage = singleBean.getTotal_page();
                        List<RentCarDetail> rentCarDetails = FastJsonUtils.getBeanList(
                                singleBean.getList().toString(), RentCarDetail.class);
                        // Page 1 replaces the adapter data; any later page appends to it.
                        if (1 == mPageIndex) { // 刷新
                            adapter.setNewData(rentCarDetails);
                        } else {
                            adapter.addData(rentCarDetails);
                        }

                        // This runs after every success, including a refresh, so the load-more
                        // footer returns to its idle state.
                        adapter.loadMoreComplete();

                        // If the list is still empty after a successful response, an empty view is
                        // inflated and shown.
                        if (0 == adapter.getData().size()) {
                            View empty_view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(empty_view);
                        }
                    } else {
                        // On a non-success code, a pending load-more is marked failed and the
                        // server's message is shown.
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                // Parse or conversion errors are caught here and reported with the generic server
                // error.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * 关闭订单
     */
    private class CloseRequestCallback extends ResultCallback {
        /**
         * Each close request gets its own progress dialog, shown in onBefore and dismissed in
         * onAfter.
         */
        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (null != mDialog && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != singleBean) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();

                    // Codes 1001 and 1002 open LoginActivity; because such a code is not 1, the
                    // server message toast is also shown.
                    if (1001 == code ||
                            1002 == code) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }

                    if (1 == code) {
                        ToastUtils.showShortToast("关闭订单成功");
                        // On success the list reloads from page 1, so it reflects the server's
                        // state after the close.
                        onRefresh();
                    } else {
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

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. The selected location is stored, getAppRentCars then uses its
     * rent place id as place_id, and the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRentPlaceSelected(RentPlaceEvent event) {
        mLocationBean = event.getSelectedLocationBean();
        onRefresh();
    }
}
