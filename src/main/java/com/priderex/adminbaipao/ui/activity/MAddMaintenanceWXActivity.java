/*
 * Records a vehicle repair (maintainType 1) or maintenance (maintainType 2) job and posts it as
 * JSON to ApiUrls.addCarRepairUrl. The row clicks in onViewClicked open picker screens, and their
 * choices come back as EventBus events; the @Subscribe handlers copy those choices into fields and
 * rows. Dates come back through onDateSelect and are routed by dateSelectType, while text watchers
 * keep the string fields in step with the edit boxes. Choosing a car starts a mileage lookup that
 * fills currentMileage. The title-bar save button checks these fields according to maintainType
 * and wxStatus, builds a WXAndByEntity, and closes the screen after a success dialog.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.priderex.adminbaipao.entity.CurrentMileageEntity;
import com.priderex.adminbaipao.entity.WXAndByEntity;
import com.priderex.adminbaipao.event.ClearEvent;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.event.KeyValuePair;
import com.priderex.adminbaipao.event.NamedCountEvent;
import com.priderex.adminbaipao.event.NamedFlagEvent;
import com.priderex.adminbaipao.event.StringArrayEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DateSelectListener so that the one datePickerHelper can hand each picked date back to
 * onDateSelect.
 */
public class MAddMaintenanceWXActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {

    private static final String TAG = MAddMaintenanceWXActivity.class.getSimpleName();
    @BindView(R.id.mRowCarNum)
    RowIconView mRowCarNum;
    @BindView(R.id.mRowHandPersonAdd)
    RowIconView mRowHandPersonAdd;
    @BindView(R.id.mRowMaintainingDateAction)
    RowIconView mRowMaintainingDateAction;
    @BindView(R.id.mRowGetCarPlanTimeAction)
    RowIconView mRowGetCarPlanTimeAction;
    @BindView(R.id.mRowWxStatusAction)
    RowIconView mRowWxStatusAction;
    @BindView(R.id.mRowMaintainType)
    RowIconView mRowMaintainType;
    @BindView(R.id.mRowGEtCarTimeAction)
    RowIconView mRowGEtCarTimeAction;
    @BindView(R.id.mETFactory)
    EditText mETFactory;
    @BindView(R.id.mETRmb)
    EditText mETRmb;
    @BindView(R.id.mETReason)
    EditText mETReason;
    @BindView(R.id.mRowNextBYMileage)
    RowIconViewET mRowNextBYMileage;
    @BindView(R.id.mRowNextTimeAction)
    RowIconView mRowNextTimeAction;

    // 备注
    @BindView(R.id.mETRemark)
    EditText mETRemark;

    @BindView(R.id.mRowRemindMileage)
    RowIconViewET mRowRemindMileage;
    @BindView(R.id.mETWXRmb)
    EditText mETWXRmb;

    // 维修事项
    @BindView(R.id.mLlIsWxAction)
    LinearLayout mLlIsWxAction;
    // 保养事项
    @BindView(R.id.mLlIsByAction)
    LinearLayout mLlIsByAction;
    @BindView(R.id.mRowCurrentMileage)
    RowIconViewET mRowCurrentMileage;
    @BindView(R.id.mLlIsWXAction2)
    LinearLayout mLlIsWXAction2;
    @BindView(R.id.mLlNewBY1)
    LinearLayout mLlNewBY1;
    @BindView(R.id.mLlNewBY2)
    LinearLayout mLlNewBY2;

    /**
     * One picker is shared by all four date rows, so the row that receives a date is chosen only
     * by dateSelectType.
     */
    private DatePickerHelper datePickerHelper;
    /**
     * Created in initView and reused; the success handler also creates it if it is still null.
     */
    private RemindDialog remindDialog;

