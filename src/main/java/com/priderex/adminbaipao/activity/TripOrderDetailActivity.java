/*
 * Shows one trip request's details and lets the admin reject it while no car has been sent yet.
 * initData reads the request_id extra and loads the detail. bindOrderDetail fills the rows, stores
 * the request id from the response and sets canReject from the order status. The title bar's
 * reject action checks canReject, asks for confirmation and calls rejectOrder, which posts the
 * stored id and, on success, broadcasts a RefreshEvent and closes the screen. The progress dialog
 * is opened before each request and closed on every return path of both request methods.
 */
package com.priderex.adminbaipao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.TripOrderDetailEntity;
import com.priderex.adminbaipao.event.RefreshEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TripOrderDetailActivity extends BaseActivityN {
    private static final String LOG_TAG = TripOrderDetailActivity.class.getSimpleName();
    @BindView(R.id.mRowODOrderNo)
    RowIconView mRowODOrderNo;
    @BindView(R.id.mRowODOrderStatus)
    RowIconView mRowODOrderStatus;
    @BindView(R.id.mRowODDriverName)
    RowIconView mRowODDriverName;
    @BindView(R.id.mRowODOrigin)
    RowIconView mRowODOrigin;
    @BindView(R.id.mRowODDestination)
    RowIconView mRowODDestination;
    @BindView(R.id.mRowODCarNo)
    RowIconView mRowODCarNo;
    @BindView(R.id.mRowODReason)
    RowIconView mRowODReason;
    @BindView(R.id.mRowODCarType)
    RowIconView mRowODCarType;
    @BindView(R.id.mRowODPassengerName)
    RowIconView mRowODPassengerName;
    @BindView(R.id.mRowODStartTime)
    RowIconView mRowODStartTime;
    @BindView(R.id.mRowODEndTime)
    RowIconView mRowODEndTime;
    @BindView(R.id.mRowODCustomBilling)
    RowIconView mRowODCustomBilling;
    @BindView(R.id.mLlIsHasSentCar)
    LinearLayout mLlIsHasSentCar;
    @BindView(R.id.mLlIsOnTheRoad)
    LinearLayout mLlIsOnTheRoad;
    @BindView(R.id.mRowODCustomConsuming)
    RowIconView mRowODCustomConsuming;
    @BindView(R.id.mRowODCustomRange)
    RowIconView mRowODCustomRange;

    /**
     * Starts false, so until a detail with status 7 arrives, the reject action only shows the
     * finished-order toast.
     */
    private boolean canReject;//标记是否可以进行驳回操作

    /**
     * Request id taken from the loaded detail; rejectOrder sends this one, not the id from the
     * intent.
     */
    private String entityRequestId;

    /**
     * Id from the request_id extra, used only for the detail load.
     */
    private String requestId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_order_detail;
    }

    @Override
    protected void initTitleBar() {
        NavigationBar navigationBar = new NavigationBar(mContext);
        // The right-hand text of the navigation bar is the reject action; what it does depends on
        // canReject at the moment of the tap.
        navigationBar.setTitle("订单详情").setRightText(R.string.text_bh, R.color.tabSelectedTextColorDark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canReject) {
                    // setPositiveButton shows the dialog.
                    new RequestDialog(mContext).setSubMessage("是否要驳回该订单?").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is opened here and closed inside rejectOrder or its
                            // callbacks.
                            showProgressDialog();
                            rejectOrder();
                        }
                    });
                } else {
                    ToastUtils2.showToast(mContext, "已完成的订单不能进行操作");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestId = getIntent().getStringExtra("request_id");
        showProgressDialog();
        loadOrderDetail();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // Closes the dialog opened in initData before returning when offline.
        if (!NetworkUtils.isConnected()) {
            dismissProgressDialog();
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the ebus_admin preferences and is posted together with rid.
        String sessionKey = (new SPUtils("ebus_admin")).getString("sessionKey");
        OkHttpUtils.post().url(ApiUrls.getRequestDetailByIdUrl).addParams("sessionKey", sessionKey).addParams("rid", requestId).tag(this).build().execute(new ResultCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Closing the dialog first means a parse failure below still leaves no dialog
                // open.
                dismissProgressDialog();
                LogUtils.d(LOG_TAG, "onResponse - " + response);
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String msg = baseBean.getMessage();
                        if (1 == code) {
                            // data is serialised again and parsed as TripOrderDetailEntity; if
                            // data is null, the toString call throws and ends in the server-error
                            // toast.
                            TripOrderDetailEntity orderDetailInfo = FastJsonUtils.getSingleBean(baseBean.getData().toString(), TripOrderDetailEntity.class);
                            bindOrderDetail(orderDetailInfo);
                        } else {
                            // Any code other than 1 shows the server message and leaves the rows
                            // unfilled.
                            ToastUtils.showShortToast(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                dismissProgressDialog();
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }
        });
    }

    /**
     * 绑定订单信息
     *
     * @param orderDetailInfo 订单信息
     */
    private void bindOrderDetail(TripOrderDetailEntity orderDetailInfo) {
        // Kept for rejectOrder. The rows shared by all statuses are filled before the switch.
        entityRequestId = orderDetailInfo.requestId;
        mRowODOrderNo.setValue(orderDetailInfo.tradeNo);
        mRowODOrigin.setValue(orderDetailInfo.srcAddress);
        mRowODDestination.setValue(orderDetailInfo.destAddress);
        mRowODReason.setValue(orderDetailInfo.tripReason);
        mRowODPassengerName.setValue(orderDetailInfo.userName);
        mRowODStartTime.setValue(orderDetailInfo.startTime);
        mRowODEndTime.setValue(orderDetailInfo.endTime);
        // Only statuses 1, 2 and 7 are handled; any other value leaves the status, driver and car
        // rows unset and canReject unchanged.
        switch (orderDetailInfo.orderStatus) {
            case 1:
                // Driver and car may be absent; their rows then stay unset.
                if (orderDetailInfo.getDriver() != null) {
                    mRowODDriverName.setValue(orderDetailInfo.getDriver().driverName);
                }
                canReject = false;
                mRowODOrderStatus.setValue("已派车");
                mLlIsHasSentCar.setVisibility(View.VISIBLE);
                if (orderDetailInfo.getCar() != null) {
                    mRowODCarNo.setValue(orderDetailInfo.getCar().carNo);
                    // For status 1, category 1 is shown as an own car and any other value as a
                    // shared car.
                    if (orderDetailInfo.getCar().carCategory == 1) {
                        mRowODCarType.setValue("自有车");
                    } else {
                        mRowODCarType.setValue("共享车");
                    }
                }
                break;

            case 2:
                canReject = false;
                mRowODOrderStatus.setValue("行程中");
                mLlIsHasSentCar.setVisibility(View.VISIBLE);
                if (orderDetailInfo.getDriver() != null) {
                    mRowODDriverName.setValue(orderDetailInfo.getDriver().driverName);
                }
                if (orderDetailInfo.getCar() != null) {
                    mRowODCarNo.setValue(orderDetailInfo.getCar().carNo);
                    // For status 2 the test is on 0: category 0 is shown as a shared car and any
                    // other value, for example 1, as an own car.
                    if (orderDetailInfo.getCar().carCategory == 0) {
                        mRowODCarType.setValue("共享车");
                    } else {
                        mRowODCarType.setValue("自有车");
                    }
                }
                break;
            case 7:
                // Status 7 is the only status that enables rejection; the driver row shows a
                // waiting label and the sent-car block keeps its layout visibility.
                canReject = true;
                mRowODDriverName.setValue("待指派");
                mRowODOrderStatus.setValue("未派车");
                break;
        }
    }

    /**
     * 驳回叫车
     */
    private void rejectOrder() {
        // With no connection, the dialog opened by the confirm button is closed and nothing is
        // sent.
        if (!NetworkUtils.isConnected()) {
            dismissProgressDialog();
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String sessionKey = (new SPUtils("ebus_admin")).getString("sessionKey");
        // The id is sent as "" + entityRequestId, a string, and reason is always sent empty.
        OkHttpUtils.post().
                url(ApiUrls.rejectRequestUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("rid", "" + entityRequestId)
                .addParams("reason", "")
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String msg = baseBean.getMessage();
                                // Only code 1 is success; other codes show the server message and
                                // keep the screen open.
                                if (1 == code) {
                                    ToastUtils.showShortToast("驳回成功");
                                    // post sends a RefreshEvent on the default EventBus before the
                                    // activity closes, so listening screens can refresh.
                                    EventBus.getDefault().post(new RefreshEvent());
                                    finish();
                                } else {
                                    ToastUtils.showShortToast(msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the screen stays open, so the reject can be tried again.
                        dismissProgressDialog();
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }
                });

    }
}
