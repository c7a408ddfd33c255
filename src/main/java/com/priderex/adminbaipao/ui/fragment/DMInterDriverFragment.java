/*
 * Shows a paged list of a company's drivers with swipe-to-delete rows, and a toggle that narrows
 * the list to expired ones. initData reads the company id, sets up the list, then posts onRefresh.
 * Refresh, the filter toggle and a successful delete all end in reloadFirstPage, which resets
 * pageIndex to 1 and posts the driver query. Scrolling to the end raises pageIndex and asks for
 * the next page until totalPage is reached, and parseResponse replaces or appends the adapter data
 * depending on pageIndex. The swipe menu's delete item opens a confirmation dialog, and its
 * handler posts the delete request.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.priderex.adminbaipao.base.BaseFragmentN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.entity.DriverManagerEntity;
import com.priderex.adminbaipao.ui.activity.DMDriverDetailActivity;
import com.priderex.adminbaipao.ui.adapter.DriverManagerAdapter_BQ;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 内部驾驶员
 */

public class DMInterDriverFragment extends BaseFragmentN implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = DMInterDriverFragment.class.getSimpleName();

    public static DMInterDriverFragment newInstance(Bundle bundle) {
        DMInterDriverFragment driverManagerFragment = new DMInterDriverFragment();
        driverManagerFragment.setArguments(bundle);
        return driverManagerFragment;
    }

    @BindView(R.id.mDriverLicense)
    TextView mDriverLicense;

    @BindView(R.id.mDriverLicenseNumber)
    TextView mDriverLicenseNumber;


    @BindView(R.id.mLlDriverLicense)
    LinearLayout mLlDriverLicense;

    @BindView(R.id.mRecyclerView)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.mLlEmptyView)
    LinearLayout mLlEmptyView;

    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Reassigned to each newly parsed page in parseResponse. The rows built up so far live in the
     * adapter, which the item click and swipe handlers read back through getItem and getData.
     */
    private List<DriverManagerEntity> driverList = new ArrayList<>();
    private DriverManagerAdapter_BQ driverAdapter;
    /**
     * totalPage comes from each response's total_page and bounds onLoadMoreRequested. totalCount
     * is the response's data field, shown as the number beside the license filter.
     */
    private int totalPage;
    private int totalCount;
    /**
     * 1-based page sent as PageIndex. reloadFirstPage resets it to 1, onLoadMoreRequested raises
     * it, and onError steps it back when a later page fails.
     */
    private int pageIndex = 1;

    /**
     * Toggled by the license row. When true the query gains query_expiry_flag; when false the key
     * is left out of the body entirely.
     */
    private boolean queryExpiryFlag = false;
    /**
     * Read from the logged-in user in initData and sent only with delete requests; it stays null
     * if no user is logged in. The list query reads the company id from the login user again
     * instead.
     */
    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inter_driver;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean user = ApiUrls.getLoginUser();
        if (user != null) {
            companyId = user.getT_company_id();
        }
        initRecyclerView();
        initEmptyView();
        // Posting the first load queues it on the view's message loop, so onRefresh runs after
        // initData has returned and the listeners above are set.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 0);
    }

    private void initEmptyView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);

        mSwipeRefreshLayout.setOnRefreshListener(DMInterDriverFragment.this);
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    private void initRecyclerView() {
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        driverAdapter = new DriverManagerAdapter_BQ(driverList);
        // Tying load-more to mRecyclerView lets the adapter call onLoadMoreRequested when the list
        // is scrolled to its end.
        driverAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(driverAdapter);


        //设置Item间距
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);
        driverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's company and driver ids, plus the current pageIndex, go to the
                // detail screen as extras.
                DriverManagerEntity driverManagerEntity = (DriverManagerEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, DMDriverDetailActivity.class);
                intent.putExtra("t_company_id", driverManagerEntity.t_company_id);
                intent.putExtra("page_index", pageIndex);
                intent.putExtra("t_driver_id", driverManagerEntity.t_driver_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Clearing the adapter first leaves the list empty while page 1 loads. pageIndex must be 1
     * before the request so that parseResponse replaces the rows rather than appending them.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        driverAdapter.setNewData(null);
        requestDriverList();
    }

    private void requestDriverList() {

        // The session key is read from the "ebus_admin" preferences and appended to the URL, while
        // the filter goes in the JSON body.
        SPUtils instance = new SPUtils("ebus_admin");
        String sessionKey = instance.getString("sessionKey");

        JSONObject params = new JSONObject();
        params.put("t_company_id", ApiUrls.getLoginUser().getT_company_id());
        params.put("query_status", 1);
        //查询过期
        if (queryExpiryFlag){
            params.put("query_expiry_flag", queryExpiryFlag);
        }

        // Sent as a string, for example "2" for the second page.
        params.put("PageIndex", pageIndex + "");

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        String pagedDriversUrl = ApiUrls.getPagedDriversUrl + "?sessionKey=" + sessionKey;
        OkHttpUtils.postString()
                .url(pagedDriversUrl)
                .content(params.toString())
                .mediaType(JSON)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(TAG, "onError - " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only a failed later page is rolled back. With pageIndex 3 it drops to 2,
                        // so the next scroll retries page 3, and the adapter shows its load-more
                        // failure. A failed first page only stops the spinner.
                        if (pageIndex > 1) {
                            pageIndex--;
                            driverAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onResponse(Object o, int i) {
                        parseResponse((String) o, i);
                    }

                    public void parseResponse(String result, int id) {
                        // The spinner stops on any response, even one that fails to parse. onError
                        // also stops it.
                        mSwipeRefreshLayout.setRefreshing(false);

                        LogUtils.i(TAG, "onResponse - " + result);
                        LogUtils.i(TAG, "mPageIndex - " + pageIndex);

                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(result, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();

                                // total_page and data are read before the code check, so the count
                                // label updates even when code is not 1. A data value that does
                                // not cast to int throws and lands in the catch below.
                                totalPage = baseBean.getTotal_page();
                                totalCount = (int) baseBean.getData();
                                mDriverLicenseNumber.setText(totalCount + "");

                                LogUtils.i(TAG, "mTotalPage - " + totalPage);
                                // Code 1 means success. Any other code toasts the server's message
                                // and leaves the current rows unchanged.
                                if (1 == code) {
                                    JSONArray list = (JSONArray) baseBean.getList();

                                    // A non-empty page replaces the rows when pageIndex is 1 and
                                    // is appended otherwise. loadMoreComplete then lets the
                                    // adapter ask for the next page on the next scroll to the end.
                                    if (null != list && list.size() > 0) {
                                        driverList = FastJsonUtils.getBeanList(baseBean.getList().toString(), DriverManagerEntity.class);

                                        if (pageIndex == 1) {
                                            driverAdapter.setNewData(driverList);
                                        } else {
                                            driverAdapter.addData(driverList);
                                        }
                                        driverAdapter.loadMoreComplete();
                                    } else {
                                        // A null or empty list, on the first page or a later one,
                                        // takes the empty-view path instead of touching the
                                        // adapter.
                                        showEmptyView();
                                    }
                                } else {
                                    ToastUtils.showShortToast(message);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });
    }

    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            // 视图类型1365不添加菜单
            if (viewType != 1365) {
                driverAdapter.getData();

                // 1. MATCH_PARENT 自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
                // 2. 指定具体的高，比如60;

                int width = SizeUtils.dp2px(5);

                SwipeMenuItem deleteItem1 = new SwipeMenuItem(mContext);
                deleteItem1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem1.setWidth(width);
                deleteItem1.setBackground(R.color.bg_gray1);

                int dp2px = SizeUtils.dp2px(60);
                SwipeMenuItem rightItem = new SwipeMenuItem(mContext);
                rightItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightItem.setWidth(dp2px);
                rightItem.setBackground(R.color.color_green_normal);
                rightItem.setTextColor(getResources().getColor(R.color.color_white));
                rightItem.setText("删除");

                rightMenu.addMenuItem(deleteItem1);
                rightMenu.addMenuItem(rightItem);
            }
        }
    };

    SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes before any checks, so it also closes when the row lookup below
            // returns early.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition();
            int position = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (driverAdapter != null) {
                List<DriverManagerEntity> driverManagerEntities = driverAdapter.getData();
                if (driverManagerEntities == null) return;
                // The row is taken from the adapter data at adapterPosition. A null list or a null
                // row ends the handler without showing a dialog.
                DriverManagerEntity driverManagerEntity = driverManagerEntities.get(adapterPosition);
                if (driverManagerEntity == null) return;
                RequestDialog requestDialog = new RequestDialog(mContext);
                // setPositiveButton shows the dialog with its confirm handler.
                requestDialog.setMessage("提示").setSubMessage("确认是否删除？").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the row's user and driver ids go to deleteDriver, together
                        // with the companyId read in initData and status 1.
                        deleteDriver(driverManagerEntity.t_user_id, driverManagerEntity.t_driver_id, companyId, 1);
                    }
                });
            }
        }
    };

    /**
     * Flips the expiry filter from the row's selected state, then reloads from page 1. A first tap
     * sets queryExpiryFlag true, marks the row selected and passes index 1 for highlighted labels.
     * A second tap clears both and leaves index -1 for gray.
     */
    @OnClick(R.id.mLlDriverLicense)
    public void onViewClickLl(View view) {
        int index = -1;
        switch (view.getId()) {

            //查询过期
            case R.id.mLlDriverLicense:
                if (mLlDriverLicense.isSelected()) {
                    queryExpiryFlag = false;
                    mLlDriverLicense.setSelected(false);
                } else {
                    queryExpiryFlag = true;
                    mLlDriverLicense.setSelected(true);
                    index = 1;
                }
                break;
            default:
                break;
        }

        updateFilterColors(index);
        reloadFirstPage();
    }

    /**
     * Indexes 0 and -1 both paint the two labels gray, and 1 paints them with tabItem_select. Any
     * other value leaves the colors unchanged.
     */
    private void updateFilterColors(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                break;
            case 1:
                mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
                mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
                break;
            case -1:
                mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                break;
            default:
                break;

        }
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoadMoreRequested() {
        // Posting moves the page check and request out of the adapter's callback to a later turn
        // of the message loop.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the last page is loaded, for example pageIndex 3 with totalPage 3, the
                // adapter is told there is no more data. totalPage is 0 until the first response
                // arrives, so a load-more before then also ends loading.
                if (pageIndex >= totalPage) {
                    driverAdapter.loadMoreEnd();
                } else {
                    // pageIndex goes up before the request. If the request fails, onError
                    // steps it back so the page can be retried.
                    pageIndex++;
                    requestDriverList();
                }
            }
        }, 0);
    }

    /**
     * 请求网络数据
     */
    private void deleteDriver(String userId, String driverId, String companyId, int status) {
        // Unlike the list query, delete sends the session key and ids as form parameters, not as a
        // JSON body.
        SPUtils instance = new SPUtils("ebus_admin");
        String sessionKey = instance.getString("sessionKey");
        OkHttpUtils.post()
                .url(ApiUrls.deleteDriverUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("t_user_id", userId)
                .addParams("t_driver_id", driverId)
                .addParams("t_company_id", companyId)
                .addParams("status", String.valueOf(status))
                .tag(this)
                .build()
                .execute(new DeleteDriverCallback());
    }

    /**
     * Shows a progress dialog for the length of the delete request. On code 1 it toasts success
     * and reloads from page 1 through onRefresh.
     */
    private class DeleteDriverCallback extends ResultCallback {
        @Override
        public void onBefore(Request request, int id) {
            showProgressDialog();
        }

        @Override
        public void onAfter(int id) {
            dismissProgressDialog();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils2.showToast(mContext, R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object o, int id) {
            parseDeleteResponse((String) o, id);
        }

        public void parseDeleteResponse(String result, int id) {
            //解析
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(result, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    if (1 == code) {
                        ToastUtils2.showToast(mContext, "操作成功");

                        // Reloading restarts the list at page 1, which removes the deleted row
                        // along with any pages appended earlier.
                        onRefresh();

                    } else {
                        ToastUtils2.showToast(mContext, baseBean.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }
        }
    }
}
