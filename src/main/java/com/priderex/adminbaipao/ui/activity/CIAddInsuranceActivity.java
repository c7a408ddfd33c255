/*
 * Collects a new vehicle insurance policy on a form and posts it to the server as JSON. The car,
 * insurance type and handling person are picked on other screens, and their results arrive as
 * EventBus events on the main thread, where they are kept in fields or shown on the rows. Both
 * date rows share one DatePickerHelper, and selectedDateField tells onDateSelect which row to
 * fill. The title bar's save label runs saveInsurance, which checks the required rows in order,
 * fills the shared insurance object and hands its JSON to postInsurance. The response callback
 * shows a progress dialog for the request and, on code 1, posts a ConfirmEvent and closes the
 * screen.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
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
import com.priderex.adminbaipao.event.ConfirmEvent;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.event.InsuranceTypeEvent;
import com.priderex.adminbaipao.event.RCCarNoEvent;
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
 * 添加保险
 */
public class CIAddInsuranceActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {
    //车牌号
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;
    //保险编号
    @BindView(R.id.itemInsuranceNo)
    AddCarItem mItemInsuranceNo;
    //保单生效日期
    @BindView(R.id.itemInsuranceStartAt)
    AddCarItemSelect mItemInsuranceStartAt;
    //保险种类
    @BindView(R.id.itemInsuranceType)
    AddCarItemSelect mItemInsuranceType;
    //保险公司
    @BindView(R.id.itemInsuranceCompany)
    AddCarItem mItemInsuranceCompany;
    //投保金额
    @BindView(R.id.itemInsuranceAmount)
    AddCarItem mItemInsuranceAmount;
    //保单失效日期
    @BindView(R.id.iteminsuranceLastAt)
    AddCarItemSelect mIteminsuranceLastAt;
    //保单经办人
    @BindView(R.id.itemInsuranceManager)
    AddCarItemSelect mItemInsuranceManager;
    //保险备注
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;
    //出险次数
    @BindView(R.id.itemAccidentCount)
    AddCarItem mItemAccidentCount;
    //报案次数
    @BindView(R.id.itemReportedCaseCount)
    AddCarItem mItemReportedCaseCount;
    //保险资料
    @BindView(R.id.itemPic)
    AddCarItemSelect mItemPic;
    // 日期选择辅助类
    private DatePickerHelper datePicker;
    /**
     * Stays -1 until a date row is tapped; 1 means the start date row and 2 means the expiry row.
     * With any other value onDateSelect ignores the picked date.
     */
    private int selectedDateField = -1;// 当前要设置的日期域
    // 登录用户所属公司
    private String companyId;

    // 关联的车
    private CMCarParameter carParameter;
    // 经办人
    private HandPersonEntity handPerson;

    // 请求对象
    CICarInsurance insurance = new CICarInsurance();

