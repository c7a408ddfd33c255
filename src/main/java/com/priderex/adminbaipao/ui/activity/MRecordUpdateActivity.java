/*
 * Lets a user edit a maintenance record and send it back. initView creates the reminder dialog and
 * a date picker that reports to this activity; initData reads the record id from the intent and
 * loads the record into detailEntity and the editable rows. The handler is chosen on
 * MSelectHandPersonActivity and comes back as a HandPersonEvent, and the date comes from the
 * picker; both are held in fields. The save label in the title bar copies every non-empty row,
 * plus the chosen handler id and date, into detailEntity, posts the whole entity as JSON, and on
 * success broadcasts a SyncEvent and closes after the reminder dialog's timer ends.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.HttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.StringResponseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.WBDetailEntity;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.event.SyncEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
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
 * 管理端 保养记录修改
 */
public class MRecordUpdateActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {
    private static final String TAG = MRecordUpdateActivity.class.getSimpleName();

    @BindView(R.id.mRowCurrentMileage)
    RowIconViewET mRowCurrentMileage; // 当前公里数
    @BindView(R.id.mRowRemindMileage)
    RowIconViewET mRowRemindMileage; // 预警公里数
    @BindView(R.id.mRowFactoryService)
    RowIconViewET mRowFactoryService; // 维修工位名
    @BindView(R.id.mRowPeople)
    RowIconViewET mRowPeople; // 经手人
    @BindView(R.id.mRowNext)
    RowIconViewET mRowNext; // 下次公里数
    @BindView(R.id.mRowDate)
    RowIconViewET mRowDate; // 时间
    @BindView(R.id.mRowRMB)
    RowIconViewET mRowRMB; // 费用
    @BindView(R.id.mRowReason)
    RowIconViewET mRowReason; // 维修原因
    @BindView(R.id.mRowRemark)
    RowIconViewET mRowRemark; // 明细

