/*
 * Android form for creating a car repair or maintenance record and posting it to the server as
 * JSON. Choices made on other screens (type, repair status, car, handling person, receipt photo)
 * come back as EventBus events and fill fields here. One DatePickerHelper serves five date rows,
 * and pickerAction records which row opened it. The save button checks the collected fields in a
 * fixed order, sends the record with the stored session key, and closes the screen after a timed
 * success dialog. Choosing a car also fetches that car's current mileage, which is sent with the
 * record.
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
 * Acts as the listener for its own shared date picker, so every picked date arrives in
 * onDateSelect and is routed there by pickerAction.
 */
public class MAddMaintenanceActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {


    private static final String TAG = MAddMaintenanceActivity.class.getSimpleName();
    /**
     * Built in initView and given its listener in initViewListener; the date-row click cases call
     * show() on it, so it must exist before any click.
     */
    private DatePickerHelper datePicker;
    @BindView(R.id.mRowHandPersonAdd)
    RowIconView mRowHandPersonAdd;
    @BindView(R.id.mRowCarNum)
    RowIconView mRowCarNum;
    @BindView(R.id.mNewRowOrderPic)
    RowIconViewET mNewRowOrderPic;
    @BindView(R.id.mETFactory)
    EditText mETFactory;
    @BindView(R.id.mLlNewBY1)
    LinearLayout mLlNewBY1;
    @BindView(R.id.mLlNewBY2)
    LinearLayout mLlNewBY2;
    @BindView(R.id.mRowMaintainingDateAction)
    RowIconView mRowMaintainingDateAction;
    @BindView(R.id.mLlIsByAction)
    LinearLayout mLlIsByAction;
    @BindView(R.id.mLlIsWXAction2)
    LinearLayout mLlIsWXAction2;
    @BindView(R.id.mLlIsWxAction)
    LinearLayout mLlIsWxAction;
    @BindView(R.id.mETWXRmb)
    EditText mETWXRmb;
    @BindView(R.id.mETRemark)
    EditText mETRemark;
    @BindView(R.id.mETRmb)
    EditText mETRmb;
    @BindView(R.id.mNewRowGetCarPlanTIme)
    RowIconView mNewRowGetCarPlanTIme;
    @BindView(R.id.mETReason)
    EditText mETReason;
    @BindView(R.id.mRowMaintainType)
    RowIconView mRowMaintainType;
    @BindView(R.id.mRowGetCarPlanTimeAction)
    RowIconView mRowGetCarPlanTimeAction;
    @BindView(R.id.mRowGEtCarTimeAction)
    RowIconView mRowGEtCarTimeAction;
    @BindView(R.id.mRowRemindMileage)
    RowIconViewET mRowRemindMileage;
    @BindView(R.id.mRowNextBYMileage)
    RowIconViewET mRowNextBYMileage;
    @BindView(R.id.mRowNextTimeAction)
    RowIconView mRowNextTimeAction;
    @BindView(R.id.mRowCurrentMileage)
    RowIconViewET mRowCurrentMileage;
    @BindView(R.id.mNewRowLastMileage)
    RowIconViewET mNewRowLastMileage;
    @BindView(R.id.mRowWxStatusAction)
    RowIconView mRowWxStatusAction;

    public String leaseDate;
    public String returnDate;
    /**
     * Stays -1 until a date row is tapped, and then holds 1 to 5. onDateSelect reads it when the
     * user confirms, so each tap chooses which field receives the next date.
     */
    private int pickerAction = -1;
    /**
     * Built in initView and reused for each success message; the save callback rebuilds it if it
     * is null.
     */
    private RemindDialog remindDialog;
    /**
     * Set only by picker action 5 (mNewRowGetCarPlanTIme) and required by the save checks for both
     * types.
     */
    private String estimateTime;
    /**
     * Holds the first URL from the upload screen's StringArrayEvent; save is refused while it is
     * empty.
     */
    private String pictureUrl;

    @OnTextChanged(R.id.mETFactory)
    public void onFactoryChanged(Editable editable) {
        maintainCompany = editable.toString();
    }

    @OnTextChanged(R.id.mETReason)
    public void onReasonChanged(Editable editable) {
        maintainDetail = editable.toString();
    }

