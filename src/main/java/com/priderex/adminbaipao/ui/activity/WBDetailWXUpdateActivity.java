/*
 * Loads one car repair record from the server by the id passed in the intent, shows it in an edit
 * form, and posts the edited record back as JSON. fetchEntity parses the reply and hands it to
 * fillForm, which copies the record into the activity's working fields and widgets. Text watchers,
 * EventBus results from the picker screens and the shared date picker then change those fields.
 * The save button validates them, writes them back onto the same loaded entity and posts it. A
 * confirmation dialog and a ResetEvent follow success, and the activity finishes when the dialog's
 * timer ends.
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

import cn.priderex.ebusbar_lib.okhttp.HttpUtils;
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
import com.priderex.adminbaipao.event.NamedCountEvent;
import com.priderex.adminbaipao.event.NamedFlagEvent;
import com.priderex.adminbaipao.event.ResetEvent;
import com.priderex.adminbaipao.event.StringArrayEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维修记录更新
 */

public class WBDetailWXUpdateActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener{

    private static final String TAG = WBDetailWXActivity.class.getSimpleName();

    @BindView(R.id.mRowMaintainType)
    RowIconView mRowMaintainType;
    @BindView(R.id.mRowWBOrderNo)
    RowIconView mRowWBOrderNo;
    @BindView(R.id.mRowCarNum)
    RowIconView mRowCarNum;
    @BindView(R.id.mETFactory)
    EditText mETFactory;
    @BindView(R.id.mRowHandPerson)
    RowIconView mRowHandPerson;
    @BindView(R.id.mETReason)
    EditText mETReason;
    @BindView(R.id.mRowWBTimeAction)
    RowIconView mRowWBTimeAction;
    @BindView(R.id.mRowGetCarPlanTimeAction)
    RowIconView mRowGetCarPlanTimeAction;
    @BindView(R.id.mRowWxStatusAction)
    RowIconView mRowWxStatusAction;
    @BindView(R.id.mRowGEtCarTimeAction)
    RowIconView mRowGEtCarTimeAction;
    @BindView(R.id.mETWXRmb)
    EditText mETWXRmb;
    @BindView(R.id.mETRemark)
    EditText mETRemark;

    /**
     * Working copy of the record's editable values: fillForm fills these from the loaded entity,
     * text watchers, EventBus handlers and onDateSelect change them, and the save handler copies
     * each one back onto the entity before serializing it.
     */
    private String carNo;
    private String carRepairId;
    private String companyId;
    private String carId;
    private String handPersonId;
    private String repairCompany;
    /**
     * Stays 0 until a record is loaded or a status is picked, and the save check treats 0 as "not
     * chosen"; 1 and 2 are the two states fillForm and onClickResultWBStatus tell apart, and 2
     * also shows the return-date section.
     */
    private int status;
    private String realFee;
    private String memo;
    private String repairDetail;
    /**
     * 1 or 2, set from the loaded record or from onClickResultWBType; it picks which extra fields
     * the save handler requires, and any other value skips both extra checks.
     */
    private int maintainType;
    private String estimateTime;
    private String repairAt;
    private String returnAt;
    private String nextMaintainAt;

