/*
 * Base class for paged lists tied to one rental place. Subclasses supply the adapter, the row type
 * and the page request. This class owns the refresh spinner, the page counter and the total page
 * count from the last successful response. A refresh resets to page 1 and clears the rows,
 * load-more steps the page up until totalPage is reached, and the callback replaces rows on page 1
 * and appends them on later pages.
 */
package com.priderex.adminbaipao.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.builder.PostFormBuilder;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.event.RentPlaceEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一个租车点的分页列表（待租、停用车辆，全部订单）：下拉刷新、上拉加载，切换租车点后重新加载
 */
public abstract class RentPlaceListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rvListh)
    RecyclerView rvListh;

    BaseQuickAdapter<T, ?> adapter;
    /**
     * Empty until initData reads the argument or a RentPlaceEvent sets it. Subclasses send it as
     * place_id.
     */
    String placeId = "";
    private int pageIndex = 1;
    /**
     * Stays 0 until the first successful response, so a load-more before then ends the list at
     * once.
     */
    private int totalPage;

    /**
     * Stores the place id under param1, the key initData reads. The subclasses' newInstance
     * methods call this.
     */
    static Bundle args(String placeId) {
        Bundle args = new Bundle();
        args.putString("param1", placeId);
        return args;
    }

    /**
     * 列表的 adapter，连同它的点击
     */
    abstract BaseQuickAdapter<T, ?> createAdapter();

    /**
     * 列表项的类型
     */
    abstract Class<T> beanClass();

    /**
     * 第 pageIndex 页的请求
     */
    abstract PostFormBuilder request(String sessionKey, int pageIndex);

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
        // The adapter must exist before onRefresh below, because onRefresh calls setNewData on it.
        adapter = createAdapter();
        adapter.setAutoLoadMoreSize(1);
        adapter.setOnLoadMoreListener(this, rvListh);
        rvListh.setAdapter(adapter);
        rvListh.setLayoutManager(new LinearLayoutManager(context));
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // pageIndex is reset before the request, so the response handler sees page 1 and replaces
        // the rows instead of appending.
        pageIndex = 1;
        adapter.setNewData(null);
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs on the list's next message instead of inside the adapter's callback. For example,
        // with totalPage 3, pageIndex 3 ends loading, while pageIndex 2 becomes 3 and that page is
        // fetched.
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
        // When offline, only a toast is shown and the spinner is stopped; no request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            refreshLayout.setRefreshing(false);
            return;
        }
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        request(sessionKey, pageIndex).build().execute(new ListCallback());
    }

    private class ListCallback extends ResultCallback {

        @Override
        public void onBefore(Request request, int id) {
            // The pull-down spinner appears only when neither it nor the adapter's load-more
            // footer is already active. A later-page load therefore shows just the footer.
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
            // getString needs an attached fragment, so the toast is skipped once the fragment is
            // detached.
            if (isAdded()) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
            // A failed later page undoes the increment, so the next load-more asks for the same
            // page again. The footer switches to its failed state.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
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
                    // Updated only on success code 1, so a failed page keeps the previous count.
                    totalPage = baseBean.getTotal_page();
                    List<T> data = FastJsonUtils.getBeanList(baseBean.getList().toString(), beanClass());
                    // Page 1 replaces the rows and later pages append. For example, with 20 rows
                    // loaded, a page 2 of 15 rows gives 35.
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
                // Any parsing failure ends here with the server error toast, including a list that
                // cannot be mapped to beanClass().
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
    public void onRentPlaceSelected(RentPlaceEvent placeEvent) {
        placeId = placeEvent.getSelectedLocationBean().getT_rent_place_id();
        onRefresh();
    }
}
