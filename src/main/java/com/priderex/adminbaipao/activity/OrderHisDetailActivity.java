/*
 * Shows one past trip order read-only. initData takes request_id from the intent, opens a progress
 * dialog and posts the id, together with the stored session key, to the request-detail URL. Every
 * parsed reply code is handed to ApiUrls.redirectToLoginIfUnauthorized. On code 1 the data is
 * parsed into a TripOrderDetailEntity, and bindOrderDetail fills the rows, showing the car block
 * only when a car is attached and the cost block only when pay info exists. Every path that ends
 * the request closes the dialog first.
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
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import okhttp3.Call;

/**
 * 历史订单详情：按 request_id 读出一单，只看不操作（布局同 TripOrderDetailActivity）
 */
public class OrderHisDetailActivity extends BaseActivityN {
    /**
     * Log tag: the simple class name.
     */
    private static final String TAG = OrderHisDetailActivity.class.getSimpleName();
    /**
     * Each bound row is filled in by bindOrderDetail once the detail arrives.
     */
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
    /**
     * Wraps the car number and car type rows; hidden when the order has no car.
     */
    @BindView(R.id.mLlIsHasSentCar)
    LinearLayout mLlIsHasSentCar;
    /**
     * Wraps the range, fee and trip-time rows; hidden when the order has no pay info.
     */
    @BindView(R.id.mLlIsOnTheRoad)
    LinearLayout mLlIsOnTheRoad;
    @BindView(R.id.mRowODCustomConsuming)
    RowIconView mRowODCustomConsuming;
    @BindView(R.id.mRowODCustomRange)
    RowIconView mRowODCustomRange;

    /**
     * Order id from the request_id extra, sent as rid; it is null if the extra is missing.
     */
    private String requestId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trip_order_detail;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle("订单详情");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestId = getIntent().getStringExtra("request_id");
        // The dialog opens before loading; the offline return, onResponse and onError in
        // loadOrderDetail all dismiss it.
        showProgressDialog();
        loadOrderDetail();
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        // When offline, the dialog opened in initData is closed before the network error is shown.
        if (!NetworkUtils.isConnected()) {
            dismissProgressDialog();
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // This is the session key that LoginActivity stores after a successful login.
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        // tag(this) labels the request with this activity so it can be matched by that tag.
        OkHttpUtils.post().url(ApiUrls.getRequestDetailByIdUrl).addParams("sessionKey", sessionKey).addParams("rid", requestId).tag(this).build().execute(new ResultCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Dismissed before parsing, so the dialog closes whatever happens with the body.
                dismissProgressDialog();
                LogUtils.d(TAG, "onResponse - " + response);
                // The try covers the casts and the parsing of data, so a null data field ends in
                // the server-error toast instead of a crash.
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    // A null bean leaves the screen empty with no toast; the dialog is already
                    // closed.
                    if (baseBean != null) {
                        ApiUrls.redirectToLoginIfUnauthorized(OrderHisDetailActivity.this, baseBean.getCode());
                        if (1 == baseBean.getCode()) {
                            // data is turned back into a string and parsed again into the typed
                            // entity.
                            bindOrderDetail(FastJsonUtils.getSingleBean(baseBean.getData().toString(), TripOrderDetailEntity.class));
                        } else {
                            ToastUtils.showShortToast(baseBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or HTTP failures close the dialog and show the generic server error.
                dismissProgressDialog();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        });
    }

    /**
     * 绑定订单信息：派了车的显示车和司机，有费用的显示里程、费用和用时
     */
    private void bindOrderDetail(TripOrderDetailEntity detail) {
        // These rows are set unconditionally, and a null field is passed to setValue as it is.
        mRowODOrderNo.setValue(detail.tradeNo);
        mRowODOrigin.setValue(detail.srcAddress);
        mRowODDestination.setValue(detail.destAddress);
        mRowODReason.setValue(detail.tripReason);
        mRowODPassengerName.setValue(detail.userName);
        mRowODStartTime.setValue(detail.startTime);
        mRowODEndTime.setValue(detail.endTime);
        mRowODOrderStatus.setValue(statusText(detail.orderStatus));
        // With no driver, the driver row is left untouched, unlike the car and cost blocks, which
        // are hidden.
        if (detail.getDriver() != null) {
            mRowODDriverName.setValue(detail.getDriver().driverName);
        }
        if (detail.getCar() != null) {
            mLlIsHasSentCar.setVisibility(View.VISIBLE);
            mRowODCarNo.setValue(detail.getCar().carNo);
            // carCategory 1 shows "own car"; any other value, including 0, shows "shared car".
            mRowODCarType.setValue(detail.getCar().carCategory == 1 ? "自有车" : "共享车");
        } else {
            mLlIsHasSentCar.setVisibility(View.GONE);
        }
        if (detail.getPayInfo() != null) {
            mLlIsOnTheRoad.setVisibility(View.VISIBLE);
            // Units are appended to the raw values: a totalMilleage of 12.5 shows as "12.5km", the
            // fee gets 元 and the time gets 分钟.
            mRowODCustomRange.setValue(detail.getPayInfo().totalMilleage + "km");
            mRowODCustomBilling.setValue(detail.getPayInfo().totalFee + "元");
            mRowODCustomConsuming.setValue(detail.getPayInfo().tripTime + "分钟");
        } else {
            mLlIsOnTheRoad.setVisibility(View.GONE);
        }
    }

    /**
     * Maps codes 1 to 7 to labels: 1 car sent, 2 on trip, 3 rejected, 4 completed, 5 cancelled by
     * user, 6 abnormal, 7 no car sent. Any other code gives an empty string.
     */
    private static String statusText(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return "已派车";
            case 2:
                return "行程中";
            case 3:
                return "驳回";
            case 4:
                return "已完成";
            case 5:
                return "用户取消";
            case 6:
                return "异常";
            case 7:
                return "未派车";
            default:
                return "";
        }
    }
}
