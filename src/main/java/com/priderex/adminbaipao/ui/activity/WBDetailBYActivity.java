/*
 * Shows a read-only detail screen for one car maintenance record. initData reads the record id
 * from the launching intent, and loadDetail fetches that record with a GET request that carries
 * the stored session key. showDetail then copies the parsed fields into the row views. The title
 * bar's right-hand text opens the edit screen with the same id. Whenever a SyncEvent arrives on
 * the main thread, the record is fetched again, so a successful save on the edit screen shows up
 * here. carMaintainId is the shared state that links these three paths.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.WBDetailEntity;
import com.priderex.adminbaipao.event.SyncEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保养详情
 */

public class WBDetailBYActivity extends BaseActivityN {

    private static final String TAG = WBDetailBYActivity.class.getSimpleName();

    @BindView(R.id.mRowWBOrderNo)
    RowIconView mRowWBOrderNo;
    @BindView(R.id.mRowWBType)
    RowIconView mRowWBType;
    @BindView(R.id.mRowWBCarNo)
    RowIconView mRowWBCarNo;
    @BindView(R.id.mRowWBFactory)
    RowIconView mRowWBFactory;
    @BindView(R.id.mRowWBHandPerson)
    RowIconView mRowWBHandPerson;
    @BindView(R.id.mRowWBReason)
    RowIconView mRowWBReason;
    @BindView(R.id.mRowWBTime)
    RowIconView mRowWBTime;
    @BindView(R.id.mRowWBNextTime)
    RowIconView mRowWBNextTime;
    @BindView(R.id.mRowWBWBRmb)
    RowIconView mRowWBWBRmb;
    @BindView(R.id.mRowWBRemark)
    RowIconView mRowWBRemark;

    /**
     * Set in initData from the "t_car_maintain_id" extra and reused by the edit button and by
     * updateBY; it stays null if the extra is absent.
     */
    private String carMaintainId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_detail_by;
    }

    @Override
    protected void initTitleBar() {
        // The right-hand text passes the id under the same extra key that the edit screen reads in
        // its own initData.
        new NavigationBar(mContext).setTitle("保养详情")
                .setRightText(R.string.text_modification, R.color.color_green_normal, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WBDetailBYUpdateActivity.class);
                        intent.putExtra("t_car_maintain_id", carMaintainId);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        carMaintainId = getIntent().getStringExtra("t_car_maintain_id");
        loadDetail(carMaintainId);
    }

    /**
     * Reads the session key from the "ebus_admin" preferences and appends it to the URL as a query
     * parameter, and sends the record id as the "id" parameter. The progress dialog shown first is
     * dismissed in both the error and the response path.
     */
    private void loadDetail(String carMaintainId) {
        showProgressDialog();
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        String url = ApiUrls.CAR_MAINTAIN_DETAIL + "?sessionKey=" + sessionKey;
        OkHttpUtils.get()
                .url(url)
                .addParams("id", carMaintainId)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void
                    onResponse(Object response, int id) {
                        // The callback hands the body over as an Object, and it is cast to String
                        // here before parsing.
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
                            // Parses the response envelope first. Code 1 means success, any other
                            // code shows the server's message, and a null envelope only closes the
                            // dialog.
                            BaseBean result = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (result != null) {
                                int code = result.getCode();
                                String message = result.getMessage();
                                if (1 == code) {
                                    dismissEmptyView();
                                    // The data part is turned back into text with toString and
                                    // parsed again into the entity. Any exception from this parse
                                    // or from showDetail falls into the catch below and shows the
                                    // generic server error toast.
                                    WBDetailEntity wxEntity = FastJsonUtils.getSingleBean(result.getData().toString(), WBDetailEntity.class);
                                    showDetail(wxEntity);
                                } else {
                                    //失败提示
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

    private void showDetail(WBDetailEntity wxEntity) {
        mRowWBOrderNo.setValue(wxEntity.trade_no);
        // Type 1 is shown as repair and 2 as maintenance; any other value leaves the type row as
        // it was.
        if (wxEntity.maintain_type == 1) {
            mRowWBType.setValue("维修");
        } else if (wxEntity.maintain_type == 2) {
            mRowWBType.setValue("保养");
        }
        // Runs inside handleResponse's try block, so an exception thrown while reading the car
        // object is reported by the generic error toast, not by a crash.
        mRowWBCarNo.setValue(wxEntity.getT_car().getCar_no());
        mRowWBFactory.setValue(wxEntity.maintain_company);
        mRowWBHandPerson.setValue(wxEntity.com_admin_name);
        mRowWBReason.setValue(wxEntity.maintain_detail);
        mRowWBTime.setValue(DateUtils.getDatePart(wxEntity.lease_at));
        mRowWBNextTime.setValue(DateUtils.getDatePart(wxEntity.next_maintain_at));
        mRowWBWBRmb.setValue(wxEntity.real_fee);
        mRowWBRemark.setValue(wxEntity.detail);
    }

    /**
     * Each SyncEvent triggers a full reload with the stored id, including the progress dialog, and
     * runs on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBY(SyncEvent event) {
        loadDetail(carMaintainId);
    }

}
