/*
 * Collects a trimmed username and password, checks that both are non-empty and that the network is
 * up, then posts them to the admin login endpoint. LoginCallback shows a progress dialog and
 * disables the login button while the request runs. On code 1 it stores a login flag, the session
 * key, the user info and the admin id in the ebus_admin preferences, then replaces this screen
 * with SelectMainActivity. Other codes show the server's message, and failed requests or
 * unreadable replies show a generic server error. The forgot-password link opens UpdatePwdActivity
 * with type 1.
 */
package com.priderex.adminbaipao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 登录页：用户名和密码提交到服务器，成功后保存登录状态并进入首页
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtUsername;
    private EditText mEtPassword;
    private Button mBtnLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mEtUsername = (EditText) findViewById(R.id.et_username);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        TextView tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        // The button and the link share this activity as their listener; onClick tells them apart
        // by view id.
        mBtnLogin.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Because of the trim, input made only of spaces counts as empty and is rejected
                // below.
                String username = mEtUsername.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                // The username is checked first, so when both fields are empty only the username
                // prompt appears.
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showLongToast("请输入用户名");
                    break;
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showLongToast("请输入密码");
                    break;
                }
                login(username, password);
                break;
            case R.id.tv_forget_pwd:
                //忘记密码
                Intent intent = new Intent(context, UpdatePwdActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    private void login(String username, String password) {
        // Returning here when offline means no request is sent, so the progress dialog in onBefore
        // never opens.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        String url = AppConfig.BASE_URL + "/api/AppUser/adminLogin";
        // Both values go as post parameters, and the reply is handled by a new LoginCallback.
        OkHttpUtils.post().url(url)
                .addParams("username", username)
                .addParams("password", password)
                .build().execute(new LoginCallback());
    }

    /**
     * A new callback is built for each login attempt, so each attempt gets its own progress
     * dialog.
     */
    private class LoginCallback extends ResultCallback {
        /**
         * Built with the activity context when the callback is constructed, before onBefore shows
         * it.
         */
        Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Keeping the button unclickable until onAfter stops a second tap from sending a
            // duplicate login.
            mBtnLogin.setClickable(false);
        }

        @Override
        public void onAfter(int id) {
            // Reverses what onBefore set up: the dialog is closed and the button becomes clickable
            // again.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mBtnLogin.setClickable(true);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(Object response, int id) {
            // The response is cast to String before parsing, and a null bean is reported as a
            // server error.
            BaseBean baseBean = FastJsonUtils.getSingleBean((String) response, BaseBean.class);
            if (baseBean == null) {
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            } else if (baseBean.getCode() == 1) {
                // data arrives untyped, so it is cast to JSONObject, turned back into a string and
                // parsed again as a LoginBean.
                LoginBean loginBean = FastJsonUtils.getSingleBean(((JSONObject) baseBean.getData()).toString(), LoginBean.class);
                LoginBean.LogonUserBean user = loginBean.getLogonUser();
                //保存登录状态
                SPUtils spUtils = new SPUtils("ebus_admin");
                spUtils.put("is_login", true);
                spUtils.put("sessionKey", loginBean.getSessionKey());
                // The user object is stored as a single JSON string.
                spUtils.put("login_info", JSON.toJSONString(user));
                spUtils.put("login_id", user.getT_com_admin_id());
                startActivity(new Intent(context, SelectMainActivity.class));
                // finish removes the login screen, so Back from the next screen does not return
                // here.
                finish();
            } else {
                // Any code other than 1 shows the server's own message text.
                ToastUtils.showLongToast(baseBean.getMessage());
            }
        }
    }
}