    @Override
    public int getLayoutId(){
        return R.layout.activity_add_insurance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The picker must exist before any date row can be clicked, because onViewClicked calls
        // show on it without a null check.
        initDatePicker();
        // If no logged-in user is found, companyId stays null and is copied as null into
        // t_company_id on save.
        LoginBean.LogonUserBean user = ApiUrls.getLoginUser();
        if(user != null ) {
            companyId = user.getT_company_id();
        }
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("添加保险");
        // Save runs only from this title bar label; the form has no save button of its own.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInsurance();
            }
        });
    }
    private void initDatePicker() {
        datePicker = new DatePickerHelper(mContext);
        datePicker.setOnDateSelectListener(this);
    }

    /**
     * Only these six rows react to taps; the other rows are typed in directly.
     */
    @OnClick({R.id.itemCarNo, R.id.itemInsuranceStartAt, R.id.itemInsuranceType,
            R.id.iteminsuranceLastAt, R.id.itemInsuranceManager,R.id.itemPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemCarNo:
                startActivity(new Intent(mContext, RCSelectCarNoActivity.class));
                break;
            case R.id.itemInsuranceStartAt:
                // The field is set before the picker opens because the picked date comes back
                // later through onDateSelect, which needs it to choose the row.
                selectedDateField = 1;
                datePicker.show();
                break;
            case R.id.itemInsuranceType:
                startActivity(new Intent(mContext, CISelectInsuranceTypeActivity.class));
                break;
            case R.id.iteminsuranceLastAt:
                selectedDateField = 2;
                datePicker.show();
                break;
            case R.id.itemInsuranceManager:
                startActivity(new Intent(mContext, MSelectHandPersonActivity.class));
                break;

            case R.id.itemPic: //保险图片

                // The picture screen opens with a one-entry list holding an empty string and
                // has_upload 0; the chosen picture URL comes back later through uploadPicEvent.
                ArrayList<String> picList = new ArrayList<>();
                picList.add("");
                boolean isUploaded = false;
                Intent picIntent = new Intent(mContext, UploadPicActivity.class);
                picIntent.putExtra("title_Text", "保险图片");
                picIntent.putExtra("has_upload", isUploaded ? 1 : 0);
                picIntent.putStringArrayListExtra("array_pic", picList);
                startActivity(picIntent);

                break;

            default:
                break;
        }
    }

    @Override
    public void onDateSelect(String dateStr) {
        // Any value other than 1 or 2 matches no case, so the date is dropped.
        switch (selectedDateField) {
            case 1: // 保单生效时间
                mItemInsuranceStartAt.setRightTextHint("");
                mItemInsuranceStartAt.setRightText(dateStr);
                break;
            case 2: // 保单失效时间
                mIteminsuranceLastAt.setRightTextHint("");
                mIteminsuranceLastAt.setRightText(dateStr);
                break;
        }
    }

    // 保存
    private void saveInsurance() {
        // Every value is read as row text, so the insurance type is saved by its shown name.
        String insuranceNo = mItemInsuranceNo.getText();
        String insuranceDate = mItemInsuranceStartAt.getText();
        String insuranceType = mItemInsuranceType.getText();
        String insuranceCom = mItemInsuranceCompany.getText();
        String insuranceFee = mItemInsuranceAmount.getText();
        String expiryDate = mIteminsuranceLastAt.getText();
        String manager = mItemInsuranceManager.getText();
        String accidentCount = mItemAccidentCount.getText();
        String reportCount = mItemReportedCaseCount.getText();
        String remark = mItemRemark.getText();

        // Checks run in order and stop at the first failure, so only one message shows; with no
        // car picked and an empty policy number, only the car message appears. Manager, remark and
        // both counts are optional.
        if(carParameter == null) {
            ToastUtils.showLongToast(R.string.ci_select_car_no);
        } else if(TextUtils.isEmpty(insuranceNo)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_no);
        } else if(TextUtils.isEmpty(insuranceDate)) {
            ToastUtils.showLongToast(R.string.ci_select_insurance_start_at);
        } else if(TextUtils.isEmpty(insuranceType)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_type);
        } else if(TextUtils.isEmpty(insuranceCom)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_company);
        } else if(TextUtils.isEmpty(insuranceFee)) {
            ToastUtils.showLongToast(R.string.ci_input_insurance_amount);
        } else if(TextUtils.isEmpty(expiryDate)) {
            ToastUtils.showLongToast(R.string.ci_select_insurance_last_at);
        } else {
            insurance.t_company_id = companyId;
            insurance.car_no = carParameter.car_no;
            insurance.t_car_id = carParameter.t_car_id;
            insurance.insurance_no = insuranceNo;
            insurance.insurance_date = insuranceDate;
            insurance.insurance_type = insuranceType;
            insurance.insurance_com = insuranceCom;
            insurance.expiry_date = expiryDate;
            try {
                // The amount is parsed after the other fields are copied; a value such as "12a"
                // shows the amount prompt and returns before any request is sent.
                insurance.insurance_fee = Double.valueOf(insuranceFee);
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast(R.string.ci_input_insurance_amount);
                return;
            }
            insurance.remark = remark;
            // The manager is stored as the chosen person's admin id, not the name shown on the
            // row.
            if(handPerson != null) {
                insurance.manager = handPerson.t_com_admin_id;
            }
            if(!TextUtils.isEmpty(accidentCount)) {
                insurance.accident_count = Integer.parseInt(accidentCount);
            }
            if(!TextUtils.isEmpty(reportCount)) {
                insurance.reported_case_count = Integer.parseInt(reportCount);
            }

            // The whole insurance object is serialized, so pic_url set earlier by uploadPicEvent
            // goes out with the typed fields.
            String postBody = JSON.toJSONString(insurance);

            postInsurance(postBody);
        }
    }

    // 提交保险数据
    private void postInsurance(String postBody) {
        // With no connection a short toast shows and no request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }
        // The session key comes from the "ebus_admin" preferences and is sent in the query string,
        // while the body carries the policy JSON.
        SPUtils pref = new SPUtils("ebus_admin");
        String sessionKey = pref.getString("sessionKey");
        String loginName = pref.getString("login_id");

        // With sessionKey "abc" the URL becomes BASE_URL +
        // "/api/CarInsurance/AddCarInsurance?sessionKey=abc".
        String url = AppConfig.BASE_URL + "/api/CarInsurance/AddCarInsurance?sessionKey=" + sessionKey;
        // Each request gets a new callback, and so a new progress dialog of its own.
        OkHttpUtils.postString()
                .url(url)
                .content(postBody)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new InsuranceResponseCallback());
    }
    /**
     * 添加保单请求响应回调
     */
    private class InsuranceResponseCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            // The cast requires the response to reach this callback as a String.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The dialog shows before the request starts and is closed in onAfter.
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
            // Network or server failures show the generic server error, and the screen stays open
            // so the user can save again.
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {
            try {
                // A null parse result and an exception during parsing both end in the same server
                // error toast.
                final BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    final int resultCode = baseBean.getCode();
                    final String resultMsg = baseBean.getMessage();
                    // This runs for every code before the success check, so the login redirect is
                    // decided by resultCode whether or not the save worked.
                    ApiUrls.redirectToLoginIfUnauthorized(CIAddInsuranceActivity.this, resultCode);
                    // Code 1 is success: ConfirmEvent is posted before the screen finishes. Any
                    // other code shows the server's own message and keeps the form.
                    if (1 == resultCode) {
                        EventBusHelper.getInstance().post(new ConfirmEvent());
                        ToastUtils2.showCustomToast(mContext, "添加成功");
                        finish();
                    } else {
                        ToastUtils.showLongToast(resultMsg);
                    }
                } else {
                    ToastUtils.showLongToast(R.string.server_error_msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(R.string.server_error_msg);
            }
        }
    }

    //================================================================================
    // 事件处理
    //================================================================================

    /**
     * 选择车牌回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCarNoEvent(RCCarNoEvent event) {
        // The held car is replaced even when the event carries null; saveInsurance then asks for a
        // car again, because it checks carParameter rather than the row text.
        carParameter = event.mCMCarParameter;
        if(carParameter != null) {
            mItemCarNo.setRightText(carParameter.car_no);
        }
    }
    /**
     * 选择经办人回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHandPersonEvent(HandPersonEvent event) {
        // A null person leaves handPerson null, and saveInsurance then leaves manager unset.
        handPerson = event.person;
        if(handPerson != null) {
            mItemInsuranceManager.setRightText(handPerson.true_name);
        }
    }
    /**
     * 保险种类选择回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ciInsuranceTypeEvent(InsuranceTypeEvent event) {
        // The type is only shown on the row; saveInsurance reads it back from the row text.
        CIInsuranceType iType = event.insuranceType;
        if(iType != null) {
            mItemInsuranceType.setRightText(iType.typeName);
        }
    }

    /**
     * 上传图片回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event) {
        // Only the first entry of the returned array is kept as the policy picture URL.
        String[] values = event.values;
        if(values != null) {
            insurance.pic_url = values[0];
        }
    }
}
