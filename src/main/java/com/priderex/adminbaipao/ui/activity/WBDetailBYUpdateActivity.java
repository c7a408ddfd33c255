/*
 * Lets the user edit one car maintenance record and save it back. initData fetches the record by
 * the id in the launching intent, and loadDetail keeps the parsed WBUpdateEntity. showDetail
 * copies its values into both the screen and a set of mirror fields. After that, edits reach those
 * fields through text watchers, the date picker callback, and EventBus results from the type, car
 * and handler pickers that onViewClicked launches. The save label checks the fields according to
 * the maintenance type, writes them back into the entity, posts it as JSON, and on success
 * broadcasts SyncEvent and closes after a timed confirmation. Saving is refused while entity is
 * still null.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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
import com.priderex.adminbaipao.entity.WBUpdateEntity;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.event.KeyValuePair;
import com.priderex.adminbaipao.event.NamedFlagEvent;
import com.priderex.adminbaipao.event.SyncEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保养修改
 */
public class WBDetailBYUpdateActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {

    private static final String TAG = WBDetailWXActivity.class.getSimpleName();

    @BindView(R.id.mRowWBOrderNo)
    RowIconView mRowWBOrderNo;
    @BindView(R.id.mRowMaintainType)
    RowIconView mRowMaintainType;
    @BindView(R.id.mRowCarNum)
    RowIconView mRowCarNum;
    @BindView(R.id.mRowHandPerson)
    RowIconView mRowHandPerson;
    @BindView(R.id.mRowWBTimeAction)
    RowIconView mRowWBTimeAction;
    @BindView(R.id.mRowNextTimeAction)
    RowIconView mRowNextTimeAction;
    @BindView(R.id.mETFactory)
    EditText mETFactory;
    @BindView(R.id.mETReason)
    EditText mETReason;
    @BindView(R.id.mETRmb)
    EditText mETRmb;
    @BindView(R.id.mETRemark)
    EditText mETRemark;
    /**
     * One picker serves both date rows, and pickerType records which row opened it so onDateSelect
     * knows where to put the date.
     */
    private DatePickerHelper datePicker;
    private RemindDialog remindDialog;
    /*************实体******************/
    private WBUpdateEntity entity;

