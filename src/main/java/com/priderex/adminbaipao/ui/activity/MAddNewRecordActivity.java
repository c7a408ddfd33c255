/*
 * Adds a maintenance record for one car. The car id arrives as the intent extra "t_car_id_add",
 * and the current mileage is fetched from the server each time the screen resumes. The handler row
 * opens MSelectHandPersonActivity, and a HandPersonEvent received here sets both the row text and
 * adminId; the date row opens a DatePickerHelper whose callback sets leaseDate. The title bar's
 * save label checks the required values, posts them as JSON with maintain_type 2, and on code 1
 * posts ClearEvent and closes the screen when the RemindDialog's timer ends.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.CurrentMileageEntity;
import com.priderex.adminbaipao.entity.WXAndByEntity;
import com.priderex.adminbaipao.event.ClearEvent;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DateSelectListener so initView can register this activity as the date picker's
 * callback.
 */
public class MAddNewRecordActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {
    private static final String TAG = MAddNewRecordActivity.class.getSimpleName();
    private String carId; //车辆Id

    /**
     * These strings are filled from the rows only when save is tapped, except leaseDate and
     * adminId, which the date and handler callbacks set.
     */
    private String remindMileage; //提醒保养里程,填写
    private String factoryService; //保养厂家,填写
    private String handPerson; // 经手人
    private String nextMileage; //下次保养里程
    private String leaseDate; //下次保养日期
    private String realFee ; //真实费用
    private String reason ; //保养原因,填写
    private String remark ; //备注,填写
    /**
     * Set only in onClickResultWBHP and sent as t_com_admin_id; it stays null until a handler is
     * picked.
     */
    private String adminId; // 经手人id

    // 当前里程
    private int currentMileage;
    @BindView(R.id.mRowCurrentMileage)
    RowIconViewET mRowCurrentMileage; //当前里程
    @BindView(R.id.mRowRemindMileage)
    RowIconViewET mRowRemindMileage; //提醒保养里程
    @BindView(R.id.mRowFactoryService)
    RowIconViewET mRowFactoryService; //保养厂家
    @BindView(R.id.mRowPeople)
    RowIconViewET mRowPeople; //经手人
    @BindView(R.id.mRowNext)
    RowIconViewET mRowNext; //下次保养里程
    @BindView(R.id.mRowDate)
    RowIconViewET mRowDate; //下次保养日期
    @BindView(R.id.mRowRMB)
    RowIconViewET mRowRMB; //真实费用
    @BindView(R.id.mRowReason)
    RowIconViewET mRowReason; //保养原因
    @BindView(R.id.mRowRemark)
    RowIconViewET mRowRemark; //备注

    /**
     * Created in initView and reused for the success message; the save response handler creates it
     * again if it is null.
     */
    private RemindDialog remindDialog;

