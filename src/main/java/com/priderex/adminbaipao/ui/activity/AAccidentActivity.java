/*
 * Shows a paged list of accident records for the logged-in user's company, optionally narrowed to
 * the car passed in the "CarId" extra. Every resume or pull-to-refresh resets to page 1 and posts
 * a JSON query carrying the stored session key. The response callback either replaces or appends
 * adapter data, depending on pageIndex. The adapter's load-more hook advances pageIndex until it
 * reaches the server-reported totalPage, and a failed later-page request steps it back. Title-bar
 * icons open the add and search screens, and tapping a row opens its detail screen by id.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.AccidentEntity;
import com.priderex.adminbaipao.ui.adapter.AccidentAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class AAccidentActivity extends BaseActivityN implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String logTag = AAccidentActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Page count from the latest parsed response; onLoadMoreRequested compares it with pageIndex,
     * and it stays 0 until a response arrives.
     */
    private int totalPage;
    /**
     * One-based page number sent with each request; the callback also reads it to choose between
     * replacing the list (page 1) and appending to it.
     */
    private int pageIndex;
    private AccidentAdapter accidentAdapter;
    /**
     * Backing list handed to the adapter at setup; the callback later reassigns it to each freshly
     * parsed page.
     */
    private List<AccidentEntity> accidentList = new ArrayList<>();

    /**
     * Optional car filter from the "CarId" extra, null when the extra is absent; it is put into
     * the request body as t_car_id either way.
     */
    private String carId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accident;
    }

    @Override
    protected void initTitleBar() {
        // The first right icon opens the add screen and the second opens the search screen.
        new NavigationBar(mContext).setTitle(R.string.title_accident).setRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,AAccidentAddActivity.class));
            }
        }).setSecondRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, AASearchActivity.class));
            }
        });
    }

    @Override
    protected void initViewListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (null != getIntent()){
            carId = getIntent().getStringExtra("CarId");
        }
        initRecyclerView();
        initRefreshColors();
    }

    private void initRefreshColors() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Spacing of 10dp between rows, converted to pixels for the current screen density.
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);
        accidentAdapter = new AccidentAdapter(accidentList);
        mRecyclerView.setAdapter(accidentAdapter);
        // Registering this activity ties onLoadMoreRequested to the adapter's load-more trigger on
        // mRecyclerView.
        accidentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        accidentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's t_accident_id is the only data handed to the detail screen.
                AccidentEntity accidentEntity = (AccidentEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, AAccidentDetailActivity.class);
                intent.putExtra("t_accident_id", accidentEntity.t_accident_id);
                startActivity(intent);
            }
        });
    }


    /**
     * Reloads from page 1 each time the screen returns to the foreground, so the list reflects
     * changes made on screens opened from here.
     */
    @Override protected void onResume() {
        super.onResume();

        refreshData();
    }

    /**
     * 刷新列表
     */
    private void refreshData() {
        // Resetting the page to 1 before the request makes the callback take its replace branch
        // rather than append.
        pageIndex = 1;
        accidentAdapter.setNewData(null);

        showProgressDialog();
        requestAccidentList();
    }

    /**
     * 请求事故列表数据
     */
    private void requestAccidentList() {
        // The session key comes from the "ebus_admin" preferences and travels in the URL query.
        // The body carries the company id, the page index as a string and the car id.
        String loginSessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_company_id", ApiUrls.getLoginUser().getT_company_id());
        jsonObject.put("pageIndex", pageIndex+"");
        jsonObject.put("t_car_id",carId);
        LogUtils.d(logTag," jsonObject - "+jsonObject);

        OkHttpUtils.postString().url(ApiUrls.getPageAccidentUrl + "?sessionKey=" + loginSessionKey)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build()
                .execute(new ResultCallback() {

                    @Override public void onResponse(Object response, int id) {
                        String jsonStr = (String) response;
                        dismissProgressDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        LogUtils.d(logTag, "onResponse - " + jsonStr);

                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(jsonStr, BaseBean.class);
                            // An unparsable body returns silently here; the spinners were already
                            // dismissed above.
                            if (baseBean == null) return;
                            int returnCode = baseBean.getCode();
                            String returnMsg = baseBean.getMessage();
                            // totalPage is taken from every parsed response, including those with
                            // a non-success code.
                            totalPage = baseBean.getTotal_page();
                            LogUtils.i(logTag, "mTotalPage - " + totalPage);

                            switch (returnCode) {
                                // Code 1 is the success case; any other code shows the server's
                                // message.
                                case 1:
                                    JSONArray jsonArray = (JSONArray) baseBean.getList();
                                    // An empty or missing list shows the empty view and leaves the
                                    // current adapter rows in place.
                                    if (null != jsonArray && jsonArray.size() > 0) {
                                        dismissEmptyView();
                                        accidentList = FastJsonUtils.getBeanList(baseBean.getList().toString(), AccidentEntity.class);

                                        // For example, a refresh (page 1) replaces all rows, while
                                        // load-more page 3 appends its rows after pages 1 and 2.
                                        if (pageIndex == 1) {
                                            accidentAdapter.setNewData(accidentList);
                                        } else {
                                            accidentAdapter.addData(accidentList);
                                        }
                                        accidentAdapter.loadMoreComplete();
                                    } else {
                                        showEmptyView();
                                    }
                                    break;
                                default:
                                    ToastUtils.showShortToast(returnMsg);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }

                    @Override public void onError(Call call, Exception e, int id) {
                        LogUtils.d(logTag, "onError - " + e);
                        dismissProgressDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                        // Only load-more failures roll back. For example, if load-more advanced
                        // pageIndex from 2 to 3 and the request fails, it returns to 2, and
                        // loadMoreFail lets the adapter retry page 3. A failed page-1 request
                        // leaves pageIndex at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                            accidentAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // A zero delay posts the work to the view's message queue, so it runs after the adapter's
        // current callback returns rather than inside it.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with totalPage 3, pageIndex 3 ends load-more, while pageIndex 2
                // advances to 3 and fetches it.
                if (pageIndex >= totalPage) {
                    accidentAdapter.loadMoreEnd();
                } else {
                    // The page is advanced before the request is sent and is rolled back if the
                    // request fails.
                    pageIndex++;
                    requestAccidentList();
                }
            }
        }, 0);
    }
}
