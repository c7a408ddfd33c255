/*
 * The main list screen of the rental places assigned to the administrator, with pull-to-refresh
 * and a load-more hook. initData builds the list and its child-click routes, sets up the title
 * bar, shows the refresh spinner and requests the places. The reply replaces the adapter's data,
 * and an empty result shows an empty view. Tapping a row's status, rent or return view opens the
 * matching screen with that LocationBean as an extra. Pressing back twice within two seconds exits
 * the app.
 */
package com.priderex.adminbaipao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.base.XActivity;
import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.ListViewAdapter;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.RentTitleBar;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class AegisterActivity extends XActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tb_title)
    RentTitleBar tb_title;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.rv_list_search)
    RecyclerView rv_list_search;
    @BindView(R.id.swipe_layout_search)
    SwipeRefreshLayout swipe_layout_search;
    private ListViewAdapter adapter;
    /**
     * page starts at 1 and only onLoadMoreRequested raises it. totalPages is compared against it
     * to decide whether more loading is allowed.
     */
    private int totalPages;
    private int page = 1;
    /**
     * Filled only from a result with request code 1 and result code 2, and the shown code only
     * writes it.
     */
    private LoginBean.LogonUserBean logonUser;

    //重写初始化布局函数
    @Override
    public int getLayoutId() {
        return R.layout.activity_site_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        setupItemClickListener();
        initTitleBar();
        // setRefreshing is posted so it runs after the layout is attached. onRefresh is then
        // called directly because setting the spinner by code does not fire the refresh listener.
        swipe_layout_search.post(new Runnable() {
            @Override
            public void run() {
                swipe_layout_search.setRefreshing(true);
            }
        });
        onRefresh();
    }

    /**
     * Posts the session key and login id to the same admin-place endpoint as the profile screen.
     * The anonymous callback turns the reply into adapter data and stops the spinner in onAfter.
     */
    private void loadData() {

        //判断是是否联网
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            // Posted, so it also follows the spinner that initData posts.
            swipe_layout_search.post(new Runnable() {
                @Override
                public void run() {
                    swipe_layout_search.setRefreshing(false);
                }
            });
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String login_id =spUtils.getString("login_id");
        String showUrl = AppConfig.BASE_URL + "/api/RentPalce/getAdminPlace";
        OkHttpUtils.post().url(showUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("id", login_id)
                .build()
                .execute(new ResultCallback() {
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    public void onBefore(Request request, int id) {
                    }

                    // The null check guards against a reply arriving after the view bindings were
                    // cleared. The isRefreshing check avoids resetting a spinner that is not
                    // showing.
                    public void onAfter(int id) {
                        if (swipe_layout_search != null && swipe_layout_search.isRefreshing()) {
                            swipe_layout_search.setRefreshing(false);
                        }
                    }

                    public void onError(Call call, Exception e, int id) {
                        // 其它异常
                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    }

                    public void handleResponse(String response, int id) {
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String msg = baseBean.getMessage();
                                // The session check runs for every reply code before the success
                                // branch.
                                ApiUrls.redirectToLoginIfUnauthorized(context,code);
                                if (1 == code) {
                                    if (1001 == code || 1002 == code) {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                    }

                                    if (1 == code) {
                                        String json = baseBean.getList().toString();
                                        List<LocationBean> list =FastJsonUtils.getBeanList(json,LocationBean.class);
                                        // setNewData replaces everything in the adapter rather
                                        // than appending. So a refresh and a load-more both end
                                        // with the same list, the one from the latest reply.
                                        adapter.setNewData(list);
                                        adapter.loadMoreComplete();  //在加載更多的回調裏面調用
                                        // The empty view is set only when the reply list has no
                                        // items, for example a code-1 reply with an empty list.
                                        if (adapter.getData().size() == 0) {
                                            View view = LayoutInflater.from(context).inflate(R.layout.adapter_empty_view, null);
                                            adapter.setEmptyView(view);
                                        }
                                    }

                                } else {
                                    ToastUtils.showShortToast(msg);
                                }

                            } else {
                                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and result code 2 that carries an intent updates
        // logonUser. Other results are ignored.
        if (1 == requestCode && 2 == resultCode) {
            if (data != null) {
                logonUser = (LoginBean.LogonUserBean) data.getSerializableExtra("login_bean");
            }
        }

    }

    /**
     * The title bar's back area is turned into a profile button: it opens AdminInfoActivity
     * instead of leaving the screen.
     */
    public void initTitleBar() {
        RelativeLayout backView = tb_title.getBackView();
        ImageView imageView = (ImageView) tb_title.getView(R.id.iv_back);
        imageView.setImageResource(R.drawable.combined_shape);
        tb_title.setTitleText("");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdminInfoActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Holds the time of the last back press that only showed the hint toast. Starting at 0 makes
     * the first press always show the toast.
     */
    private long lastBackPressTime = 0L;

    /**
     * Back is always consumed here. For example, a press at 10000 ms toasts and records 10000, and
     * a second press at 11500 ms is 1500 ms later, under 2000, so the app exits. Other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long currentTime = System.currentTimeMillis();
        boolean isTrue;

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (currentTime - lastBackPressTime < 2000) {
                AppManager.getAppManager().appExit((Context) context);
            } else {
                ToastUtils.showShortToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            }
            isTrue = true;
        } else {
            isTrue = super.onKeyDown(keyCode, event);
        }
        return isTrue;
    }

    //刷新加载
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * page is raised before the comparison. With totalPages 3 and page 2, the call moves page to
     * 3, and 3 > 3 fails, so load-more is switched off and marked ended.
     */
    @Override
    public void onLoadMoreRequested() {//请求更多数据
        page++;
        if (totalPages > page) {
            adapter.setEnableLoadMore(true);
            // The load is posted with zero delay so it runs after the adapter's load-more callback
            // returns instead of inside it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            }, 0);
        } else {
            adapter.setEnableLoadMore(false);
            adapter.loadMoreEnd(); //完全显示不了更多了 end
            swipe_layout_search.setEnabled(true);
        }
    }

    private void initRecyclerView() {
        swipe_layout_search.setOnRefreshListener(this);
        swipe_layout_search.setColorSchemeColors(Color.rgb(47, 223, 189));
        layoutManager = new LinearLayoutManager(context);
        // The adapter starts with null data, and loadData supplies the first real list.
        adapter = new ListViewAdapter(null);
        adapter.setOnLoadMoreListener(this, rv_list_search);
        // Load-more fires when the list scrolls to within one item of its end.
        adapter.setAutoLoadMoreSize(1);
        rv_list_search.setAdapter(adapter);
        rv_list_search.setLayoutManager(layoutManager); //设置布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);     //垂直模式
        rv_list_search.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Child views of each row are routed by id. The clicked row's LocationBean is read by position
     * and passed under the key LocationBean to the opened screen.
     */
    public void setupItemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //状态
                LocationBean item = (LocationBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_status://车辆状态
                        Intent intent = new Intent(context, CarStatusActivity.class);
                        intent.putExtra("LocationBean", item);
                        startActivity(intent);
                        break;

                    case R.id.tv_rent://出租
                        Intent intent1 = new Intent(context, RentCarListActivity.class);
                        intent1.putExtra("LocationBean", item);
                        startActivity(intent1);
                        break;

                    case R.id.tv_return://归还
                        Intent intent2 = new Intent(context, ReturnCarListActivity.class);
                        intent2.putExtra("LocationBean", item);
                        startActivity(intent2);
                        break;

                    default:
                        break;
                }
            }
        });
    }
}
