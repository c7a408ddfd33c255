/*
 * Shows one yearly inspection record read-only and lets the user open its edit screen or view its
 * proof document. initData locks the text items, builds the title bar, reads the AnnualId and
 * CarId extras and calls loadDetail. loadDetail sends a GET to GetAnnualById, and
 * AnnualDetailCallback parses the reply into the inspection field before fillForm copies it into
 * the items. The stored inspection is later read by the upload-picture click, and any FinishEvent
 * received on the main thread runs loadDetail again with the same annualId.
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
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.YIYearlyInspection;
import com.priderex.adminbaipao.event.FinishEvent;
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
 * 年检详情
 */
public class YIDetailActivity extends BaseActivity {

    @BindView(R.id.itemOrderNo)
    AddCarItem mItemOrderNo;
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;
    @BindView(R.id.itemInspectionNo)
    AddCarItem mItemInspectionNo;
    @BindView(R.id.itemStartAt)
    AddCarItemSelect mItemStartAt;
    @BindView(R.id.itemInspectionAmount)
    AddCarItem mItemInspectionAmount;
    @BindView(R.id.itemCarManager)
    AddCarItem mItemCarManager;
    @BindView(R.id.itemManager)
    AddCarItem mItemManager;
    @BindView(R.id.itemLastAt)
    AddCarItemSelect mItemLastAt;
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;
    @BindView(R.id.itemBeforeAt)
    AddCarItemSelect mItemBeforeAt;
    @BindView(R.id.itemUploadPic)
    AddCarItemSelect mItemUploadPic;
    @BindView(R.id.itemYearlyInspectOrg)
    AddCarItem mItemYearlyInspectOrg;
    @BindView(R.id.itemBeforeOrg)
    AddCarItem mItemBeforeOrg;

    /**
     * Id of the record shown; read from the intent, sent as the "id" query parameter, and
     * forwarded to the update screen.
     */
    private String annualId;
    /**
     * Passed through to YIUpdateActivity unchanged; this screen does not otherwise use it.
     */
    private String carId;
    /**
     * Last successfully parsed record; stays null until a code-1 response arrives, so the picture
     * click does nothing before then.
     */
    private YIYearlyInspection inspection;
    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_instpection_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first so the items are read-only before any data is written into them;
        // mItemBeforeOrg is not included in this list.
        disableEditing();
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            companyId = loginUser.getT_company_id();
        }

        new NavigationBar(context)
                .setTitle("年检详情")
                .setRightText(R.string.text_update, R.color.color_green_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guards against a launch without the AnnualId extra, since getStringExtra
                        // then returns null.
                        if (TextUtils.isEmpty(annualId)) {
                            ToastUtils.showLongToast("数据异常");
                        } else {
                            Intent intent = new Intent(context, YIUpdateActivity.class);
                            intent.putExtra("AnnualId", annualId);
                            intent.putExtra("CarId", carId);
                            startActivity(intent);
                        }
                    }
                });

        if (getIntent() != null) {
            annualId = getIntent().getStringExtra("AnnualId");
            carId = getIntent().getStringExtra("CarId");
        }
        // Called even when annualId is null; the request is then sent without a usable id and the
        // server's reply decides the outcome.
        loadDetail(annualId);
    }

    private void disableEditing() {
        mItemOrderNo.setEditable(false);
        mItemInspectionNo.setEditable(false);
        mItemInspectionAmount.setEditable(false);
        mItemCarManager.setEditable(false);
        mItemManager.setEditable(false);
        mItemRemark.setEditable(false);
        mItemYearlyInspectOrg.setEditable(false);
    }

    private void loadDetail(String annualId) {
        // When offline no request is made, and the form keeps whatever it showed before.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            spUtils.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/CarAnnual/GetAnnualById";
            // The session key from the "ebus_admin" preferences goes along as a query parameter;
            // the reply is handled by a new AnnualDetailCallback each time.
            OkHttpUtils.get().url(url).addParams("sessionKey", sessionKey).addParams("id", annualId).build().execute(new AnnualDetailCallback());
        }
    }

    /**
     * Each instance owns its own progress dialog: onBefore shows it and onAfter hides it, so a
     * reload triggered by an event shows a fresh spinner.
     */
    private class AnnualDetailCallback extends ResultCallback {

        private Dialog progressDialog = new NetProgressDialog(YIDetailActivity.this.context);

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

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        /**
         * Code 1 means success; any other code shows the server message. The unauthorized check
         * runs before this branch, so it sees every code. A null data field makes toString throw,
         * which ends in the catch and shows the generic server error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(YIDetailActivity.this.context, code);
                    if (1 == code) {
                        Object yearlyInspection = baseBean.getData();
                        inspection = FastJsonUtils.getSingleBean(yearlyInspection.toString(), YIYearlyInspection.class);
                        fillForm(inspection);
                    } else {
                        ToastUtils.showLongToast(msg);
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
     * A null record leaves the form unchanged. Dates go through TimeUtils.getYMD to be shown as
     * year-month-day.
     */
    private void fillForm(YIYearlyInspection inspection) {
        if (inspection != null) {
            mItemOrderNo.setEditText(inspection.trade_no);
            // Prefers the flat car_no; only if it is empty does it fall back to the nested t_car's
            // number. If both are missing, the previous text stays.
            if (!TextUtils.isEmpty(inspection.car_no)) {
                mItemCarNo.setRightText(inspection.car_no);
            } else {
                CMCarParameter t_car = inspection.t_car;
                if (t_car != null) {
                    mItemCarNo.setRightText(t_car.car_no);
                }
            }
            mItemInspectionNo.setEditText(inspection.annual_no);
            mItemStartAt.setRightText(TimeUtils.getYMD(inspection.annual_date));
            mItemInspectionAmount.setEditText(inspection.annual_fee);
            mItemCarManager.setEditText(inspection.dmv);
            mItemManager.setEditText(inspection.manager_name);
            mItemLastAt.setRightText(TimeUtils.getYMD(inspection.expiry_date));
            mItemRemark.setEditText(inspection.remark);
            mItemBeforeAt.setRightText(TimeUtils.getYMD(inspection.last_inspect_date));
            mItemBeforeOrg.setEditText(inspection.last_inspect_org);
            mItemYearlyInspectOrg.setEditText(inspection.yearly_inspect_org);
        }
    }

    @OnClick({R.id.itemUploadPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemUploadPic:
                // Sends the single proof document as a one-item list to UploadPicActivity,
                // together with a title and a has_upload flag.
                if (inspection != null) {
                    ArrayList<String> arrayPic = new ArrayList<>();
                    arrayPic.add(inspection.yearly_inspect_doc);
                    Intent intent = new Intent(context, UploadPicActivity.class);
                    intent.putExtra("title_Text", "年检凭证");
                    intent.putExtra("has_upload", 2);
                    intent.putStringArrayListExtra("array_pic", arrayPic);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reloads from the server so that changes saved elsewhere appear here; annualId is unchanged
     * from the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void yiAddYearlyInspectionEvent(FinishEvent event) {
        loadDetail(annualId);
    }
}
