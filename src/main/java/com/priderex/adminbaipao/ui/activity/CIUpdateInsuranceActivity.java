/*
 * Screen for editing one existing vehicle insurance record. It reads the record id and car id from
 * the launching Intent, fetches the record over HTTP and fills the form, then validates the form
 * and posts the edited record back as JSON. One InsuranceResponseCallback class serves both
 * requests and tells them apart by request id: 1 is the load and 2 is the save. Car, manager,
 * insurance type and picture choices made on other screens reach the @Subscribe handlers and
 * overwrite the shared fields carParameter, selectedManager and insurance. The insurance object is
 * replaced by the loaded record, edited in place and serialized whole on save.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.eventbus.EventBusManager;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CICarInsurance;
import com.priderex.adminbaipao.bean.CIInsuranceType;
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.entity.HandPersonEntity;
import com.priderex.adminbaipao.event.RCCarNoEvent;
import com.priderex.adminbaipao.event.ConfirmEvent;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.event.InsuranceTypeEvent;
import com.priderex.adminbaipao.event.StringArrayEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改保险
 */
public class CIUpdateInsuranceActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {


    @BindView(R.id.itemOrderNo)
    AddCarItem mItemOrderNo;
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;
    @BindView(R.id.itemInsuranceNo)
    AddCarItem mItemInsuranceNo;
    @BindView(R.id.itemInsuranceStartAt)
    AddCarItemSelect mItemInsuranceStartAt;
    @BindView(R.id.itemInsuranceType)
    AddCarItemSelect mItemInsuranceType;
    @BindView(R.id.itemInsuranceCompany)
    AddCarItem mItemInsuranceCompany;
    @BindView(R.id.itemInsuranceAmount)
    AddCarItem mItemInsuranceAmount;
    @BindView(R.id.iteminsuranceLastAt)
    AddCarItemSelect mIteminsuranceLastAt;
    @BindView(R.id.itemInsuranceManager)
    AddCarItemSelect mItemInsuranceManager;
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;
    @BindView(R.id.itemAccidentCount)
    AddCarItem mItemAccidentCount;
    @BindView(R.id.itemReportedCaseCount)
    AddCarItem mItemReportedCaseCount;
    @BindView(R.id.itemPic)
    AddCarItemSelect mItemPic;

    /**
     * Taken from the logged-in user in initData; it stays null when no user is returned, and
     * whatever it holds is copied into t_company_id on save.
     */
    private String companyId;
    private String carId;
    /**
     * Read from the "InsuranceId" extra, sent as the "id" query parameter on load and written back
     * as t_insurance_id on save.
     */
    private String insuranceId;

    /**
     * Starts as an empty record so uploadPicEvent can store pic_url before the load returns. The
     * load reply replaces it, and validateAndSave refuses to save while it is null.
     */
    private CICarInsurance insurance = new CICarInsurance();

    /**
     * Supplies car_no and t_car_id on save. It is built from the loaded record in fillForm or
     * replaced by an RCCarNoEvent, and saving is blocked while it is null.
     */
    private CMCarParameter carParameter;

    /**
     * Only t_com_admin_id is sent on save. fillForm rebuilds it from the loaded record even when
     * the record has no manager name.
     */
    private HandPersonEntity selectedManager;

    /**
     * A single picker serves both date fields; dateTarget decides which field onDateSelect writes
     * to.
     */
    private DatePickerHelper datePicker;