    private DatePickerHelper dateSelectDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    /**
     * All validation and the upload run in the click handler of the title bar's right label.
     */
    @Override
    protected void initTitleBarCustom() {
        setTitle(R.string.title_confirm_ss);
        setRightLabel(R.string.text_save, R.color.tabSelectedTextColorDark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required values are checked in this order: remind mileage, next mileage, date,
                // fee. The first empty one shows its hint and stops the save. For example, a
                // filled remind mileage with an empty next mileage shows row_next_hint and nothing
                // is sent.
                remindMileage = mRowRemindMileage.getValue();
                if (TextUtils.isEmpty(remindMileage)) {
                    ToastUtils2.showToast(mContext, R.string.row_remind_mileage_hint);
                    return;
                }

                // Factory, reason and remark are optional and are sent even when empty.
                factoryService = mRowFactoryService.getValue();
                handPerson = mRowPeople.getValue();

                nextMileage = mRowNext.getValue();
                if (TextUtils.isEmpty(nextMileage)) {
                    ToastUtils2.showToast(mContext, R.string.row_next_hint);
                    return;
                }
                // The date check uses leaseDate, which only onDateSelect sets, rather than the
                // text of mRowDate.
                if (TextUtils.isEmpty(leaseDate)) {
                    ToastUtils2.showToast(mContext, R.string.row_next_date);
                    return;
                }
                realFee = mRowRMB.getValue();
                if (TextUtils.isEmpty(realFee)) {
                    ToastUtils2.showToast(mContext, R.string.row_rmb_hint);
                    return;
                }

                reason = mRowReason.getValue();
                remark = mRowRemark.getValue();

                // This progress dialog is dismissed in both onError and handleResponse.
                showProgressDialog();
                // The session key comes from the "ebus_admin" preferences and is appended to the
                // URL as a query parameter, while the record itself goes in the JSON body.
                SPUtils spUtils = new SPUtils("ebus_admin");
                String sessionKey = spUtils.getString("sessionKey");
                WXAndByEntity wxAndByEntity = new WXAndByEntity();
                wxAndByEntity.t_company_id = ApiUrls.getLoginUser().getT_company_id();
                // currentMileage is the int loaded by loadCurrentMileage; a loaded 12345 is sent
                // as "12345", and if no load has succeeded it is still 0 and goes out as "0".
                wxAndByEntity.current_mantain_mileage = currentMileage + "";
                wxAndByEntity.remind_mantain_mileage = remindMileage;
                wxAndByEntity.maintain_company = factoryService;
                wxAndByEntity.t_com_admin_id = adminId; //经手人id
                wxAndByEntity.next_mantain_mileage = nextMileage; //下次保养里程
                wxAndByEntity.lease_at = leaseDate; //下次保养时间
                wxAndByEntity.real_fee = realFee; //真实费用
                wxAndByEntity.maintain_detail = reason;//保养原因
                wxAndByEntity.detail = remark;
                wxAndByEntity.t_car_id = carId; //车辆id
                // No row sets this value; it is fixed at 2 on this screen.
                wxAndByEntity.maintain_type = 2; //保养类型
                String json = JSON.toJSONString(wxAndByEntity);
                LogUtils.d(TAG, "json - " + json);
                // The body is sent as a JSON string with a UTF-8 JSON media type and tagged with
                // this activity; the callback receives the response as a String.
                OkHttpUtils.postString().url(ApiUrls.addCarMaintainUrl + "?sessionKey=" + sessionKey).content(json)
                        .mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build()
                        .execute(new ResultCallback() {
                            @Override
                            public void onResponse(Object response, int id) {
                                handleResponse((String) response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissProgressDialog();
                                LogUtils.d(TAG, "onError onError- " + e);
                            }

                            public void handleResponse(String response, int i) {
                                dismissProgressDialog();
                                LogUtils.d(TAG, "onResponse response- " + response);
                                try {
                                    // A parse exception lands in the catch and shows the generic
                                    // server error; a null bean leaves the screen unchanged.
                                    BaseBean base = FastJsonUtils.getSingleBean(response, BaseBean.class);
                                    if (base != null) {
                                        int code = base.getCode();
                                        String message = base.getMessage();
                                        // Code 1 means success; any other code shows the server's
                                        // message as a short toast.
                                        if (1 == code) {
                                            // ClearEvent goes to subscribers of the default
                                            // EventBus before the dialog appears.
                                            EventBus.getDefault().post(new ClearEvent());
                                            if (remindDialog == null) {
                                                remindDialog = new RemindDialog(mContext);
                                            }
                                            remindDialog.setMessage("添加成功");
                                            remindDialog.show();
                                            // The listener is set after show(), and finish() runs
                                            // only from this timer callback, so the screen stays
                                            // open while the message is displayed.
                                            remindDialog.setOnTimeFinishListener(new RemindDialog.OnTimeFinishListener() {
                                                @Override
                                                public void onTimeFinish() {
                                                    remindDialog.dismiss();
                                                    finish();
                                                }
                                            });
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
        });
    }

    /**
     * Both helpers are built once; the date picker reports back through onDateSelect because this
     * activity is set as its listener.
     */
    @Override
    protected void initView() {
        remindDialog = new RemindDialog(mContext);

        dateSelectDialog = new DatePickerHelper(mContext);
        dateSelectDialog.setDateSelectListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // carId stays null when there is no intent or no such extra.
        if (getIntent() != null) {
            carId = getIntent().getStringExtra("t_car_id_add");
        }
    }

    /**
     * Only the handler and date rows are tap targets on this screen.
     */
    @OnClick({R.id.mRowPeople, R.id.mRowDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowPeople: //选择经手人
                // Started without a result request; this screen takes a handler only from the
                // HandPersonEvent received in onClickResultWBHP.
                startActivity(new Intent(mContext, MSelectHandPersonActivity.class));
                break;
            case R.id.mRowDate: //选择日期
                dateSelectDialog.show();
                break;
        }
    }

    /**
     * Runs on the main thread, so the row can be updated directly; first is shown in the row and
     * second is kept as adminId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBHP(HandPersonEvent personEvent) {
        if (personEvent != null) {
            mRowPeople.setValue(personEvent.first);
            adminId = personEvent.second;
        }
    }

    @Override
    public void onDateSelect(String dateStr) {
        leaseDate = dateStr;
        mRowDate.setValue(dateStr);
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, including the return from MSelectHandPersonActivity, so the
        // progress dialog appears again each time.
        super.onResume();
        loadCurrentMileage();
    }

    /**
     * Sends a GET with sessionKey and carId as parameters. On code 1 the int data becomes
     * currentMileage and is shown with a 公里 suffix, so 12345 shows as "12345公里".
     */
    private void loadCurrentMileage() {
        showProgressDialog();
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        OkHttpUtils.get().url(ApiUrls.getCurrentMileageByCarIdUrl).addParams("sessionKey", sessionKey).addParams("carId", carId).tag(this).build().execute(new ResultCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the save request, a failed load shows the server error toast before
                // hiding the progress dialog.
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
                dismissProgressDialog();
            }

            public void handleResponse(String response, int i) {
                dismissProgressDialog();
                LogUtils.i(TAG, "onResponse - response----- " + response);
                try {
                    CurrentMileageEntity base = FastJsonUtils.getSingleBean(response, CurrentMileageEntity.class);
                    if (base != null) {
                        int code = base.code;
                        String message = base.message;
                        if (1 == code) {
                            currentMileage = base.data;
                            mRowCurrentMileage.setValue(currentMileage + "公里");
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
}
