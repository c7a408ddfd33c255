/*
 * Shows one maintenance record read-only. initData takes the record id from the t_car_maintain_id
 * intent extra, and onResume fetches the record with a GET carrying the stored session key, so the
 * rows refresh whenever the screen comes back into view, such as after returning from editing. A
 * response counts as success only when its envelope code is 1; its data is parsed into
 * WBDetailEntity and written into the rows with units appended. The title bar's right text opens
 * MRecordUpdateActivity with the same id.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.HttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.StringResponseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.WBDetailEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import okhttp3.Call;

/**
 * 管理端 保养记录明细
 */
public class MRecordDetailActivity extends BaseActivityN {
    private static final String TAG = MRecordDetailActivity.class.getSimpleName();
    /**
     * Stays null when the intent has no t_car_maintain_id extra; the same value is sent to the
     * detail request and to the edit screen.
     */
    private String recordId; // 保养记录 Id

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
    TextView mRowReason; // 维修原因
    @BindView(R.id.mRowRemark)
    TextView mRowRemark; // 明细

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reord_detail;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext)
                .setTitle(R.string.title_by_detail)
                .setRightText(R.string.text_modification, R.color.color_green_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MRecordUpdateActivity.class);
                        // Uses the same extra key this screen reads, and MRecordUpdateActivity
                        // reads it too.
                        intent.putExtra("t_car_maintain_id", recordId);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            recordId = getIntent().getStringExtra("t_car_maintain_id");
        }
    }

    private void loadDetail(String id) {
        showProgressDialog();

        // The session key is read from the ebus_admin preferences and added to the URL query,
        // while the record id goes in as a request parameter.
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

            // Both callbacks dismiss the progress dialog first. A null envelope is ignored without
            // a message, and any code other than 1 shows the server's message. An exception from
            // parsing or from filling the rows, including one caused by a null data field, ends in
            // the generic server error toast.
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
                            // The envelope's data is turned back into a string and parsed a second
                            // time into the entity.
                            WBDetailEntity detailEntity = FastJsonUtils.getSingleBean(baseBean.getData().toString(), WBDetailEntity.class);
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

    private void showDetail(WBDetailEntity detailEntity) {
        // String concatenation appends the unit, so a value of 12000 shows as 12000公里 and a null
        // one as null公里.
        mRowCurrentMileage.setValue(detailEntity.current_mantain_mileage + "公里");
        mRowRemindMileage.setValue(detailEntity.remind_mantain_mileage + "公里");
        mRowFactoryService.setValue(detailEntity.maintain_company);
        mRowPeople.setValue(detailEntity.com_admin_name);
        mRowNext.setValue(detailEntity.next_mantain_mileage + "公里");
        mRowDate.setValue(DateUtils.getDatePart(detailEntity.lease_at));
        mRowRMB.setValue(detailEntity.real_fee + "元");
        mRowReason.setText(detailEntity.maintain_detail);
        mRowRemark.setText(detailEntity.detail);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so changes saved on the edit screen appear when the user comes
        // back.
        super.onResume();

        loadDetail(recordId);
    }
}