    // 1: start date, 2: expiry date
    private int dateTarget = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_insurance;
    }

    /**
     * The Intent ids are read before loadInsurance uses them. initViews runs first, so the date
     * picker and the car item are set up before any reply can reach fillForm.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // The order number comes from the loaded record and is shown only, never typed.
        mItemOrderNo.setEditable(false);
        LoginBean.LogonUserBean user = ApiUrls.getLoginUser();
        if (user != null) {
            companyId = user.getT_company_id();
        }
        if (getIntent() != null) {
            insuranceId = getIntent().getStringExtra("InsuranceId");
            carId = getIntent().getStringExtra("CarId");
        }
        loadInsurance(companyId, insuranceId);
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("修改保险详情");
        // The Save label in the title bar is the only trigger for validateAndSave. No request is
        // sent until every check there passes.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateAndSave();
            }
        });
    }

    /**
     * The plate can't be typed. The activity registers itself as the picker listener, so each
     * chosen date comes back through onDateSelect.
     */
    private void initViews() {
        mItemCarNo.setEditable(false);
        datePicker = new DatePickerHelper(mContext);
        datePicker.setDateSelectListener(this);
    }

    /**
     * Insurance type and manager are chosen on other screens, and their results return as EventBus
     * events, not activity results.
     */
    @OnClick({R.id.itemCarNo, R.id.itemInsuranceStartAt, R.id.itemInsuranceType, R.id.iteminsuranceLastAt,
            R.id.itemInsuranceManager, R.id.itemPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemInsuranceStartAt:
                // Set before show() so that the later onDateSelect callback knows this choice
                // belongs to the start date.
                dateTarget = 1;
                datePicker.show();
                break;
            case R.id.iteminsuranceLastAt:
                dateTarget = 2;
                datePicker.show();
                break;
            case R.id.itemInsuranceType:
                Intent it = new Intent(mContext, CISelectInsuranceTypeActivity.class);
                startActivity(it);
                break;
            case R.id.itemInsuranceManager:
                Intent personIntent = new Intent(mContext, MSelectHandPersonActivity.class);
                startActivity(personIntent);
                break;
            case R.id.itemCarNo:
                if (TextUtils.isEmpty(carId)) {
                }
                break;
            case R.id.itemPic:
                if (insurance != null) {
                    ArrayList<String> list = new ArrayList<>();
                    // The current URL is passed as a one-element list with has_upload 0. A new
                    // picture comes back through uploadPicEvent.
                    list.add(insurance.pic_url);
                    Intent picIntent = new Intent(mContext, UploadPicActivity.class);
                    picIntent.putExtra("title_Text", "保险图片");
                    picIntent.putExtra("has_upload", 0);
                    picIntent.putStringArrayListExtra("array_pic", list);
                    startActivity(picIntent);
                }
                break;
        }
    }

    @Override
    public void onDateSelect(String date) {
        // Any dateTarget other than 1 or 2, such as the initial -1, discards the date. The hint is
        // cleared before the text is set so the two don't show together.
        switch (dateTarget) {
            case 1:
                mItemInsuranceStartAt.setRightTextHint("");
                mItemInsuranceStartAt.setRightText(date);
                break;
            case 2:
                mIteminsuranceLastAt.setRightTextHint("");
                mIteminsuranceLastAt.setRightText(date);
                break;
        }
    }

    /**
     * With no network it shows a toast and sends nothing, with no retry. Request id 1 routes the
     * reply to the load branch of handleResponse, and the session key comes from the "ebus_admin"
     * preferences.
     */
    private void loadInsurance(String companyId, String insuranceId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String tUserId = spUtils.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/CarInsurance/AppGetCarInsuranceById";
            OkHttpUtils.get().url(url)
                    .id(1)
                    .addParams("sessionKey", sessionKey)
                    .addParams("id", insuranceId)
                    .build()
                    .execute(new InsuranceResponseCallback());
        }
    }

    /**
     * The checks run in a fixed order, and only the first failure shows a toast. Manager, remark
     * and the two counts are optional. Amount "12.5" becomes 12.5, while "abc" throws
     * NumberFormatException, shows a toast and returns without sending anything.
     */
    private void validateAndSave() {
        String InsuranceNo = mItemInsuranceNo.getText();
        String InsuranceStartAt = mItemInsuranceStartAt.getText();
        String InsuranceType = mItemInsuranceType.getText();
        String InsuranceCompany = mItemInsuranceCompany.getText();
        String InsuranceAmount = mItemInsuranceAmount.getText();
        String lastAt = mIteminsuranceLastAt.getText();
        String manager = mItemInsuranceManager.getText();
        String remark = mItemRemark.getText();
        String accidentCount = mItemAccidentCount.getText();
        String reportedCaseCount = mItemReportedCaseCount.getText();
        if (insurance == null) {
            ToastUtils.showLongToast("数据异常");
        } else if (carParameter == null) {
            ToastUtils.showLongToast(R.string.ci_select_car_no);
        } else if (TextUtils.isEmpty(InsuranceNo)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_no);
        } else if (TextUtils.isEmpty(InsuranceStartAt)) {
            ToastUtils.showLongToast(R.string.ci_select_insurance_start_at);
        } else if (TextUtils.isEmpty(InsuranceType)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_type);
        } else if (TextUtils.isEmpty(InsuranceCompany)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_company);
        } else if (TextUtils.isEmpty(InsuranceAmount)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_amount);
        }
        else if (TextUtils.isEmpty(lastAt)) {
            ToastUtils.showLongToast(R.string.ci_select_insurance_last_at);
        } else {
            insurance.trade_no = insurance.trade_no;
            // Only form-backed fields are overwritten. Anything else the server returned in the
            // loaded record, such as pic_url, is serialized back as it was.
            insurance.t_insurance_id = this.insuranceId;
            insurance.t_company_id = this.companyId;
            insurance.car_no = carParameter.car_no;
            insurance.t_car_id = carParameter.t_car_id;
            insurance.insurance_no = InsuranceNo;
            insurance.insurance_date = InsuranceStartAt;
            insurance.insurance_type = InsuranceType;
            insurance.insurance_com = InsuranceCompany;
            insurance.expiry_date = lastAt;
            // The fee is parsed first, so a bad amount aborts before remark, manager or counts are
            // copied. The fields assigned above are already written to insurance by then. An empty
            // count leaves the loaded value unchanged.
            try {
                insurance.insurance_fee = Double.valueOf(InsuranceAmount);
                insurance.remark = remark;
                if (selectedManager != null) {
                    insurance.manager = selectedManager.t_com_admin_id;
                }
                if (!TextUtils.isEmpty(accidentCount))
                    insurance.accident_count = Integer.parseInt(accidentCount);
                if (!TextUtils.isEmpty(reportedCaseCount))
                    insurance.reported_case_count = Integer.parseInt(reportedCaseCount);
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast("请输入正确的数字");
                return;
            }
            // The whole record object is serialized with fastjson and sent as the request body.
            saveInsurance(JSON.toJSONString(insurance));
        }
    }

    /**
     * The session key goes in the query string and the record goes in a JSON body. Request id 2
     * routes the reply to the save branch of handleResponse.
     */
    private void saveInsurance(String jsonString) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            String tUserId = spUtils.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/CarInsurance/EditCarInsurance?sessionKey=" + sessionKey;
            OkHttpUtils.postString()
                    .url(url)
                    .id(2)
                    .content(jsonString)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new InsuranceResponseCallback());
        }
    }

    /**
     * Besides filling the views, it builds carParameter and selectedManager from the record, so
     * saving without touching those items keeps the loaded car and manager.
     */
    private void fillForm(CICarInsurance requirements) {
        if (requirements != null) {
            // trade_no is set as a hint, not as text, which fits the item being non-editable.
            mItemOrderNo.setEditTextHint(requirements.trade_no);
            mItemCarNo.setRightText(requirements.car_no);
            carParameter = new CMCarParameter();
            carParameter.car_no = requirements.car_no;
            carParameter.t_car_id = requirements.t_car_id;
            mItemInsuranceNo.setEditText(requirements.insurance_no);
            // TimeUtils.getYMD reduces the server timestamp to a year-month-day string. That
            // string is what validateAndSave later sends back.
            mItemInsuranceStartAt.setRightText(TimeUtils.getYMD(requirements.insurance_date));
            mItemInsuranceType.setRightText(requirements.insurance_type);
            mItemInsuranceCompany.setEditText(requirements.insurance_com);
            // The fee is formatted with mDf from the base activity. The amount check in
            // validateAndSave then parses the formatted text again.
            mItemInsuranceAmount.setEditText(mDf.format(requirements.insurance_fee));
            mIteminsuranceLastAt.setRightText(TimeUtils.getYMD(requirements.expiry_date));
            // The manager label keeps its default hint when the record has no manager name.
            if (!TextUtils.isEmpty(requirements.manager_name)) {
                mItemInsuranceManager.setRightTextHint("");
                mItemInsuranceManager.setRightText(requirements.manager_name);
            }
            selectedManager = new HandPersonEntity();
            selectedManager.t_com_admin_id = requirements.manager;
            selectedManager.true_name = requirements.manager_name;
            mItemRemark.setEditText(requirements.remark);
            // The counts are shown as numbers, so a count of 0 displays "0" and is sent back as 0.
            mItemAccidentCount.setEditText(String.valueOf(requirements.accident_count));
            mItemReportedCaseCount.setEditText(String.valueOf(requirements.reported_case_count));
        }
    }

    /**
     * The handler runs on the main thread because it updates views. A null car parameter leaves
     * carParameter null, which blocks saving until another car is picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCarNoEvent(RCCarNoEvent carNoEvent) {
        carParameter = carNoEvent.mCMCarParameter;
        if (carParameter != null) {
            mItemCarNo.setRightText(carParameter.car_no);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHandPersonEvent(HandPersonEvent handPersonEvent) {
        // A null person clears the selection but leaves the label text unchanged.
        selectedManager = handPersonEvent.person;
        if (selectedManager != null) {
            mItemInsuranceManager.setRightText(selectedManager.true_name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ciInsuranceTypeEvent(InsuranceTypeEvent typeEvent) {
        CIInsuranceType type = typeEvent.insuranceType;
        if (type != null) {
            // Only the label changes; validateAndSave reads the type back from this label text.
            mItemInsuranceType.setRightText(type.typeName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent arrayEvent) {
        String[] strings = arrayEvent.values;
        if (strings != null) {
            // Only the first URL is kept, written straight into the record and sent with the next
            // save.
            insurance.pic_url = strings[0];
        }
    }

    /**
     * Each request builds its own callback instance, so each request gets its own progress dialog.
     */
    private class InsuranceResponseCallback extends ResultCallback {

        private Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onBefore(Request request, int id) {
            // The dialog is shown in onBefore and dismissed in onAfter, so it stays up for exactly
            // one request.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(Object response, int id) {
            // The body is cast to String; a failure after this point is caught inside
            // handleResponse.
            handleResponse((String) response, id);
        }

        // id 1: load result, id 2: save result
        public void handleResponse(String responseString, int id) {
            try {
                BaseBean baseJson = FastJsonUtils.getSingleBean(responseString, BaseBean.class);
                if (baseJson != null) {
                    int code = baseJson.getCode();
                    String msg = baseJson.getMessage();
                    // The unauthorized check runs on every parsed reply before the success code is
                    // tested.
                    ApiUrls.redirectToLoginIfUnauthorized(CIUpdateInsuranceActivity.this, code);
                    if (1 == code) {
                        switch (id) {
                            case 1:
                                Object dataObj = baseJson.getData();
                                // The parsed record replaces the insurance field, so a later save
                                // edits this object.
                                insurance = FastJsonUtils.getSingleBean(dataObj.toString(), CICarInsurance.class);
                                fillForm(insurance);
                                break;
                            case 2:
                                // The ConfirmEvent is posted before finish, so its subscribers are
                                // notified before the screen closes.
                                EventBusManager.getInstance().post(new ConfirmEvent());
                                ToastUtils2.showCustomToast(mContext, "修改成功");
                                finish();
                                break;
                        }
                    } else {
                            // Any code other than 1 shows the server's own message.
                            ToastUtils.showLongToast(msg);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                // Any exception, including a parse failure or a missing data object, ends in the
                // generic server error toast.
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }
        }
    }
}
