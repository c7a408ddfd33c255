/*
 * Lists maintenance records for the cars named in the intent, one page at a time, and lets the
 * user open, delete or add records. Each onResume shows the progress dialog and reloads from page
 * 1. Further pages load when the adapter asks for more, until pageIndex reaches the totalPage from
 * the last response. Refresh, load-more and the response handler share pageIndex and totalPage,
 * and the handler uses pageIndex to choose between replacing and appending rows. Swiping a row
 * shows a delete item that, once confirmed, deletes the record on the server and reloads the list.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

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
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.WXAndByEntity;
import com.priderex.adminbaipao.ui.adapter.RecordAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;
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

public class MRecordActivity extends BaseActivityN implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = MRecordActivity.class.getSimpleName();

    @BindView(R.id.mSwipeRefreshLayout)
    AutoSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Holds the entities from the latest response only; loadRecords reassigns it after each
     * successful page.
     */
    private List<WXAndByEntity> recordList = new ArrayList<>();

    /**
     * Number of the page being requested or last loaded; refreshRecords resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page count from the latest response, 0 until the first response arrives.
     */
    private int totalPage;
    private String carMaintainIdList;
    /**
     * Sent to the server as t_car_id and to the add screen as t_car_id_add.
     */
    private String carIdList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_;
    }

    private RecordAdapter recordAdapter;

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext)
                .setTitle("保养记录");
    }

    @Override
    protected void initView() {
        initSwipeRefresh();
        initRecyclerView();
    }

    @Override
    protected void initViewListener() {
        // recordAdapter is created in initRecyclerView, so initView must run before this method.
        recordAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh follows the same path as onResume and reloads from page 1.
                refreshRecords();
            }
        });
    }

    private void initSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_green_bg);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_white);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongPressDragEnabled(false);
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Position 546 gets no menu. Every other row gets one red delete item 60dp wide
                // that fills the row's height.
                if (546 == position) {
                    return;
                }
                SwipeMenuItem menuItem = new SwipeMenuItem(mContext);
                menuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                menuItem.setWidth(SizeUtils.dp2px(60));
                menuItem.setBackground(R.color.color_text_red);
                menuItem.setTextColor(getResources().getColor(R.color.color_white));
                menuItem.setText("删除");
                rightMenu.addMenuItem(menuItem);
            }
        });
        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first. The adapter position is captured now, so the dialog's
                // button deletes the row that was swiped.
                menuBridge.closeMenu();
                final int position = menuBridge.getAdapterPosition();

                new RequestDialog(mContext)
                        .setSubMessage("确定要删除该条记录?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteRecord(position);
                            }
                        });
            }
        });

        // The adapter is built over the still-empty recordList.
        recordAdapter = new RecordAdapter(recordList);
        mRecyclerView.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped row's maintenance-record ID.
                WXAndByEntity itemData = (WXAndByEntity) adapter.getItem(position);
                String tCarMaintainId = itemData.t_car_maintain_id;

                Intent intent = new Intent(mContext, MRecordDetailActivity.class);
                intent.putExtra("t_car_maintain_id", tCarMaintainId);
                startActivity(intent);
            }
        });
    }

    /**
     * 删除保养记录
     */
    private void deleteRecord(int position) {
        // Both the error callback and the response handler dismiss this dialog.
        showProgressDialog();

        // the adapter holds every loaded page, recordList only the last one
        WXAndByEntity itemData = recordAdapter.getItem(position);
        String tCarMaintainId = itemData.t_car_maintain_id;

        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        // Sent as form parameters, unlike the list request, which posts a JSON body.
        OkHttpUtils
                .post()
                .addParams("sessionKey", sessionKey)
                .addParams("t_car_maintain_id", tCarMaintainId)
                .url(ApiUrls.deleteCarMaintainUrl)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils2.showToast(mContext, "删除失败");
                        dismissProgressDialog();
                    }

                    public void handleResponse(String response, int id) {
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onResponse - " + response);

                        try {
                            BaseBean baseResponse = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseResponse != null) {
                                int code = baseResponse.getCode();
                                String message = baseResponse.getMessage();

                                if (1 == code) {
                                    ToastUtils2.showToast(mContext, "删除成功");
                                    // On success the whole list is reloaded from page 1 rather
                                    // than the row being removed locally.
                                    refreshRecords();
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


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            Intent intent = getIntent();
            carMaintainIdList = intent.getStringExtra("t_car_maintain_id_list");
            carIdList = intent.getStringExtra("t_car_id_list");
        }
    }

    private void refreshRecords() {
        // With pageIndex back at 1 the response replaces the rows, and setNewData(null) clears the
        // old rows at once while the request is in flight.
        pageIndex = 1;
        recordAdapter.setNewData(null);

        loadRecords();
    }

    private void loadRecords() {
        // The session key comes from the ebus_admin preferences and goes in the URL query.
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");

        String tCompanyId = ApiUrls.getLoginUser().getT_company_id();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_company_id", tCompanyId);
        jsonObject.put("t_car_id", carIdList);
        // PageIndex selects the page; t_car_id carries the car ID string taken from the intent.
        jsonObject.put("PageIndex", pageIndex);
        LogUtils.d(TAG, "jsonObject - " + jsonObject);

        OkHttpUtils
                .postString()
                .url(ApiUrls.getCarMaintainUrl + "?sessionKey=" + sessionKey)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onError - " + e);
                        // Undoes the increment from onLoadMoreRequested so the failed page is
                        // retried. If loading page 3 fails, pageIndex returns to 2 and the next
                        // load-more asks for 3 again. A failed first page has nothing to undo.
                        if (pageIndex > 1) {
                            pageIndex--;
                            recordAdapter.loadMoreFail();
                        }
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    public void handleResponse(String response, int id) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        dismissProgressDialog();
                        LogUtils.i(TAG, "onResponse - " + response);

                        try {
                            BaseBean baseResponse = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseResponse != null) {
                                int code = baseResponse.getCode();
                                String message = baseResponse.getMessage();
                                // totalPage is updated before the code check, so a response with a
                                // non-success code still changes it.
                                totalPage = baseResponse.getTotal_page();

                                if (1 == code) {
                                    dismissEmptyView();
                                    // A list that is not a JSONArray throws here, and the catch
                                    // below shows the server-error toast.
                                    JSONArray arrays = (JSONArray) baseResponse.getList();
                                    if (arrays != null && arrays.size() > 0) {
                                        dismissEmptyView();
                                        recordList = FastJsonUtils.getBeanList(baseResponse.getList().toString(), WXAndByEntity.class);
                                        // Page 1 replaces the adapter's rows and later pages are
                                        // appended. Page 1 with 10 items followed by page 2 with
                                        // 10 leaves 20 rows.
                                        if (1 == pageIndex) {
                                            recordAdapter.setNewData(recordList);
                                        } else {
                                            recordAdapter.addData(recordList);
                                        }
                                        recordAdapter.loadMoreComplete();
                                    } else {
                                        // An empty list shows the empty view, whichever page was
                                        // requested.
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

    @OnClick(R.id.mBtnAdd)
    public void onViewClicked() {
        //新增保养记录
        Intent intent = new Intent(mContext, MAddNewRecordActivity.class);
        // The add screen receives the car IDs under t_car_id_add.
        intent.putExtra("t_car_id_add", carIdList);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // A zero delay runs the page check on a later pass of the main thread's message queue
        // instead of inside the adapter's callback.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With totalPage 3, requests at pageIndex 1 and 2 load pages 2 and 3, and at 3 the
                // adapter is told there is nothing more. Before any response totalPage is 0, so
                // load-more ends at once.
                if (pageIndex >= totalPage) {
                    recordAdapter.loadMoreEnd();
                } else {
                    pageIndex++;
                    loadRecords();
                }
            }
        }, 0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so records added or deleted on other
        // screens appear. The callbacks in loadRecords dismiss the dialog.
        showProgressDialog();
        refreshRecords();
    }

}
