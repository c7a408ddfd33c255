package com.priderex.adminbaipao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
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
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.event.RentMainOrderEvent;
import com.priderex.adminbaipao.event.RentPlaceEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部订单：按租车点和订单类型（10 全部、2 待还车、5 待租车、11 历史、6 超时）分页显示租车订单，
 * 订单类型来自租车首页的订单类型弹窗（RentMainOrderEvent）；点订单看详情，按钮同订单搜索：强制还车、确认还车、确认租车
 */
public class RentAllOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvListh)
    RecyclerView rvListh;

    private RentAllOrderAdapter adapter;
    private String placeId = "";
    private int orderStatus = 10;
    private int pageIndex = 1;
    private int totalPage;

    public static RentAllOrderFragment newInstance(String placeId) {
        Bundle args = new Bundle();
        args.putString("param1", placeId);
        RentAllOrderFragment fragment = new RentAllOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_status_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getString("param1") != null) {
            placeId = args.getString("param1");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        adapter = new RentAllOrderAdapter(null);
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(this, rvListh);
        rvListh.setAdapter(adapter);
        rvListh.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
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
                        bean.setHasChecked(!bean.isHasChecked());
                        break;
                }
            }
        });
        onRefresh();
    }

    /**
     * 按订单状态操作：1 强制还车（还到原租车点），2 确认还车，5 确认租车
     */
    private void onConfirm(final CarcRentalBean bean) {
        final String adminId = new SPUtils("ebus_admin").getString("login_id");
        switch (bean.getStatus()) {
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
                action("/api/RentCar/returnConfirmForAdmin", adminId, bean.getT_rent_request_id(), bean.getReturn_place_id(), "确认还车成功");
                break;
            case 5:
                action("/api/RentCar/confirmRequestForAdmin", adminId, bean.getT_rent_request_id(), null, getString(R.string.rent_qr_suc));
                break;
            default:
                break;
        }
    }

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

    @Override
    public void onRefresh() {
        pageIndex = 1;
        adapter.setNewData(null);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        rvListh.post(new Runnable() {
            @Override
            public void run() {
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadData();
                }
            }
        });
    }

    private void loadData() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            refreshLayout.setRefreshing(false);
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        OkHttpUtils.post()
                .url(AppConfig.BASE_URL + "/api/RentCar/getPlaceRequest")
                .addParams("sessionKey", sessionKey)
                .addParams("place_id", placeId)
                .addParams("page_index", pageIndex + "")
                .addParams("status", orderStatus + "")
                .build()
                .execute(new ListCallback());
    }

    private class ListCallback extends ResultCallback {

        @Override
        public void onBefore(Request request, int id) {
            if (refreshLayout != null && !refreshLayout.isRefreshing() && !adapter.isLoading()) {
                refreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (isAdded()) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean == null) {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    return;
                }
                ApiUrls.redirectToLoginIfUnauthorized(context, baseBean.getCode());
                if (1 == baseBean.getCode()) {
                    totalPage = baseBean.getTotal_page();
                    List<CarcRentalBean> data = FastJsonUtils.getBeanList(baseBean.getList().toString(), CarcRentalBean.class);
                    if (1 == pageIndex) {
                        adapter.setNewData(data);
                    } else {
                        adapter.addData(data);
                    }
                    adapter.loadMoreComplete();
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null));
                    }
                } else {
                    ToastUtils.showShortToast(baseBean.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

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
            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
            if (baseBean == null) {
                ToastUtils.showLongToast("服务器繁忙，请稍后重试");
                return;
            }
            ApiUrls.redirectToLoginIfUnauthorized(context, baseBean.getCode());
            if (1 == baseBean.getCode()) {
                ToastUtils.showLongToast(mSucMsg);
                onRefresh();
            } else {
                ToastUtils.showLongToast(baseBean.getMessage());
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 切换租车点
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRentPlace(RentPlaceEvent placeEvent) {
        placeId = placeEvent.getSelectedLocationBean().getT_rent_place_id();
        onRefresh();
    }

    /**
     * 切换订单类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRentMainOrder(RentMainOrderEvent orderEvent) {
        orderStatus = orderEvent.getRentMainOrder().getOrderStatus();
        onRefresh();
    }
}
