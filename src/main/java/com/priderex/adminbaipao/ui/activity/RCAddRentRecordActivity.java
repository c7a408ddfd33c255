/*
 * Screen for adding a rent payment record to a contract (page type 0) or editing an existing one
 * (page type 1), chosen by the mPageType intent extra. In edit mode it first fetches the record by
 * id and fills the form through bindData. The pay method and status arrive as RCPayMethodEvent and
 * RCRecordStatusEvent on the main thread after their selection activities are opened, and the date
 * comes from a DatePickerHelper. On confirm it validates the form, builds an RCRentRecord and
 * posts it as JSON to the add or edit endpoint; on success it posts RCAddRentRecordEvent and
 * finishes. All three requests share PaymentCallback, which tells them apart by request id 1, 2 or
 * 3.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCPayMethod;
import com.priderex.adminbaipao.bean.RCRecordStatus;
import com.priderex.adminbaipao.bean.RCRentRecord;
import com.priderex.adminbaipao.event.RCAddRentRecordEvent;
import com.priderex.adminbaipao.event.RCPayMethodEvent;
import com.priderex.adminbaipao.event.RCRecordStatusEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：补充/修改交租记录
 */
public class RCAddRentRecordActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener {
    @BindView(R.id.itemRentRecordDate)
    AddCarItemSelect mItemRentRecordDate;
    @BindView(R.id.itemPayMethod)
    AddCarItemSelect mItemPayMethod;
    @BindView(R.id.itemStatus)
    AddCarItemSelect mItemStatus;
    @BindView(R.id.itemAmount)
    AddCarItem mItemAmount;
    @BindView(R.id.btnComfrim)
    Button mBtnComfrim;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.tvInfo)
    TextView mTvInfo;

    /**
     * Tells onDateSelect which field the shared picker is filling. It starts at -1, so a date
     * delivered before any row is tapped is ignored.
     */
    private static final int WHEEL_DATE_RECORD = 1; // 交租日期
    private int mWheelType = -1;

    private DatePickerHelper mDateWheelView;//日期选择器

    /**
     * 0 adds a record and 1 edits one. The value also picks the endpoint URL and the request id in
     * addCarRentPayment.
     */
    private int mPageType;

    private String mCarRentId;//合同Id
    private String mCarRentPayId;//交租记录id，修改交租记录时使用

    private RCPayMethod mRcPayMethod;//交租方式
    private RCRecordStatus mRcRecordStatus;//交租记录状态

    /**
     * The record loaded from the server in edit mode. addCarRentPayment sends this same object
     * back with the form values applied to it.
     */
    private RCRentRecord mRCRentRecord;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_rent_record;
    }

    @Override
    protected void initTitleBarCustom() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The picker is created before the intent is read, so it exists before any row can be
        // tapped.
        initDateWheelView();

        if (getIntent() != null) {
            mCarRentId = getIntent().getStringExtra("CarRentId");
            // A missing extra defaults to 0, which is add mode. Any value other than 0 or 1 leaves
            // the info text and title unset in the switch below.
            mPageType = getIntent().getIntExtra("mPageType", 0);
            mCarRentPayId = getIntent().getStringExtra("CarRentPayId");
        }

        switch (mPageType) {
            case 0:
                mTvInfo.setText(mContext.getResources().getString(R.string.rc_input_add_record_info));
                setTitle(R.string.rc_add_new_record);

                break;
            case 1://修改交租记录
                mTvInfo.setText(mContext.getResources().getString(R.string.rc_update_record_info));

                // The fetch starts here, and the form stays empty until the response with id 1
                // reaches bindData.
                getCarRentPayById(mCarRentPayId);

                setTitle(R.string.rc_update_new_record);

                break;
        }
    }

    /**
     * 初始化日期选择
     */
    private void initDateWheelView() {
        mDateWheelView = new DatePickerHelper(mContext);
        mDateWheelView.setDateSelectListener(this);
    }

    @OnClick({R.id.itemRentRecordDate, R.id.itemPayMethod, R.id.itemStatus, R.id.btnComfrim, R.id.btnCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemRentRecordDate:
                // Set before the picker opens so that the later onDateSelect callback knows which
                // row to fill.
                mWheelType = WHEEL_DATE_RECORD;
                mDateWheelView.show();

                break;
            case R.id.itemPayMethod:
                // No result is read back here. rcPayMethodEvent updates the row when an
                // RCPayMethodEvent arrives.
                startActivity(new Intent(mContext, RCSelectPayMethodActivity.class));

                break;
            case R.id.itemStatus:
                startActivity(new Intent(mContext, RCSelectRecordStatusActivity.class));

                break;
            case R.id.btnComfrim:
                addCarRentPayment();

                break;
            case R.id.btnCancel:
                finish();

                break;
        }
    }

    /**
     * 日期选择事件
     */
    @Override
    public void onDateSelect(String date) {
        switch (mWheelType) {
            case WHEEL_DATE_RECORD:// 交租记录
                mItemRentRecordDate.setRightTextHint("");
                mItemRentRecordDate.setRightText(date);

                break;
        }
    }

    /**
     * 选择交租方式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcPayMethodEvent(RCPayMethodEvent rcPayMethodEvent) {
        // A null payload still overwrites the earlier choice, but the row text keeps showing the
        // old name.
        mRcPayMethod = rcPayMethodEvent.mRCPayMethod;

        if (mRcPayMethod != null) {
            mItemPayMethod.setRightText(mRcPayMethod.typeName);
        }
    }

    /**
     * 选择交租记录状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcRecordStatusEvent(RCRecordStatusEvent rcRecordStatusEvent) {
        mRcRecordStatus = rcRecordStatusEvent.mRCRecordStatus;

        if (mRcRecordStatus != null) {
            mItemStatus.setRightText(mRcRecordStatus.typeName);
        }
    }

    /**
     * 添加补充交租记录
     */
    private void addCarRentPayment() {
        String rentDate = mItemRentRecordDate.getText();//交租日期
        String amount = mItemAmount.getText();//交租金额

        // Only the date and the status are required. The pay method may stay unset, in which case
        // pay_type keeps whatever value the record already has.
        if (TextUtils.isEmpty(rentDate)) {
            ToastUtils.showLongToast(R.string.rc_select_rent_record_date);
        } else if (mRcRecordStatus == null) {
            ToastUtils.showLongToast(R.string.rc_select_get_status);
        } else {
            // In add mode this new record carries the contract id from the intent and, when a user
            // is logged in, the company and admin ids.
            RCRentRecord rentRecord = new RCRentRecord();
            rentRecord.t_carrent_id = mCarRentId;

            LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
            if (loginUser != null) {
                rentRecord.t_company_id = loginUser.getT_company_id();
                rentRecord.t_user_id = loginUser.getT_com_admin_id();
            }

            switch (mPageType) {
                case 1://修改交租记录
                    if (mRCRentRecord == null) {
                        ToastUtils.showLongToast("数据异常");
                        return;
                    }

                    // In edit mode this replaces the object built above, so the contract, company
                    // and user ids all come from the loaded record instead.
                    rentRecord = mRCRentRecord;//沿用原记录的主Id等参数

                    break;
            }

            if (mRcPayMethod != null) {
                rentRecord.pay_type = mRcPayMethod.payStatus;
            }

            if (mRcRecordStatus != null) {
                rentRecord.status = mRcRecordStatus.status;
            }

            // An empty amount is sent as 0. Text that is not a number shows a message and sends
            // nothing.
            try {
                // For example, "1200.50" is sent as 1200.5. This runs after pay_type and status
                // are applied, so in edit mode a bad amount returns with mRCRentRecord already
                // changed.
                rentRecord.pay_amt = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast("请输入正确的交租金额");
                return;
            }
            // The date is sent as the row shows it. In edit mode bindData filled that row from
            // TimeUtils.getYMD of the stored pay_at.
            rentRecord.pay_at = rentDate;

            addCarRentPayment(JSON.toJSONString(rentRecord));
        }
    }

    /**
     * 获取交租记录
     */
    private void getCarRentPayById(String Id) {
        // When offline, only a toast is shown and no request is made, so the edit form stays
        // empty.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            // The session key is read from the ebus_admin preferences and sent as a request
            // parameter.
            SPUtils settings = new SPUtils("ebus_admin");
            String sessionKey = settings.getString("sessionKey");
            settings.getString("login_id");
            String url = AppConfig.BASE_URL + "/api/CarRent/GetCarRentPayById";

            // Id 1 routes the response to the record-loading branch of PaymentCallback.
            OkHttpUtils.get()
                    .url(url)
                    .id(1)
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_carrent_pay_id", Id)
                    .build()
                    .execute(new PaymentCallback());
        }
    }

    /**
     * 补充交租记录
     */
    private void addCarRentPayment(String content) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            SPUtils settings = new SPUtils("ebus_admin");
            String sessionKey = settings.getString("sessionKey");
            settings.getString("login_id");

            String url = "";//请求接口
            switch (mPageType) {
                case 0://添加补充交租记录
                    url = AppConfig.BASE_URL + "/api/CarRent/AddCarRentPayment?sessionKey=" + sessionKey;

                    break;
                case 1://修改交租记录
                    url = AppConfig.BASE_URL + "/api/CarRent/EditCarRentPayment?sessionKey=" + sessionKey;

                    break;
            }

            // The body goes out as UTF-8 JSON. The id is mPageType + 2, so add uses 2 and edit
            // uses 3, matching the cases in onResponse.
            OkHttpUtils.post()
                    .url(url)
                    .id(mPageType + 2) // 2：添加，3：修改
                    .content(content)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new PaymentCallback());

        }
    }

    /**
     * 绑定数据
     */
    private void bindData(RCRentRecord rentRecord) {
        // A null record leaves the form and mRCRentRecord untouched, so a later save in edit mode
        // stops at the "数据异常" toast.
        if (rentRecord != null) {
            mRCRentRecord = rentRecord;

            mItemRentRecordDate.setRightText(TimeUtils.getYMD(rentRecord.pay_at));//交租日期
            mItemAmount.setEditText(mDf.format(rentRecord.pay_amt));//交租金额

            //交租类别
            String payTypeName = "";
            // Codes 1 to 5 map to display names. Any other code gives an empty name, but that code
            // still becomes the current pay method, so a save keeps it.
            switch (rentRecord.pay_type) {
                case 1://微信支付
                    payTypeName = "微信支付";

                    break;
                case 2://支付宝支付
                    payTypeName = "支付宝支付";

                    break;
                case 3://现金支付
                    payTypeName = "现金支付";

                    break;
                case 4://对公转账
                    payTypeName = "对公转账";

                    break;
                case 5://余额支付
                    payTypeName = "余额支付";

                    break;
            }
            // Rebuilding mRcPayMethod and mRcRecordStatus from the record lets an unchanged form
            // pass the status check and resend the same codes.
            mRcPayMethod = new RCPayMethod(payTypeName, rentRecord.pay_type);
            mItemPayMethod.setRightText(payTypeName);

            //交租记录状态
            String statusName = "";
            // Only 0 and 1 have names. Any other status code shows an empty row but is still kept
            // in mRcRecordStatus.
            switch (rentRecord.status) {
                case 0://未收取
                    statusName = "未收取";

                    break;
                case 1://已收取
                    statusName = "已收取";

                    break;
            }
            mItemStatus.setRightText(statusName);
            mRcRecordStatus = new RCRecordStatus(statusName, rentRecord.status);
        }
    }

    /**
     * 交租记录接口回调
     */
    private class PaymentCallback extends ResultCallback {
        /**
         * Each request builds its own callback, and with it its own progress dialog.
         */
        private Dialog mDialog;

        public PaymentCallback() {
            mDialog = new NetProgressDialog(mContext);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The dialog is shown before the request and dismissed in onAfter. The isShowing
            // checks keep a repeated call from showing or dismissing it twice.
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Failures reported here only show a generic toast. The activity stays open, so the
            // user can tap confirm again.
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // Every parsed code is handed to this helper before the success check. For any
                    // code other than 1, the message toast below still runs afterwards.
                    ApiUrls.redirectToLoginIfUnauthorized(RCAddRentRecordActivity.this, code);
                    // Code 1 means success, and the request id picks the branch. Any other code
                    // shows the server's message instead.
                    if (1 == code) {

                        switch (id) {
                            case 1: //交租记录
                                // If data is null, toString throws, and the catch below shows the
                                // server error toast.
                                RCRentRecord rentRecord = FastJsonUtils.getSingleBean(baseBean.getData().toString(),
                                        RCRentRecord.class);
                                bindData(rentRecord);

                                break;
                            case 2: //添加补充交租记录
                                ToastUtils2.showCustomToast(mContext, "添加成功");

                                // Add and edit both post RCAddRentRecordEvent before finishing, so
                                // subscribers learn that the contract's records changed.
                                EventBusManager.getInstance().post(new RCAddRentRecordEvent());
                                finish();

                                break;
                            case 3: //修改交租记录
                                ToastUtils2.showCustomToast(mContext, "修改成功");

                                EventBusManager.getInstance().post(new RCAddRentRecordEvent());
                                finish();

                                break;
                        }

                    } else { // 错误处理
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
