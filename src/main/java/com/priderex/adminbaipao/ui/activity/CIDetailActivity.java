/*
 * Shows one insurance record read-only. initData takes "CarId" and "InsuranceId" from the intent,
 * locks the text rows and sets up an update action, then loadDetail fetches the record by id.
 * DetailCallback shows a progress dialog while the request runs, parses the response into
 * insurance, and fillForm writes it into the rows. A ConfirmEvent reloads the same id, and the
 * picture row opens a viewer with the record's picture URL once insurance is loaded.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CICarInsurance;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.event.ConfirmEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保险详情
 */
public class CIDetailActivity extends BaseActivity {

    @BindView(R.id.itemOrderNo)
    AddCarItem         mItemOrderNo;
    @BindView(R.id.itemCarNo)
    AddCarItemSelect   mItemCarNo;
    @BindView(R.id.itemInsuranceNo)
    AddCarItem         mItemInsuranceNo;
    @BindView(R.id.itemInsuranceStartAt)
    AddCarItemSelect   mItemInsuranceStartAt;
    @BindView(R.id.itemInsuranceType)
    AddCarItem         mItemInsuranceType;
    @BindView(R.id.itemInsuranceCompany)
    AddCarItem         mItemInsuranceCompany;
    @BindView(R.id.itemInsuranceAmount)
    AddCarItem         mItemInsuranceAmount;
    @BindView(R.id.iteminsuranceLastAt)
    AddCarItemSelect   mIteminsuranceLastAt;
    @BindView(R.id.itemInsuranceManager)
    AddCarItem         mItemInsuranceManager;
    @BindView(R.id.itemRemark)
    AddCarItem         mItemRemark;
    @BindView(R.id.itemAccidentCount)
    AddCarItem         mItemAccidentCount;
    @BindView(R.id.itemReportedCaseCount)
    AddCarItem         mItemReportedCaseCount;

    /**
     * Used only to pass on to the update screen.
     */
    private String carId;
    private String companyId;
    /**
     * The update action reads this field at click time, so the value set later in initData is the
     * one it uses.
     */
    private String insuranceId;
    /**
     * Stays null until a successful response. While it is null, a tap on the picture row does
     * nothing.
     */
    private CICarInsurance insurance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_insurance_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent bundle = getIntent();
        if (bundle != null) {
            carId = bundle.getStringExtra("CarId");
        }

        // Locks only the AddCarItem rows. The AddCarItemSelect rows are filled through
        // setRightText in fillForm.
        setItemsReadOnly();

        LoginBean.LogonUserBean userBean = ApiUrls.getLoginUser();
        if (userBean != null) {
            companyId = userBean.getT_company_id();
        }


        new NavigationBar(context).setTitle("保险详情")
                .setRightText(R.string.text_update, R.color.color_green_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or missing id shows a toast instead of opening the update
                        // screen.
                        if (TextUtils.isEmpty(insuranceId)) {
                            ToastUtils.showLongToast("数据异常");
                        } else {
                            Intent intent = new Intent(context, CIUpdateInsuranceActivity.class);
                            intent.putExtra("InsuranceId", insuranceId);
                            intent.putExtra("CarId", carId);
                            startActivity(intent);
                        }
                    }
                });

        Intent intent = getIntent();
        if (intent != null) {
            insuranceId = intent.getStringExtra("InsuranceId");
        }

        // Runs even when InsuranceId was absent, sending a null id.
        loadDetail(companyId, insuranceId);

    }

    private void setItemsReadOnly() {
        mItemOrderNo.setEditable(false);
        mItemInsuranceNo.setEditable(false);
        mItemInsuranceType.setEditable(false);
        mItemInsuranceCompany.setEditable(false);
        mItemInsuranceAmount.setEditable(false);
        mItemInsuranceManager.setEditable(false);
        mItemRemark.setEditable(false);
        mItemAccidentCount.setEditable(false);
        mItemReportedCaseCount.setEditable(false);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reloads the current record whenever a ConfirmEvent is posted, so the shown values follow a
     * save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsuranceSaved(ConfirmEvent event) {
        loadDetail(companyId, insuranceId);
    }

    @OnClick({R.id.itemPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemPic:
                if (insurance != null) {
                    // The list always holds exactly one entry, the record's pic_url, even if that
                    // value is null.
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(insurance.pic_url);

                    Intent intent = new Intent(context, UploadPicActivity.class);
                    intent.putExtra("title_Text", "保险图片");
                    intent.putExtra("has_upload", 2);
                    intent.putStringArrayListExtra("array_pic", strings);
                    startActivity(intent);
                }
                break;
            default:
        }
    }

    /**
     * A new instance, with its own modal progress dialog, is created for each request. The dialog
     * is shown in onBefore and dismissed in onAfter.
     */
    private class DetailCallback extends ResultCallback {

        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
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

        /**
         * Only shows a toast. The form keeps whatever it showed before.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        /**
         * Unlike the list screen, data here is one object. It is turned back into a string and
         * parsed as a single CICarInsurance.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);

                    if (1 == code) { // 成功
                        Object listJson = baseBean.getData();
                        insurance = FastJsonUtils.getSingleBean(listJson.toString(), CICarInsurance.class);
                        fillForm(insurance);
                    } else {
                        ToastUtils.showLongToast(message);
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

    /**
     * When offline, returns before any request, so no dialog appears. Sends sessionKey and id as
     * request parameters instead of a JSON body.
     */
    private void loadDetail(String companyId, String id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String user_id = spUtils.getString("login_id");

        String url = AppConfig.BASE_URL + "/api/CarInsurance/AppGetCarInsuranceById";

        OkHttpUtils.paramsRequest()//
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("id", id)
                .build()//
                .execute(new DetailCallback());
    }

    /**
     * Dates go through TimeUtils.getYMD and the counts go through String.valueOf. A null record
     * leaves the form unchanged.
     */
    private void fillForm(CICarInsurance insurance) {
        if (insurance != null) {
            mItemOrderNo.setEditText(insurance.trade_no);
            mItemCarNo.setRightText(insurance.car_no);
            mItemInsuranceNo.setEditText(insurance.insurance_no);
            mItemInsuranceStartAt.setRightText(TimeUtils.getYMD(insurance.insurance_date));
            mItemInsuranceType.setEditText(insurance.insurance_type);
            mItemInsuranceCompany.setEditText(insurance.insurance_com);
            mItemInsuranceAmount.setEditText(mDf.format(insurance.insurance_fee));
            mIteminsuranceLastAt.setRightText(TimeUtils.getYMD(insurance.expiry_date));
            mItemInsuranceManager.setEditText(insurance.manager_name);
            mItemRemark.setEditText(insurance.remark);
            mItemAccidentCount.setEditText(String.valueOf(insurance.accident_count));
            mItemReportedCaseCount.setEditText(String.valueOf(insurance.reported_case_count));
        }
    }

}
