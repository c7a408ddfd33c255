package com.priderex.adminbaipao.fragment;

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
import com.priderex.adminbaipao.activity.CarDetailActivity;
import com.priderex.adminbaipao.adapter.CarStatusAdapter;
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RentCarDetail;
import com.priderex.adminbaipao.event.RentPlaceEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待租车辆（车辆状态 2）：按租车点分页显示，下拉刷新、上拉加载，点车辆进入车辆详情
 */
public class FreeStatusFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvListh)
    RecyclerView rvListh;

    private CarStatusAdapter adapter;
    private List<RentCarDetail> rentCarList = new ArrayList<>();
    private LoginBean.LogonUserBean logonUser;
    private String placeId = "";
    private int pageIndex = 1;
    private int totalPage;

    public static FreeStatusFragment newInstance(String placeId) {
        FreeStatusFragment fragment = new FreeStatusFragment();
        fragment.setArguments(args(placeId));
        return fragment;
    }

    static Bundle args(String placeId) {
        Bundle args = new Bundle();
        args.putString("param1", placeId);
        return args;
    }

    /**
     * 查询的车辆状态：2 待租
     */
    protected int getCarStatus() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_status_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        logonUser = ApiUrls.getLoginUser();
        Bundle args = getArguments();
        if (args != null && args.getString("param1") != null) {
            placeId = args.getString("param1");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new CarStatusAdapter(rentCarList);
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(this, rvListh);
        rvListh.setAdapter(adapter);
        rvListh.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RentCarDetail rentCarDetail = (RentCarDetail) adapter.getData().get(position);
                Intent intent = new Intent(context, CarDetailActivity.class);
                intent.putExtra("car_id", rentCarDetail.getT_car_id());
                intent.putExtra("car_odb", rentCarDetail.getObd());
                intent.putExtra("car_type", 0);
                intent.putExtra("car_trip_or_rent", 1);
                startActivity(intent);
            }
        });
        onRefresh();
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
        String t_com_admin_id = logonUser != null ? logonUser.getT_com_admin_id() : "";
        OkHttpUtils.post()
                .url(AppConfig.BASE_URL + "/api/Cars/getAppRentCars2")
                .addParams("sessionKey", sessionKey)
                .addParams("place_id", placeId)
                .addParams("status", getCarStatus() + "")
                .addParams("keyword", "")
                .addParams("t_com_admin_id", t_com_admin_id)
                .addParams("is_warning", "0")
                .addParams("page_index", pageIndex + "")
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
                    List<RentCarDetail> beanList = FastJsonUtils.getBeanList(baseBean.getList().toString(), RentCarDetail.class);
                    if (1 == pageIndex) {
                        adapter.setNewData(beanList);
                    } else {
                        adapter.addData(beanList);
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

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 切换租车点后按新的租车点重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRentPlace(RentPlaceEvent placeEvent) {
        placeId = placeEvent.getSelectedLocationBean().getT_rent_place_id();
        onRefresh();
    }
}
