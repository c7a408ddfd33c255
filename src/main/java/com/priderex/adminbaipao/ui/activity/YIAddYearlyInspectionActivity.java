/*
 * Collects a vehicle's yearly-inspection details from a form and posts them as JSON to the server.
 * The car and the handler come back through EventBus events from selection screens that
 * onViewClicked starts. Dates come from one shared DatePickerHelper, whose result dateFieldIndex
 * routes to the right item, and the uploaded picture value arrives through a StringArrayEvent.
 * submit checks the required inputs, copies every value into the single inspection object and
 * passes its JSON to postAnnual. The callback of postAnnual shows a progress dialog during the
 * request and closes the screen on a success code.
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
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.YIYearlyInspection;
import com.priderex.adminbaipao.entity.HandPersonEntity;
import com.priderex.adminbaipao.event.FinishEvent;
import com.priderex.adminbaipao.event.HandPersonEvent;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class YIAddYearlyInspectionActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {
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
    private DatePickerHelper dateDialog;
    /**
     * Which date item the next picker result goes to: 1 is the inspection date, 2 the next
     * inspection date, 3 the previous inspection date. It stays -1 until a date item is first
     * tapped, and with -1 onDateSelect changes nothing.
     */
    private int dateFieldIndex = -1;
    /**
     * Set only by rcCarNoEvent; submit sends nothing while this is null.
     */
    private CMCarParameter carParameter;
    private HandPersonEntity handPerson;
    /**
     * One instance lives as long as the screen, so a value set by an event before submit, such as
     * yearly_inspect_doc, is sent. Fields from an earlier submit also stay unless they are
     * overwritten.
     */
    YIYearlyInspection inspection = new YIYearlyInspection();
    /**
     * Stays null when ApiUrls returns no login user, and is then sent as null.
     */
    private String companyId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_yearly_inspection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initDateDialog();
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if(loginUser != null){
            companyId = loginUser.getT_company_id();
        }
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("添加年检");
        // The save label in the title bar is the only path into submit.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void initDateDialog() {
        dateDialog = new DatePickerHelper(mContext);
        dateDialog.setOnDateSelectListener(this);
    }

    @OnClick({R.id.itemCarNo, R.id.itemManager, R.id.itemStartAt, R.id.itemLastAt, R.id.itemBeforeAt, R.id.itemUploadPic})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.itemCarNo:
                intent = new Intent(mContext, RCSelectCarNoActivity.class);
                startActivity(intent);
                break;
            case R.id.itemManager:
                intent = new Intent(mContext, MSelectHandPersonActivity.class);
                startActivity(intent);
                break;
            case R.id.itemStartAt:
                // The three date items share one picker, so the index must be set before the
                // picker is shown.
                dateFieldIndex = 1;
                dateDialog.show();
                break;
            case R.id.itemLastAt:
                dateFieldIndex = 2;
                dateDialog.show();
                break;
            case R.id.itemBeforeAt:
                dateFieldIndex = 3;
                dateDialog.show();
                break;
            case R.id.itemUploadPic:
                // 上传年检照片
                ArrayList<String> uris = new ArrayList<String>();
                uris.add("");
                // The chosen picture does not come back as an activity result; it arrives later
                // through uploadPicEvent.
                intent = new Intent(mContext, UploadPicActivity.class);
                intent.putExtra("title_Text", "年检凭证");
                intent.putExtra("has_upload", 0);
                intent.putStringArrayListExtra("array_pic", uris);
                startActivity(intent);

                break;
        }
    }

    @Override
    public void onDateSelect(String dateTime) {
        // Routes one picked date string to the item chosen at tap time and clears that item's hint
        // first; other items keep their text.
        switch (dateFieldIndex) {
            case 1:
                mItemStartAt.setRightTextHint("");
                mItemStartAt.setRightText(dateTime);
                break;
            case 2:
                mItemLastAt.setRightTextHint("");
                mItemLastAt.setRightText(dateTime);
                break;
            case 3:
                mItemBeforeAt.setRightTextHint("");
                mItemBeforeAt.setRightText(dateTime);
                break;
        }
    }

    /**
     * Reads every form item, then checks the required inputs in a fixed order: car, inspection
     * number, inspection date, next inspection date. The first one missing gets a toast and
     * nothing is sent; the other fields may be empty.
     */
    private void submit() {
        String inspectionNo = mItemInspectionNo.getText();
        String startAt = mItemStartAt.getText();
        String inspectionAmount = mItemInspectionAmount.getText();
        String carManager = mItemCarManager.getText();
        String manager = mItemManager.getText();
        String lastAt = mItemLastAt.getText();
        String remark = mItemRemark.getText();
        String beforeOrg = mItemBeforeOrg.getText();
        String yearlyInspectOrg = mItemYearlyInspectOrg.getText();
        String beforeAt = mItemBeforeAt.getText();

        if (carParameter == null) {
            // 车牌号
            ToastUtils.showLongToast(R.string.ci_select_car_no);
        } else if (TextUtils.isEmpty(inspectionNo)) {
            // 年检编号
            ToastUtils.showLongToast(R.string.yi_input_yearly_inspection_no);
        } else if (TextUtils.isEmpty(startAt)) {
            // 年检日期
            ToastUtils.showLongToast(R.string.yi_select_yearly_inspection_date);
        } else if (TextUtils.isEmpty(lastAt)) {
            // 下次年检日期
            ToastUtils.showLongToast(R.string.yi_select_last_at);
        } else {
            // If no handler was picked, manager keeps whatever the shared inspection object
            // already held, while manager_name still takes the item's text.
            if(handPerson != null){
                inspection.manager = handPerson.t_com_admin_id;
            }
            inspection.t_company_id = companyId;
            inspection.car_no = carParameter.car_no;
            inspection.t_car_id = carParameter.t_car_id;//车辆id
            inspection.annual_no = inspectionNo;//年检编号
            inspection.annual_date = startAt;//年检日期
            // An empty fee is sent as "0": blank input gives annual_fee "0", while "150" is sent
            // unchanged.
            inspection.annual_fee = TextUtils.isEmpty(inspectionAmount) ? "0" : inspectionAmount;//年检费用
            inspection.dmv = carManager;//车管所
            inspection.manager_name = manager;
            inspection.expiry_date = lastAt;//下次年检日期
            inspection.remark = remark;
            inspection.yearly_inspect_org = yearlyInspectOrg;
            inspection.last_inspect_org = beforeOrg;
            inspection.last_inspect_date = beforeAt;
            // The whole object is serialized, so the picture value from uploadPicEvent goes in the
            // same body.
            postAnnual(JSON.toJSONString(inspection));
        }
    }

    /**
     * 添加年检
     *
     * @param json
     */
    private void postAnnual(String json) {
        // Without a connection a toast is shown and no callback is created, so no progress dialog
        // appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }
        SPUtils sp = new SPUtils("ebus_admin");
        String sessionKey = sp.getString("sessionKey");
        String loginId = sp.getString("login_id");
        // The session key from the "ebus_admin" preferences travels in the query string; the
        // inspection itself is the JSON body.
        String url = AppConfig.BASE_URL + "/api/CarAnnual/AddCarAnnual?sessionKey=" + sessionKey;

        OkHttpUtils.postString()
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new AddAnnualCallback());
    }

    /**
     * Each postAnnual call makes a new instance, and with it a new progress dialog. It is an inner
     * class so it can reach mContext and finish the activity.
     */
    private class AddAnnualCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks make a repeated onBefore or onAfter do nothing.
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
         * Parses the body as a BaseBean. A null parse result, or any exception while handling it,
         * ends in the generic server-error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean object = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (object != null) {
                    int code = object.getCode();
                    String msg = object.getMessage();
                    // Runs before the code check, so every parsed response, successful or not,
                    // goes through the unauthorized check.
                    ApiUrls.redirectToLoginIfUnauthorized(YIAddYearlyInspectionActivity.this, code);
                    // Only code 1 counts as success: a FinishEvent is posted, a toast is shown and
                    // the screen closes. Any other code shows the server's message and leaves the
                    // form open for another try.
                    if (1 == code) {
                        EventBusHelper.getInstance().post(new FinishEvent());
                        ToastUtils2.showCustomToast(mContext, "添加成功");
                        finish();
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
     * Delivered on the main thread, so the item text can be set directly. A null car parameter
     * clears the stored car but leaves the shown car number as it was, and submit will then
     * refuse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCarNoEvent(RCCarNoEvent event) {
        carParameter = event.mCMCarParameter;
        if (carParameter != null) {
            mItemCarNo.setRightText(carParameter.car_no);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHandPersonEvent(HandPersonEvent handPersonEvent) {
        // Same pattern as the car: a null person clears the stored handler but keeps the displayed
        // name.
        handPerson = handPersonEvent.person;
        if (handPerson != null) {
            mItemManager.setRightText(handPerson.true_name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event) {
        String[] values = event.values;
        if(values != null){
            // Only the first string of the event is stored; it is sent with the next submit.
            inspection.yearly_inspect_doc = values[0];
        }
    }
}
