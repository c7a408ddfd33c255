/*
 * Shows the current place's rental orders page by page. RentPlaceListFragment handles paging, and
 * this class adds an order status filter that starts at 10. Each row's confirm button runs an
 * admin action chosen by that order's own status, and a successful action reloads from page 1. A
 * RentMainOrderEvent changes the status filter, and the inherited RentPlaceEvent handler changes
 * the place. Both reset to page 1 and reload.
 */
package com.priderex.adminbaipao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.builder.PostFormBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.RentOrderDetalActivity;
import com.priderex.adminbaipao.adapter.RentAllOrderAdapter;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.event.RentMainOrderEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部订单：按租车点和订单类型（10 全部、2 待还车、5 待租车、11 历史、6 超时）分页显示租车订单，
 * 订单类型来自租车首页的订单类型弹窗（RentMainOrderEvent）；点订单看详情，按钮同订单搜索：强制还车、确认还车、确认租车
 */
public class RentAllOrderFragment extends RentPlaceListFragment<CarcRentalBean> {

    /**
     * Sent as the status parameter of every page request. Only onOrderTypeSelected changes it.
     */
    private int orderStatus = 10;

    public static RentAllOrderFragment newInstance(String placeId) {
        RentAllOrderFragment fragment = new RentAllOrderFragment();
        fragment.setArguments(args(placeId));
        return fragment;
    }

    @Override
    BaseQuickAdapter<CarcRentalBean, ?> createAdapter() {
        RentAllOrderAdapter orderAdapter = new RentAllOrderAdapter(null);
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CarcRentalBean bean = (CarcRentalBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_confirm:
                        onConfirm(bean);
                        break;
                    case R.id.rl_root:
                        Intent intent = new Intent(context, RentOrderDetalActivity.class);
                        intent.putExtra("RentRequestId", bean.getT_rent_request_id());
                        startActivity(intent);
                        break;
                    case R.id.cb_checked:
                        // Only flips the bean's checked flag. Nothing is sent to the server, and
                        // nothing here redraws the row.
                        bean.setHasChecked(!bean.isHasChecked());
                        break;
                }
            }
        });
        return orderAdapter;
    }

    @Override
    Class<CarcRentalBean> beanClass() {
        return CarcRentalBean.class;
    }

    @Override
    PostFormBuilder request(String sessionKey, int pageIndex) {
        return OkHttpUtils.post()
                .url(AppConfig.BASE_URL + "/api/RentCar/getPlaceRequest")
                .addParams("sessionKey", sessionKey)
                .addParams("place_id", placeId)
                .addParams("page_index", pageIndex + "")
                .addParams("status", orderStatus + "");
    }

    /**
     * 按订单状态操作：1 强制还车（还到原租车点），2 确认还车，5 确认租车
     */
    private void onConfirm(final CarcRentalBean bean) {
        // Read from the ebus_admin preferences under login_id and sent as admin_id with every
        // action below.
        final String adminId = new SPUtils("ebus_admin").getString("login_id");
        switch (bean.getStatus()) {
            // The confirm button's listener calls AdminEndRentOrder with the lease place id, which
            // is the place the car was rented from.
            case 1:
                new RequestDialog(context)
                        .setMessage("提示")
                        .setSubMessage("强制还车会把车辆还到原租车点，确定要还车吗？")
                        .setPositiveButton(R.string.text_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                action("/api/RentCar/AdminEndRentOrder", adminId, bean.getT_rent_request_id(), bean.getLease_place_id(), "强制还车成功");
                            }
                        });
                break;
            case 2:
                // Confirming a return passes the order's return place id.
                action("/api/RentCar/returnConfirmForAdmin", adminId, bean.getT_rent_request_id(), bean.getReturn_place_id(), "确认还车成功");
                break;
            case 5:
                // Confirming a rental sends no place. action turns the null into an empty
                // place_id.
                action("/api/RentCar/confirmRequestForAdmin", adminId, bean.getT_rent_request_id(), null, getString(R.string.rent_qr_suc));
                break;
            // Any other status does nothing, so the button has no effect for such orders.
            default:
                break;
        }
    }

    /**
     * Posts one admin action to BASE_URL plus path, with the session key, admin id, request id and
     * place id. With no network connection it only shows a toast and sends nothing. A new
     * ActionCallback carrying the success text handles the result.
     */
    private void action(String path, String adminId, String requestId, String actionPlaceId, String sucMsg) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        OkHttpUtils.post()
                .url(AppConfig.BASE_URL + path)
                .addParams("sessionKey", sessionKey)
                .addParams("admin_id", adminId)
                .addParams("request_id", requestId)
                .addParams("place_id", actionPlaceId == null ? "" : actionPlaceId)
                .build()
                .execute(new ActionCallback(sucMsg));
    }

    /**
     * Each request gets its own callback. Its progress dialog is built from the fragment's context
     * when the callback is created, shown before the call and dismissed after it, whatever the
     * outcome.
     */
    private class ActionCallback extends ResultCallback {
        private Dialog mDialog = new NetProgressDialog(context);
        private String mSucMsg;

        ActionCallback(String sucMsg) {
            mSucMsg = sucMsg;
        }

        @Override
        public void onBefore(Request request, int id) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast("服务器繁忙，请稍后重试");
        }

        @Override
        public void onResponse(String response, int id) {
            // A body that does not parse into BaseBean gets the same busy message as a network
            // error.
            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
            if (baseBean == null) {
                ToastUtils.showLongToast("服务器繁忙，请稍后重试");
                return;
            }
            // Called with every parsed code before the success check. ApiUrls decides what to do
            // with each code.
            ApiUrls.redirectToLoginIfUnauthorized(context, baseBean.getCode());
            if (1 == baseBean.getCode()) {
                ToastUtils.showLongToast(mSucMsg);
                // Reloads from page 1 so the list shows the order's new state. The place and the
                // status filter stay unchanged.
                onRefresh();
            } else {
                ToastUtils.showLongToast(baseBean.getMessage());
            }
        }
    }

    /**
     * 切换订单类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderTypeSelected(RentMainOrderEvent orderEvent) {
        // Takes the status from the event's RentMainOrder and reloads page 1 for the current
        // place. ThreadMode.MAIN delivers this on the main thread.
        orderStatus = orderEvent.getRentMainOrder().getOrderStatus();
        onRefresh();
    }
}
