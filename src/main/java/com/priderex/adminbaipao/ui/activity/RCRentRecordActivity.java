/*
 * Shows the paged list of rent payment records for one rental contract, passed in as the CarRentId
 * extra, and lets the user add a record or open one for editing. initData reads the company id and
 * the extras, builds the list, then loads page 1 through onRefresh. Pull-to-refresh does the same,
 * and scrolling near the end calls onLoadMoreRequested for the next page. Every page is posted by
 * getCarRentPaymentList and handled by ContractCallback, which replaces the list for page 1 and
 * appends later pages. mPageIndex and mTotalPage are shared by these paths and must stay in step
 * with the last successful request.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCRentRecord;
import com.priderex.adminbaipao.event.RCAddRentRecordEvent;
import com.priderex.adminbaipao.ui.adapter.RCRentRecordAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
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
 * 收租记录界面
 */

public class RCRentRecordActivity extends BaseActivityN implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Company id of the logged-in user, sent with every request; stays null if no user is stored.
     */
    private String mT_company_id;
    private String mCarRentId;
    private int mCarRentAll;
    /**
     * Page currently shown or being requested, counted from 1.
     */
    private int mPageIndex = 1;
    /**
     * Page count from the last successful response; load-more stops once mPageIndex reaches it.
     */
    private int mTotalPage;
    /**
     * Status filter from the PhaseStatus extra, -1 when the extra is absent, sent to the server as
     * phase_status.
     */
    private int mPhaseStatus;

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RCRentRecordAdapter mAdapter;
    List<RCRentRecord> mDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_record;
    }

    /**
     * 数据初始化 和 数据操作放入该方法内
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            mT_company_id = loginUser.getT_company_id();
        }
        if (getIntent() != null) {
            mCarRentId = getIntent().getStringExtra("CarRentId");   //合同ID
            mCarRentAll = getIntent().getIntExtra("CarRentAll", 0);  //是否查询全部
            mPhaseStatus = getIntent().getIntExtra("PhaseStatus", -1);   //状态
        }

        NavigationBar bar = new NavigationBar(mContext);
        bar.setTitle("收租记录");

        initRecycleView();
        //自动刷新
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs through post, so the spinner is set on a later main-thread pass; onRefresh
                // below starts the request at once without waiting for it.
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    private void initRecycleView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new RCRentRecordAdapter(mDatas);//初始化适配器
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // Load-more fires when the list is scrolled to within one item of its end.
        mAdapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The header row is the add button: it opens RCAddRentRecordActivity in add mode
        // (mPageType 0) for this contract.
        mAdapter.addHeaderView(getHeaderView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RCAddRentRecordActivity.class);
                intent.putExtra("mPageType", 0); //0-添加界面
                intent.putExtra("CarRentId", mCarRentId);
                startActivity(intent);
            }
        }));


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped record in edit mode (mPageType 1), identified only by its
                // payment id, not the contract id.
                RCRentRecord bean = (RCRentRecord) adapter.getItem(position);
                Intent intent = new Intent(mContext, RCAddRentRecordActivity.class);
                intent.putExtra("mPageType", 1); //1-编辑界面
                intent.putExtra("CarRentPayId", bean.t_carrent_pay_id);
                startActivity(intent);
            }
        });


    }

    private View getHeaderView(View.OnClickListener addListener) {
        // Inflated against the RecyclerView's parent with attachToRoot false, so the header gets
        // that parent's layout params without being added to it; the adapter adds it.
        View view = getLayoutInflater().inflate(R.layout.header_add_rent_record, (ViewGroup) mRecyclerView.getParent(), false);
        //设置监听器
        view.setOnClickListener(addListener);
        return view;
    }

    /**
     * 收租记录列表
     */
    private void getCarRentPaymentList(String t_company_id, String CarRentId, int PageIndex) {
        // With no connection nothing is sent and no callback runs, so the spinner and load-more
        // state are reset here.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            if (PageIndex > 1) {
                mPageIndex = PageIndex - 1;
                mAdapter.loadMoreFail();
            }
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String login_id = spUtils.getString("login_id");
            // The session key goes in the query string and the filters go in the JSON body.
            String url = AppConfig.BASE_URL + "/api/CarRent/GetCarRentPaymentList2?sessionKey=" + sessionKey;
            JSONObject jo = new JSONObject();
            jo.put("t_company_id", t_company_id);
            jo.put("t_carrent_id", CarRentId);
            jo.put("PageIndex", PageIndex);
            // No keyword filter is sent from this screen; results are narrowed by company,
            // contract and phase_status.
            jo.put("SearchKeyword", "");
            jo.put("phase_status", mPhaseStatus);
            OkHttpUtils.postString()
                    .url(url)
                    .content(jo.toJSONString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new ContractCallback());
        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        getCarRentPaymentList(mT_company_id, mCarRentId, mPageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted with zero delay, so the page check and request run on a later main-thread pass,
        // outside the adapter's callback. Example: with mTotalPage 3 and mPageIndex 3, the list is
        // marked finished and no request is sent.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPageIndex >= mTotalPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    // mPageIndex is raised before the request. If that request fails, it is
                    // lowered again so the page can be retried.
                    mPageIndex++;
                    getCarRentPaymentList(mT_company_id, mCarRentId, mPageIndex);
                }
            }
        }, 0);
    }

    /**
     * Handles every page request: onBefore and onAfter drive the refresh spinner, and onError and
     * onResponse do the page bookkeeping.
     */
    private class ContractCallback extends ResultCallback {
        private Dialog mDialog = new NetProgressDialog(mContext);

        @Override
        public void onBefore(Request request, int id) {
            // Also shows the spinner during load-more requests, not only on pull-to-refresh.
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
            // A failed page 1 leaves mPageIndex at 1. Example: a failed request for page 3 sets it
            // back to 2 and marks load-more failed, so the adapter can offer a retry.
            if (mPageIndex > 1) {
                mPageIndex--;
                mAdapter.loadMoreFail();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String mes = baseBean.getMessage();
                    //Token失效
                    ApiUrls.redirectToLoginIfUnauthorized(RCRentRecordActivity.this, code);
                    if (1 == code) {
                        // The total is refreshed from each successful response, so load-more uses
                        // the latest value.
                        mTotalPage = baseBean.getTotal_page();
                        String dataStr = baseBean.getList().toString();
                        List<RCRentRecord> dataList = FastJsonUtils.getBeanList(dataStr, RCRentRecord.class);
                        // Relies on mPageIndex still matching the page this response answers: page
                        // 1 replaces the list, while page 2, for example, is appended after page
                        // 1's rows.
                        if (mPageIndex == 1) {
                            mAdapter.setNewData(dataList);
                        } else {
                            mAdapter.addData(dataList);
                        }
                        // Called only on success. On a failure code or parse error the adapter's
                        // load-more state is left as it was.
                        mAdapter.loadMoreComplete();
                    } else {    //获取是失败/没结果
                        ToastUtils.showLongToast(mes);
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
     * 编辑./新增成功后，刷新列表界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcAddRentRecordEvent(RCAddRentRecordEvent event) {
        // Resets to page 1 and reloads, so an edited or added record shows in the order the server
        // returns.
        onRefresh();
    }
}