    @OnTextChanged(R.id.mETRemark)
    public void onRemarkChanged(Editable editable) {
        detail = editable.toString();
    }

    /**
     * mETRmb and mETWXRmb both write realFee, so the field edited most recently decides the fee
     * that is checked and sent.
     */
    @OnTextChanged(R.id.mETRmb)
    public void onRmbChanged(Editable editable) {
        realFee = editable.toString();
    }

    @OnTextChanged(R.id.mETWXRmb)
    public void onWxRmbChanged(Editable editable) {
        realFee = editable.toString();
    }

    /**
     * Read from its row only at save time, and only when isByType is true; otherwise it stays null
     * in the request.
     */
    private String remindMileage;
    private String nextMileage;
    /**
     * Always set together with maintainType: true with type 2 and false with type 1. It switches
     * on the two mileage checks at save.
     */
    private boolean isByType;
    public String maintainCompany;
    /**
     * 0 until a status is chosen on MSelectWXStatusActivity. Type 1 save refuses 0, and status 2
     * also needs a return date and a fee.
     */
    public int status;
    public String realFee;
    public String detail;
    public String maintainDetail;
    /**
     * Per the code's own comments, 1 is repair and 2 is maintenance; initData starts it at 2.
     */
    public int maintainType;
    public String getCarPlanTime;
    public String nextTime;

