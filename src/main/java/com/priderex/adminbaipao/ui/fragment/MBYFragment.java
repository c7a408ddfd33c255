/*
 * Shows a paged, pull-to-refresh list of car records of maintain_type "2" from the paged
 * car-maintain endpoint, with a toggle that limits the list to expiring entries and a counter
 * filled from each response. onResume, the toggle and the two EventBus subscribers all reload
 * through refreshData, which resets to page 1, clears the adapter and calls requestData. The swipe
 * gesture does the same reset without the progress dialog. requestData builds its JSON body from
 * the shared fields pageIndex, carId, keyword and expiryFilterOn, and its callback replaces the
 * adapter data on page 1 or appends later pages. onLoadMoreRequested raises pageIndex until it
 * reaches totalPage from the last response, and onError undoes a failed raise.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.priderex.adminbaipao.event.ClearEvent;
import com.priderex.adminbaipao.event.SyncEvent;
import com.priderex.adminbaipao.ui.activity.MAddNewRecordActivity;
import com.priderex.adminbaipao.ui.activity.MRecordActivity;
import com.priderex.adminbaipao.ui.adapter.MaintenanceAdapter_BQ;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ResourceUtils;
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
 * 保养记录
 */
public class MBYFragment extends BaseLazyFragmentN implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = MBYFragment.class.getSimpleName();

    private MaintenanceAdapter_BQ adapter;
    private String carId;
    /**
     * Backing list given to the adapter when it is created; each successful response reassigns
     * this field to the newly parsed page, so afterwards it refers only to the latest page, not to
     * everything shown.
     */
    private List<WXAndByEntity> dataList = new ArrayList<>();
    /**
     * Page count from the last parsed response; it stays 0 until a response arrives, so a
     * load-more before then ends paging at once because 1 >= 0.
     */
    private int totalPage;

    /**
     * Sent as maintain_type, as a numeric string rather than a number.
     */
    private String maintainType = "2";//1维修 2保养
    /**
     * Sent as query_keyword on every request; this class never reassigns it.
     */
    private String keyword = "";
    /**
     * Re-read from the logged-in user on every request rather than cached once.
     */
    private String companyId;
    /**
     * 1-based page of the latest request: every reload sets it to 1, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int pageIndex = 1;

    /**
     * 列表过滤标志
     */
    private String expiryFlag = "true";

    /**
     * 是否需要列表过滤
     */
    private boolean expiryFilterOn = false;

    @BindView(R.id.mRecyclerView)
    RecyclerView                 mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout       mSwipeRefreshLayout;
    /**
     * 待保养记录数
     */
    @BindView(R.id.mTvMDueNumber)
    TextView                     mTvMDueNumber;
    /**
     * 待保养
     */
    @BindView(R.id.mTvMDue)
    TextView                     mTvMDue;
    /**
     * 待保养按钮
     */
    @BindView(R.id.mLlMaintenanceAction)
    LinearLayout                 mLlMaintenanceAction;

    /**
     * The bundle may carry "CarId", which initData reads so that requests are limited to that car.
     */
    public static MBYFragment newInstance(Bundle bundle) {
        MBYFragment fragment = new MBYFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initProgressBar()
    {

    }

    /**
     * Empty: loading is driven by onResume, the swipe gesture and the EventBus subscribers
     * instead.
     */
    @Override
    public void lazyLoad(boolean isVisibleToUser)
    {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_by;
    }

    @Override
    protected void initRootView(View view) {
        initRecycler();
        // Flips the expiry filter. The button's selected state and expiryFilterOn change together,
        // the label and count switch between gray and the selected tab color, and the list reloads
        // from page 1 so the new filter applies from the first page.
        mLlMaintenanceAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mLlMaintenanceAction.isSelected())
                {
                    expiryFilterOn = false;
                    mLlMaintenanceAction.setSelected(false);
                    mTvMDue.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                    mTvMDueNumber.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                } else
                {
                    expiryFilterOn = true;
                    mLlMaintenanceAction.setSelected(true);
                    mTvMDue.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
                    mTvMDueNumber.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
                }
                refreshData();
            }
        });
        initSwipeRefresh();
    }

    /**
     * 下拉刷新颜色等
     */
    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    @Override
    protected void initWidgets() {

        // Same reset as refreshData but without the progress dialog; both handleResponse and
        // onError stop the spinner, however the request ends.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageIndex = 1;
				// Empties the list while the first page is loading.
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
        // The adapter starts on the same list object as dataList; later data reaches it only
        // through setNewData and addData.
        adapter = new MaintenanceAdapter_BQ(dataList);
        // Makes this fragment the load-more listener for mRecyclerView, so reaching the end of the
        // list calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Only the row's t_car_id is forwarded to MAddNewRecordActivity, under the key
        // t_car_id_add.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 条目内子控件点击，跳转到新增记录界面
                WXAndByEntity wXAndByEntity = (WXAndByEntity) adapter.getItem(position);
                String current_mantain_mileage = wXAndByEntity.current_mantain_mileage;
                String t_car_id = wXAndByEntity.t_car_id;
                Intent intent = new Intent(mContext, MAddNewRecordActivity.class);
                intent.putExtra("t_car_id_add", t_car_id);
                startActivity(intent);
            }
        });
        // A tap on the row itself opens MRecordActivity with both the record id and the car id,
        // under keys ending in _list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到保养记录界面
                WXAndByEntity wXAndByEntity = (WXAndByEntity) adapter.getItem(position);
                String t_car_maintain_id = wXAndByEntity.t_car_maintain_id;
                String t_car_id = wXAndByEntity.t_car_id;
                String current_mantain_mileage = wXAndByEntity.current_mantain_mileage;
                Intent intent = new Intent(mContext, MRecordActivity.class);
                intent.putExtra("t_car_maintain_id_list", t_car_maintain_id);
                intent.putExtra("t_car_id_list", t_car_id);

                startActivity(intent);
            }
        });
    }

    /**
     * When CarId is missing or empty, requestData sends no t_car_id key.
     */
    @Override
    protected void initData(Bundle args) {
        if (getArguments() != null) {
            carId = getArguments().getString("CarId");
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // The dialog shown here is dismissed in both handleResponse and onError.
        showProgressDialog();
        pageIndex = 1;
        adapter.setNewData(null);
        requestData();
    }

    /**
     * 请求车辆维修或者保养列表
     */
    private void requestData() {
        // The session key is read from the ebus_admin preferences on every call and goes into the
        // URL query string, not the JSON body.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        JSONObject jsonObject = new JSONObject();

        companyId = ApiUrls.getLoginUser().getT_company_id();
        jsonObject.put("t_company_id", companyId);
        jsonObject.put("maintain_type", maintainType); //1维修； 2保养   int型字符串

        // The page goes out as a string; page 3 is sent as "3".
        jsonObject.put("PageIndex", "" + pageIndex); // 包含的该属性，表示根据页码来进行分页查询

        jsonObject.put("query_keyword", keyword); // 查询关键字
        if (!TextUtils.isEmpty(carId)) {
            jsonObject.put("t_car_id", carId);
        }
        // While the toggle is off, query_expiry_flag is left out of the body entirely rather than
        // sent with another value.
        if (expiryFilterOn) {
            jsonObject.put("query_expiry_flag", expiryFlag);
        }

        LogUtils.i(TAG, "jsonObject - " + jsonObject);

        // Posts the JSON text as the body with a UTF-8 JSON media type; success goes to
        // handleResponse, failure to onError.
        OkHttpUtils.postString().url(ApiUrls.getPagedCarMaintainUrl + "?sessionKey=" + sessionKey).content(jsonObject.toString()).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(MBYFragment.this).build().execute(new ResultCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
				mSwipeRefreshLayout.setRefreshing(false);
				dismissProgressDialog();
                LogUtils.i(TAG, "onError - " + e);
                // Only a failed load-more is undone. For example, a failed move from page 2 to
                // page 3 leaves pageIndex at 2, so the next load-more asks for page 3 again. A
                // failed page-1 load keeps pageIndex at 1.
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
                        // totalPage is taken from every parsed response, even when code is not 1.
                        totalPage = baseBean.getTotal_page();
                        
                        // The data field fills the counter beside the toggle before code is
                        // checked, so the counter updates even on a non-success code. A data value
                        // that cannot be cast to int throws here and ends in the catch below.
                        int the_num_of_mantain_date_rearing = (int) baseBean.getData();
                        mTvMDueNumber.setText(""+the_num_of_mantain_date_rearing);
                        
                        
                        // 1 is the only success code; any other code shows the server's message as
                        // a toast.
                        if (1 == code) {
                            JSONArray jsonArray = (JSONArray) baseBean.getList();
                            // A null or empty list shows the empty view and leaves the adapter
                            // unchanged.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                dismissEmptyView();
                                 
                                dataList = FastJsonUtils.getBeanList(baseBean.getList().toString(), WXAndByEntity.class);

                                // Page 1 replaces the adapter contents and later pages append; if
                                // each page held 10 rows, two successful load-mores would leave 30
                                // rows.
                                if (pageIndex == 1) {
                                    adapter.setNewData(dataList);
                                } else {
                                    adapter.addData(dataList);
                                }
                                // Ends the current load-more round so the adapter can request
                                // again at the next end of the list.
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
                    // getString needs an attached fragment, so the toast is skipped once the
                    // fragment is detached.
                    if (isAdded()) {
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }
                }

            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Posting with zero delay runs the check on a later main-thread pass instead of inside the
        // adapter's callback. When pageIndex has reached totalPage (page 3 of 3, say), the adapter
        // is told there is no more data; otherwise the next page is requested and appended.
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
        // Every resume reloads from page 1 and drops pages loaded before.
        refreshData();
    }

    /**
     * 刷新保养信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBY(SyncEvent event) {
        // Delivered on the main thread, so refreshData can touch views directly.
        refreshData();
    }

    /**
     * 收到事件后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWBBY(ClearEvent event) {
        // ClearEvent triggers the same full reload as SyncEvent.
        refreshData();
    }
}
