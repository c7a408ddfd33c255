/*
 * Lists the rent contracts in phase 0 for the logged-in company, page by page, with
 * pull-to-refresh and taps that open a detail or record screen. initData reads the company id,
 * sets up the list and calls onRefresh, which goes back to page 1. Load-more requests the next
 * page until the page count reported by the server is reached. Each request is answered by
 * CarListCallback, which replaces or extends the adapter's data and moves the spinner and footer.
 * The fields mPageIndex and mTotal_page link these steps, and a posted add-contract event reloads
 * from page 1.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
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
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCRenContract;
import com.priderex.adminbaipao.event.RCAddContractEvent;
import com.priderex.adminbaipao.ui.activity.RCDetailActivity;
import com.priderex.adminbaipao.ui.activity.RCRentRecordActivity;
import com.priderex.adminbaipao.ui.adapter.RCWaitContractAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *描述：待接合同
 */
public class RCWaitContractFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null when ApiUrls has no login info, and it is sent to getRentList exactly as it stands.
     */
    private String mT_company_id;
    private LoginBean.LogonUserBean mLoginInfo;
    /**
     * Starts at 0 and is set only by a successful response. Until then, load-more finishes
     * immediately.
     */
    private int mTotal_page;

    private RCWaitContractAdapter mAdapter;
    /**
     * The adapter's first backing list. Each response assigns a fresh page list to it, so it only
     * ever holds the most recent page.
     */
    List<RCRenContract> mDatas = new ArrayList<>();
    /**
     * The one-based page currently requested. Refresh sets it to 1, load-more adds one, and a
     * failed load-more takes one back.
     */
    private int mPageIndex = 1;

    public static RCWaitContractFragment newInstance(Bundle args) {
        RCWaitContractFragment fragment = new RCWaitContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as the received list, which has the same swipe_refresh and
        // recycler_view ids.
        return R.layout.fragment_received_contract;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The company id is taken once, when the data is first set up.
        mLoginInfo = ApiUrls.getLoginInfo();
        if (mLoginInfo != null) {
            mT_company_id = mLoginInfo.getT_company_id();
        }
        initRecycleView();

        // The spinner call runs later from the view's queue, while onRefresh below sends the
        // request right away.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        onRefresh();
    }

    private void initRecycleView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        // Pulling down calls onRefresh on this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // A 10 dp gap, converted to pixels, separates the rows.
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10f));
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new RCWaitContractAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls onLoadMoreRequested when this RecyclerView is scrolled to its last
        // row.
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem uses the data position passed in, which gives the contract of the tapped
                // row.
                RCRenContract rcRenContract = (RCRenContract) adapter.getItem(position);
                Intent mIntent = new Intent(context, RCDetailActivity.class);
                mIntent.putExtra("CarRentId",rcRenContract.t_carrent_id);
                startActivity(mIntent);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnRentRecord://合同记录
                        RCRenContract rcRenContract = (RCRenContract) adapter.getItem(position);
                        Intent mIntent = new Intent(context, RCRentRecordActivity.class);
                        mIntent.putExtra("CarRentId",rcRenContract.t_carrent_id);
                        // Phase 0 here matches the phase_status "0" that getRentList requests for
                        // this list.
                        mIntent.putExtra("PhaseStatus",0);
                        startActivity(mIntent);
                        break;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Empties the shown rows first, so stale contracts are not visible while page 1 is
        // fetched.
        mAdapter.setNewData(null);
        mPageIndex = 1;
        getRentList(mT_company_id, mPageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // The check is posted with no delay so it runs after the adapter's callback has returned.
        // For example, with 4 total pages and an index of 4 loading ends, while an index of 2
        // requests page 3.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPageIndex >= mTotal_page) {
                    mAdapter.loadMoreEnd();
                } else {
                    // Raised before the request is known to succeed, and lowered again if it
                    // fails, so the next load-more asks for the same page.
                    mPageIndex += 1;
                    getRentList(mT_company_id, mPageIndex);
                }
            }
        }, 0);
    }

    /**
     * When offline this shows a toast and stops the refresh spinner; the load-more footer is left
     * running.
     */
    private void getRentList(String company_id, int pageIndex) {
        // No request is made offline, so no callback will stop the spinner; it is stopped here
        // instead.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            return;
        }

        // The session key comes from the "ebus_admin" preferences on every call and goes in the
        // URL query.
        SPUtils mSPUtils = new SPUtils("ebus_admin");
        String sessionKey = mSPUtils.getString("sessionKey");
        mSPUtils.getString("login_id");

        String url = AppConfig.BASE_URL + "/api/CarRent/GetCarRent2?sessionKey=" + sessionKey;
        JSONObject params = new JSONObject();
        params.put("t_company_id",company_id);
        params.put("PageIndex",pageIndex);
        // The page size and phase are strings and the page index is an int. Phase 0 asks for
        // waiting contracts.
        params.put("PageSize","10");
        params.put("phase_status","0");//合同阶段0，待接合同
        // Sends params as a UTF-8 JSON body and makes a new callback for each request.
        OkHttpUtils.postString().url(url).content(params.toJSONString()).mediaType(MediaType.parse(
                "application/json; charset=utf-8")).build().execute(new CarListCallback());
    }

    /**
     * Applies one list response to the adapter, the spinner and the page index. It reads the
     * fragment's current mPageIndex, so a refresh made before the answer arrives changes how that
     * answer is applied.
     */
    private class CarListCallback extends ResultCallback {
        private Dialog mDialog = new NetProgressDialog(context);

        /**
         * Shows the spinner for load-more requests as well as for pulls.
         */
        @Override
        public void onBefore(Request request, int id) {
            if (mSwipeRefreshLayout != null
                    && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        /**
         * Hides the spinner once the request has ended.
         */
        @Override
        public void onAfter(int id) {
            if (mSwipeRefreshLayout != null
                    && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Rolls back only load-more pages. If page 1 fails, the index stays at 1 and no rows
            // are shown.
            if (mPageIndex > 1) {
                mPageIndex--;
                mAdapter.loadMoreFail();
            }
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // A body that fails to parse, or a null list whose toString throws, is caught
                // below and shows the generic error.
                BaseBean mBaseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (mBaseBean != null) {
                    int code = mBaseBean.getCode();
                    String message = mBaseBean.getMessage();
                    // Runs before the switch for every code, on success as well as on error codes.
                    ApiUrls.checkResultCode(context,code);
                    switch (code) {
                        case 1:
                            // The total is taken from each successful page, so the next load-more
                            // check uses the newest value.
                            mTotal_page = mBaseBean.getTotal_page();
                            Object object = mBaseBean.getList();
                            //列表
                            mDatas = FastJsonUtils.getBeanList(object.toString(), RCRenContract.class);

                            // Page 1 replaces whatever the adapter holds, and higher pages are
                            // added at the end.
                            if (mPageIndex == 1) {
                                mAdapter.setNewData(mDatas);
                            } else {
                                mAdapter.addData(mDatas);
                            }
                            // Resets the footer so another load can start. The list is ended later
                            // by onLoadMoreRequested, not here.
                            mAdapter.loadMoreComplete();
                            // The empty view is set only when a successful response leaves the
                            // adapter with no rows.
                            if (mAdapter.getData() == null || mAdapter.getData().size() <= 0) {
                                setEmptyView();
                            }
                            break;
                        default:
                            // A non-1 code during load-more is undone the same way onError does
                            // it, so the same page is asked for again next time.
                            if (mPageIndex > 1) {
                                mPageIndex--;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showLongToast(message);
                            break;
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

    /**
     * Inflated with no parent view and given to the adapter as its empty view.
     */
    private void setEmptyView() {
        View emptyView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_empty_view, null);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, so a new contract can reload page 1 and update the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcAddContractEvent(RCAddContractEvent event) {
        onRefresh();
    }

}