    /**
     * 选中的日期要填入的行
     * 1 维保日期，2 预计交车日期，3 实际交车日期，4 下次保养日期
     */
    private int dateSelectType = -1;
    /**
     * The request fields stay null, or 0 for the ints, until the matching event, watcher or date
     * callback sets them, and the save handler checks only some of them.
     */
    public String companyId;// 公司id
    public String carId;// 车辆 id
    public String handPersonAdminId;// 经办人id
    public String repairCompany;// 维修厂名字
    public String tradeNo;// 流水号
    /**
     * 0 is the unset default, and saving a repair rejects it; 2 also requires a return date and a
     * fee. It is set from NamedCountEvent.count.
     */
    public int wxStatus;// 维修状态
    /**
     * Both fee boxes, mETRmb and mETWXRmb, write this field, so the box edited last supplies the
     * value that is sent.
     */
    public String realFee;// 维保费用
    public String memo;// 备注
    public String repairDetail;// 维修事项  备注
    /**
     * Set to 1 in initData and always changed together with isByMode in onClickResultWBType, so
     * maintainType 2 goes with isByMode true.
     */
    public int maintainType;// 保养方式 维保类型  (1:维修 2:保养)
    public String carNo;
    public String estimateDate;// 预计交车日期
    public String repairDate;// 维保日期
    public String returnDate;// 实际交车日期
    private String fileUrl;
    /**
     * Defaults to 0, so a record saved before any mileage lookup succeeds sends "0" as the current
     * mileage.
     */
    private int currentMileage;
    private boolean isByMode;// 是否为保养
    public String nextTimeDate;// 下次保养日期
    /**
     * Read from their rows only when saving in maintenance mode; in repair mode they stay null in
     * the payload.
     */
    private String nextMileage;
    private String remindMileage;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_maintenance_wx;
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle(R.string.ttitle_add_wx);
        // The save handler runs its checks in a fixed order and returns at the first one that
        // fails, so only one hint toast appears for each press.
        setRightLabel(R.string.text_save, R.color.tabSelectedTextColorDark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(carId)) {
                    ToastUtils2.showToast(mContext, R.string.row_car_number_hint);
                    return;
                }
                // This check reads the edit box directly, but the payload takes repairCompany,
                // which the text watcher on textFieldInput2 sets.
                String factoryName = mETFactory.getText().toString().trim();
                if (TextUtils.isEmpty(factoryName)) {
                    ToastUtils2.showToast(mContext, R.string.row_factory_hint);
                    return;
                }
                if (TextUtils.isEmpty(handPersonAdminId)) {
                    ToastUtils2.showToast(mContext, R.string.row_hand_person_hint);
                    return;
                }
                if (TextUtils.isEmpty(repairDate)) {
                    ToastUtils2.showToast(mContext, R.string.row_maintain_date_hint_wx);
                    return;
                }

                // A maintainType other than 1 or 2 skips every type-specific check.
                switch (maintainType) {
                    case 1:
                        // 维修
                        if (TextUtils.isEmpty(estimateDate)) {
                            ToastUtils2.showToast(mContext, R.string.row_get_car_plan_time_hint);
                            return;
                        }
                        if (wxStatus == 0) {
                            ToastUtils2.showToast(mContext, R.string.row_wx_status_hint);
                            return;
                        }
                        // Only status 2 needs a return date and a fee; any other nonzero status is
                        // accepted without them.
                        if (2 == wxStatus) {
                            if (TextUtils.isEmpty(returnDate)) {
                                ToastUtils2.showToast(mContext, R.string.row_get_car_date_hint);
                                return;
                            }
                            // 维修费用
                            if (TextUtils.isEmpty(realFee)) {
                                ToastUtils2.showToast(mContext, R.string.row_wx_free_hint);
                                return;
                            }
                        }
                        break;
                    case 2:
                        // 保养
                        if (TextUtils.isEmpty(realFee)) {
                            ToastUtils2.showToast(mContext, R.string.row_maintain_rmb_hint);
                            return;
                        }
                        break;
                }
                if (isByMode) {
                    // 保养时需填写提醒里程和下次保养里程
                    remindMileage = mRowRemindMileage.getValue();
                    if (TextUtils.isEmpty(remindMileage)) {
                        ToastUtils2.showToast(mContext, R.string.row_remind_mileage_hint);
                        return;
                    }
                    nextMileage = mRowNextBYMileage.getValue();
                    if (TextUtils.isEmpty(nextMileage)) {
                        ToastUtils2.showToast(mContext, R.string.row_next_hint);
                        return;
                    }
                }

