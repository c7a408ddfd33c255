/*
 * Collects the details needed to confirm a car maintenance job and posts them to the server. The
 * car, plate, maintenance-record and return values arrive as intent extras in initData. Both dates
 * come from one shared date picker, and the row that was tapped decides which date it fills. The
 * fee text is copied on every edit. Tapping confirm checks that both dates and the fee are
 * present, then submit sends them as JSON with the logged-in user's company ID. A success code
 * closes the screen.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconView;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Implements DateSelectListener so the shared picker reports each chosen date back through
 * onDateSelect.
 */
public class MConfirmServiceActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {
    @BindView(R.id.mRowMaintainingDateAction)
    RowIconView mRowMaintainingDateAction;
    @BindView(R.id.mRowNextDateAction)
    RowIconView mRowNextDateAction;
    @BindView(R.id.mBtConfirm)
    TextView mBtConfirm;
    @BindView(R.id.mBtCancel)
    TextView mBtCancel;
    @BindView(R.id.mETMaintainRmb)
    EditText mETMaintainRmb;

    private static final String TAG = MConfirmServiceActivity.class.getSimpleName();
    /**
     * One dialog serves both date rows; selectedDateTarget records which row it was opened for.
     */
    private DatePickerHelper dateSelectDialog;
    /**
     * The two date fields stay null until a date is picked, and TextUtils.isEmpty treats null as
     * missing in the confirm check.
     */
    private String maintainDate;
    private String nextMaintainDate;
    /**
     * Raw text of the fee field, kept in step by the TextWatcher and sent to the server as a
     * string without parsing.
     */
    private String realFee;
    private String carId;
    private String carNo;
    private String carMaintainId;
    private String returnAt;
    private String status;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_service;
    }

    @Override
    protected void initView() {
        dateSelectDialog = new DatePickerHelper(mContext);
    }

    /**
     * A value of 0 means the service-date row and 1 the next-service row; the initial -1 makes
     * onDateSelect ignore a date that arrives before either row was tapped.
     */
    private int selectedDateTarget = -1;

    @Override
    protected void initViewListener() {
        // Uses dateSelectDialog, so initView must already have created it or this call fails.
        dateSelectDialog.setDateSelectListener(this);
        mETMaintainRmb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field sets realFee to an empty string and
                // the confirm check then rejects it.
                realFee = s.toString();
            }
        });
    }

    private void submit() {
        //网络请求
        postConfirmRequest();
    }

    private void postConfirmRequest() {
        // The session key is read from the ebus_admin preferences and sent as a query parameter,
        // not in the JSON body.
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_company_id", ApiUrls.getLoginUser().getT_company_id());
        // The service date chosen on the first row is sent under the key lease_at.
        jsonObject.put("lease_at", maintainDate);
        jsonObject.put("next_maintain_at", nextMaintainDate);
        jsonObject.put("real_fee", realFee);
        jsonObject.put("t_car_id", carId);
        jsonObject.put("car_no", carNo);
        jsonObject.put("t_car_maintain_id", carMaintainId);
        jsonObject.put("return_at", returnAt);
        // The status sent is the fixed value "2".
        jsonObject.put("status", "2");

        LogUtils.i(TAG, "jsonObject - " + jsonObject);

        OkHttpUtils.postString()
                .url(ApiUrls.sureCarMaintainUrl + "?sessionKey=" + sessionKey)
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
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onError - " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    public void handleResponse(String response, int id) {
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onResponse - " + response);

                        try {
                            BaseBean baseResponse = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            // A code of 1 closes the screen and any other code shows the server's
                            // message. A body that parses to null does nothing, and a parse
                            // exception shows the generic server-error toast.
                            if (baseResponse != null) {
                                int code = baseResponse.getCode();
                                String message = baseResponse.getMessage();

                                if (1 == code) {
                                    finish();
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
    protected void initTitleBarCustom() {
        setTitle(R.string.title_confirm_ss);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Any extra missing from the intent leaves its field null.
        carId = intent.getStringExtra("t_car_id");
        carNo = intent.getStringExtra("car_no");
        carMaintainId = intent.getStringExtra("t_car_maintain_id");
        returnAt = intent.getStringExtra("return_at");
        status = intent.getStringExtra("status");
    }

    @OnClick({R.id.mRowMaintainingDateAction, R.id.mRowNextDateAction, R.id.mBtConfirm, R.id.mBtCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each date row sets the target before showing the picker, so the next onDateSelect
            // writes to that row.
            case R.id.mRowMaintainingDateAction:
                selectedDateTarget = 0;
                dateSelectDialog.show();
                break;

            case R.id.mRowNextDateAction:
                selectedDateTarget = 1;
                dateSelectDialog.show();
                break;

            case R.id.mBtConfirm:
                // The checks run in the order service date, next date, fee; the first missing
                // value shows a toast and returns without submitting.
                if (TextUtils.isEmpty(maintainDate)) {
                    ToastUtils2.showToast(mContext, "请选择维保时间");
                    return;
                }

                if (TextUtils.isEmpty(nextMaintainDate)) {
                    ToastUtils2.showToast(mContext, "请选择下次保养时间");
                    return;
                }

                if (TextUtils.isEmpty(realFee)) {
                    ToastUtils2.showToast(mContext, "请填写保养费用");
                    return;
                }

                submit();
                break;

            case R.id.mBtCancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDateSelect(String date) {
        // Stores the picked date and shows it on the row chosen by the last tap; with a target of
        // -1 nothing changes.
        switch (selectedDateTarget) {
            case 0:
                maintainDate = date;
                mRowMaintainingDateAction.setValue(date);

                break;

            case 1:
                nextMaintainDate = date;
                mRowNextDateAction.setValue(date);

                break;

            default:
                break;
        }
    }
}
