/*
 * Lets the user pick a car from the cars of the logged-in user's company, and hands the choice
 * back over the event bus. initData sets the title and builds the list with an empty adapter
 * before it sends the request, so the response callback always has an adapter to fill. The request
 * goes through OkHttpUtils with a callback that shows a progress dialog around the call, parses
 * the reply and swaps the list data in. Tapping a row posts an RCCarNoEvent carrying that car and
 * finishes the activity.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.event.RCCarNoEvent;
import com.priderex.adminbaipao.ui.adapter.RCSelectCarNoAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 选择车牌号
 */

public class RCSelectCarNoActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    RCSelectCarNoAdapter mAdapter;
    /**
     * Starts empty so the adapter can be built before any reply arrives; a successful response
     * replaces this reference with the parsed list.
     */
    private List<CMCarParameter> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar mNavigationBar = new NavigationBar(context);
        mNavigationBar.setTitle("选择车牌号");

        initRecycleView();

        // With no logged-in user, no request is sent and the list stays empty.
        LoginBean.LogonUserBean mLogonUserBean = ApiUrls.getLoginUser();
        if (mLogonUserBean != null) {
            getCars(mLogonUserBean.getT_company_id());
        }
    }

    private void initRecycleView() {
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new RCSelectCarNoAdapter(mDatas);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads from the list the adapter currently holds, so after setNewData a
                // position maps into the server list.
                CMCarParameter mCarNo = (CMCarParameter) adapter.getItem(position);
                RCCarNoEvent mRCCarNoEvent = new RCCarNoEvent();
                mRCCarNoEvent.mCMCarParameter = mCarNo;
                EventBusHelper.getManager().post(mRCCarNoEvent);
                finish();
            }
        });
    }

    /**
     * 获取车辆列表
     *
     * @param companyId
     */
    private void getCars(String companyId) {
        // Without a connection the method shows a toast and returns before any dialog or request
        // is created.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String loginUserId = spUtils.getString("login_id");

        // Sent as a GET with sessionKey and companyid as query parameters, and the reply is
        // handled by a new RentPlaceCallBack.
        String url = AppConfig.BASE_URL + "/api/Cars/getCarsByCompany2";
        OkHttpUtils
                .get()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("companyid", companyId)
                .build()
                .execute(new RentPlaceCallBack());
    }

    /**
     * A new callback is created for each request, so each call gets its own progress dialog, built
     * in the instance initializer from the activity context.
     */
    private class RentPlaceCallBack extends ResultCallback {

        private Dialog mDialog;

        {
            mDialog = new NetProgressDialog(context);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // The isShowing checks make show and dismiss do nothing when the dialog is already in
            // that state.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The reply is first parsed as a BaseBean envelope. Code 1 means success: its list
                // field is turned back into a string and parsed again as CMCarParameter items. Any
                // other code shows the server's message. A null envelope, or any exception while
                // parsing, shows the generic server error toast.
                BaseBean mBaseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (mBaseBean != null) {
                    int code = mBaseBean.getCode();
                    String message = mBaseBean.getMessage();
                    // Runs before the success check, so an unauthorized code is passed to ApiUrls
                    // whichever branch follows.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        if (1 == code) {
                            List<CMCarParameter> mCarList = FastJsonUtils.getBeanList(mBaseBean.getList().toString(), CMCarParameter.class);

                            mDatas = mCarList;
                            mAdapter.setNewData(mDatas);
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }


    private void addContract() {

    }

}
