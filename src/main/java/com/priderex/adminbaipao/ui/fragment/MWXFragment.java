/*
 * Shows a paged, pull-to-refresh list of car records of maintain_type "1" from the car-repair
 * endpoint; tapping a row opens WBDetailWXActivity for that row's repair id. onResume and the
 * ResetEvent and ClearEvent subscribers reload through refreshData, which resets to page 1, clears
 * the adapter and calls requestData. The swipe gesture does the same reset without the progress
 * dialog. The response callback replaces the list on page 1 and appends later pages.
 * onLoadMoreRequested raises pageIndex until it reaches totalPage, and onError undoes a failed
 * raise.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.priderex.adminbaipao.base.BaseLazyFragmentN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.WXAndByEntity;
import com.priderex.adminbaipao.event.ResetEvent;
import com.priderex.adminbaipao.event.ClearEvent;
import com.priderex.adminbaipao.ui.activity.WBDetailWXActivity;
import com.priderex.adminbaipao.ui.adapter.MWxAdapter_BQ;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 维修记录
 */
public class MWXFragment extends BaseLazyFragmentN implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = MWXFragment.class.getSimpleName();


    private MWxAdapter_BQ adapter;
    /**
     * Handed to the adapter at creation; each successful response reassigns it to the newly parsed
     * page only.
     */
    private List<WXAndByEntity> dataList = new ArrayList<>();
    private String carId;
    /**
     * Page count from the last parsed response; it is 0 before any response, which makes an early
     * load-more end paging at once.
     */
    private int totalPage;
    private String maintainType = "1";//1维修 2保养
    private String keyword = "";
    private String companyId;
    /**
     * 1-based page of the latest request: every reload sets it to 1, load-more raises it, and a
     * failed load-more lowers it.
     */
    private int pageIndex = 1;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The bundle may carry "CarId", which limits every request to that car.
     */
    public static MWXFragment newInstance(Bundle bundle) {
        MWXFragment fragment = new MWXFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initProgressBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_wx;
    }

    @Override
    protected void initRootView(View view) {
        initRecycler();
        initSwipeRefresh();
    }

    @Override
    protected void initWidgets() {
        // Same reset as refreshData but without the progress dialog; both response paths stop the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageIndex = 1;
				adapter.setNewData(null);
				requestData();
			}
		});
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);
        adapter = new MWxAdapter_BQ(dataList);
        // Reaching the end of the list calls onLoadMoreRequested on this fragment.
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WXAndByEntity wXAndByEntity = (WXAndByEntity) adapter.getItem(position);
                String t_car_repair_id = wXAndByEntity.t_car_repair_id;
                Intent intent = new Intent(mContext, WBDetailWXActivity.class);
                // Concatenating with "" turns a null repair id into the text "null" instead of a
                // null extra.
                intent.putExtra("t_car_repair_id", "" + t_car_repair_id);
                startActivity(intent);
            }
        });

    }
    /**
     * 下拉刷新颜色等
     */
    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    @Override
    protected void initData(Bundle args) {
        // Without a non-empty CarId, requestData sends no t_car_id key.
        if (getArguments() != null) {
            carId = getArguments().getString("CarId");
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The dialog is dismissed in both handleResponse and onError.
        showProgressDialog();
        pageIndex = 1;
        adapter.setNewData(null);
        requestData();
    }

    /**
     * Empty: loading comes from onResume, the swipe gesture and the EventBus subscribers instead.
     */
    @Override
    public void lazyLoad(boolean isVisibleToUser) {

    }

    /**
     * 请求车辆维修或者保养列表
     */
    private void requestData() {
        // The session key comes from the ebus_admin preferences on each call and is sent in the
        // URL query string.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        companyId = ApiUrls.getLoginUser().getT_company_id();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_company_id", companyId);
        jsonObject.put("maintain_type", maintainType); //1维修； 2保养
        // Page 3 is sent as the string "3".
        jsonObject.put("PageIndex", "" + pageIndex); // 包含的该属性，表示根据页码来进行分页查询
        jsonObject.put("query_keyword", keyword); // 查询关键字
        if (!TextUtils.isEmpty(carId)) {
            jsonObject.put("t_car_id", carId);
        }

        LogUtils.i(TAG, "jsonObject - " + jsonObject);

        // Unlike the other list, the body never carries an expiry flag; success goes to
        // handleResponse, failure to onError.
        OkHttpUtils.postString().url(ApiUrls.getCarRepairUrl + "?sessionKey=" + sessionKey)
                .content(jsonObject.toString()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(MWXFragment.this).build().execute(new ResultCallback() {
            @Override
            public void onResponse(Object response, int id) {
            	 
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
				mSwipeRefreshLayout.setRefreshing(false);
				dismissProgressDialog();
                LogUtils.i(TAG, "onError - " + e);
                // Only a failed load-more is undone: a failed move from page 2 to page 3 leaves
                // pageIndex at 2, so the next attempt asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }

            public void handleResponse(String response, int id) {
				mSwipeRefreshLayout.setRefreshing(false);
				dismissProgressDialog();
                
                LogUtils.i(TAG, "onResponse - " + response);
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String msg = baseBean.getMessage();

                        // Updated from every parsed response, whatever its code.
                        totalPage = baseBean.getTotal_page();
                        // Any code other than 1 shows the server's message as a toast.
                        if (1 == code) {
                            JSONArray jsonArray = (JSONArray) baseBean.getList();
                            // A null or empty list shows the empty view and leaves the adapter
                            // unchanged.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                dismissEmptyView();

                                dataList = FastJsonUtils.getBeanList(baseBean.getList().toString(), WXAndByEntity.class);

                                // Page 1 replaces the rows and later pages append after them.
                                if (pageIndex == 1) {
                                    adapter.setNewData(dataList);
                                } else {
                                    adapter.addData(dataList);
                                }
                                // Ends the current load-more round so the adapter can fire again
                                // at the next end of the list.
                                adapter.loadMoreComplete();
                            } else {
                                showEmptyView();
                            }
                        } else {
                            ToastUtils.showShortToast(msg);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }

            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // The zero-delay post runs the check on a later main-thread pass. At page 3 of 3, say, the
        // adapter is told there is no more data; otherwise the next page is fetched and appended.
        mRecyclerView.postDelayed(new Runnable() {

                                      @Override
                                      public void run() {
                                          if (pageIndex >= totalPage) {
                                              adapter.loadMoreEnd();//停止更多加载
                                          } else {
                                              pageIndex++;
                                              requestData();
                                          }
                                      }
                                  }

                , 0);
    }


    /**
     * 界面可见的时候刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 and drops pages loaded before.
        refreshData();
    }

    /**
     * 收到事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBY(ResetEvent event) {
        // Delivered on the main thread, so the reload can update views directly.
        refreshData();
    }

    /**
     * 收到事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWBWX(ClearEvent event) {
        // ClearEvent triggers the same full reload as ResetEvent.
        refreshData();
    }
}
