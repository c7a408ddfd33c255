/*
 * Shows the signed-in administrator's name, phone and company, lists the rental places assigned to
 * them, and offers closing the screen, changing the password or logging out. initData fills the
 * labels from the cached login user, then starts an asynchronous POST for the places.
 * LocationCallback appends the parsed places to stationList, which the adapter shares. Logout asks
 * for confirmation first. LogoutCallback then ends every tracked activity, clears the stored login
 * and opens LoginActivity, whether the request succeeded or failed.
 */
package com.priderex.adminbaipao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.common.AppManager;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.PersonalRenStationAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.ComfirmDialog;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 管理员信息
 */

public class AdminInfoActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_update_pwd)
    TextView mTvUpdatePwd;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_admin_name)
    TextView mTvAdminName;
    @BindView(R.id.tv_admin_phone)
    TextView mTvAdminPhone;
    @BindView(R.id.tv_admin_company)
    TextView mTvAdminCompany;
    @BindView(R.id.rv_station)
    RecyclerView mRvStation;
    private PersonalRenStationAdapter stationAdapter;
    /**
     * The adapter is handed this same list object, so appending to it and calling
     * notifyDataSetChanged is how the screen updates; it is never replaced.
     */
    private List<LocationBean> stationList = new ArrayList<>();
    //重写初始化布局函数

    @Override
    public int getLayoutId() {
        return R.layout.activity_admin_info;
    }

    /**
     * The labels stay at their layout defaults when ApiUrls.getLoginUser() returns null, but the
     * place request is still sent.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginBean = ApiUrls.getLoginUser();
        if (loginBean != null) {
            String username = loginBean.getUsername();
            String name = loginBean.getTrue_name();
            String phone = loginBean.getExtendone();
            String company = loginBean.getCommany();
            mTvAdminName.setText(name);
            mTvAdminPhone.setText(phone);
            mTvAdminCompany.setText(company);
        }
        // The request is only queued here and answers later, so building the adapter on the next
        // line is still in time; the response handler also checks the adapter for null.
        loadStations();
        setupRecyclerView();

    }

    /**
     * Nested scrolling is turned off so the list does not run its own nested scroll with a
     * scrolling parent, and auto-measure lets the list size itself to its content.
     */
    private void setupRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        stationAdapter = new PersonalRenStationAdapter(this, stationList);
        mRvStation.setHasFixedSize(true);
        mRvStation.setNestedScrollingEnabled(false);
        mRvStation.setHasFixedSize(true);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line_zch));
        mRvStation.setLayoutManager(mLayoutManager);
        mRvStation.setAdapter(stationAdapter);
    }

    /**
     * With no connection it only shows a toast and sends nothing. Otherwise it posts the session
     * key and login id to the admin-place endpoint, and LocationCallback handles the reply.
     */
    private void loadStations() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key and login id are read from the ebus_admin preferences store, which
            // clearLoginInfo also writes.
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String login_id = spUtils.getString("login_id");
            String showUrl = AppConfig.BASE_URL + "/api/RentPalce/getAdminPlace";
            OkHttpUtils.post().url(showUrl)
                    .addParams("sessionKey", sessionKey)
                    .addParams("id", login_id)
                    .build()
                    .execute(new LocationCallback());
        }
    }

    /**
     * A single handler serves the three views ButterKnife wires to it, and it picks the action by
     * the clicked view's id.
     */
    @OnClick({R.id.iv_close, R.id.tv_update_pwd, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_update_pwd:
                Intent intent = new Intent(context, UpdatePwdActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Confirming starts the logout request and then dismisses the dialog. Cancelling only
     * dismisses it, so nothing is cleared.
     */
    private void showLogoutDialog() {
        final ComfirmDialog comfirmDialog = new ComfirmDialog(context);
        comfirmDialog.show();
        comfirmDialog.setMessage("");
        comfirmDialog.setOnComfirmActionListener(new ComfirmDialog.OnComfirmActionListener() {
            @Override
            public void onConfirm(View view) {
                logout();
                comfirmDialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                comfirmDialog.dismiss();
            }
        });
    }

    /**
     * Only the session key is sent. The reply body is ignored by LogoutCallback.
     */
    private void logout() {
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String showUrl = AppConfig.BASE_URL + "/api/AppUser/logout";
        OkHttpUtils.post().url(showUrl)
                .addParams("sessionKey", sessionKey)
                .build()
                .execute(new LogoutCallback());
    }

    /**
     * Resets the is_login flag and blanks the stored login_info and sessionKey, so the next launch
     * sees no active session.
     */
    private void clearLoginInfo() {
        SPUtils spUtils = new SPUtils("ebus_admin");
        spUtils.put("is_login", false);
        spUtils.put("login_info", "");
        spUtils.put("sessionKey", "");
    }

    /**
     * Both success and error lead to the same sign-out path. The progress dialog is shown in
     * onBefore and hidden in onAfter, and the isShowing checks stop a double show or dismiss.
     */
    private class LogoutCallback extends ResultCallback {
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleLogoutResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * A failed logout request still signs out locally. The only difference from success is the
         * printed stack trace.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            AppManager.getAppManager().finishAllActivity();
            ToastUtils.showLongToast("");
            clearLoginInfo();
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }

        public void handleLogoutResponse(String response, int id) {
            // All tracked activities are finished before LoginActivity is started, so the login
            // screen opened next is not one of those being finished.
            AppManager.getAppManager().finishAllActivity();
            ToastUtils.showLongToast("");
            clearLoginInfo();
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Has its own progress dialog, created with the activity context when the callback is built,
     * so each request gets a fresh dialog.
     */
    private class LocationCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleLocationResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        /**
         * Parses the body as a BaseBean and lets ApiUrls check the code for an expired session. On
         * code 1 the list is appended, on any other code the server message is toasted, and a null
         * bean or a parse exception shows the generic server error.
         */
        public void handleLocationResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        if (1 == code) {
                            // The list payload is turned back into JSON text and parsed again as
                            // LocationBean items. For example, a reply carrying two places makes
                            // stationList grow by two.
                            String json = baseBean.getList().toString();
                            List<LocationBean> singleBean = FastJsonUtils.getBeanList(json, LocationBean.class);
                            stationList.addAll(singleBean);
                            if (stationAdapter != null) {
                                stationAdapter.notifyDataSetChanged();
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
    }
}
