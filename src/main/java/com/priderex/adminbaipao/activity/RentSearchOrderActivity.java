/*
 * Shows the server's rental car orders that match a search text passed in the launching Intent, as
 * a paged list with swipe-to-refresh and load-more. A refresh clears the list and requests page 1,
 * and each load-more asks for the next page until the server's total page count is reached.
 * RentCarOrderCallback fills or extends the adapter and stops the spinner, and on a failed later
 * page it rolls back the shared page index. Taps on an order's confirm button pick an admin action
 * by order status. A successful action reloads the list from page 1, so the changed status shows.
 */
package com.priderex.adminbaipao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.RentAllOrderAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * desc： 搜索订单结果
 */
public class RentSearchOrderActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mRecyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Given to the adapter as its starting data; later rows arrive through setNewData and addData
     * in RentCarOrderCallback.
     */
    private List<CarcRentalBean> mDatas;
    private RentAllOrderAdapter mAdapter;
    /**
     * One-based page to request. Load-more raises it before sending and failLoadMore lowers it
     * again when that page fails.
     */
    private int mPageIndex = 1;
    /**
     * Total pages from the last successful response. It starts at 0, so a load-more before any
     * response ends loading at once.
     */
    private int mTotalPage;
    /**
     * Sent as place_id and status with every list request; nothing in this class changes either
     * value.
     */
    private String mPlaceId = "";
    private int mStatus = 10;

    private LoginBean.LogonUserBean mLoginInfo;
    /**
     * Sent as searchKey. It stays null if the Intent is missing or has no "searchContext" extra.
     */
    private String mSearchText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_search_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            mSearchText = intent.getStringExtra("searchContext");
        }
        mLoginInfo = ApiUrls.getLoginUser();
        cn.priderex.ebusbar_lib.widget.toolbar.EasyToolbar mEasyToolbar = new cn.priderex.ebusbar_lib.widget.toolbar.EasyToolbar(context);
        mEasyToolbar.setTitle("订单搜索").build();
        initRecycleView();
        // Posted so the spinner is turned on after the layout is attached; setting it too early
        // may not show it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Calling setRefreshing(true) in code does not fire the listener, so the first load starts
        // here. initRecycleView must run first, because onRefresh uses mAdapter.
        onRefresh();
        initEvent();
    }

    private void initRecycleView() {
        //设置刷新时动画的颜色
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mAdapter = new RentAllOrderAdapter(mDatas);
        // Sets how close to the end of the list the adapter starts asking for more rows, so the
        // next page loads before the user hits the bottom.
        mAdapter.setAutoLoadMoreSize(1);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        manager.setOrientation(OrientationHelper.VERTICAL);
        // Draws gray gaps of 10dp width and height between the order rows.
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.bg_gray1), SizeUtils.dp2px(10), SizeUtils.dp2px(10), -1));
    }

    /**
     * 获取租车预约
     */
    private void getRentCarOrder() {
        // Reads the current page, filters and search text from the fields, so callers only need to
        // set mPageIndex first.
        getRentCarOrder(mPlaceId, mStatus, mPageIndex, mSearchText);
    }

    private void getRentCarOrder(String placeId, int status, int pageIndex, String searchKey) {
        // With no network, no request is built and no callback will run, so the spinner has to be
        // stopped here rather than in onAfter.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            // The session key comes from the "ebus_admin" shared preferences, the same store the
            // confirm requests read.
            String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
            String url = AppConfig.BASE_URL + "/api/RentCar/getPlaceRequest" ;//租车订单
            OkHttpUtils.builder()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("place_id", placeId)
                    .addParams("page_index", "" + pageIndex)
                    .addParams("status", "" + status)
                    .addParams("searchKey", searchKey)
                    .build()
                    .execute(new RentCarOrderCallback());
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the rows first means page 1's result replaces the list rather than being
        // appended to old rows.
        mAdapter.setNewData(null);
        mPageIndex = 1;
        getRentCarOrder();
    }

    @Override
    public void onLoadMoreRequested() {
        // Deferred with a zero delay, so the page change and request run after the adapter's
        // load-more callback returns.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with mTotalPage 3, index 3 ends loading, while index 2 becomes 3 and
                // fetches page 3.
                if (mPageIndex >= mTotalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    getRentCarOrder();
                }
            }
        }, 0);
    }

    /**
     * 设置监听
     */
    public void initEvent() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked order is read from the adapter's current data at the clicked
                // position.
                CarcRentalBean carcRentalBean = (CarcRentalBean) adapter.getData().get(position);
                final int status = carcRentalBean.getStatus();
                final String t_rent_request_id = carcRentalBean.getT_rent_request_id();
                final String return_place_id = carcRentalBean.getReturn_place_id();
                final String lease_place_id = carcRentalBean.getLease_place_id();
                switch (view.getId()) {
                    case R.id.tv_confirm:
                        // Status 1 builds a prompt whose confirm button force-returns the car to
                        // its lease place. Status 2 confirms a return at the return place. Status
                        // 5 confirms the request. Any other status does nothing.
                        switch (status) {
                            case 1://租出车未还
                                RequestDialog dialog = new RequestDialog(context);
                                dialog.setMessage("提示")
                                        .setSubMessage("强制还车会把车辆还到原租车点，确定要还车吗？")
                                        .setPositiveButton(R.string.text_confirm, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                forceConfirmRequest(t_rent_request_id, lease_place_id);
                                            }
                                        });
                                break;
                            case 2://待还车（待回车点）
                                confirmRequest(t_rent_request_id, return_place_id);
                                break;
                            case 5:
                                confirmRequest(t_rent_request_id);
                                break;
                            default:
                                break;
                        }
                        break;
                    case R.id.rl_root:
                        // Tapping the row opens the order detail, keyed by the rental request id.
                        Intent intent = new Intent(context, RentOrderDetalActivity.class);
                        intent.putExtra("RentRequestId", t_rent_request_id);
                        startActivity(intent);
                        break;
                    case R.id.cb_checked:
                        // The box's new state is stored on the order bean, so it stays with that
                        // order's data.
                        boolean checked = ((CheckBox) view).isChecked();
                        carcRentalBean.setHasChecked(checked);
                        LogUtils.i("boolean checked = " + checked);
                        break;
                }

            }
        });
    }

    /**
     * 强制还车
     *
     * @param requestId 申请单ID
     */
    private void forceConfirmRequest(String requestId, String placeId) {
        // Ends the rental as an admin at the given place. It shares ConfirmRequestCallback1 with
        // the return confirmation, so success shows the same toast and reloads the list.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast("服务器繁忙，请稍后重试");
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            // The admin id is the stored "login_id" from the same preferences as the session key.
            String adminId = spUtils.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/RentCar/AdminEndRentOrder";
            OkHttpUtils.builder()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("admin_id", adminId)
                    .addParams("request_id", requestId)
                    .addParams("place_id", placeId)
                    .build()
                    .execute(new ConfirmRequestCallback1());
        }
    }

    /**
     * 管理员确认申请单
     *
     * @param requestId String类型 租车单ID，必填
     */
    private boolean confirmRequest(String requestId) {
        // Returns false without network and true once the request is sent. True does not mean the
        // server accepted it, and the caller does not read the result.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast("服务器繁忙，请稍后重试");
            return false;
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String adminId = spUtils.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/RentCar/confirmRequestForAdmin";
            OkHttpUtils.builder()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("admin_id", adminId)
                    .addParams("request_id", requestId)
                    .build()
                    .execute(new ConfirmRequestCallback());
            return true;
        }
    }

    /**
     * 管理员确认还车
     */
    private void confirmRequest(String requestId, String placeId) {
        // Unlike the single-argument overload, this one also sends the place where the car is
        // being returned and uses the return-confirm callback.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast("服务器繁忙，请稍后重试");
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String adminId = spUtils.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/RentCar/returnConfirmForAdmin";
            OkHttpUtils.builder()
                    .url(url)
                    .addParams("sessionKey", sessionKey)
                    .addParams("admin_id", adminId)
                    .addParams("request_id", requestId)
                    .addParams("place_id", placeId)
                    .build()
                    .execute(new ConfirmRequestCallback1());
        }
    }

    /**
     * 租车订单
     */
    private class RentCarOrderCallback extends ResultCallback {

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
            // Runs after both success and error, so this is where a network-backed refresh stops
            // its spinner.
            if (null != mSwipeRefreshLayout && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
            failLoadMore();
        }

        /**
         * Only pages after the first are rolled back. Example: page 3 fails, the index goes back
         * to 2, and the adapter shows load-more as failed so a retry asks for page 3 again. A
         * page-1 failure leaves the index at 1.
         */
        private void failLoadMore() {
            if (mPageIndex > 1) {
                mPageIndex--;
                mAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // Runs for every decoded response before the success check, so session codes
                    // are handled even when code is not 1.
                    ApiUrls.checkCode(context, code);//第一时间统一处理 未登录http响应码 session变更
                    if (1 == code) {
                        // Replaced on each success, so a changed page count on the server shortens
                        // or extends load-more.
                        mTotalPage = baseBean.getTotal_page();
                        // The list field is turned back into text and parsed again into order
                        // beans.
                        List<CarcRentalBean> data = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarcRentalBean.class);
                        // Page 1 replaces the rows, which covers both refresh and the first load;
                        // later pages are appended.
                        if (1 == mPageIndex) {
                            mAdapter.setNewData(data);
                        } else {
                            mAdapter.addData(data);
                        }
                        mAdapter.loadMoreComplete();
                        // Checked after merging, so the empty view appears only when the whole
                        // list, not just this page, has no orders.
                        if (mAdapter.getData().size() == 0) {
                            View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                            mAdapter.setEmptyView(view);
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                        failLoadMore();
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    failLoadMore();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * 管理员确认申请单
     */
    private class ConfirmRequestCallback extends ResultCallback {
        /**
         * A new progress dialog comes with each callback instance, and each request creates one
         * instance. onBefore shows it and onAfter hides it after success or error.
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
            e.printStackTrace();
            ToastUtils.showLongToast("服务器繁忙，请稍后重试");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.checkCode(context, code);//第一时间统一处理 未登录http响应码 session变更
                    if (1 == code) {
                        ToastUtils.showLongToast(R.string.rent_qr_suc);//确认成功
                        // Reloads from page 1, so the confirmed order's new status replaces the
                        // stale row.
                        onRefresh();
                    } else {
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showLongToast("服务器繁忙，请稍后重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast("服务器繁忙，请稍后重试");
            }
        }
    }

    /**
     * 管理员确认还车
     */
    private class ConfirmRequestCallback1 extends ResultCallback {

        /**
         * Its own progress dialog, shown and dismissed around the request in the same way as in
         * ConfirmRequestCallback.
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
            e.printStackTrace();
            ToastUtils.showLongToast("服务器繁忙，请稍后重试");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // 未登录或会话已变更时跳转登录页
                    if (1001 == code || 1002 == code) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                    if (1 == code) {
                        ToastUtils.showLongToast("确认还车成功");
                        // A successful return or forced return reloads the list from page 1.
                        onRefresh();
                    } else {
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showLongToast("服务器繁忙，请稍后重试");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast("服务器繁忙，请稍后重试");
            }
        }
    }

}
