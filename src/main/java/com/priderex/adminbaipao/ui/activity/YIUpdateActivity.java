/*
 * Lets a user edit one existing annual vehicle inspection record. The record id comes from the
 * launching intent; the record is fetched from the server, shown in the form and written back as
 * JSON on save. Both network calls share one callback class and are told apart by request id: 1
 * loads and 2 saves. The loaded record is kept in the inspection field, and save changes that same
 * object before serialising it. Car, person-in-charge and voucher-picture choices arrive as
 * EventBus events on the main thread, and picked dates come back through onDateSelect, which uses
 * dateTarget to choose the row.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.event.EventBusManager;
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
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.YIYearlyInspection;
import com.priderex.adminbaipao.entity.HandPersonEntity;
import com.priderex.adminbaipao.event.RCCarNoEvent;
import com.priderex.adminbaipao.event.FinishEvent;
import com.priderex.adminbaipao.event.HandPersonEvent;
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

public class YIUpdateActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {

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
    AddCarItemSelect mItemManager;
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
     * Car id read from the "CarId" intent extra; it stays null when the intent has no such extra.
     */
    private String carId;
    private DatePickerHelper dateDialog;
    /**
     * Car of the record: fillForm builds it from the loaded ids, an RCCarNoEvent replaces it, and
     * save refuses while it is null.
     */
    private CMCarParameter carParameter;
    /**
     * Person in charge: fillForm seeds it from the record, a HandPersonEvent replaces it, and save
     * copies its t_com_admin_id into manager.
     */
    private HandPersonEntity handPerson;
    private String annualId;//年检id
    /**
     * Company id of the logged-in user, written into the record on save; it stays null if no login
     * user is returned.
     */
    private String companyId;
    /**
     * Record parsed from the reply to request 1; save edits this very object and posts it, so
     * nothing can be saved before a successful load.
     */
    private YIYearlyInspection inspection;
    /**
     * Row the next picked date goes into: 1 is the inspection date, 2 valid-until and 3 the
     * previous inspection date; the initial -1 makes a pick do nothing.
     */
    private int dateTarget = -1;
    @Override
    public int getLayoutId() {
        return R.layout.activity_update_yi;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            carId = getIntent().getStringExtra("CarId");
        }
        // The date picker is created here, before any row can be tapped, so onViewClicked can
        // always show it.
        initDialog();
        // The order number is display-only; fillForm puts the trade number into it as a hint.
        mItemOrderNo.setEditable(false);
        LoginBean.LogonUserBean info = ApiUrls.getLoginUser();
        if (info != null) companyId = info.getT_company_id();
        //年检Id
        if (getIntent() != null) {
            annualId = getIntent().getStringExtra("AnnualId");
        }
        //请求网络
        loadAnnual(annualId);
    }
    @Override
    protected void initTitleBarCustom() {
        setTitle("修改年检详情");
        // The title-bar save label runs save() with the values currently shown in the form.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void initDialog() {
        mItemCarNo.setSelectable(false);
        dateDialog = new DatePickerHelper(mContext);
        dateDialog.setOnDateSelectListener(this);
    }

    @OnClick({R.id.itemCarNo, R.id.itemManager, R.id.itemStartAt,
            R.id.itemLastAt, R.id.itemBeforeAt, R.id.itemUploadPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemCarNo:
                if (!TextUtils.isEmpty(carId)) return;
                break;
            // Opens the person picker; the choice comes back as a HandPersonEvent.
            case R.id.itemManager://选择负责人
                startActivity(new Intent(mContext, MSelectHandPersonActivity.class));
                break;
            case R.id.itemStartAt://年检日期
                // The target row is set before the dialog is shown, because onDateSelect reads
                // dateTarget only when the user picks a date.
                dateTarget = 1;
                dateDialog.show();
                break;
            case R.id.itemLastAt://有效期至
                dateTarget = 2;
                dateDialog.show();
                break;
            case R.id.itemBeforeAt://上次年检日期
                dateTarget = 3;
                dateDialog.show();
                break;
            case R.id.itemUploadPic:
                // Passes the record's single voucher path as a one-item list; before the record
                // has loaded, the tap does nothing.
                if (inspection != null) {
                    ArrayList<String> array = new ArrayList<>();
                    array.add(inspection.yearly_inspect_doc);

                    Intent intent = new Intent(mContext, UploadPicActivity.class);
                    intent.putExtra("title_Text", "年检凭证");
                    intent.putExtra("has_upload", 0);
                    intent.putStringArrayListExtra("array_pic", array);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onDateSelect(String date) {
        // The hint is cleared before the date is set, so the row shows only the chosen value; any
        // other dateTarget, such as the initial -1, drops the date.
        switch (dateTarget) {
            case 1:
                mItemStartAt.setRightTextHint("");
                mItemStartAt.setRightText(date);
                break;
            case 2:
                mItemLastAt.setRightTextHint("");
                mItemLastAt.setRightText(date);
                break;
            case 3:
                mItemBeforeAt.setRightTextHint("");
                mItemBeforeAt.setRightText(date);
                break;
        }
    }

    private void loadAnnual(String annual) {
        // With no connection, only a toast appears and no request is sent, so the form stays
        // empty.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils mSPUtils = new SPUtils("ebus_admin");
            String sessionKey = mSPUtils.getString("sessionKey");
            mSPUtils.getString("login_id");

            String url = AppConfig.BASE_URL + "/api/CarAnnual/GetAnnualById";
            // Request id 1 tells the shared callback to parse the reply as the record and fill the
            // form.
            OkHttpUtils.get().url(url)
                    .id(1)
                    .addParams("sessionKey", sessionKey)
                    .addParams("id", annual)
                    .build().execute(new YIUpdateCallback());
        }
    }

    private void save() {
        String orderNo = mItemInspectionNo.getText();
        String startAt = mItemStartAt.getText();
        String amount = mItemInspectionAmount.getText();
        String dmvOffice = mItemCarManager.getText();
        String managerName = mItemManager.getText();
        String lastAt = mItemLastAt.getText();
        String remark = mItemRemark.getText();
        String beforeOrg = mItemBeforeOrg.getText();
        String org = mItemYearlyInspectOrg.getText();
        String beforeAt = mItemBeforeAt.getText();
        // The checks run in this order and stop at the first failure, each showing one toast;
        // remark, fee, office and both organisation rows may be left empty.
        if (inspection == null) {
            ToastUtils.showLongToast("数据异常");
        } else if (carParameter == null) {
            ToastUtils.showLongToast(R.string.ci_select_car_no);
        } else if (TextUtils.isEmpty(orderNo)) {
            ToastUtils.showLongToast(R.string.yi_input_yearly_inspection_no);
        } else if (TextUtils.isEmpty(startAt)) {
            ToastUtils.showLongToast(R.string.yi_select_yearly_inspection_date);
        }
        else if (TextUtils.isEmpty(lastAt)) {
            ToastUtils.showLongToast(R.string.yi_select_last_at);
        } else {
            // form is the same object as inspection, not a copy, so every assignment below also
            // changes the loaded record, even if the request later fails.
            YIYearlyInspection form = inspection;
            if (handPerson != null)
                form.manager = handPerson.t_com_admin_id;
            form.t_annual_id = inspection.t_annual_id;
            form.trade_no = inspection.trade_no;
            form.t_company_id = companyId;
            form.car_no = carParameter.car_no;
            form.t_car_id = carParameter.t_car_id;
            form.annual_no = orderNo;
            form.annual_date = startAt;
            // A blank fee row is sent as annual_fee "0"; otherwise the typed text is sent
            // unchanged.
            form.annual_fee = TextUtils.isEmpty(amount) ? "0" : amount;
            form.dmv = dmvOffice;
            form.manager_name = managerName;
            form.expiry_date = lastAt;
            form.remark = remark;
            inspection.yearly_inspect_org = org;
            inspection.last_inspect_org = beforeOrg;
            inspection.last_inspect_date = beforeAt;
            submitAnnual(JSON.toJSONString(form));
        }

    }

    private void submitAnnual(String json) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils mSPUtils = new SPUtils("ebus_admin");
            String sessionKey = mSPUtils.getString("sessionKey");
            mSPUtils.getString("login_id");

            // The session key goes in the query string and the record goes as the JSON body; id 2
            // tells the callback this is the save.
            String url = AppConfig.BASE_URL + "/api/CarAnnual/EditCarAnnual?sessionKey=" + sessionKey;
            OkHttpUtils.postString()
                    .id(2).url(url)
                    .content(json)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new YIUpdateCallback());
        }
    }

    /**
     * A null record leaves every row untouched. The car row shows car_no, falling back to the
     * nested t_car's number when car_no is empty.
     */
    private void fillForm(YIYearlyInspection form) {
        if (form != null) {
            mItemOrderNo.setEditTextHint(form.trade_no);
            if (!TextUtils.isEmpty(form.car_no)) {
                mItemCarNo.setRightText(form.car_no);
            } else {
                CMCarParameter carParameter = form.t_car;
                if (carParameter != null)
                    mItemCarNo.setRightText(carParameter.car_no);
            }
            // A fresh car object is built from the top-level fields, so save passes its car check
            // without any car event; it takes form.car_no, not the nested car's number.
            carParameter = new CMCarParameter();
            carParameter.t_car_id = form.t_car_id;
            carParameter.car_no = form.car_no;
            //YI年检信息
            mItemInspectionNo.setEditText(form.annual_no);
            // The inspection and expiry dates go through TimeUtils.getYMD, while the previous
            // inspection date below is shown as received.
            mItemStartAt.setRightText(TimeUtils.getYMD(form.annual_date));
            mItemInspectionAmount.setEditText(form.annual_fee);
            mItemCarManager.setEditText(form.dmv);
            if (!TextUtils.isEmpty(form.manager_name))
                mItemManager.setRightText(form.manager_name);
            // handPerson is replaced on every load, so a person chosen before the reply arrives is
            // overwritten.
            handPerson = new HandPersonEntity();
            handPerson.t_com_admin_id = form.manager;
            handPerson.true_name = form.manager_name;
            mItemLastAt.setRightText(TimeUtils.getYMD(form.expiry_date));
            mItemRemark.setEditText(form.remark);
            mItemBeforeAt.setRightText(form.last_inspect_date);
            mItemBeforeOrg.setEditText(form.last_inspect_org);
            mItemYearlyInspectOrg.setEditText(form.yearly_inspect_org);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCarNoEvent(RCCarNoEvent event) {
        // An event carrying a null car clears carParameter, and save then refuses until a car is
        // set again.
        carParameter = event.mCMCarParameter;
        if (carParameter != null) {
            mItemCarNo.setRightText(carParameter.car_no);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHandPersonEvent(HandPersonEvent event){
        // A null person is stored as is; save then keeps the loaded manager id but still sends the
        // row's text as manager_name.
        handPerson=event.person;
        if(handPerson!=null){
            mItemManager.setRightText(handPerson.true_name);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event) {
        // Only the first entry of the array is kept as the record's voucher path.
        String[] array = event.values;
        if (array != null) {
            inspection.yearly_inspect_doc = array[0];
        }
    }

    /**
     * A new instance is made for each request, so each call gets its own progress dialog, shown in
     * onBefore and dismissed in onAfter.
     */
    private class YIUpdateCallback extends ResultCallback {
        private Dialog dialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object o, int id) {
            // The response is cast to String, so the base callback must deliver the reply body as
            // text.
            handleResponse((String) o, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            if (dialog != null && !dialog.isShowing()) dialog.show();
        }

        @Override
        public void onAfter(int id) {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Network or HTTP failures only show a toast; the form keeps what it was showing.
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        public void handleResponse(String o, int id) {
            try {
                BaseBean jsonBean = FastJsonUtils.getSingleBean(o, BaseBean.class);
                if (jsonBean != null) {
                    int code = jsonBean.getCode();
                    String msg = jsonBean.getMessage();
                    // Called with the reply code for every parsed reply, before the success check.
                    ApiUrls.redirectToLoginIfUnauthorized(YIUpdateActivity.this, code);
                    // Code 1 means success; any other code shows the server's own message.
                    if (1 == code) {
                        switch (id) {
                            case 1:
                                Object data = jsonBean.getData();
                                // The data object is turned back into text with toString and
                                // parsed into the record; if data is missing, the call throws and
                                // the catch shows the server-error toast.
                                inspection = FastJsonUtils.getSingleBean(data.toString(), YIYearlyInspection.class);
                                fillForm(inspection);
                                break;
                            case 2:
                                // FinishEvent is posted before this screen finishes, so other
                                // subscribers can react to the saved edit.
                                EventBusManager.getInstance().post(new FinishEvent());
                                ToastUtils2.showCustomToast(mContext, "修改成功");
                                finish();
                                break;
                        }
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

}