                // The progress dialog opens before the request, and both the error path and the
                // response path close it.
                showProgressDialog();
                // The session key comes from the "ebus_admin" preferences and is sent as a query
                // parameter, the same way loadCarMileage sends it.
                SPUtils spUtils = new SPUtils("ebus_admin");
                String sessionKey = spUtils.getString("sessionKey");
                WXAndByEntity wxAndByEntity = new WXAndByEntity();
                // The company id is taken from the logged-in user at each save rather than kept
                // from earlier.
                companyId = ApiUrls.getLoginUser().getT_company_id();
                // The int becomes a string by concatenation; for example, 12500 becomes "12500".
                wxAndByEntity.current_mantain_mileage = "" + currentMileage;
                wxAndByEntity.remind_mantain_mileage = remindMileage;
                wxAndByEntity.next_mantain_mileage = nextMileage;
                wxAndByEntity.car_no = carNo;
                wxAndByEntity.t_company_id = companyId;
                wxAndByEntity.t_car_id = carId;
                wxAndByEntity.t_com_admin_id = handPersonAdminId;
                wxAndByEntity.repair_company = repairCompany;
                wxAndByEntity.trade_no = tradeNo;
                wxAndByEntity.status = wxStatus;
                wxAndByEntity.real_fee = realFee;
                wxAndByEntity.memo = memo;
                wxAndByEntity.repair_detail = repairDetail;
                wxAndByEntity.maintain_type = maintainType;
                wxAndByEntity.estimate_time = estimateDate;
                wxAndByEntity.repair_at = repairDate;
                wxAndByEntity.return_at = returnDate;
                wxAndByEntity.next_maintain_at = nextTimeDate;
                // 图片路径
                wxAndByEntity.file_url = fileUrl;

                // The whole entity is serialized with FastJson and logged before it is sent.
                String jsonStr = JSON.toJSONString(wxAndByEntity);
                LogUtils.d(TAG, "json - " + jsonStr);
                // Sends the JSON as the POST body with a UTF-8 JSON media type; only the session
                // key travels in the URL.
                OkHttpUtils.postString().url(ApiUrls.addCarRepairUrl + "?sessionKey=" + sessionKey).content(jsonStr).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build().execute(new ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, so the user sees the dialog close
                        // without a message and can press save again.
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onError onError- " + e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The callback hands back an Object that is treated as the raw response
                        // string.
                        handleResponse((String) response, id);
                    }