    public String carId;
    public String carNo;
    public String companyId;
    public String handPersonId;
    /**
     * 0 until a mileage response with code 1 arrives, and sent as text, e.g. 0 becomes "0".
     */
    private int currentMileage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_maintenance;
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle(R.string.ttitle_add_by);
        setRightLabel(R.string.text_save, R.color.tabSelectedTextColorDark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Each check shows its hint and returns at the first failure, so no request is
                // sent until every required value is present.
                if (TextUtils.isEmpty(carId)) {
                    ToastUtils2.showToast(mContext, R.string.row_car_number_hint);
                    return;
                }

                // Reads the trimmed EditText rather than maintainCompany, so input of only spaces
                // fails here even though maintainCompany holds the untrimmed text.
                if (TextUtils.isEmpty(mETFactory.getText().toString().trim())) {
                    ToastUtils2.showToast(mContext, R.string.row_factory_hint);
                    return;
                }

                if (TextUtils.isEmpty(handPersonId)) {
                    ToastUtils2.showToast(mContext, R.string.row_hand_person_hint);
                    return;
                }

                if (TextUtils.isEmpty(leaseDate)) {
                    ToastUtils2.showToast(mContext, R.string.row_maintain_date_hint_by);
                    return;
                }


                // Type 1 needs a planned pickup time and a chosen status, and status 2 also needs
                // a return date and a fee. Type 2 needs only the fee. Any other value skips this
                // block.
                switch (maintainType) {
                    case 1:
                        if (TextUtils.isEmpty(getCarPlanTime)) {
                            ToastUtils2.showToast(mContext, R.string.row_get_car_plan_time_hint);
                            return;
                        }

                        if (status == 0) {
                            ToastUtils2.showToast(mContext, R.string.row_wx_status_hint);
                            return;
                        }

                        if (2 == status) {
                            if (TextUtils.isEmpty(returnDate)) {
                                ToastUtils2.showToast(mContext, R.string.row_get_car_date_hint);
                                return;
                            }

                            if (TextUtils.isEmpty(realFee)) {
                                ToastUtils2.showToast(mContext, R.string.row_wx_free_hint);
                                return;
                            }
                        }

                        break;
                    case 2:
                        if (TextUtils.isEmpty(realFee)) {
                            ToastUtils2.showToast(mContext, R.string.row_maintain_rmb_hint);
                            return;
                        }
                        break;
                }

                // Mileage rows are read at save time instead of through text listeners, and only
                // maintenance (isByType) requires both.
                if (isByType) {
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

                // Required for both types and reuses the planned-pickup hint, although it comes
                // from picker action 5 rather than 2.
                if (TextUtils.isEmpty(estimateTime)) {
                    ToastUtils2.showToast(mContext, R.string.row_get_car_plan_time_hint);
                    return;
                }

                String lastMileage = mNewRowLastMileage.getValue();
                if (TextUtils.isEmpty(lastMileage)) {
                    ToastUtils2.showToast(mContext, R.string.row_last_mileage_hint);
                    return;
                }

                if (TextUtils.isEmpty(pictureUrl)) {
                    ToastUtils2.showToast(mContext, R.string.row_order_pic_hint);
                    return;
                }


                // Dismissed again in onError and in parseSaveResponse, so each outcome of the
                // request clears it.
                showProgressDialog();

                // The session key goes in the URL query, while every record field travels in the
                // JSON body.
                SPUtils spUtils = new SPUtils("ebus_admin");
                String sessionKey = spUtils.getString("sessionKey");
                WXAndByEntity wxandbyEntity = new WXAndByEntity();

                // Taken from the logged-in user at each save, so the record follows the current
                // login instead of a value kept from earlier.
                companyId = ApiUrls.getLoginUser().getT_company_id();

                wxandbyEntity.current_mantain_mileage = "" + currentMileage;
                wxandbyEntity.remind_mantain_mileage = remindMileage;
                wxandbyEntity.next_mantain_mileage = nextMileage;
                wxandbyEntity.last_mantain_mileage = lastMileage;
                wxandbyEntity.picture1 = pictureUrl;

                wxandbyEntity.car_no = carNo;
                wxandbyEntity.t_company_id = companyId;
                wxandbyEntity.t_car_id = carId;
                wxandbyEntity.t_com_admin_id = handPersonId;
                wxandbyEntity.maintain_company = maintainCompany;
                wxandbyEntity.status = status;
                wxandbyEntity.real_fee = realFee;
                wxandbyEntity.detail = detail;
                wxandbyEntity.maintain_detail = maintainDetail;
                wxandbyEntity.maintain_type = maintainType;
                wxandbyEntity.estimate_time = estimateTime;
                wxandbyEntity.lease_at = leaseDate;
                wxandbyEntity.return_at = returnDate;
                wxandbyEntity.next_maintain_at = nextTime;


                String json = JSON.toJSONString(wxandbyEntity);
                LogUtils.d(TAG, "json - " + json);
                // Inside the anonymous click listener, this refers to that listener, so the
                // listener object is the request tag.
                OkHttpUtils.postString().url(ApiUrls.addCarMaintainUrl + "?" +
                        "sessionKey=" + sessionKey)
                        .content(json).mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .tag(this)
                        .build()
                        .execute(new ResultCallback() {
                            @Override
                            public void onResponse(Object response, int id) {
                                // The callback gets an Object and casts it to String before
                                // parsing.
                                parseSaveResponse((String) response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                                dismissProgressDialog();

                                LogUtils.d(TAG, "onError onError- " + e);
                            }

                            // A code of 1 counts as success; any other code shows the server's
                            // message. A null bean shows nothing beyond closing the progress
                            // dialog, and a parse exception shows the generic server error.
                            public void parseSaveResponse(String response, int id) {
                                dismissProgressDialog();

                                LogUtils.d(TAG, "onResponse response- " + response);
                                try {
                                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                                    if (baseBean != null) {

                                        int resultCode = baseBean.getCode();
                                        String failMsg = baseBean.getMessage();
                                        if (1 == resultCode) {

                                            // Posted before the dialog appears, so subscribers
                                            // elsewhere react as soon as the server accepts the
                                            // record.
                                            EventBus.getDefault().post(new ClearEvent());

                                            if (remindDialog == null) {
                                                remindDialog = new RemindDialog(mContext);
                                            }
                                            remindDialog.setMessage("添加成功");
                                            remindDialog.show();
                                            // The screen closes only when the dialog's timer ends,
                                            // not right after the server replies.
                                            remindDialog.setOnTimeFinishListener(new RemindDialog.OnTimeFinishListener() {

                                                @Override
                                                public void onTimeFinish() {
                                                    remindDialog.dismiss();

                                                    finish();
                                                }
                                            });

                                        } else {
                                            ToastUtils.showShortToast(failMsg);
                                        }

                                    }

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                                }


                            }
                        });

            }

        });
    }

    /**
     * Selection rows open separate screens whose results return as events. Date rows open the
     * shared picker and set pickerAction for the field that should receive the date.
     */
    @OnClick({R.id.mRowMaintainType, R.id.mRowCarNum, R.id.mNewRowOrderPic,
            R.id.mNewRowGetCarPlanTIme, R.id.mRowHandPersonAdd, R.id.mRowMaintainingDateAction,
            R.id.mRowGetCarPlanTimeAction, R.id.mRowWxStatusAction, R.id.mRowNextTimeAction,
            R.id.mRowGEtCarTimeAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowMaintainType:
                startActivity(new Intent(mContext, MSelectWBTypeActivity.class));
                break;
            case R.id.mRowCarNum:
                startActivity(new Intent(mContext, MSelectCarNoActivity.class));
                break;
            case R.id.mRowHandPersonAdd:
                startActivity(new Intent(mContext, MSelectHandPersonActivity.class));

                break;

            case R.id.mNewRowOrderPic:
                // The upload screen gets one empty path and has_upload 0, and its result returns
                // through uploadPicEvent as a StringArrayEvent.
                ArrayList<String> picPaths = new ArrayList<>();
                picPaths.add("");
                Intent intent = new Intent(mContext, UploadPicActivity.class);
                intent.putExtra("title_Text", "单据照片");
                intent.putExtra("has_upload", 0);
                intent.putStringArrayListExtra("array_pic", picPaths);
                startActivity(intent);

                break;
            case R.id.mRowMaintainingDateAction:
                // pickerAction is assigned after show(), which is still in time because
                // onDateSelect runs only when the user confirms a date.
                datePicker.show();
                pickerAction = 1;
                break;
            case R.id.mRowGetCarPlanTimeAction:
                datePicker.show();
                pickerAction = 2;
                break;
            case R.id.mRowGEtCarTimeAction:
                datePicker.show();
                pickerAction = 3;
                break;

            case R.id.mRowNextTimeAction:
                datePicker.show();
                pickerAction = 4;
                break;

            case R.id.mRowWxStatusAction:
                startActivity(new Intent(mContext, MSelectWXStatusActivity.class));
                break;

            // This row fills estimateTime (action 5), which both types must have at save.
            case R.id.mNewRowGetCarPlanTIme:
                datePicker.show();
                pickerAction = 5;
                break;

        }
    }

    @Override
    protected void initView() {

        // Built here so the save callback and the date rows find both objects already present.
        remindDialog = new RemindDialog(mContext);
        datePicker = new DatePickerHelper(mContext);

    }

    @Override
    protected void initViewListener() {

        // Needs datePicker already built by initView; otherwise there is no picker to attach to.
        datePicker.setDateSelectListener(this);

    }

    /**
     * Only the first URL is kept; a null array leaves the earlier pictureUrl in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event) {

        String[] picUrls = event.values;
        if (picUrls != null) {
            pictureUrl = picUrls[0];
        }


    }

    /**
     * flag true switches to repair (type 1): it shows the repair rows and hides the maintenance
     * and mileage sections. flag false repeats the maintenance defaults from initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBType(NamedFlagEvent wbEvent) {
        if (wbEvent != null) {
            mRowMaintainType.setValue(wbEvent.name);
            if (wbEvent.flag) {
                //维修
                isByType = false;
                maintainType = 1;
                mLlIsWxAction.setVisibility(View.VISIBLE);
                mLlIsByAction.setVisibility(View.GONE);

                mLlNewBY1.setVisibility(View.GONE);
                mLlNewBY2.setVisibility(View.GONE);
                mRowMaintainingDateAction.setLeftLabel("维保日期");
            } else {
                isByType = true;
                //保养
                maintainType = 2;
                mLlIsByAction.setVisibility(View.VISIBLE);
                mLlIsWxAction.setVisibility(View.GONE);
                mETWXRmb.setHint("请输入保养费用");
                // Hides the return-date and fee group, which onClickResultWBStatus shows again
                // only when status 2 is chosen.
                mLlIsWXAction2.setVisibility(View.GONE);

                mLlNewBY1.setVisibility(View.VISIBLE);
                mLlNewBY2.setVisibility(View.VISIBLE);
                mRowMaintainingDateAction.setLeftLabel("保养日期");
            }

        }
    }


    /**
     * count becomes status directly. 2 shows the return-date and fee group and 1 hides it; any
     * other value changes the status but leaves the group as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBStatus(NamedCountEvent wbEvent) {
        if (wbEvent != null) {
            mRowWxStatusAction.setValue(wbEvent.name);
            status = wbEvent.count;
            if (status == 2) {
                mLlIsWXAction2.setVisibility(View.VISIBLE);
            } else if (status == 1) {
                mLlIsWXAction2.setVisibility(View.GONE);
            }

        }
    }

    /**
     * key is the plate shown and sent as car_no, and value is the id sent as t_car_id. Each new
     * car starts a fresh mileage lookup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBCarNo(KeyValuePair data) {
        if (data != null) {
            mRowCarNum.setValue(data.key);
            carNo = data.key;
            carId = data.value;

            loadCurrentMileage(carId);

        }
    }

    /**
     * GETs the mileage for carId with the session key. On code 1, data becomes currentMileage and
     * is shown with a unit, e.g. 12000 shows "12000公里". Any other code or an error leaves
     * currentMileage as it was, so a previous car's value can remain.
     */
    private void loadCurrentMileage(String carId) {
        showProgressDialog();

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        OkHttpUtils.get().url(ApiUrls.getCurrentMileageByCarIdUrl)
                .addParams("sessionKey", sessionKey)
                .addParams("carId", carId)
                .tag(MAddMaintenanceActivity.this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseMileageResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the generic server error and closes the progress
                        // dialog opened by loadCurrentMileage.
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                        dismissProgressDialog();
                    }

                    public void parseMileageResponse(String response, int id) {
                        dismissProgressDialog();

                        LogUtils.i(TAG, "onResponse - response----- " + response);

                        try {
                            CurrentMileageEntity baseBean = FastJsonUtils.getSingleBean(response, CurrentMileageEntity.class);
                            if (baseBean != null) {

                                int resultCode = baseBean.code;
                                String failMsg = baseBean.message;
                                if (1 == resultCode) {
                                    currentMileage = baseBean.data;
                                    mRowCurrentMileage.setValue(currentMileage + "公里");
                                } else {
                                    ToastUtils.showShortToast(failMsg);
                                }

                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });

    }


    /**
     * first is the name shown in the row, and second is the id sent as t_com_admin_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBHP(HandPersonEvent wbEvent) {
        if (wbEvent != null) {
            mRowHandPersonAdd.setValue(wbEvent.first);
            handPersonId = wbEvent.second;
        }
    }

    /**
     * The form opens in maintenance mode (type 2, mileage checks on), the same state as a
     * NamedFlagEvent with flag false.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        isByType = true;
        maintainType = 2;
        mLlIsByAction.setVisibility(View.VISIBLE);
        mLlIsWxAction.setVisibility(View.GONE);
        mETWXRmb.setHint("请输入保养费用");
        mLlIsWXAction2.setVisibility(View.GONE);

        mLlNewBY1.setVisibility(View.VISIBLE);
        mLlNewBY2.setVisibility(View.VISIBLE);
        mRowMaintainingDateAction.setLeftLabel("保养日期");
    }

    /**
     * Routes the picked date to the field chosen by the last date-row tap. For example, tapping
     * mRowNextTimeAction sets pickerAction to 4, and the date then fills nextTime. A value of -1
     * or any unknown value is ignored.
     */
    @Override
    public void onDateSelect(String dateTime) {
        switch (pickerAction) {
            case 1:
                mRowMaintainingDateAction.setValue(dateTime);
                leaseDate = dateTime;
                break;
            case 2:
                mRowGetCarPlanTimeAction.setValue(dateTime);
                getCarPlanTime = dateTime;

                break;
            case 3:
                mRowGEtCarTimeAction.setValue(dateTime);
                returnDate = dateTime;
                break;
            case 4:
                mRowNextTimeAction.setValue(dateTime);
                nextTime = dateTime;
                break;
            case 5:

                mNewRowGetCarPlanTIme.setValue(dateTime);
                estimateTime = dateTime;

                break;
        }
    }
}