    /**
     * Null until the detail load succeeds, and save refuses to run while it is null. Save edits
     * this object in place, so values from a failed save stay in it for the next attempt.
     */
    private WBDetailEntity detailEntity; // 保养记录实体
    private DatePickerHelper datePicker; // 日期选择器
    private RemindDialog remindDialog; // 提示对话框
    private String remindMileageValue;
    private String factoryServiceValue;
    private String peopleValue;
    private String nextMileageValue;
    /**
     * Set only by the date picker; while it is null the loaded lease date is kept.
     */
    private String leaseDate;
    private String feeValue;
    private String reasonValue;
    private String remarkValue;
    /**
     * Admin id of the handler picked on the selection screen; null until a HandPersonEvent
     * arrives.
     */
    private String personId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reord_detail_update;
    }

    @Override
    protected void initTitleBar() {
        setTitle(R.string.title_by_detail_update);
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailEntity == null) {
                    ToastUtils2.showToast(mContext, "数据异常");
                    return;
                }
                remindMileageValue = mRowRemindMileage.getValue();
                // Each row follows the same rule: an empty value leaves the loaded field as it is,
                // so save can change a field but never clear it.
                if (!TextUtils.isEmpty(remindMileageValue)) {
                    detailEntity.remind_mantain_mileage = remindMileageValue;
                }

                factoryServiceValue = mRowFactoryService.getValue();
                if (!TextUtils.isEmpty(factoryServiceValue)) {
                    detailEntity.maintain_company = factoryServiceValue;
                }

                peopleValue = mRowPeople.getValue();
                // The handler is updated by admin id, and only after one was picked on the
                // selection screen.
                if (!TextUtils.isEmpty(personId)) {
                    detailEntity.t_com_admin_id = personId;
                }

                nextMileageValue = mRowNext.getValue();
                if (!TextUtils.isEmpty(nextMileageValue)) {
                    detailEntity.next_mantain_mileage = nextMileageValue;
                }

                // The date comes from the picker field rather than from the row text.
                if (!TextUtils.isEmpty(leaseDate)) {
                    detailEntity.lease_at = leaseDate;
                }

                feeValue = mRowRMB.getValue();
                if (!TextUtils.isEmpty(feeValue)) {
                    detailEntity.real_fee = feeValue;
                }

                reasonValue = mRowReason.getValue();
                if (!TextUtils.isEmpty(reasonValue)) {
                    detailEntity.maintain_detail = reasonValue;
                }

                remarkValue = mRowRemark.getValue();
                if (!TextUtils.isEmpty(remarkValue)) {
                    detailEntity.detail = remarkValue;
                }

                // Both callbacks below dismiss this dialog before doing anything else.
                showProgressDialog();

                String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
                // The whole entity is serialized, so fields this screen never edits, such as the
                // current mileage, are sent back as loaded.
                String json = JSON.toJSONString(detailEntity);
                LogUtils.d(TAG, "json - " + json);

                // POSTs the JSON body with a UTF-8 JSON media type; the session key travels in the
                // URL query.
                HttpUtils.postString().url(ApiUrls.MAINTAIN_UPDATE + "?sessionKey=" + sessionKey)
                        .content(json)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .tag(this)
                        .build().execute(new StringResponseCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onError onError- " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    void handleResponse(String response, int id) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onResponse response- " + response);

                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();

                                // Only code 1 counts as success; other codes show the server's
                                // message and leave the screen open for another try.
                                if (1 == code) {
                                    // Posted only on success and before the dialog is shown.
                                    EventBus.getDefault().post(new SyncEvent());
                                    // initView already creates the dialog; this recreates it only
                                    // if the field is null.
                                    if (remindDialog == null) {
                                        remindDialog = new RemindDialog(mContext);
                                    }
                                    remindDialog.setMessage("修改成功");
                                    remindDialog.show();
                                    // The activity finishes only when the dialog reports that its
                                    // timer finished, not when it is shown.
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

    @Override
    protected void initView() {
        remindDialog = new RemindDialog(mContext);
        // The activity itself receives the chosen date through onDateSelect.
        datePicker = new DatePickerHelper(mContext);
        datePicker.setDateSelectListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without an intent nothing is loaded and the entity stays null, so save only shows the
        // data error; an intent without the extra passes a null id to the request.
        if (getIntent() != null) {
            String recordId = getIntent().getStringExtra("t_car_maintain_id");
            loadDetail(recordId);
        } else {
            ToastUtils2.showToast(mContext, "数据异常");
        }
    }

    /**
     * Same request and envelope handling as the detail screen, except the parsed entity is kept in
     * detailEntity for save.
     */
    private void loadDetail(String id) {
        showProgressDialog();

        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");

        HttpUtils.get().url(ApiUrls.MAINTAIN_DETAIL + "?sessionKey=" + sessionKey)
                .addParams("id", id)
                .tag(this)
                .build().execute(new StringResponseCallback() {
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                LogUtils.i(TAG, "onError - " + e);
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }

            void handleResponse(String response, int id) {
                dismissProgressDialog();
                LogUtils.i(TAG, "onResponse - " + response);
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String message = baseBean.getMessage();

                        if (1 == code) {
                            dismissEmptyView();
                            // Assigns the field, not a local, which is what lets save run.
                            detailEntity = FastJsonUtils.getSingleBean(baseBean.getData().toString(), WBDetailEntity.class);
                            showDetail(detailEntity);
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

    /**
     * Unlike the detail screen, editable rows get raw values with no unit, so text read back on
     * save can go straight into the entity; only the current mileage, which save never reads, gets
     * 公里 appended.
     */
    private void showDetail(WBDetailEntity detailEntity) {
        mRowCurrentMileage.setValue(detailEntity.current_mantain_mileage + "公里");
        mRowRemindMileage.setValue(detailEntity.remind_mantain_mileage);
        mRowFactoryService.setValue(detailEntity.maintain_company);
        mRowPeople.setValue(detailEntity.com_admin_name);
        mRowNext.setValue(detailEntity.next_mantain_mileage);
        mRowDate.setValue(DateUtils.getDatePart(detailEntity.lease_at));
        mRowRMB.setValue(detailEntity.real_fee);
        mRowReason.setValue(detailEntity.maintain_detail);
        mRowRemark.setValue(detailEntity.detail);

    }

    /**
     * Both rows share this handler and are told apart by view id.
     */
    @OnClick({R.id.mRowPeople, R.id.mRowDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowPeople:
                // The chosen handler returns through EventBus to onClickResultWBHP, not as an
                // activity result.
                startActivity(new Intent(mContext, MSelectHandPersonActivity.class)); // 选择经手人
                break;

            case R.id.mRowDate:
                datePicker.show();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBHP(HandPersonEvent event) {
        if (event != null) {
            mRowPeople.setValue(event.first);
            personId = event.second;
        }
    }

    @Override
    public void onDateSelect(String date) {
        // Keeps the picked string for save and shows it as given, without the date-part trimming
        // used for the loaded value.
        leaseDate = date;
        mRowDate.setValue(date);
    }

    @Override
    protected void onResume() {
        // Only calls super: unlike the detail screen, nothing reloads here, so edits survive a
        // pause such as the trip to the handler selection screen.
        super.onResume();
    }
}