    @BindView(R.id.mETRmb)
    EditText mETRmb;
    @BindView(R.id.mRowNextTimeAction)
    RowIconView mRowNextTimeAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_detail_wx_update;
    }

    /**
     * One picker serves four date rows; pickerType, set on each click, decides which row and field
     * onDateSelect writes.
     */
    private DatePickerHelper datePicker;
    private RemindDialog remindDialog;
    /**
     * The record as loaded by fetchEntity; it stays null until that request succeeds, and the save
     * handler refuses to run while it is null.
     */
    private WBUpdateEntity entity;
    @BindView(R.id.mLlIsWxAction)
    LinearLayout mLlIsWxAction;
    @BindView(R.id.mLlIsWxAction2)
    LinearLayout mLlIsWXAction2;
    @BindView(R.id.mLlIsByAction)
    LinearLayout mLlIsByAction;

    /**
     * Picture address sent as file_url; it starts as the loaded value and uploadPicEvent can
     * replace it.
     */
    private String fileUrl;

    @Override
    protected void initView() {
        // The dialog is built here so the save success path can reuse it, though that path also
        // rebuilds it if it is null.
        remindDialog = new RemindDialog(mContext);
        datePicker = new DatePickerHelper(mContext);
        datePicker.setDateSelectListener(this);
    }

    @OnTextChanged(R.id.mETFactory)
    public void onFactoryChanged(Editable editable) {
        // Because a TextWatcher also fires on setText, fillForm's mETFactory.setText updates this
        // field too, so it tracks the widget from the moment the record is shown.
        repairCompany = editable.toString();
    }

    @OnTextChanged(R.id.mETReason)
    public void onReasonChanged(Editable editable){
        repairDetail = editable.toString();
    }

    @OnTextChanged(R.id.mETWXRmb)
    public void onWxRmbChanged(Editable editable){
        // Both this watcher and onRmbChanged write realFee, so whichever of the two fee boxes was
        // changed last decides the fee that is saved.
        realFee = editable.toString();
    }

    @OnTextChanged(R.id.mETRmb)
    public void onRmbChanged(Editable editable){
        realFee = editable.toString();
    }

    @OnTextChanged(R.id.mETRemark)
    public void onRemarkChanged(Editable editable){
        memo = editable.toString();
    }


    @Override
    protected void initTitleBarCustom() {
        setTitle("维修详情");
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in a fixed order and stop at the first failure with one toast, so the
                // user sees only one missing field at a time.
                if(entity == null){
                    ToastUtils2.showToast(mContext,"数据异常");
                }else if(TextUtils.isEmpty(carId)){
                    ToastUtils.showLongToast(R.string.row_car_number_hint);
                }else if(TextUtils.isEmpty(mETFactory.getText().toString().trim())){
                    ToastUtils.showLongToast(R.string.row_factory_hint);
                }else if(TextUtils.isEmpty(handPersonId)){
                    ToastUtils.showLongToast(R.string.row_hand_person_hint);
                }else if(TextUtils.isEmpty(repairAt)){
                    ToastUtils.showLongToast(R.string.row_maintain_date_hint_wx);
                }else {
                    // Type 1 needs a planned pickup date and a chosen status, plus a return date
                    // and a fee when status is 2; type 2 needs a next-maintenance date and a fee.
                    // For example, type 1 with status 1 and a planned date passes with no return
                    // date or fee.
                    switch (maintainType){
                        case 1:
                            if( TextUtils.isEmpty(estimateTime)){
                                ToastUtils.showLongToast(R.string.row_get_car_plan_time_hint);
                                // Returning here leaves the progress dialog unshown and nothing
                                // sent; the break statements below are the only way to reach the
                                // request.
                                return;
                            }else if(status == 0){
                                ToastUtils.showLongToast(R.string.row_wx_status_hint);
                                return;
                            }else if(status == 2){
                                if(TextUtils.isEmpty(returnAt)){
                                    ToastUtils.showLongToast(R.string.row_get_car_date_hint);
                                    return;
                                }
                                if(TextUtils.isEmpty(realFee)){
                                    ToastUtils.showLongToast(R.string.row_wx_free_hint);
                                    return;
                                }
                            }
                            break;
                        case 2:
                            if(TextUtils.isEmpty(nextMaintainAt)){
                                ToastUtils.showLongToast(R.string.row_next_date_hint);
                                return;
                            }else if(TextUtils.isEmpty(realFee)){
                                ToastUtils.showLongToast(R.string.row_maintain_rmb_hint);
                                return;
                            }
                            break;
                    }

                    showProgressDialog();
                    // The session key is read from the "ebus_admin" preferences on every save and
                    // travels as a query parameter, while the record itself goes in the JSON body.
                    SPUtils spUtils = new SPUtils("ebus_admin") ;
                    String sessionKey = spUtils.getString("sessionKey") ;
                    // cwEntity is the same object as entity, not a copy, so the edits stay on the
                    // loaded record even if the request fails, and fields not set below keep their
                    // loaded values in the JSON.
                    WBUpdateEntity cwEntity = entity;
                    cwEntity.car_no = carNo;
                    cwEntity.t_car_repair_id = carRepairId ;
                    cwEntity.t_company_id = companyId ;
                    cwEntity.t_car_id = carId ;
                    cwEntity.t_com_admin_id = handPersonId ;
                    cwEntity.repair_company = repairCompany ;
                    cwEntity.status  = status ;
                    cwEntity.real_fee = realFee ;
                    cwEntity.memo = memo ;
                    cwEntity.repair_detail = repairDetail ;
                    cwEntity.maintain_type = maintainType ;
                    cwEntity.estimate_time = estimateTime ;
                    cwEntity.repair_at = repairAt ;
                    cwEntity.return_at = returnAt ;
                    cwEntity.next_maintain_at = nextMaintainAt ;
                    // fileUrl starts as the loaded file_url and is replaced by an upload event.
                    cwEntity.file_url = fileUrl ;
                    // fastjson serializes the whole entity, including fields the form never edits,
                    // as the request body.
                    String json = JSON.toJSONString(cwEntity);
                    LogUtils.d(TAG, "json - " + json);
                    HttpUtils.postString().url(ApiUrls.editCarRepairUrl+ "?sessionKey="+sessionKey).content(json).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build().execute(new ResultCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network failure only hides the progress dialog and logs; the user
                            // gets no toast and the form stays as it is.
                            dismissProgressDialog();
                            LogUtils.d(TAG,"onError onError- " + e);
                        }
                        @Override
                        public void onResponse(Object response, int id){
                            handleResponse((String)response,id);
                        }

                        public void handleResponse(final String responseText, int id)
                        {
                            dismissProgressDialog();
                            LogUtils.d(TAG , "onResponse response- " + responseText);
                            try
                            {
                                // A reply with code 1 counts as success; any other code shows the
                                // server's message, and a reply that parses to null shows nothing
                                // after the progress dialog closes.
                                BaseBean baseBean = FastJsonUtils.getSingleBean(responseText, BaseBean.class);
                                if (baseBean != null) {
                                    int code = baseBean.getCode() ;
                                    String message = baseBean.getMessage() ;
                                    if(1 == code){

                                        // Posted before the dialog so subscribers on other screens
                                        // can refresh while this one is still open.
                                        EventBus.getDefault().post(new ResetEvent());

                                        if(remindDialog==null){
                                            remindDialog = new RemindDialog(mContext);
                                        }
                                        remindDialog.setMessage("修改成功");
                                        remindDialog.show();

                                        // The activity finishes only after the dialog's timer
                                        // fires, so the success message stays visible until then.
                                        remindDialog.setOnTimeFinishListener(new RemindDialog.OnTimeFinishListener() {
                                            @Override
                                            public void onTimeFinish() {
                                                remindDialog.dismiss();
                                                finish();
                                            }
                                        });

                                    }else {
                                        ToastUtils.showShortToast(message);
                                    }
                                }
                            }catch (Exception e)
                            {
                                // Parsing errors are caught here so a malformed reply ends in the
                                // generic server-error toast instead of escaping the callback.
                                e.printStackTrace();
                                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The record id must come in the intent under "t_car_repair_id"; it is sent as the id
        // parameter, and fillForm later overwrites it with the id the server returns.
        carRepairId = getIntent().getStringExtra("t_car_repair_id") ;
        // The progress dialog opened here is closed in both callbacks of fetchEntity.
        showProgressDialog();
        fetchEntity(carRepairId);
    }

    private void fetchEntity(String carRepairId) {
        SPUtils spUtils = new SPUtils("ebus_admin") ;
        String sessionKey = spUtils.getString("sessionKey") ;
        // GET request with the session key in the URL and the id as a parameter, tagged with this
        // activity.
        HttpUtils.get().url(ApiUrls.getCarRepairByIdUrl + "?sessionKey="+sessionKey)
                .addParams("id", carRepairId).tag(this).build()
                .execute(new cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissProgressDialog();
                        LogUtils.i(TAG , "onError - " + e);
                        ToastUtils2.showToast(mContext,R.string.server_error_msg);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String)response,id);
                    }
                    public void handleResponse(final String responseText, int id)
                    {
                        dismissProgressDialog();

                        LogUtils.i(TAG , "onResponse - " + responseText);
                        try
                        {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(responseText, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode() ;
                                String message = baseBean.getMessage() ;
                                if(1 == code){
                                    dismissEmptyView();
                                    // The data part of the reply is turned back into text and
                                    // parsed a second time into WBUpdateEntity, since BaseBean
                                    // holds it untyped.
                                    entity = FastJsonUtils.getSingleBean(baseBean.getData().toString() , WBUpdateEntity.class);
                                    fillForm(entity);

                                }else {
                                    // On a non-success code only the message is shown; entity
                                    // stays null, so a later save stops at the entity check.
                                    ToastUtils.showShortToast(message);
                                }
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                            ToastUtils.showLongToast(getString(R.string.server_error_msg));
                        }
                    }
                });
    }

    private void fillForm(WBUpdateEntity entity) {
        // A null entity leaves every field and widget unchanged.
        if(entity != null){
            mRowWBOrderNo.setValue(entity.trade_no);

            // carNo is only taken when the nested car object is present, and otherwise keeps
            // whatever value it had.
            if(entity.t_car != null) {
                carNo = entity.t_car.car_no ;
            }
            carRepairId = entity.t_car_repair_id ;
            companyId  = entity.t_company_id ;
            carId = entity.t_car_id ;
            handPersonId  = entity.t_com_admin_id ;
            fileUrl = entity.file_url ;
            repairCompany = entity.repair_company ;
            status  = entity.status ;
            realFee = entity.real_fee ;
            memo = entity.memo ;
            repairDetail = entity.repair_detail ;
            maintainType = entity.maintain_type ;
            estimateTime = entity.estimate_time;
            repairAt = entity.repair_at ;
            returnAt  = entity.return_at ;
            nextMaintainAt = entity.next_maintain_at ;

            // The type label and the first section are set the same way for every record, while
            // maintainType still takes the loaded maintain_type value.
            mRowMaintainType.setValue("维修");
            mLlIsWxAction.setVisibility(View.VISIBLE);

            if (entity.t_car != null) {
                mRowCarNum.setValue(entity.t_car.car_no);
            }
            mETFactory.setText(entity.repair_company);
            mRowHandPerson.setValue(entity.com_admin_name);
            mETReason.setText(entity.repair_detail);
            // Rows show DateUtils.getDatePart of the stored dates, while repairAt and estimateTime
            // keep the loaded strings unchanged until a new date is picked.
            mRowWBTimeAction.setValue(DateUtils.getDatePart(entity.repair_at));
            mRowGetCarPlanTimeAction.setValue(DateUtils.getDatePart(entity.estimate_time));
            // Only statuses 1 and 2 change the label and the return section; any other value
            // leaves both as laid out.
            if(entity.status ==1){
                mRowWxStatusAction.setValue("未取车");
                mLlIsWXAction2.setVisibility(View.GONE);
            }else if(entity.status ==2){
                mRowWxStatusAction.setValue("已取车");
                mLlIsWXAction2.setVisibility(View.VISIBLE);
            }

            // An empty return date leaves the row as laid out, so nothing is passed to getDatePart
            // for it.
            if(!TextUtils.isEmpty(entity.return_at)){
                mRowGEtCarTimeAction.setValue(DateUtils.getDatePart(entity.return_at));
            }
            mETWXRmb.setText(entity.real_fee);
            mETRemark.setText(entity.memo);
        }
    }

    @OnClick({R.id.mRowMaintainType, R.id.mRowCarNum, R.id.mRowGetCarPlanTimeAction, R.id.mRowWxStatusAction,  R.id.mRowNextTimeAction, R.id.mRowGEtCarTimeAction,
            R.id.mNewOrderPic,R.id.mRowHandPerson, R.id.mRowWBTimeAction})
    public void onViewClicked(View view) {
        // Rows that need a choice from a list open a picker screen whose result comes back as an
        // EventBus event handled below; date rows open the shared date picker instead.
        switch (view.getId()) {
            case R.id.mRowMaintainType : {
                startActivity(new Intent(mContext, MSelectWBTypeActivity.class));
                break;
            }
            case R.id.mRowCarNum : {
                startActivity(new Intent(mContext, MSelectCarNoActivity.class));
                break;
            }
            case R.id.mRowGetCarPlanTimeAction : {
                // pickerType is set just after show, which works because onDateSelect runs only
                // later, when the user picks a date.
                datePicker.show();
                pickerType =2;
                break;
            }
            case R.id.mRowWxStatusAction : {
                startActivity(new Intent(mContext,MSelectWXStatusActivity.class));
                break;
            }
            case R.id.mRowNextTimeAction : {
                datePicker.show();
                pickerType = 4;
                break;
            }
            case R.id.mRowGEtCarTimeAction : {
                datePicker.show();
                pickerType = 3;
                break;
            }
            // This passes the current fileUrl, loaded or newly uploaded, as the single picture
            // to show.
            case R.id.mNewOrderPic: {
                ArrayList<String> array = new ArrayList<>();
                array.add(fileUrl);

                Intent intent = new Intent(mContext,UploadPicActivity.class);
                intent.putExtra("title_Text","单据照片");
                // The upload screen gets the title text, a has_upload flag of 0 and the single
                // address in a list under "array_pic".
                intent.putExtra("has_upload",0);
                intent.putStringArrayListExtra("array_pic",array);
                startActivity(intent);
                break;
            }
            case R.id.mRowHandPerson : {
                startActivity(new Intent(mContext, MSelectHandPersonActivity .class));
                break;
            }

            case R.id.mRowWBTimeAction : {
                datePicker.show();
                pickerType =1;
                break;
            }

            default : {
                break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event)
    {
        // Only the first value is kept, since the record holds one file address; a null array
        // leaves fileUrl unchanged.
        String[] values = event.values;
        if (values != null) {
            fileUrl = values[0];
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBType(NamedFlagEvent event)
    {
        if (event != null) {
            mRowMaintainType.setValue(event.name);
            // A true flag means maintenance type 1 and shows the first section; false means type
            // 2, shows the other section and sets the hint on the fee box.
            if (event.flag) {
                maintainType =1;
                mLlIsWxAction.setVisibility(View.VISIBLE);
                mLlIsByAction.setVisibility(View.GONE);
            }else {
                maintainType =2;
                mLlIsByAction.setVisibility(View.VISIBLE);
                mLlIsWxAction.setVisibility(View.GONE);
                mETWXRmb.setHint("请输入保养费用");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBStatus(NamedCountEvent event){
        if (event != null) {
            mRowWxStatusAction.setValue(event.name);
            // The event's count becomes the status sent on save; 2 shows the return-date section,
            // 1 hides it, and any other count keeps the current visibility.
            status = event.count;
            if(event.count==2){
                mLlIsWXAction2.setVisibility(View.VISIBLE);}
            else if(event.count==1)
            {mLlIsWXAction2.setVisibility(View.GONE);}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBCarNo(KeyValuePair pair)
    {
        if (pair != null) {
            // The pair carries the car number to show as its key and the car id to save as its
            // value.
            mRowCarNum.setValue(pair.key);
            carNo = pair.key;
            carId = pair.value;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultWBHP(HandPersonEvent event)
    {
        if (event != null) {
            // first is the name shown in the row and second is the id saved as t_com_admin_id.
            mRowHandPerson.setValue(event.first);
            handPersonId = event.second;
        }
    }

    /**
     * Starts at -1, which matches no case in onDateSelect, so a date is ignored until a date row
     * has been clicked.
     */
    private int pickerType = -1;
    @Override
    public void onDateSelect(String date) {
        // Codes 1 to 4 match the clicks on the repair date, planned pickup, return date and
        // next-maintenance rows; each writes both the row and the field sent on save.
        switch (pickerType){
            case 1:
                mRowWBTimeAction.setValue(date);
                repairAt = date;
                break;
            case 2:
                mRowGetCarPlanTimeAction.setValue(date);
                estimateTime = date;
                break;
            case 3:
                mRowGEtCarTimeAction.setValue(date);
                returnAt = date;
                break;
            case 4:
                mRowNextTimeAction.setValue(date);
                nextMaintainAt = date;
                break;
        }
    }
}
