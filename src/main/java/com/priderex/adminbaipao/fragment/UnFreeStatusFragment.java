/*
 * Shows a paged, pull-to-refresh list of rental cars for one rental place, with checkbox filters
 * for warning and timeout state, and lets an operator swipe a row to close its order. Each refresh
 * resets the page to 1, increments a request serial and clears the rows. loadData then works out
 * the place and admin id, and requestCarList sends the query. Its ListCallback replaces or appends
 * rows only while its serial still matches the current one. Load-more raises pageIndex until
 * totalPage is reached, and a failed later page rolls it back. Checkbox changes, a place-selection
 * event and a successful order close all start a refresh.
 */
package com.priderex.adminbaipao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Serves as its own pull-to-refresh and load-more listener, and both paths end in loadData.
 */
public class UnFreeStatusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvListh)
    SwipeMenuRecyclerView rvListh;

    @BindView(R.id.cb_checked_warn)
    CheckBox mCbCheckedWarn;
    @BindView(R.id.cb_checked_timeout)
    CheckBox mCbCheckedTimeout;

    /**
     * Initial list handed to CarStatusAdapter; later changes go through the adapter's setNewData
     * and addData calls, not through this field.
     */
    private List<RentCarDetail> rentCarList = new ArrayList<>();

    private CarStatusAdapter adapter;
    private LoginBean.LogonUserBean logonUser;
    /**
     * Place chosen through RentPlaceEvent; once set, its id overrides placeId on every load.
     */
    private LocationBean location;
    /**
     * Filled from the "param1" argument and sent as place_id; stays empty when there are no
     * arguments and no place has been chosen.
     */
    private String placeId="";
    /**
     * One-based page for the next request: reset by onRefresh, raised by onLoadMoreRequested and
     * rolled back when a later page fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; it is 0 until the first one arrives, so an
     * early load-more ends at once (1 >= 0).
     */
    private int totalPage;
    /**
     * Status filter sent to the server: 1 normally, 6 while the timeout box is checked.
     */
    private int status = 1;
    private int warningFlag; // is_warning：0 或 1
    /**
     * Adapter position of the row whose swipe menu item was last clicked.
     */
    private int selectedPosition;
    /**
     * Incremented on every refresh; each ListCallback copies it, so results and page rollbacks
     * from earlier refreshes are ignored.
     */
    private int requestSerial;

    /**
     * Stores the rental place id under "param1", which initData reads back.
     */
    public static UnFreeStatusFragment newInstance(String rentPlaceId) {
        Bundle args = new Bundle();
        args.putString("param1", rentPlaceId);
        UnFreeStatusFragment fragment = new UnFreeStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unfrees_tatus;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Supplies t_com_admin_id; a null user makes loadData send an empty string.
        logonUser = ApiUrls.getLoginUser();
        // Must run before onRefresh below, because onRefresh calls adapter.setNewData and the
        // adapter is created here.
        initViews();
        Bundle args = getArguments();
        if(args != null) {
            placeId = (String) args.get("param1");
        }

        // 下拉获取数据
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the view's queue, so the spinner is turned on after initData returns.
                refreshLayout.setRefreshing(true);
            }
        });

        // 初始化
        onRefresh();
        // Item and checkbox listeners are attached only after the first request has been sent.
        setListeners();


    }

    private void initViews() {
        refreshLayout.setOnRefreshListener(this);//请求网络数据
        // 设置进度条的颜色
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        //设置窗口为不能拖动
        rvListh.setLongPressDragEnabled(false); // 拖拽排序时禁用。
        rvListh.setItemViewSwipeEnabled(false); // 滑动删除时禁用。
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new CarStatusAdapter(rentCarList);
        // Sets the load-more trigger distance to one item from the end of the list.
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(this, rvListh);
        // 侧滑“关闭订单”菜单（须在 setAdapter 之前设置）
        rvListh.setSwipeMenuCreator(menuCreator);
        rvListh.setSwipeMenuItemClickListener(menuItemClickListener);
        rvListh.setAdapter(adapter);
        rvListh.setLayoutManager(layoutManager);
        rvListh.setHasFixedSize(true);
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        // Draws bg_gray1 gaps 10dp wide and 10dp high between items.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.bg_gray1), SizeUtils.dp2px(10), SizeUtils.dp2px(10), -1);
        rvListh.addItemDecoration(itemDecoration);
    }

    @Override
    public void onRefresh() {
        //请求网络数据前，设置pageIndex=1
        pageIndex = 1;
        // Makes every callback created before this refresh stale.
        requestSerial++;
        // Clears the rows at once so old data is not shown while page 1 loads.
        adapter.setNewData(null);
        loadData();
    }

    private void loadData() {

        // A place chosen by event wins and also overwrites placeId, so later loads keep using it.
        if(location != null) {
            placeId = location.getT_rent_place_id();
        }
        String t_com_admin_id = logonUser != null ? logonUser.getT_com_admin_id() : "";
        requestCarList(placeId, status, "", t_com_admin_id, warningFlag, pageIndex);
    }

    /**
     * 请求车辆列表
     *
     * @param place_id
     * @param status      1 或 6（超时）
     * @param keyword
     * @param cor_admin_id
     */
    private void requestCarList(String place_id, int status, String keyword, String cor_admin_id, int is_warning, int pageNum) {
        // Offline: shows a toast and stops the spinner without sending anything.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // The session key is read from the "ebus_admin" preferences on each request.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        // Filters go as request parameters, with numbers sent as strings; loadData always passes
        // an empty keyword.
        OkHttpUtils.request()
                .url(AppConfig.BASE_URL + "/api/Cars/getAppRentCars2")
                .addParam("sessionKey", sessionKey)
                .addParam("place_id", place_id)
                .addParam("status", status + "")
                .addParam("keyword", keyword)
                .addParam("t_com_admin_id", cor_admin_id)
                .addParam("is_warning", is_warning + "")
                .addParam("page_index", pageNum + "")
                .build()
                .execute(new ListCallback(pageNum));
    }

    /**
     * Per-request callback that remembers which page it asked for and the refresh serial that was
     * current when it was created.
     */
    private class ListCallback extends ResultCallback {

        private final int page;
        private final int serial;

        ListCallback(int page) {
            this.page = page;
            // Set while requestCarList runs, so it matches the refresh that started this request.
            this.serial = requestSerial;
        }

        private void failLoadMore() {
            // Only a later page that is still current rolls back. For example, a failed page 3
            // sets pageIndex to 2, so the next load-more asks for page 3 again; a failed page 1
            // leaves pageIndex at 1.
            if (serial == requestSerial && page > 1) {
                pageIndex = page - 1;
                adapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(Object response, int id) {
            handleListResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Turns the spinner on only when load-more is not running, since load-more has its own
            // footer indicator.
            if (refreshLayout != null && (!refreshLayout.isRefreshing() && !adapter.isLoading())) {
                refreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            // Stops the spinner after any request, stale ones included.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            failLoadMore();
            // getString throws when the fragment is not attached, so the toast is skipped in that
            // case.
            if (isAdded()) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }

        public void handleListResponse(String response, int id) {
            // A response from before the latest refresh is dropped without touching the list.
            if (serial != requestSerial) {
                return;
            }
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Lets ApiUrls send the user to login based on the code before the result is
                    // handled.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    // Code 1 is success; any other code rolls back load-more and shows the
                    // server's message.
                    if (1 == code) {
                        // total_page drives the end check in onLoadMoreRequested.
                        totalPage = baseBean.getTotal_page();
                        // The list field is turned back into text with toString and parsed into
                        // RentCarDetail objects.
                        List<RentCarDetail> beanList = FastJsonUtils.getBeanList(baseBean.getList().toString(), RentCarDetail.class);
                        // Page 1 replaces the list and later pages append to it. The check uses
                        // the page this request asked for, and responses sent before the latest
                        // refresh are dropped.
                        if (1 == page) {
                            adapter.setNewData(beanList);
                        } else {
                            adapter.addData(beanList);
                        }

                        // Ends the load-more footer state for first and later pages alike.
                        adapter.loadMoreComplete();
                        // The empty view is set only when there are no rows after this page.
                        if(adapter.getData().size() == 0) {
                            View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            adapter.setEmptyView(inflate);
                        }
                    } else {
                        failLoadMore();
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    failLoadMore();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                failLoadMore();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }

        }
    }

    private void setListeners() {
        // 子控件单击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RentCarDetail rentCarDetail = (RentCarDetail) adapter.getData().get(position);
                String t_car_id = rentCarDetail.getT_car_id();
                int viewId = view.getId();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens CarDetailActivity with the row's car id and obd value; car_type 0 and
                // car_trip_or_rent 1 are fixed for this list.
                RentCarDetail rentCarDetail = (RentCarDetail) adapter.getData().get(position);
                String t_car_id = rentCarDetail.getT_car_id();
                int obd = rentCarDetail.getObd();
                Intent intent = new Intent(context, CarDetailActivity.class);
                intent.putExtra("car_id",t_car_id);
                intent.putExtra("car_odb",obd);
                intent.putExtra("car_type", 0);

                intent.putExtra("car_trip_or_rent", 1);
                startActivity(intent);
            }
        });

        /**
         * 预警
         */
        mCbCheckedWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends is_warning 1 and unchecked sends 0, then the list reloads from
                // page 1.
                warningFlag = isChecked?1:0;
                onRefresh();
            }
        });

        /**
         * 超时
         */
        mCbCheckedTimeout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked switches the status filter to 6 and unchecked switches it back to 1,
                // then the list reloads.
                status = isChecked?6:1;
                onRefresh();
            }
        });
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Posted with zero delay, so the page check runs on a later pass of the main thread's loop
        // rather than inside the adapter's callback.
        rvListh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and pageIndex 3, loading ends; with pageIndex 2, it
                // becomes 3 and the third page is fetched.
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadData();
                }

            }
        }, 0);
    }

    /**
     * 关闭订单
     * @param bean
     */
    private void showCloseDialog(RentCarDetail bean, String s) {
        // Confirm sends the close request for the row's t_rent_request_id; both buttons dismiss
        // the dialog.
        ChargeDialog chargeDialog = new ChargeDialog(context);
        chargeDialog.show();
        chargeDialog.setMessage(s);
        chargeDialog.setOnChargeActionListener(new ChargeDialog.OnChargeActionListener() {
            @Override
            public void onConfirm(View v) {
                String t_rent_request_id = bean.getT_rent_request_id();
                requestCloseOrder(t_rent_request_id);
                chargeDialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                chargeDialog.dismiss();
            }
        });

    }


    private void requestCloseOrder(String request_id) {
        // Offline: shows a toast and sends nothing, with no progress dialog.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        OkHttpUtils.request()
                .url(AppConfig.BASE_URL + "/api/RentCar/PlatcloseRequest")
                .addParam("sessionKey", sessionKey)
                .addParam("request_id", request_id)
                .build()
                .execute(new CloseOrderCallback());
    }

    /**
     * Shows a progress dialog while the close request runs and refreshes the list when the close
     * succeeds.
     */
    private class CloseOrderCallback extends ResultCallback {

        /**
         * Created together with the callback, so each close request gets its own dialog.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleCloseResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        public void handleCloseResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Codes 1001 and 1002 open LoginActivity; the check below still runs, so the
                    // server message is shown as well.
                    if (1001 == code || 1002 == code) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }

                    if (1 == code) {
                        ToastUtils.showShortToast("关闭订单成功");
                        // Reloads from page 1 so the list reflects the closed order.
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

    /**
     * Gives each row one right-side "close order" item that fills the row's height; rows with view
     * type 1365 get no menu.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            if (1365 == viewType) {
                return;
            }
            adapter.getData();
            SwipeMenuItem closeItem = new SwipeMenuItem(context); // 各种文字和图标属性设置。
            closeItem.setHeight(-1); // MATCH_PARENT
            closeItem.setWidth(SizeUtils.dp2px(60));
            closeItem.setBackground(R.color.color_text_red); // 背景色
            closeItem.setTextColor(getResources().getColor(R.color.color_white));
            closeItem.setText("关闭\n订单");

            swipeRightMenu.addMenuItem(closeItem);

        }
    };
    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            // Kept in the field and checked against the current data's bounds before use.
            selectedPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。


            if(adapter != null) {
                List<RentCarDetail> dataList = adapter.getData();
                // A null list or a position outside it does nothing.
                if(dataList == null || selectedPosition < 0 || selectedPosition >= dataList.size()) {
                    return;
                }
                RentCarDetail rentCarDetail = dataList.get(selectedPosition);
                if(rentCarDetail != null) {
                    showCloseDialog(rentCarDetail,"是否关闭订单");
                } else {
                    ToastUtils.showLongToast("数据异常异常，不能执行该操作");
                }
            }

        }
    };

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread; the chosen location is stored and used for every later load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRentPlaceSelected(RentPlaceEvent placeEvent) {
        this.location = placeEvent.getSelectedLocationBean();
        onRefresh();
    }
}