                    public void handleResponse(String response, int id) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onResponse response- " + response);
                        try {
                            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            // If the body parses to null, nothing happens beyond closing the
                            // dialog.
                            if (null != bean) {
                                int code = bean.getCode();
                                String message = bean.getMessage();
                                // Code 1 means success: a ClearEvent goes out to other
                                // subscribers, and the screen closes once the dialog's timer ends;
                                // any other code shows the server's message.
                                if (1 == code) {
                                    EventBus.getDefault().post(new ClearEvent());
                                    if (remindDialog == null) {
                                        remindDialog = new RemindDialog(mContext);
                                    }
                                    remindDialog.setMessage("添加成功");
                                    remindDialog.show();
                                    // The finish listener is attached after show(), and it both
                                    // dismisses the dialog and closes this screen.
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
        // initViewListener calls into datePickerHelper, so initView must create it before that
        // call.
        remindDialog = new RemindDialog(mContext);
        datePickerHelper = new DatePickerHelper(mContext);
    }

    @Override
    protected void initViewListener() {
        datePickerHelper.setDateSelectListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The screen opens in repair mode, which matches the case 1 checks, with the maintenance
        // sections hidden.
        isByMode = false;
        maintainType = 1;
        mLlIsWxAction.setVisibility(View.VISIBLE);
        mLlIsByAction.setVisibility(View.GONE);
        mLlNewBY1.setVisibility(View.GONE);
        mLlNewBY2.setVisibility(View.GONE);
    }

    /**
     * The watcher is bound to textFieldInput2, and its text becomes the factory name in the
     * payload.
     */
    @OnTextChanged({R.id.textFieldInput2})
    public void onFactoryChanged(Editable s) {
        repairCompany = s.toString();// 修理厂  名字
    }


    /**
     * The watcher on textFieldInput4 supplies repairDetail.
     */
    @OnTextChanged({R.id.textFieldInput4})
    public void onReasonChanged(Editable s) {
        repairDetail = s.toString();// 维修事项  备注
    }

    @OnTextChanged({R.id.mETRemark})
    public void onRemarkChanged(Editable s) {
        memo = s.toString();// 备注
    }

    /**
     * The repair fee box; it shares realFee with the maintenance fee box.
     */
    @OnTextChanged({R.id.mETRmb})
    public void onRmbChanged(Editable s) {
        realFee = s.toString();// 维修费用
    }

    /**
     * The maintenance fee box; the last edit in either box wins.
     */
    @OnTextChanged({R.id.mETWXRmb})
    public void onWxRmbChanged(Editable s) {
        realFee = s.toString();// 维保费用
    }


    @OnClick({
            R.id.mRowMaintainType, R.id.mRowCarNum, R.id.mRowHandPersonAdd, R.id.mRowMaintainingDateAction, R.id.mRowGetCarPlanTimeAction, R.id.mRowWxStatusAction
            , R.id.mRowNextTimeAction, R.id.mRowGEtCarTimeAction, R.id.mNewOrderPic
    })
    public void onViewClicked(View view) {
        // The picker screens are opened with plain startActivity; their results arrive later
        // through the @Subscribe handlers, not through activity results.
        switch (view.getId()) {
            case R.id.mRowMaintainType:
                // 维保类别
                startActivity(new Intent(mContext, MSelectWBTypeActivity.class));
                break;
            case R.id.mRowCarNum:
                // 车牌号
                Intent intent0 = new Intent(mContext, MSelectCarNoActivity.class);
                startActivity(intent0);
                break;
            case R.id.mRowHandPersonAdd:
                // 经办人
                Intent intent1 = new Intent(mContext, MSelectHandPersonActivity.class);
                startActivity(intent1);
                break;
            case R.id.mRowMaintainingDateAction:
                // 维保日期
                datePickerHelper.show();
                dateSelectType = 1;
                break;
            case R.id.mRowGetCarPlanTimeAction:
                // 预计交车日期
                datePickerHelper.show();
                dateSelectType = 2;
                break;
            case R.id.mRowWxStatusAction:
                // 维修状态
                Intent intent2 = new Intent(mContext, MSelectWXStatusActivity.class);
                startActivity(intent2);
                break;
            case R.id.mRowNextTimeAction:
                // 下次保养时间
                datePickerHelper.show();
                dateSelectType = 4;
                break;
            case R.id.mRowGEtCarTimeAction:
                // 实际交车日期
                datePickerHelper.show();
                dateSelectType = 3;
                break;
            case R.id.mNewOrderPic:
                // 单据照片
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("");
                Intent intent3 = new Intent(mContext, UploadPicActivity.class);
                intent3.putExtra("title_Text", "单据照片");
                intent3.putExtra("has_upload", 0);
                intent3.putStringArrayListExtra("array_pic", arrayList);
                startActivity(intent3);
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent stringArrayEvent) {
        // Only the first path is kept, and a null array leaves fileUrl unchanged.
        String[] picArr = stringArrayEvent.values;
        if (null != picArr) {
            fileUrl = picArr[0];
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBType(NamedFlagEvent commonEvent) {
        if (commonEvent != null) {
            mRowMaintainType.setValue(commonEvent.name);
            // flag true selects repair; false selects maintenance. Each branch sets isByMode and
            // maintainType together and toggles the matching sections.
            if (commonEvent.flag) {
                // 维修
                isByMode = false;
                maintainType = 1;
                mLlIsWxAction.setVisibility(View.VISIBLE);
                mLlIsByAction.setVisibility(View.GONE);
                mLlNewBY1.setVisibility(View.GONE);
                mLlNewBY2.setVisibility(View.GONE);
                // The shared date row is relabelled so that the one repairDate field serves both
                // modes.
                mRowMaintainingDateAction.setLeftLabel("维保日期");


            } else {
                // 保养
                // REPAIR = 1 ; MAINTAIN = 2;
                isByMode = true;
                maintainType = 2;
                mLlIsByAction.setVisibility(View.VISIBLE);
                mLlIsWxAction.setVisibility(View.GONE);
                // Maintenance reuses mETWXRmb with a maintenance hint and hides the
                // delivery-and-fee block that belongs to repair status 2.
                mETWXRmb.setHint("请输入保养费用");
                mLlIsWXAction2.setVisibility(View.GONE);
                mLlNewBY1.setVisibility(View.VISIBLE);
                mLlNewBY2.setVisibility(View.VISIBLE);
                mRowMaintainingDateAction.setLeftLabel("保养日期");

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBStatus(NamedCountEvent commonEvent) {
        if (commonEvent != null) {
            mRowWxStatusAction.setValue(commonEvent.name);
            wxStatus = commonEvent.count;
            // Only status 1 or 2 changes the delivery block; any other count leaves its visibility
            // as it was.
            if (wxStatus == 2) {
                mLlIsWXAction2.setVisibility(View.VISIBLE);
            } else if (wxStatus == 1) {
                mLlIsWXAction2.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBCarNo(KeyValuePair commonEvent) {
        if (commonEvent != null) {
            // key is the plate number shown and sent as car_no; value is the car id used in the
            // lookup and in the payload.
            mRowCarNum.setValue(commonEvent.key);
            carNo = commonEvent.key;
            carId = commonEvent.value;
            // 根据 carId 获取当前里程
            loadCarMileage(carId);
        }
    }

    private void loadCarMileage(String carId) {
        showProgressDialog();
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        // A GET request with sessionKey and carId as parameters; the progress dialog opened above
        // is closed on both paths.
        OkHttpUtils.get().url(ApiUrls.getCurrentMileageByCarIdUrl).addParams("sessionKey", sessionKey).addParams("carId", carId).tag(this).build().execute(new ResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed lookup leaves currentMileage at the previous car's value, or 0 if no
                // lookup has succeeded.
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            public void handleResponse(String response, int id) {
                dismissProgressDialog();
                LogUtils.i(TAG, "onResponse - response----- " + response);
                try {
                    CurrentMileageEntity currentMileageEntity = FastJsonUtils.getSingleBean(response, CurrentMileageEntity.class);
                    if (null != currentMileageEntity) {
                        int code = currentMileageEntity.code;
                        String message = currentMileageEntity.message;
                        if (1 == code) {
                            // data is stored as is and shown with a kilometre suffix; for example,
                            // 12500 displays as "12500公里".
                            currentMileage = currentMileageEntity.data;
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBHP(HandPersonEvent handPersonEvent) {
        if (handPersonEvent != null) {
            mRowHandPersonAdd.setValue(handPersonEvent.first);
            // first is the display name shown in the row; second is the admin id sent as
            // t_com_admin_id.
            handPersonAdminId = handPersonEvent.second;  //  id
        }
    }


    @Override
    public void onDateSelect(String dateSt) {
        // Values other than 1 to 4, including the initial -1, drop the date without storing it.
        switch (dateSelectType) {
            case 1:
                mRowMaintainingDateAction.setValue(dateSt);
                repairDate = dateSt;
                break;
            case 2:
                mRowGetCarPlanTimeAction.setValue(dateSt);
                estimateDate = dateSt;
                break;
            case 3:
                mRowGEtCarTimeAction.setValue(dateSt);
                returnDate = dateSt;
                break;
            case 4:
                mRowNextTimeAction.setValue(dateSt);
                nextTimeDate = dateSt;
                break;
        }
    }
}
