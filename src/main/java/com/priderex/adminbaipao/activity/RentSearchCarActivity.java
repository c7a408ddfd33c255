/*
 * Shows a paged list of rental cars that match the keyword passed in the launching Intent, and
 * lets an admin open a car's detail screen or change its status. initData reads the keyword and
 * the logged-in user, builds the list, and starts a refresh. onRefresh and onLoadMoreRequested
 * both go through getAppRentCars, which sends the query for the current mPageIndex and hands the
 * reply to RentCarOrderCallback. mPageIndex and mTotalPpage are shared between these steps: the
 * callback replaces the list on page 1 and appends on later pages, and failLoadMore steps the page
 * back when an append fails. Row taps either launch CarDetailActivity or, depending on the car's
 * status, call endCar or starCar, whose callbacks reload from page 1 on success.
 */
package com.priderex.adminbaipao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.event.EventBusManager;
import cn.priderex.ebusbar_lib.widget.titlebar.TitleBarBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.RentSearchCarAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.event.CloseEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.ArrayChoiceDialog;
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

/**
 * 车辆搜索结果显示
 */

public class RentSearchCarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;//车辆列表RecyclerView

    private RentSearchCarAdapter mAdapter;//车辆列表Adapter

    /**
     * onRefresh resets this to 1 and onLoadMoreRequested raises it before each request.
     * failLoadMore lowers it again after a later page fails, so the next scroll asks for the same
     * page again.
     */
    private int mPageIndex = 1;//第一页
    /**
     * Total page count from the last successful reply. It stays 0 until a reply arrives, so a
     * load-more request before then ends paging, because any page index of 1 or more is >= 0.
     */
    private int mTotalPpage;
    /**
     * Position of the row whose ll_item_swip view was tapped most recently.
     */
    private int mPositionTag;
    /**
     * Adapter position of the row whose swipe menu item was clicked most recently.
     */
    private int mAdapterPosition;

    private LoginBean.LogonUserBean mLoginInfo;//登录用户信息
    private List<RentCarDetail> mDatas = new ArrayList<>();//车辆列表数据集合

    /**
     * Keyword taken from the "searchContext" extra and sent unchanged as the keyword parameter of
     * every search request.
     */
    private String mSearchText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_search_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LogUtils.i("Bundle savedInstanceState=============================");

        Intent intent = getIntent();
        if (intent != null) {
            mSearchText = intent.getStringExtra("searchContext");
        }
        // The login user may be null. getAppRentCars then sends an empty company id instead of
        // failing.
        mLoginInfo = ApiUrls.getLoginUser();

        new TitleBarBuilder(context)
                .setTitle("车辆搜索")
                .build();

        initRecycleView();

        // The spinner is started from a posted Runnable, so it runs once the view has been laid
        // out rather than during setup.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Called directly because setRefreshing(true) does not fire the OnRefreshListener, so
        // nothing else would trigger the first load.
        onRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are bound only after super.onCreate has returned.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        //设置下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Colour of the pull-to-refresh spinner.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRecyclerView.setLongPressDragEnabled(false); // 长按拖拽
        mRecyclerView.setItemViewSwipeEnabled(false); // 滑动删除

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        mAdapter = new RentSearchCarAdapter(mDatas);
        mAdapter.setAutoLoadMoreSize(1);//设置具体滑到倒数第几个时开始加载
        // Registers this Activity for load-more. onLoadMoreRequested fires when the list is
        // scrolled near its last item.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);


        // The orientation is set after the manager is attached. Vertical is also
        // LinearLayoutManager's default.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Adds gray 10dp gaps between rows, with both sizes converted from dp to pixels.
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.bg_gray1),
                SizeUtils.dp2px(10), SizeUtils.dp2px(10), -1));

    }

    /*********************************************** SwipeRefreshLayout.OnRefreshListener ****************************************************/
    @Override
    public void onRefresh() {
        // Resetting to 1 makes RentCarOrderCallback replace the list instead of appending to it.
        // setNewData(null) clears the old rows immediately while the new request runs.
        mPageIndex = 1;
        mAdapter.setNewData(null);
        getAppRentCars();
    }

    private void getAppRentCars() {
        // Falls back to an empty company id when no login user is available.
        String companyId = mLoginInfo != null ? mLoginInfo.getT_com_admin_id() : "";
        // The search always sends an empty place id and status 0, together with the stored keyword
        // and the current page.
        getAppRentCars("", 0, mSearchText, companyId, mPageIndex);
    }

    /**
     * 搜索租赁信息
     *
     * @param placeId    车辆停放位置
     * @param status     车辆状态
     * @param keyword    搜索关键字
     * @param companyId  合作商id
     * @param pageIndex  页码
     */
    private void getAppRentCars(String placeId, int status, String keyword, String companyId, int pageIndex) {
        // When offline, stops the spinner and calls failLoadMore. That undoes the page increment
        // for a load-more of page 2 or later, and does nothing for a refresh of page 1.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            failLoadMore();
            return;
        }

        // The session key is read from the "ebus_admin" shared preferences on every request.
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/Cars/getAppRentCars2";
        // All parameters are sent as strings: status and page index are converted by
        // concatenation, and is_warning is fixed at "0".
        OkHttpUtils.request()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("place_id", placeId)
                .addParams("status", status + "")
                .addParams("keyword", keyword)
                .addParams("t_com_admin_id", companyId)//合作商id
                .addParams("page_index", pageIndex + "")
                .addParams("is_warning", "0")
                .build()
                .execute(new RentCarOrderCallback());
    }

    /**
     * Only pages after the first are rolled back. For example, if page 3 fails, mPageIndex returns
     * to 2 and the adapter shows its load-more failure state, so the next attempt asks for page 3
     * again.
     */
    private void failLoadMore() {
        if (mPageIndex > 1) {
            mPageIndex--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A zero delay still defers the check to a later message, so it runs after the adapter's
        // current callback has returned.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with mTotalPpage 3, page 3 ends paging, while page 2 moves on to
                // request page 3.
                if (mPageIndex >= mTotalPpage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    getAppRentCars();
                }

            }
        }, 0);
    }

    /**
     * 侧滑菜单创建
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Rows of view type 1365 get no menu. Every other row gets one red item, 60dp wide and
            // the full row height, on the right side.
            if (1365 == viewType)
                return;

            SwipeMenuItem stopMenu = new SwipeMenuItem(context);
            stopMenu.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            stopMenu.setWidth(SizeUtils.dp2px(60));
            stopMenu.setBackground(R.color.color_text_red);
            stopMenu.setTextColor(getResources().getColor(R.color.color_white));
            stopMenu.setText("禁用\n车辆");
            rightMenu.addMenuItem(stopMenu);
        }
    };

    /**
     * 侧滑菜单点击监听
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            //关闭菜单
            menuBridge.closeMenu();
            // Closes the menu before reading the clicked row's direction, position and menu index.
            int direction = menuBridge.getDirection(); //左侧还是右侧
            mAdapterPosition = menuBridge.getAdapterPosition();//RecyclerView的ItemPosition.
            int menuPosition = menuBridge.getPosition();//菜单位置
            if (null != mAdapter) {
                List<RentCarDetail> dataList = mAdapter.getData();
                if (null != dataList) {
                    // get throws if the stored adapter position is outside the current data list.
                    RentCarDetail rentCarDetail = dataList.get(mAdapterPosition);
                    String carId = null;
                    if (null != rentCarDetail)
                        carId = rentCarDetail.getT_car_id();
                }

            }
        }
    };

    /**
     * adapter事件监听
     */
    @Override
    public void setListener() {
        // Uses mAdapter, which is created in initRecycleView, so it would be null if this ran
        // before that method.
        super.setListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list, and the row's car id and status
                // are captured for the branches below.
                RentCarDetail carDetail = (RentCarDetail) adapter.getData().get(position);
                final String t_car_id = carDetail.getT_car_id();
                final int status = carDetail.getStatus();
                switch (view.getId()) {
                    // Opens the detail screen with the car id and obd value, car_type 0, and
                    // car_trip_or_rent 1.
                    case R.id.swipeMenu:
                        int obd = carDetail.getObd();
                        Intent intent = new Intent(RentSearchCarActivity.this.context,
                                CarDetailActivity.class);
                        intent.putExtra("car_id", t_car_id);
                        intent.putExtra("car_odb", obd);
                        intent.putExtra("car_type", 0);
                        intent.putExtra("car_trip_or_rent", 1);//1租赁
                        startActivity(intent);
                        break;
                    case R.id.ll_item_swip:
                        mPositionTag = position;
                        // Status 2 opens a choice dialog that leads to endCar. Statuses 5, 7, 8
                        // and 9 call starCar directly. Any other status does nothing.
                        switch (status) {
                            case 2:
                                new ArrayChoiceDialog(RentSearchCarActivity.this.context)
                                        .setItems(R.array.avatar_stop_use_arrays, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The dialog index picks the status that is sent: 0
                                                // sends 5, 1 sends 7, 2 sends 8, 3 sends 9. Other
                                                // indices send nothing.
                                                switch (which) {
                                                    case 0:
                                                        endCar(t_car_id, 5);
                                                        break;
                                                    case 1:
                                                        endCar(t_car_id, 7);
                                                        break;
                                                    case 2:
                                                        endCar(t_car_id, 8);
                                                        break;
                                                    case 3:
                                                        endCar(t_car_id, 9);
                                                        break;
                                                }
                                            }
                                        }).show();
                                break;

                            case 5:
                            case 7:
                            case 8:
                            case 9:
                                starCar(t_car_id);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Sends the car id and the chosen status. When offline it only shows a toast, and no request
     * or progress dialog appears.
     */
    private void endCar(String t_card_id, int status) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/Cars/endCar";
        OkHttpUtils.request()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("id", t_card_id)
                .addParams("status", status + "")
                .build()
                .execute(new EndCarCallback());
    }

    /**
     * Same flow as endCar but with no status parameter; the reply goes to StarCarCallback.
     */
    private void starCar(String t_card_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/Cars/starCar";
        OkHttpUtils.request()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("id", t_card_id)
                .build()
                .execute(new StarCarCallback());
    }

    private class EndCarCallback extends ResultCallback {
        /**
         * Each callback instance creates its own progress dialog, shown in onBefore and dismissed
         * in onAfter.
         */
        NetProgressDialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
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

                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (baseBean != null) {
                    int status = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // The login redirect check runs before the switch, so a non-1 code still
                    // reaches the default branch and shows the server message.
                    ApiUrls.redirectToLoginIfUnauthorized(context, status);
                    switch (status) {
                        case 1:
                            // On success, reloads the list from page 1 so the changed status
                            // appears, then posts a CloseEvent to EventBus subscribers.
                            onRefresh();
                            ToastUtils.showShortToast("操作成功");
                            EventBusManager.getInstance().post(new CloseEvent());

                            break;
                        //其他
                        default:
                            ToastUtils.showShortToast(message);
                            break;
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

    private class StarCarCallback extends ResultCallback {
        /**
         * Same dialog handling as EndCarCallback, with one dialog per request.
         */
        NetProgressDialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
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

                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (baseBean != null) {
                    int status = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, status);
                    switch (status) {
                        case 1:
                            // Success also reloads from page 1 and posts a CloseEvent, the same as
                            // EndCarCallback does.
                            onRefresh();
                            ToastUtils.showShortToast("操作成功");
                            EventBusManager.getInstance().post(new CloseEvent());

                            break;
                        //其他
                        default:
                            ToastUtils.showShortToast(message);
                            break;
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

    /**
     * Handles search replies, using the pull-to-refresh spinner as its loading indicator instead
     * of a dialog.
     */
    private class RentCarOrderCallback extends ResultCallback {
        @Override
        public void onBefore(Request request, int id) {
            //显示加载动画
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        public void onAfter(int id) {
            //隐藏加载动画
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            // A network error also rolls back the page through failLoadMore.
            failLoadMore();
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);

                if (null != baseBean) {
                    int status = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, status);
                    switch (status) {
                        case 1:
                            // The total page count is refreshed from every successful page, so the
                            // end-of-list check in onLoadMoreRequested uses the latest value.
                            mTotalPpage = baseBean.getTotal_page();
                            //数据回调
                            String list = baseBean.getList().toString();
                            List<RentCarDetail> datas = FastJsonUtils.getBeanList(list, RentCarDetail.class);
                            // Page 1 replaces the data shown by the adapter, and later pages are
                            // appended to it.
                            if (1 == mPageIndex) {
                                mAdapter.setNewData(datas);
                            } else {
                                mAdapter.addData(datas);
                            }
                            // Marks the current load-more as finished, so scrolling can trigger
                            // the next one.
                            mAdapter.loadMoreComplete();
                            // The empty view is set only when the whole list is still empty after
                            // this reply.
                            if (mAdapter.getData().size() == 0) {
                                View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                                mAdapter.setEmptyView(view);
                            }

                            break;
                        default:
                            ToastUtils.showShortToast(message);
                            // A non-1 code shows the server's message and rolls back the page, the
                            // same as a network error.
                            failLoadMore();
                            break;
                    }
                } else {
                    // A reply that fails to parse into a bean only shows the server-error toast.
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }


}