    /**
     * The fields from carNo to nextMaintainAt mirror the entity's editable values. showDetail
     * seeds them, listeners and pickers update them, and save copies them back into entity. Until
     * a load succeeds they keep their null or zero defaults.
     */
    private String carNo;
    private String carMaintainId;
    private String companyId;
    private String carId;
    private String comAdminId;
    private String maintainCompany;
    /**
     * In the repair checks, 0 counts as not chosen, and 2 also requires a return date and a fee.
     */
    private int status;
    private String realFee;
    private String detail;
    private String maintainDetail;
    /**
     * 1 is repair and 2 is maintenance; any other value skips the type-specific checks on save.
     */
    private int maintainType;
    private String estimateTime;
    private String leaseAt;
    private String returnAt;
    private String nextMaintainAt;
    /**
     * 时间选择器类型
     * 1 lease_at
     * 2 estimate_time
     * 3 return_at
     * 4 下次保养时间
     */
    private int pickerType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_detail_by_update;
    }

    @Override
    protected void initView() {
        // Both helpers are created once here. The save success path reuses remindDialog and only
        // builds a new one if it is null.
        remindDialog = new RemindDialog(mContext);
        datePicker = new DatePickerHelper(mContext);
        datePicker.setOnDateSelectListener(this);
    }

    /**
     * AFTER_TEXT_CHANGED also fires when showDetail fills the box with setText, so maintainCompany
     * ends up equal to the loaded text either way.
     */
    @OnTextChanged(value = R.id.mETFactory, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFactoryChanged(Editable s) {
        //厂家
        maintainCompany = s.toString();
    }

    @OnTextChanged(value = R.id.mETReason, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onReasonChanged(Editable s) {
        maintainDetail = s.toString();
    }

    @OnTextChanged(value = R.id.mETRmb, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onRmbChanged(Editable s) {
        // Kept as the raw text, not parsed as a number. On save, an empty string counts as a
        // missing fee.
        realFee = s.toString();
    }

    @OnTextChanged(value = R.id.mETRemark, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onRemarkChanged(Editable s) {
        // 详情
        detail = s.toString();
    }

    /**
     * The three picker screens do not return activity results; their choices come back as EventBus
     * events handled by the subscribers further down.
     */
    @OnClick({R.id.mRowMaintainType, R.id.mRowCarNum, R.id.mRowHandPerson, R.id.mRowWBTimeAction, R.id.mRowNextTimeAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowMaintainType:
                startActivity(new Intent(mContext, MSelectWBTypeActivity.class));
                break;

            case R.id.mRowCarNum:
                startActivity(new Intent(mContext, MSelectCarNoActivity.class));
                break;

            case R.id.mRowHandPerson:
                startActivity(new Intent(mContext, MSelectHandPersonActivity.class));
                break;

            case R.id.mRowWBTimeAction:
                // pickerType 1 sends the chosen date to leaseAt and the maintenance time row.
                datePicker.show();
                pickerType = 1;
                break;

            case R.id.mRowNextTimeAction:
                datePicker.show();
                // pickerType 4 sends the chosen date to nextMaintainAt and the next time row.
                pickerType = 4;
                break;

            default:
                break;
        }
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("保养详情");

        // The save handler checks fields in a fixed order, and the first one that fails shows its
        // hint and stops the save.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (entity == null) {
                    ToastUtils2.showToast(mContext, "数据异常");
                    return;
                }

                // These four checks apply to every type. The factory check reads the text box
                // trimmed, so text made only of spaces is rejected even though maintainCompany
                // holds it.
                if (TextUtils.isEmpty(carId)) {
                    ToastUtils.showLongToast(R.string.row_car_number_hint);
                    return;
                }

                if (TextUtils.isEmpty(mETFactory.getText().toString().trim())) {
                    ToastUtils.showLongToast(R.string.row_factory_hint);
                    return;
                }

                if (TextUtils.isEmpty(comAdminId)) {
                    ToastUtils.showLongToast(R.string.row_hand_person_hint);
                    return;
                }

                if (TextUtils.isEmpty(leaseAt)) {
                    ToastUtils.showLongToast(R.string.row_maintain_date_hint_by);
                    return;
                }

                // For type 1, status 1 only needs estimateTime, while status 2 with an empty
                // returnAt stops at the return-date hint. Type 2 needs a next date and a fee.
                switch (maintainType) {
                    case 1:      // 维修

                        if (TextUtils.isEmpty(estimateTime)) {
                            ToastUtils.showLongToast(R.string.row_get_car_plan_time_hint);
                            return;
                        }

                        if (status == 0) {
                            ToastUtils.showLongToast(R.string.row_wx_status_hint);
                            return;
                        }

                        if (2 == status) {
                            if (TextUtils.isEmpty(returnAt)) {
                                ToastUtils.showLongToast(R.string.row_get_car_date_hint);
                                return;
                            }
                            if (TextUtils.isEmpty(realFee)) {
                                ToastUtils.showLongToast(R.string.row_wx_free_hint);
                                return;
                            }
                        }

                        break;

                    case 2:    // 保养

                        if (TextUtils.isEmpty(nextMaintainAt)) {
                            ToastUtils.showLongToast(R.string.row_next_date_hint);
                            return;
                        }

                        if (TextUtils.isEmpty(realFee)) {
                            ToastUtils.showLongToast(R.string.row_maintain_rmb_hint);
                            return;
                        }

                        break;

                    default:
                        break;
                }

                // The progress dialog is shown only after all checks pass, and both callbacks
                // dismiss it.
                showProgressDialog();
                String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
                String url = ApiUrls.CAR_MAINTAIN_UPDATE + "?sessionKey=" + sessionKey;

                // Writes the mirror fields onto the loaded entity. Entity fields not assigned here
                // keep the values parsed at load time and go into the request as they are.
                entity.car_no = carNo;
                entity.t_car_maintain_id =carMaintainId;
                entity.t_company_id = companyId;
                entity.t_car_id = carId;
                entity.t_com_admin_id =comAdminId;
                entity.maintain_company = maintainCompany;
                entity.status = status;
                entity.real_fee = realFee;
                entity.detail =detail;
                entity.maintain_detail = maintainDetail;
                entity.maintain_type = maintainType;
                entity.estimate_time = estimateTime;
                entity.lease_at = leaseAt;
                entity.return_at = returnAt;
                entity.next_maintain_at = nextMaintainAt;

                // fastjson serializes the entity, and the result is posted as the request body
                // with a JSON UTF-8 media type.
                String json = JSON.toJSONString(entity);
                LogUtils.d(TAG, "json - " + json);


                OkHttpUtils.postString()
                        .url(url)
                        .content(json)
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
                                // A network error only closes the dialog and logs; the user gets
                                // no toast on this path.
                                LogUtils.d(TAG, "onError onError- " + e);
                            }

                            public void handleResponse(String response, int id) {
                                dismissProgressDialog();
                                LogUtils.d(TAG, "onResponse response- " + response);
                                try {
                                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                                    if (baseBean != null) {
                                        int code = baseBean.getCode();
                                        String message = baseBean.getMessage();
                                        if (1 == code) {
                                            //修改成功
                                            EventBus.getDefault().post(new SyncEvent());
                                            if (remindDialog == null) {
                                                remindDialog = new RemindDialog(mContext);
                                            }
                                            remindDialog.setMessage("修改成功");
                                            remindDialog.show();
                                            // When the dialog's timer runs out, it closes itself
                                            // and then this screen.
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
    protected void initData(Bundle savedInstanceState) {
        // This local id is used only for the load. The carMaintainId field is filled later from
        // the loaded entity in showDetail.
        String car_maintainId = getIntent().getStringExtra("t_car_maintain_id");
        // The dialog is shown here and not inside loadDetail, and both of loadDetail's callbacks
        // dismiss it.
        showProgressDialog();
        loadDetail(car_maintainId);
    }

    private void loadDetail(String carMaintainId) {
        String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
        String url = ApiUrls.CAR_MAINTAIN_DETAIL + "?sessionKey=" + sessionKey;
        OkHttpUtils.get()
                .url(url)
                .addParams("id", carMaintainId)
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
                            BaseBean result = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (result != null) {
                                int code = result.getCode();
                                String message = result.getMessage();
                                if (1 == code) {
                                    dismissEmptyView();
                                    // Stored in the field that save later changes and posts. If
                                    // parsing yields null, showDetail does nothing and save stays
                                    // blocked by its entity check.
                                    entity = FastJsonUtils.getSingleBean(result.getData().toString(), WBUpdateEntity.class);
                                    showDetail(entity);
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

    private void showDetail(WBUpdateEntity entity) {
        if (entity != null) {
            mRowWBOrderNo.setValue(entity.trade_no);
            // When t_car is absent, carNo keeps its previous value, which is null on the first
            // load.
            if (entity.t_car != null) {
                carNo = entity.t_car.car_no;
            }

            carMaintainId = entity.t_car_maintain_id;
            companyId = entity.t_company_id;
            carId = entity.t_car_id;
            comAdminId = entity.t_com_admin_id;
            maintainCompany = entity.maintain_company;
            status = entity.status;

            realFee = entity.real_fee;

            detail = entity.detail;
            maintainDetail = entity.maintain_detail;
            maintainType = entity.maintain_type;
            estimateTime = entity.estimate_time;
            leaseAt = entity.lease_at;
            returnAt = entity.return_at;
            nextMaintainAt = entity.next_maintain_at;

            // A type other than 1 or 2 leaves the type row blank, although maintainType still
            // takes the loaded value.
            if (entity.maintain_type == 1) {
                mRowMaintainType.setValue("维修");
            } else if (entity.maintain_type == 2) {
                mRowMaintainType.setValue("保养");
            }

            if (entity.t_car != null) {
                mRowCarNum.setValue(entity.t_car.car_no);
            }
            // This setText fires onFactoryChanged, which sets maintainCompany again to the same
            // text; the other boxes below behave the same way.
            mETFactory.setText(entity.maintain_company);

            mRowHandPerson.setValue(entity.com_admin_name);
            mETReason.setText(entity.maintain_detail);

            // Only the lease and next dates are shown. estimateTime and returnAt are mirrored but
            // have no row here.
            mRowWBTimeAction.setValue(DateUtils.getDatePart(entity.lease_at));
            mRowNextTimeAction.setValue(DateUtils.getDatePart(entity.next_maintain_at));

            mETRmb.setText(entity.real_fee);
            mETRemark.setText(entity.detail);
        }
    }

    /**
     * A true flag selects repair (1). A false flag selects maintenance (2) and changes the fee
     * hint. The row shows the event's name as received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBType(NamedFlagEvent event) {
        if (event != null) {
            mRowMaintainType.setValue(event.name);
            if (event.flag) {
                //维修
                maintainType = 1;
            } else {
                //保养
                maintainType = 2;
                mETRmb.setHint("请输入保养费用");
            }
        }
    }

    /**
     * The key is the car number that is shown and sent as car_no. The value is the car id that the
     * save check requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBCarNo(KeyValuePair kvPair) {
        if (kvPair != null) {
            mRowCarNum.setValue(kvPair.key);
            carNo = kvPair.key;
            carId = kvPair.value;
        }
    }

    /**
     * first is the name shown in the row, and second is the admin id that save checks and sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBHP(HandPersonEvent event) {
        if (event != null) {
            mRowHandPerson.setValue(event.first);
            comAdminId = event.second;
        }
    }

    /**
     * The date goes wherever pickerType says. Cases 2 and 3 only set fields and have no visible
     * row, and -1 or any other value drops the date.
     */
    @Override
    public void onDateSelect(String date) {
        switch (pickerType) {
            case 1:
                mRowWBTimeAction.setValue(date);
                leaseAt = date;
                break;

            case 2:
                estimateTime = date;
                break;

            case 3:
                returnAt = date;
                break;

            case 4:
                mRowNextTimeAction.setValue(date);
                nextMaintainAt = date;
                break;
            default:
                break;
        }
    }
}
