/*
 * Shows a paged list of drivers for the logged-in user's company, with pull-to-refresh, load-more
 * paging, a toggle that filters to drivers with expired licences, and a right-side swipe menu for
 * deleting a driver. initData sets up the list and the refresh spinner, then posts onRefresh.
 * onRefresh calls reloadData, which resets pageIndex to 1, clears the adapter and calls
 * requestDriverList. A response for page 1 replaces the adapter's data and any later page is
 * appended. The state that requestDriverList reads, pageIndex, totalPage and expiryFlag, is shared
 * with the load-more callback and the filter click, and a successful delete reloads the list from
 * page 1.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.priderex.adminbaipao.ui.adapter.DriverManagerOutAdapter;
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
 * Describe:司机列表，可侧滑删除
 */
public class DMOutDriverFragment extends BaseFragmentN implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Log tag for the request and response logging in requestDriverList.
     */
    private static final String TAG = DMOutDriverFragment.class.getSimpleName();

    /**
     * The bundle is attached unchanged as the fragment's arguments, and nothing else is set up
     * here.
     */
    public static DMOutDriverFragment newInstance(Bundle args) {
        DMOutDriverFragment fragment = new DMOutDriverFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /*司机证件过期*/
    @BindView(R.id.mDriverLicense)
    TextView mDriverLicense;
    /**
     * Shows driverCount, which comes from the data field of each parsed list response.
     */
    @BindView(R.id.mDriverLicenseNumber)
    TextView mDriverLicenseNumber;
    /**
     * Clickable filter row whose selected state always matches expiryFlag after a click, so a
     * second tap clears the filter.
     */
    @BindView(R.id.mLlDriverLicense)
    LinearLayout mLlDriverLicense;

    @BindView(R.id.mRecyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.mLlEmptyView)
    LinearLayout mLlEmptyView;
    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built once in initRecyclerView and read by every callback, so the list request, swipe menu
     * and delete all work on this one adapter's data.
     */
    private DriverManagerOutAdapter adapter;

    /**
     * Starts as the adapter's backing list and is reassigned to each successful page's parsed list
     * before that list is passed to the adapter.
     */
    private List<DriverManagerEntity> driverList = new ArrayList<>();

    /**
     * Page count from the latest response; onLoadMoreRequested stops paging once pageIndex reaches
     * it.
     */
    private int totalPage;
    private int driverCount;
    /**
     * 1-based page number sent as PageIndex; load-more raises it before requesting, and a failed
     * load-more lowers it again so the same page is retried.
     */
    private int pageIndex = 1;

    /**
     * When true, the list request adds query_expiry_flag; when false, the key is omitted rather
     * than sent as false.
     */
    private boolean expiryFlag = false;
    /**
     * Read once in initData and used only for the delete request, while the list request reads the
     * company id from ApiUrls each time.
     */
    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inter_driver;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            companyId = loginUser.getT_company_id();
        }
        // The adapter must exist before the first reload, because reloadData calls
        // adapter.setNewData.
        initRecyclerView();
        initEmptyView();
        // A zero-delay post runs the first load after the current setup pass finishes, not inside
        // initData.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 0);
    }

    /**
     * Sets the refresh spinner colours and registers this fragment, so a pull gesture calls
     * onRefresh.
     */
    private void initEmptyView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }


    private void initRecyclerView() {

        mRecyclerView.setSwipeMenuCreator(menuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DriverManagerOutAdapter(driverList);
        // The adapter watches mRecyclerView and calls onLoadMoreRequested when the user scrolls
        // near the end of the loaded rows.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        //item之间的分割线
        RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Opens the detail screen for the tapped row, passing its company and driver ids.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DriverManagerEntity data = (DriverManagerEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, DMDriverDetailActivity.class);
                intent.putExtra("t_company_id", data.t_company_id);
                // This is the last page loaded so far, not necessarily the page that holds the
                // tapped row.
                intent.putExtra("page_index", pageIndex);
                intent.putExtra("t_driver_id", data.t_driver_id);
                startActivity(intent);
            }
        });

    }

    //刷新数据
    private void reloadData() {
        // Clearing the adapter first empties the list while page 1 is being fetched, and the page
        // 1 response then replaces the data instead of appending to old rows.
        pageIndex = 1;
        adapter.setNewData(null);
        requestDriverList();
    }

    private void requestDriverList() {
        // The session key goes in the URL query string, while the filters travel in the JSON body.
        String SessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        JSONObject paramJson = new JSONObject();
        paramJson.put("t_company_id", ApiUrls.getLoginUser().getT_company_id());
        paramJson.put("query_status", 2);
        // Only sent when the expired-licence filter is on.
        if (expiryFlag) {
            paramJson.put("query_expiry_flag", expiryFlag);
        }
        // Sent as a string, for example "2" for the second page.
        paramJson.put("PageIndex", "" + pageIndex);
        OkHttpUtils.postString()
                .url(ApiUrls.getPagedDriversUrl + "?sessionKey=" + SessionKey)
                .content(paramJson.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // The spinner is stopped on both the error and the response path.
                                 mSwipeRefreshLayout.setRefreshing(false);
                                 LogUtils.i(TAG, "onError - " + e);
                                 // Only a load-more request is rolled back: if page 3 fails,
                                 // pageIndex returns to 2, so the next scroll asks for 3 again. A
                                 // failed page 1 keeps pageIndex at 1.
                                 if (pageIndex > 1) {
                                     pageIndex--;
                                     adapter.loadMoreFail();
                                 }
                                 ToastUtils2.showToast(mContext, R.string.server_error_msg);
                             }

                             @Override
                             public void onResponse(Object response, int id) {
                                 mSwipeRefreshLayout.setRefreshing(false);
                                 LogUtils.i(TAG, "onResponse - " + response);
                                 LogUtils.i(TAG, "mPageIndex - " + pageIndex);
                                 try {
                                     BaseBean baseBean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
                                     if (baseBean != null) {
                                         int resultCode = baseBean.getCode();
                                         String resultMsg = baseBean.getMessage();
                                         // totalPage and the count badge are updated from any
                                         // parsed response, before the result code is checked.
                                         totalPage = baseBean.getTotal_page();
                                         driverCount = (int) baseBean.getData();
                                         mDriverLicenseNumber.setText("" + driverCount);
                                         LogUtils.i(TAG, "mTotalPage - " + totalPage);
                                         // A code of 1 means success; any other code shows the
                                         // server's message and leaves the list unchanged.
                                         if (1 == resultCode) {
                                             JSONArray resultList = (JSONArray) baseBean.getList();
                                             // A missing or empty list calls showEmptyView and
                                             // skips loadMoreComplete.
                                             if (resultList != null && resultList.size() > 0) {
                                                 driverList = FastJsonUtils.getBeanList(baseBean.getList().toString(), DriverManagerEntity.class);
                                                 // With pageIndex 1 the rows replace everything; with
                                                 // pageIndex 2 or more they are appended after the
                                                 // rows already shown.
                                                 if (pageIndex == 1) {
                                                     adapter.setNewData(driverList);
                                                 } else {
                                                     adapter.addData(driverList);
                                                 }
                                                 // Re-arms the adapter so the next scroll to the end
                                                 // can request another page.
                                                 adapter.loadMoreComplete();
                                             } else {
                                                 showEmptyView();
                                             }
                                         } else {
                                             ToastUtils.showShortToast(resultMsg);
                                         }
                                     }
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     ToastUtils.showLongToast(getString(R.string.server_error_msg));
                                 }
                             }
                         }
                );
    }

    /**
     * Toggles the expired-licence filter. Selecting it sets expiryFlag and selectType 1, and
     * deselecting clears the flag and keeps selectType at -1. The colours are then updated and the
     * list reloads from page 1 with the new filter.
     */
    @OnClick({R.id.mLlDriverLicense})
    public void onViewClickLl(View view) {
        int selectType = -1;
        switch (view.getId()) {
            case R.id.mLlDriverLicense:
                //证件过期
                if (mLlDriverLicense.isSelected()) {
                    expiryFlag = false;
                    mLlDriverLicense.setSelected(false);
                } else {
                    expiryFlag = true;
                    selectType = 1;
                    mLlDriverLicense.setSelected(true);
                }
                break;
        }
        updateFilterColor(selectType);
        reloadData();
    }

    //改变筛选条件后的颜色
    private void updateFilterColor(int selectPos) {
        // Both -1 and 0 paint the label and count gray, 1 paints them in the tab highlight colour,
        // and any other value leaves the colours unchanged.
        switch (selectPos) {
            case -1://所有都未选中
                mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                break;
            case 0:
                mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));
                break;
            case 1:
                mDriverLicense.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
                mDriverLicenseNumber.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
                break;
            default:

                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Posted so paging changes run after the adapter's current callback returns.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3 and pageIndex 3, paging ends. With pageIndex 2, it moves to 3
                // and requests that page. Before any response totalPage is 0, so pageIndex 1
                // already ends paging.
                if (pageIndex >= totalPage) {
                    adapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    requestDriverList();
                }

            }
        }, 0);
    }


    /**
     * Builds each row's right-hand menu: a 5dp gray spacer at menu position 0 and a 60dp green
     * delete item at position 1. The left menu stays empty.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
            // 1365 is the adapter's empty view type, which gets no menu
            int viewType = 1365;
            if (viewType == i) {
                return;
            }
            adapter.getData();
            SwipeMenuItem space = new SwipeMenuItem(mContext);
            space.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            int space_width = SizeUtils.dp2px(5);
            space.setWidth(space_width);
            space.setBackground(R.color.bg_gray1);

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            int width = SizeUtils.dp2px(60);
            deleteItem.setWidth(width);
            deleteItem.setBackground(R.color.color_green_normal);// 背景颜色
            deleteItem.setTextColor(getResources().getColor(R.color.color_white));
            deleteItem.setText("删除");

            rightMenu.addMenuItem(space);// 添加菜单到右侧。
//addMenuItem添加几个方法就有几个
            rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。


        }
    };

    /**
     * Closes the open menu, then takes the row's entity from the adapter's current data by adapter
     * position. The menu position is not checked, so tapping the spacer takes the same path as
     * tapping delete.
     */
    SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            //关闭菜单
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。
            //得到完整的数据
            if (null != adapter) {
                List<DriverManagerEntity> lists = adapter.getData();
                if (null != lists) {
                    final DriverManagerEntity entity = lists.get(adapterPosition);
                    if (null != entity) {

                        // Builds a confirmation dialog whose positive button calls deleteDriver
                        // for this row's user and driver, using the companyId captured in initData
                        // and status 2.
                        RequestDialog builder = new RequestDialog(mContext);
                        builder.setMessage("提示")
                                .setSubMessage("确认是否删除？")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteDriver(entity.t_user_id, entity.t_driver_id, companyId, 2);
                                    }
                                });
                    }
                }
            }
        }
    };


    // 删除司机
    private void deleteDriver(String userId, String driverId, String companyId, int status) {
        // Sent as a form post, with the session key as a form field rather than in the URL as the
        // list request does.
        String SessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        OkHttpUtils.post()
                .url(ApiUrls.deleteDriverUrl)
                .addParams("sessionKey", SessionKey)
                .addParams("t_user_id", userId)
                .addParams("t_driver_id", driverId)
                .addParams("t_company_id", companyId)
                .addParams("status", String.valueOf(status))
                .tag(this)
                .build()
                .execute(new DeleteDriverCallback());
    }

    /**
     * Shows the progress dialog from onBefore until onAfter and hands the response string to
     * handleDeleteResponse.
     */
    private class DeleteDriverCallback extends ResultCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils2.showToast(mContext, R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            handleDeleteResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            showProgressDialog();
        }

        @Override
        public void onAfter(int id) {
            dismissProgressDialog();
        }

        /**
         * On code 1, shows a toast and calls onRefresh, which reloads from page 1 so the deleted
         * row drops out. Any other code shows the server's message, and a parse failure shows the
         * generic server error.
         */
        public void handleDeleteResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int resultCode = baseBean.getCode();
                    if (1 == resultCode) {
                        ToastUtils2.showToast(mContext, "操作成功");
                        onRefresh();
                    } else {
                        String resultMsg = baseBean.getMessage();
                        ToastUtils2.showToast(mContext, resultMsg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }
        }
    }
}
