/*
 * Shows one repair record read-only. initData takes t_car_repair_id from the intent, and
 * loadDetail requests that id with the stored sessionKey. A response with code 1 is parsed into
 * detailEntity and written into the RowIconView rows by showDetail. The title bar's right text
 * opens WBDetailWXUpdateActivity with the same id. A ResetEvent reloads the record. detailEntity
 * is shared between the network callback and the photo button, which does nothing until a load has
 * succeeded.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResponseCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.WBDetailEntity;
import com.priderex.adminbaipao.event.ResetEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WBDetailWXActivity extends BaseActivityN {
    private static final String TAG = WBDetailWXActivity.class.getSimpleName();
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
    @BindView(R.id.mRowWBGetCarPlanTime)
    RowIconView mRowWBGetCarPlanTime;
    @BindView(R.id.mRowWBWXStatus)
    RowIconView mRowWBWXStatus;
    @BindView(R.id.mRowWBGetCarTime)
    RowIconView mRowWBGetCarTime;
    @BindView(R.id.mRowWBWXRmb)
    RowIconView mRowWBWXRmb;
    @BindView(R.id.mRowWBRemark)
    RowIconView mRowWBRemark;
    @BindView(R.id.mLlIsGetCar)
    LinearLayout mLlIsGetCar;

    /**
     * The id from the intent, reused for reloads and for the update screen.
     */
    private String repairId;
    /**
     * Null until the first successful response. A failed or non-1 response leaves the previous
     * value in place.
     */
    private WBDetailEntity detailEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_detail_wx;
    }

    @Override
    protected void initTitleBar() {
        NavigationBar mNavigationBar = new NavigationBar(mContext);
        mNavigationBar.setTitle("维修详情")
                .setRightText(R.string.text_modification, R.color.color_green_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, WBDetailWXUpdateActivity.class);
                        // The same extra key is used here as in initData.
                        intent.putExtra("t_car_repair_id", repairId);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        repairId = getIntent().getStringExtra("t_car_repair_id");
        loadDetail(repairId);
    }

    private void loadDetail(String repaiId) {
        // The progress dialog is dismissed in both onError and onResponse, so every finished
        // request closes it.
        showProgressDialog();
        // The sessionKey from the "ebus_admin" preferences goes in the URL query string, while the
        // id is sent as a request parameter.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        // The request is tagged with this activity.
        OkHttpUtils.request().url(ApiUrls.getCarRepairByIdUrl + "?sessionKey=" + sessionKey).addParams("id", repaiId).tag(this)
                .build().execute(new ResponseCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure only logs and shows a toast; the rows keep whatever they
                // showed before.
                dismissProgressDialog();
                LogUtils.i(TAG, "onError - " + e);
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();
                LogUtils.i(TAG, "onResponse - " + response);
                try {
                    // A response that parses to a null bean is ignored silently, with no toast
                    // shown.
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String message = baseBean.getMessage();
                        // A code of 1 is treated as success; any other code shows the server's own
                        // message instead.
                        if (1 == code) {
                            dismissEmptyView();
                            // The data field is turned back into a string with toString and parsed
                            // a second time into WBDetailEntity.
                            detailEntity = FastJsonUtils.getSingleBean(baseBean.getData().toString(), WBDetailEntity.class);
                            showDetail(detailEntity);
                        } else {
                            ToastUtils.showShortToast(message);
                        }
                    }

                } catch (Exception e) {
                    // Parsing errors, and any exception thrown by showDetail (for example a null
                    // t_car), land here and show the generic server error.
                    e.printStackTrace();
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            }
        });
    }

    private void showDetail(WBDetailEntity entity) {
        mRowWBOrderNo.setValue(entity.trade_no);
        // The type row always shows 维修, whatever the entity holds.
        mRowWBType.setValue("维修");
        mRowWBCarNo.setValue(entity.getT_car().getCar_no());
        mRowWBFactory.setValue(entity.repair_company);
        mRowWBHandPerson.setValue(entity.com_admin_name);
        mRowWBReason.setValue(entity.repair_detail);
        mRowWBTime.setValue(DateUtils.getDatePart(entity.repair_at));
        mRowWBGetCarPlanTime.setValue(DateUtils.getDatePart(entity.estimate_time));
        // Status 1 hides the pickup section and status 2 shows it. Any other value leaves both the
        // status row and the section's visibility unchanged.
        if (entity.status == 1) {
            mRowWBWXStatus.setValue("未取车");
            mLlIsGetCar.setVisibility(View.GONE);
        } else if (entity.status == 2) {
            mRowWBWXStatus.setValue("已取车");
            mLlIsGetCar.setVisibility(View.VISIBLE);
        }

        // An empty return_at leaves the pickup-time row as it was, so a reload does not clear an
        // earlier value.
        if (!TextUtils.isEmpty(entity.return_at)) {
            mRowWBGetCarTime.setValue(DateUtils.getDatePart(entity.return_at));
        }
        mRowWBWXRmb.setValue(entity.real_fee);
        mRowWBRemark.setValue(entity.memo);
    }

    /**
     * Runs on the main thread and reloads the record with the stored repairId, refreshing every
     * row.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void updateBY(ResetEvent event) {
        loadDetail(repairId);
    }

    @OnClick(R.id.mNewOrderPic)
    public void onViewClicked() {
        // Details not loaded yet (or the request failed)
        if (detailEntity == null) {
            return;
        }
        // The viewer receives a single-item list holding only file_url.
        ArrayList<String> pics = new ArrayList<>();
        pics.add(detailEntity.file_url);

        Intent toUpload = new Intent(mContext, UploadPicActivity.class);
        // The title, the has_upload flag of 2 and the picture list are the extras
        // UploadPicActivity reads.
        toUpload.putExtra("title_Text", "单据照片");
        toUpload.putExtra("has_upload", 2);
        toUpload.putStringArrayListExtra("array_pic", pics);
        startActivity(toUpload);
    }
}
