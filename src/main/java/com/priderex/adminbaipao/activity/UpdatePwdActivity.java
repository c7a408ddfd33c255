/*
 * Lets a user reset a password by phone: one tap sends an SMS verification code, another checks
 * the form and posts phone, new password and code to the server. initData only picks the screen
 * title from the "type" extra, and onViewClicked routes both taps. sendVerifyCode and
 * submitNewPassword each check connectivity and then post through OkHttpUtils, each with its own
 * callback class. Both callbacks make the shared submit button unclickable while their request is
 * in flight. The send-code callback also uses the resend timer field, which is started before
 * sendVerifyCode runs because that callback's failure paths cancel it.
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

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.titlebar.TitleBar;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.uitils.ResendCodeTimer;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import okhttp3.Call;
import okhttp3.Request;

public class UpdatePwdActivity extends BaseActivity {
    @BindView(R.id.tv_send_code) TextView mTvSendCode;
    @BindView(R.id.et_pwd2) EditText mEtPwd2;
    @BindView(R.id.et_pwd1) EditText mEtPwd1;
    @BindView(R.id.et_code) EditText mEtCode;
    @BindView(R.id.et_phone) EditText mEtPhone;
    @BindView(R.id.tv_pwd2_erro) TextView mTvPwd2Erro;
    @BindView(R.id.tv_pwd1_erro) TextView mTvPwd1Erro;
    @BindView(R.id.tv_code_erro) TextView mTvCodeErro;
    @BindView(R.id.tv_phone_erro) TextView mTvPhoneErro;
    @BindView(R.id.btn_logout) Button mBtnLogout;
    /**
     * Replaced on each send-code tap; the send-code callback cancels whichever timer is current
     * when the request fails or is refused.
     */
    private ResendCodeTimer sendCodeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = "";
        if(intent!=null){
            // A missing extra counts as 1, so an intent without "type" gets the first title; a
            // null intent or a type other than 1 or 2 leaves the title empty.
            int type = intent.getIntExtra("type",1);
            if(1 == type){
                title = "忘记密码";
            }else if(2 == type){
                title = "修改密码";
            }
        }
        //构建标题栏
        TitleBar dialog = new TitleBar.Builder(context).setTitle(title).build();
    }

    /**
     * One click handler serves both the send-code text and the submit button, which are told apart
     * by view id.
     */
    @OnClick({R.id.tv_send_code, R.id.btn_logout}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                //获取手机号码
                String phone = mEtPhone.getText().toString().trim();
                // Only emptiness is checked, after trimming, so a phone of "  " counts as empty
                // and no code is requested.
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.showLongToast("请输入手机号码");
                    return;
                }
                // The timer starts before the request is made, so the send-code view starts
                // counting at once; the callback's failure paths stop it again.
                sendCodeTimer = new ResendCodeTimer(mTvSendCode,60000,1000);
                sendCodeTimer.start();

                sendVerifyCode(phone);

                break;
            case R.id.btn_logout:
                String phone1 = mEtPhone.getText().toString().trim();
                String code = mEtCode.getText().toString().trim();
                String pwd1 = mEtPwd1.getText().toString().trim();
                String pwd2 = mEtPwd2.getText().toString().trim();

                // The checks run in order, and the first failure shows its toast and breaks out,
                // so submitNewPassword is reached only when every check passes. Length is measured
                // after trimming: " abc12 " is 5 characters and is rejected, while "abc123"
                // passes. An empty first password gets the same message as a wrong length.
                if(TextUtils.isEmpty(phone1)){
                    ToastUtils.showLongToast("请输入手机号码");
                    break;
                }else if(TextUtils.isEmpty(code)){
                    ToastUtils.showLongToast("请输入短信验证码");
                    break;
                }else if(TextUtils.isEmpty(pwd1)){
                    ToastUtils.showLongToast("请填写6-20位密码");
                    break;
                }else if(pwd1.length()<6 || pwd1.length()>20){
                    ToastUtils.showLongToast("请填写6-20位密码");
                    break;
                }else if(TextUtils.isEmpty(pwd2)){
                    ToastUtils.showLongToast("请再次填写密码");
                    break;
                }else if(!pwd1.equals(pwd2)){
                    ToastUtils.showLongToast("两次填写的密码不一样");
                    break;
                }

                submitNewPassword(phone1,pwd1,code);

                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(String phone) {
        // Without a connection, no request is sent and no callback runs, so the dialog and the
        // button state stay as they were.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        String url = AppConfig.BASE_URL+"/api/SendMsg/appReg";
        OkHttpUtils.post().url(url)
                .addParams("phone", phone)
                .addParams("send_by", "1")
                .build().execute(new SendCodeCallback());
    }

    private class SendCodeCallback extends ResultCallback{
        /**
         * Each callback instance builds its own progress dialog when it is created, so every
         * request gets a fresh one.
         */
        Dialog progressDialog = new NetProgressDialog(context);
        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null)
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            mBtnLogout.setClickable(false);
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mBtnLogout.setClickable(true);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));

            sendCodeTimer.cancel();
            sendCodeTimer.onFinish();
        }

        @Override
        public void onResponse(Object o, int i) {
            // The result arrives as an Object; it is cast to String here and parsed as JSON in the
            // handler.
            handleSendCodeResponse((String)o,i);

        }

        /**
         * A result code of 1 means the code was sent, and the timer keeps running. Any other code
         * shows the server's message. A null bean or a parse exception shows the generic server
         * error. In each of these failure cases the timer is cancelled and onFinish is called.
         */
        public void handleSendCodeResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int resultCode = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    if (1 == resultCode) {
                        ToastUtils.showLongToast("验证码发送成功");
                        mEtPhone.setClickable(false);
                    } else {
                        ToastUtils.showLongToast(msg);
                        sendCodeTimer.cancel();
                        sendCodeTimer.onFinish();
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                    sendCodeTimer.cancel();
                    sendCodeTimer.onFinish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                sendCodeTimer.cancel();
                sendCodeTimer.onFinish();
            }
        }
    }

    private void submitNewPassword(String phone, String pwd1, String code) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        // Sends the new password under "psw" and the SMS code under "rand", together with the
        // phone.
        String url = AppConfig.BASE_URL+"/api/AppUser/forgetadminpsw";
        OkHttpUtils.post().url(url)
                .addParams("phone", phone)
                .addParams("psw", pwd1)
                .addParams("rand", code)
                .build().execute(new ForgetPwdCallback());

    }

    private class ForgetPwdCallback extends ResultCallback{
        Dialog progressDialog = new NetProgressDialog(context);
        @Override
        public void onBefore(Request request, int id) {
            if (progressDialog != null)
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            mBtnLogout.setClickable(false);
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mBtnLogout.setClickable(true);
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(Object o, int i) {
            handleForgetResponse((String)o,i);

        }

        /**
         * A result code of 1 closes the activity after the toast. Any other code shows the
         * server's message, and a null bean or a parse error shows the generic server error; in
         * both cases the screen stays open.
         */
        public void handleForgetResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != baseBean) {
                    int resultCode = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    if (1 == resultCode) {
                        ToastUtils.showLongToast("提交成功");

                        finish();
                    } else {
                        ToastUtils.showLongToast(msg);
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
