/*
 * Shows the company's rent contracts, queried with the expiry flag set, as a paged pull-to-refresh
 * list. Refresh clears the adapter and requests page 1; load-more raises pageIndex while it is
 * below totalPage, and loadContracts posts a JSON query whose reply ContractCallback either puts
 * in place of the list on page 1 or appends. Failed loads undo the page step through failLoadMore,
 * so the same page is asked for again. An RCAddContractEvent starts a fresh refresh, and tapping a
 * row, its rent-record button or the search icon opens the matching screen.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCRenContract;
import com.priderex.adminbaipao.event.RCAddContractEvent;
import com.priderex.adminbaipao.ui.adapter.RCRentContractAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：合同 到期 列表
 */

public class CEContracExpiretActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The list first handed to the adapter; handleResponse later points this field at each freshly
     * parsed page, so after loading it holds only the last page, not everything on screen.
     */
    List<RCRenContract> contracts = new ArrayList<>();
    private RCRentContractAdapter adapter;
    /**
     * One-based page number shared by onRefresh, onLoadMoreRequested, failLoadMore and
     * handleResponse; handleResponse reads it to choose between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until a successful reply sets it, so a load-more request before then ends the list
     * at once (1 < 0 is false).
     */
    private int totalPage;
    private LoginBean.LogonUserBean logonUser;
    private String companyId;
    private String carId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expiret_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a logged-in user companyId stays null for every request.
        logonUser = ApiUrls.getLoginUser();
        if (logonUser != null) {
            companyId = logonUser.getT_company_id();
        }
        // CarId is optional: when present it narrows the query to one car and is forwarded to the
        // detail screen.
        if (getIntent() != null) {
            carId = getIntent().getStringExtra("CarId");
        }
        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle("合同到期").setRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RCSearchActivity.class);
                // Passes mmQueryExpiryFlag as true, matching the query_expiry_flag this screen
                // sends.
                intent.putExtra("mmQueryExpiryFlag", true);
                startActivity(intent);
            }
        });
        // initList must come before onRefresh, which uses the adapter that initList creates.
        initList();
        // The spinner is switched on through post, so the call runs from the view's message queue;
        // onBefore also switches it on if it is still off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }


    /**
     * 提示无数据的emptyView
     */
    private void showEmptyView() {
        // Inflated without a parent and handed to the adapter, which shows it in place of rows
        // while its data is empty.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(emptyView);
    }

    private void initList() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //竖向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置true,内容改变可以使recyclerView能够固定其大小
        mRecyclerView.setHasFixedSize(true);
        // Passes 10dp, converted to pixels for the screen density, to the row decoration.
        RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10f));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new RCRentContractAdapter(contracts);
        mRecyclerView.setAdapter(adapter);
        // Binds load-more to this recycler so onLoadMoreRequested fires when the user scrolls to
        // the end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RCRenContract contract = (RCRenContract) adapter.getItem(position);
                Intent intent = new Intent(context, RCDetailActivity.class);
                // The detail screen gets the contract id plus the carId this screen was opened
                // with, which is null when none was passed.
                intent.putExtra("CarRentId", contract.t_carrent_id);
                intent.putExtra("CarId", carId);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the rent-record button is handled; clicks on any other child view are
                // ignored.
                switch (view.getId()) {
                    case R.id.btnRentRecord:
                        RCRenContract contract = (RCRenContract) adapter.getItem(position);
                        Intent intent = new Intent(context, RCRentRecordActivity.class);
                        intent.putExtra("CarRentId", contract.t_carrent_id);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Clearing first blanks the list while page 1 loads, and with pageIndex back at 1
        // handleResponse replaces rather than appends; after scrolling to page 3, a refresh shows
        // page 1 only.
        adapter.setNewData(null);
        pageIndex = 1;
        loadContracts(companyId, pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // The zero-delay post runs the check on a later pass of the main loop rather than inside
        // the adapter's callback. With totalPage 3, pageIndex 2 becomes 3 and loads; at pageIndex
        // 3 loadMoreEnd stops further requests.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageIndex < totalPage) {
                    pageIndex++;
                    loadContracts(companyId, pageIndex);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, 0);
    }

    /**
     * The parameters shadow the fields of the same names; the callback later reads the field
     * pageIndex, which matches because every caller passes the field's value.
     */
    private void loadContracts(String companyId, int pageIndex) {
        // With no connection, a toast is shown and the spinner is turned off here, because onAfter
        // is never reached.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            failLoadMore();
        } else {
            SPUtils sp = new SPUtils("ebus_admin");
            String sessionKey = sp.getString("sessionKey");
            sp.getString("login_id");
            // The session key travels in the query string, while the filters go in the JSON body.
            String carrentUrl = AppConfig.BASE_URL + "/api/CarRent/GetCarRent2?sessionKey=" + sessionKey;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("t_company_id", companyId);
            jsonObject.put("PageIndex", pageIndex);
            // PageSize goes as the string "10" while PageIndex is sent as a number.
            jsonObject.put("PageSize", "10");
            jsonObject.put("query_expiry_flag", true);
            jsonObject.put("phase_status", "-1");
            if (!TextUtils.isEmpty(carId)) {
                jsonObject.put("t_car_id", carId);
            }
            OkHttpUtils.postString().url(carrentUrl).content(jsonObject.toJSONString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new ContractCallback());
        }
    }

    /**
     * Delivered on the main thread, so calling onRefresh, which touches the adapter, is allowed
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcAddContractEvent(RCAddContractEvent event) {
        onRefresh();
    }

    private void failLoadMore() {
        // Undoes the increment from onLoadMoreRequested so a retry asks for the same page; a
        // failed page 3 leaves pageIndex at 2, and page 1 is never lowered to 0.
        if (pageIndex > 1) {
            pageIndex--;
        }
        adapter.loadMoreFail();
    }


    /**
     * A new instance is made for each request, so onBefore and onAfter bracket exactly one call.
     */
    private class ContractCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // The null check covers a callback that arrives after the views have been unbound.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            // Turns the spinner off once the request is done; the null check again covers a reply
            // arriving after unbind.
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Rolling pageIndex back here means the next load-more retries the failed page.
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
            failLoadMore();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The reply is expected as a String; any other type throws a ClassCastException here,
            // outside handleResponse's catch.
            handleResponse((String) response, id);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (singleBean != null) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    // Every reply's code, success included, is handed to the login check before
                    // the code is tested.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        totalPage = singleBean.getTotal_page();
                        Object list = singleBean.getList();
                        // A missing list makes toString throw; the catch below turns that into the
                        // server-error toast.
                        contracts = FastJsonUtils.getBeanList(list.toString(), RCRenContract.class);
                        // Page 1 replaces the adapter data and later pages are appended, so page
                        // 2's ten rows follow page 1's ten.
                        if (pageIndex == 1) {
                            adapter.setNewData(contracts);
                        } else {
                            adapter.addData(contracts);
                        }
                        adapter.loadMoreComplete();
                        // The empty view is set only when the combined data is empty, which means
                        // page 1 came back with no rows.
                        if (adapter.getData() == null || adapter.getData().size() <= 0) {
                            showEmptyView();
                        }
                    } else {
                        // A code other than 1 shows the server's own message.
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
