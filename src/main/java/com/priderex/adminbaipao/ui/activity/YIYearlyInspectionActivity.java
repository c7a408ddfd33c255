/*
 * Shows paged yearly-inspection records for the logged-in user's company, optionally narrowed to a
 * car id passed in the intent and, through the checkbox, to records near expiry. A refresh clears
 * the adapter and requests page 1. Load-more raises pageIndex until it reaches totalPages. The
 * response callback reads the shared pageIndex to decide whether to replace or append rows.
 * Network or server failures on later pages roll pageIndex back, so the next load-more asks for
 * the same page again. A FinishEvent also triggers a full reload.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.priderex.adminbaipao.bean.YIYearlyInspection;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.event.FinishEvent;
import com.priderex.adminbaipao.ui.adapter.YIYearlyInspectionAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 年检列表：登录用户所在公司的车辆年检记录，可按车辆和即将到期筛选
 */
public class YIYearlyInspectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView            mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout      mSwipeRefreshLayout;
    @BindView(R.id.cbLastAt)
    CheckBox                mCbLastAt;
    @BindView(R.id.tvLastAtCount)
    TextView                mTvLastAtCount;

    private YIYearlyInspectionAdapter adapter;
    /**
     * The adapter starts with this list, but each response reassigns the field to that page's
     * parsed rows; the adapter's own data holds the accumulated list.
     */
    List<YIYearlyInspection> inspections = new ArrayList<>();
    /**
     * One-based number of the page last requested; it is decremented when a page after the first
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Taken from total_page in the last successful response; it stays 0 until then, so an early
     * load-more sees 1 >= 0 and ends paging.
     */
    private int totalPages;
    /**
     * Mirrors the checkbox and is sent as query_expiry_flag on every request.
     */
    private boolean queryExpiryFlag;
    private String companyId;
    /**
     * Read from the "CarId" extra; when empty, no car filter is sent; it is also forwarded
     * unchanged to the detail screen.
     */
    private String carId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_insurance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean userBean = ApiUrls.getLoginUser();
        if (userBean != null) {
            companyId = userBean.getT_company_id();
        }

        Intent bundle = getIntent();
        if (bundle != null) {
            carId = bundle.getStringExtra("CarId");
        }

        // The right icon opens the add screen and the second right icon opens the search screen.
        new NavigationBar(context).setTitle("年检")
                .setRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, YIAddYearlyInspectionActivity.class));
                    }
                })
                .setSecondRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, YISearchActivity.class));
                    }
                });

        // This must run before onRefresh, because onRefresh calls adapter.setNewData and the
        // adapter is created here.
        initRecyclerView();

        // Posting defers showing the spinner until the layout is attached, while the load itself
        // starts immediately below.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        onRefresh();

        // Toggling the box recolours the due count, stores the flag and reloads from page 1, so
        // switching the filter never mixes pages from both modes.
        setLastAtListener();
    }

    private void setLastAtListener() {
        mCbLastAt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvLastAtCount.setTextColor(getResources().getColor(R.color.color_green_normal));
                } else {
                    mTvLastAtCount.setTextColor(getResources().getColor(R.color.color_text_black));
                }
                queryExpiryFlag = isChecked;
                onRefresh();
            }
        });
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Items are separated by a 10dp gap converted to pixels for the device density.
        int spaceHeight = SizeUtils.dp2px(10);

        RecycleViewLineItemDecoration recycleViewLineItemDecoration = new RecycleViewLineItemDecoration(spaceHeight);
        mRecyclerView.addItemDecoration(recycleViewLineItemDecoration);

        adapter = new YIYearlyInspectionAdapter(inspections);
        mRecyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled near its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's current data; the detail screen gets its
                // t_annual_id as "AnnualId" and this screen's car filter, possibly null, as
                // "CarId".
                YIYearlyInspection item = (YIYearlyInspection) adapter.getItem(position);
                Intent intent = new Intent(context, YIDetailActivity.class);
                intent.putExtra("AnnualId", item.t_annual_id);
                intent.putExtra("CarId", carId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing first removes stale rows, and resetting to page 1 makes handleResponse replace
        // rather than append.
        adapter.setNewData(null);
        pageIndex = 1;
        loadInspections(companyId, pageIndex, queryExpiryFlag);
    }

    @Override
    public void onLoadMoreRequested() {
        // The zero delay moves the work to a later main-loop pass instead of running it inside the
        // adapter's own callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with totalPages 3, a pageIndex of 3 ends paging, while a pageIndex
                // of 2 becomes 3 and that page is loaded.
                if (pageIndex >= totalPages) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadInspections(companyId, pageIndex, queryExpiryFlag);
                }
            }
        }, 0);
    }

    /**
     * Being an inner class, it reads the activity's current pageIndex and adapter when the
     * response arrives, not the values at request time.
     */
    private class InspectionListCallback extends ResultCallback {

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The spinner is shown only if it is not already running; the null check covers views
            // that were already unbound.
            if (mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        public void onAfter(int id) {
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
            // Only a load-more failure rolls back; for example, a failed page 3 returns pageIndex
            // to 2 and lets the adapter offer a retry.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.loadMoreFail();
            }
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // This runs before the code check, so an unauthorized code both redirects and
                    // falls through to the message toast.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);

                    if (1 == code) {
                        // The data field carries the near-due count; a null or non-integer value
                        // throws here and ends in the catch below.
                        int arriveDueCount = (int) baseBean.getData();
                        mTvLastAtCount.setText(String.valueOf(arriveDueCount));
                        totalPages = baseBean.getTotal_page();
                        Object listJson = baseBean.getList();
                        // Converting a null list throws a NullPointerException, which the catch
                        // below turns into the server-error toast.
                        inspections = FastJsonUtils.getBeanList(listJson.toString(), YIYearlyInspection.class);

                        // The first page replaces the adapter's rows; later pages append to them.
                        if (pageIndex == 1) {
                            adapter.setNewData(inspections);
                        } else {
                            adapter.addData(inspections);
                        }

                        adapter.loadMoreComplete();

                        // The empty view is set only when the merged list has no rows at all.
                        if (adapter.getData() == null || adapter.getData().size() <= 0) {
                            showEmptyView();
                        }
                    } else {
                        ToastUtils.showLongToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                // Parse failures do not roll pageIndex back, unlike onError.
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }
        }
    }

    private void loadInspections(String companyId, int pageIndex, boolean arriveDueFlag) {
        // When offline, no request is sent; the spinner is stopped and a load-more page is rolled
        // back, as in onError.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            if (pageIndex > 1) {
                // The parameter shadows the field, so the field is decremented through this while
                // the check above reads the parameter.
                this.pageIndex--;
                adapter.loadMoreFail();
            }
            return;
        }

        // The session key stored under "ebus_admin" is added to the URL's query string rather than
        // to the JSON body.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        String url = AppConfig.BASE_URL + "/api/CarAnnual/AppGetCarAnnual";
        url += "?sessionKey=" + sessionKey;
        JSONObject params = new JSONObject();
        params.put("t_company_id", companyId);
        // The page index is sent as a number while the page size goes as the string "10".
        params.put("PageIndex", pageIndex);
        params.put("PageSize", "10");
        params.put("query_expiry_flag", arriveDueFlag);
        if (!TextUtils.isEmpty(carId)) {
            params.put("t_car_id", carId);
        }

        // The parameters travel as a UTF-8 JSON body; the callback's onBefore and onAfter start
        // and stop the spinner around the call.
        OkHttpUtils.stringRequest()//
                .url(url)
                .content(params.toJSONString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()//
                .execute(new InspectionListCallback());
    }

    private void showEmptyView() {
        View emptyView = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Each FinishEvent posted on the bus reloads the list from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void yiAddYearlyInspectionEvent(FinishEvent event) {
        onRefresh();
    }
}
