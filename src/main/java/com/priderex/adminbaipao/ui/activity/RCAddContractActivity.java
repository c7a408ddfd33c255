/*
 * Collects a car rental contract from a form and posts it as JSON to the server. Car, order
 * status, rent type and pay method are picked in separate activities, and their choices come back
 * as EventBus events that fill the matching row and state field. Dates and times come from two
 * picker popups, and mWheelType records which view the last opened picker fills. The title bar's
 * save label runs addContract, which validates, builds an RCRenContract and hands its JSON to the
 * network overload. CarListCallback shows progress, then on success posts RCAddContractEvent and
 * closes the screen.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCOrderStatus;
import com.priderex.adminbaipao.bean.RCPayMethod;
import com.priderex.adminbaipao.bean.RCRenContract;
import com.priderex.adminbaipao.bean.RCRentType;
import com.priderex.adminbaipao.event.RCAddContractEvent;
import com.priderex.adminbaipao.event.RCCarNoEvent;
import com.priderex.adminbaipao.event.RCOrderStatusEvent;
import com.priderex.adminbaipao.event.RCPayMethodEvent;
import com.priderex.adminbaipao.event.RCRentTypeEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.DatePickerPopup;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implementing both picker listener interfaces lets this one instance be registered as the
 * listener of both popups in initDateWheelView.
 */
public class RCAddContractActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener, DatePickerPopup.TimeSelectListener {

    @BindView(R.id.itemCompanyName)
    AddCarItem mItemCompanyName;
    @BindView(R.id.itemPlaceName)
    AddCarItem mItemPlaceName;
    @BindView(R.id.itemOrderStatus)
    AddCarItemSelect mItemOrderStatus;
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;
    @BindView(R.id.itemContractType)
    AddCarItemSelect mItemContractType;
    @BindView(R.id.itemPersonName)
    AddCarItem mItemPersonName;
    @BindView(R.id.itemPersonPhone)
    AddCarItem mItemPersonPhone;
    @BindView(R.id.tvStartDate)
    TextView mTvStartDate;
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.tvEndDate)
    TextView mTvEndDate;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.itemDeposit)
    AddCarItem mItemDeposit;
    @BindView(R.id.itemDownPayments)
    AddCarItem mItemDownPayments;
    @BindView(R.id.itemMonthlyPayment)
    AddCarItem mItemMonthlyPayment;
    @BindView(R.id.itemRentRecordDate)
    AddCarItemSelect mItemRentRecordDate;
    @BindView(R.id.itemRentMonthCount)
    AddCarItem mItemRentMonthCount;
    @BindView(R.id.itemMileageStart)
    AddCarItem mItemMileageStart;
    @BindView(R.id.itemMileageMax)
    AddCarItem mItemMileageMax;
    @BindView(R.id.itemOrderAmount)
    AddCarItem mItemOrderAmount;
    @BindView(R.id.itemPayAmount)
    AddCarItem mItemPayAmount;
    @BindView(R.id.itemPayMethod)
    AddCarItemSelect mItemPayMethod;
    @BindView(R.id.tvPayTimeLeft)
    TextView mTvPayTimeLeft;
    @BindView(R.id.tvPayDate)
    TextView mtvPayDate;
    @BindView(R.id.tvPayTime)
    TextView mTvPayTime;
    /**
     * Both pickers are created once and reused for every date or time row; the row a pick lands in
     * depends on mWheelType at the time of the pick.
     */
    private DatePickerHelper mDateWheelView;
    private DatePickerPopup mTimeWheelView;
    List<CarcRentalBean> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_rent_contact;
    }

    /**
     * Set only by the event handlers below. addContract refuses to save while the car, order
     * status or rent type is null, while mRcPayMethod may stay null.
     */
    private CMCarParameter mCmCarParameter;
    private RCOrderStatus mRcOrderStatus;
    private RCRentType mRcRentType;
    private RCPayMethod mRcPayMethod;
    /**
     * Stays null when ApiUrls.getLoginUser returns null, and is then sent as null in the
     * contract's t_company_id.
     */
    private String mT_company_id;

    @Override
    public void initData(Bundle savedInstanceState) {
        initItemt();
        initDateWheelView();
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if(loginUser!=null){
            mT_company_id = loginUser.getT_company_id();
        }
    }

    private void initItemt(){
        getResources();
        // Company and place rows are read-only; rcCarNoEvent fills them only as hints taken from
        // the chosen car.
        mItemCompanyName.setEditable(false);
        mItemPlaceName.setEditable(false);
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("添加合同");
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addContract();
            }
        });
    }

    @OnClick({R.id.itemCarNo,R.id.itemOrderStatus,R.id.itemContractType,R.id.itemRentRecordDate,R.id.tvStartDate,R.id.tvStartTime,R.id.tvEndDate,R.id.tvEndTime,R.id.itemPayMethod,R.id.tvPayDate,R.id.tvPayTime})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.itemCarNo:
                startActivity(new Intent(mContext,RCSelectCarNoActivity.class));
                break;
            case R.id.itemOrderStatus:
                startActivity(new Intent(mContext,RCSelectOrderStatusActivity.class));
                break;
            case R.id.itemContractType:
                startActivity(new Intent(mContext,RCSelectRentTypeActivity.class));
                break;
            case R.id.itemRentRecordDate:
                mWheelType = 7;
                mDateWheelView.show();//显示租赁记录的日期 - 年月日选择
                break;
            case R.id.tvStartDate:
                mWheelType = 1;
                mDateWheelView.show();
                break;
            case R.id.tvStartTime:
                mWheelType = 4;
                mTimeWheelView.show();
                break;
            case R.id.tvEndDate:
                mWheelType = 2;
                mDateWheelView.show();
                break;
            case R.id.tvEndTime:
                mWheelType = 5;
                mTimeWheelView.show();
                break;
            case R.id.itemPayMethod:
                startActivity(new Intent(mContext,RCSelectPayMethodActivity.class));
                break;
            case R.id.tvPayDate:
                mWheelType = 3;
                mDateWheelView.show();
                break;
            case R.id.tvPayTime:
                mWheelType = 6;
                mTimeWheelView.show();
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void initDateWheelView() {
        mDateWheelView = new DatePickerHelper(mContext);
        mTimeWheelView = new DatePickerPopup(mContext);
        //设置监听
        mDateWheelView.setListener(this);
        mTimeWheelView.setListener(this);
    }

    //选择时间类型 1开始时间 2结束时间
    private int mWheelType = -1;

    @Override
    public void onDateSelect(String dateStr) {
        switch (mWheelType) {
            case 1:
                mTvStartDate.setHint("");
                mTvStartDate.setText(dateStr);
                break;
            case 2:
                mTvEndDate.setHint("");
                mTvEndDate.setText(dateStr);
                break;
            case 3:
                mtvPayDate.setHint("");
                mtvPayDate.setText(dateStr);
                break;
            case 4:
                mTvStartTime.setHint("");
                mTvStartTime.setText(dateStr);
                break;
            case 5:
                mTvEndTime.setHint("");
                mTvEndTime.setText(dateStr);
                break;
            case 6:
                mTvPayTime.setHint("");
                mTvPayTime.setText(dateStr);
                break;
            case 7:
                mItemRentRecordDate.setRightTextHint("");
                mItemRentRecordDate.setRightText(dateStr);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订单状态回调 - 刷新页面
    public void rcOrderStatusEvent(RCOrderStatusEvent event) {
        // The event's value is stored even when null, which clears an earlier choice and blocks
        // saving; the row text is changed only for a non-null value.
        mRcOrderStatus = event.mRCOrderStatus;
        if(mRcOrderStatus!=null){
            mItemOrderStatus.setRightText(mRcOrderStatus.statusName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//汽车回调 - 刷新页面
    public void rcCarNoEvent(RCCarNoEvent event) {
        // Besides the car number, a chosen car reveals the company and place rows with its names
        // as hints. The contract itself sends only t_car_id and the user's own company id.
        mCmCarParameter = event.mCMCarParameter;
        if(mCmCarParameter!=null){
            mItemCarNo.setRightText(mCmCarParameter.car_no);
            mItemCompanyName.setEditTextHint(mCmCarParameter.company_name);
            mItemPlaceName.setEditTextHint(mCmCarParameter.rent_place_name);
            mItemCompanyName.setVisibility(View.VISIBLE);
            mItemPlaceName.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//合同类型回调 - 刷新页面
    public void rcRentTypeEvent(RCRentTypeEvent event) {
        mRcRentType = event.mRCRentType;
        if(mRcRentType!=null){
            mItemContractType.setRightText(mRcRentType.typeName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//付款方式回调 - 刷新页面
    public void rcPayMethodEvent(RCPayMethodEvent event) {
        // Pay method is optional; without it addContract leaves pay_type unset.
        mRcPayMethod = event.mRCPayMethod;
        if(mRcPayMethod!=null){
            mItemPayMethod.setRightText(mRcPayMethod.typeName);
        }
    }

    /**
     * Checks run in a fixed order: order status, car and rent type, then the text fields in form
     * order. The first failure shows its toast and returns, so a single tap reports only one
     * missing item.
     */
    private void addContract() {
        if(mRcOrderStatus==null){
            ToastUtils.showLongToast(R.string.rc_select_order_status);
            return;
        }

        if (mCmCarParameter == null) {
            ToastUtils.showLongToast(R.string.rc_select_car_no);
            return;
        }

        if(mRcRentType==null){
            ToastUtils.showLongToast(R.string.rc_select_rent_contract_type);
            return;
        }
        // The contract is filled in stages; if any later check fails it is dropped and nothing is
        // sent.
        RCRenContract rcRenContract = new RCRenContract();
        rcRenContract.status = mRcOrderStatus.orderStatus;
        rcRenContract.t_car_id = mCmCarParameter.t_car_id;
        rcRenContract.rent_type = mRcRentType.rentType;
        rcRenContract.t_company_id = mT_company_id;
        String driver_name = mItemPersonName.getText();
        String mobile = mItemPersonPhone.getText();
        String startDate = mTvStartDate.getText().toString().trim();
        String startTime = mTvStartTime.getText().toString().trim();
        String endDate = mTvEndDate.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String deposit = mItemDeposit.getText();
        String downPayments = mItemDownPayments.getText();
        String monthlyPayment = mItemMonthlyPayment.getText();
        String rentRecordDate = mItemRentRecordDate.getText();
        String rentMonthCount = mItemRentMonthCount.getText();
        // Required text covers name, phone, both dates, both times, deposit, down payment, monthly
        // payment, rent record date and month count. Mileage, fees and pay date or time may be
        // left empty.
        if(TextUtils.isEmpty(driver_name)){
            ToastUtils.showLongToast(R.string.rc_input_rent_person_name);
            return;
        }
        if(TextUtils.isEmpty(mobile)){
            ToastUtils.showLongToast(R.string.rc_input_rent_person_phone);
            return;
        }
        if(TextUtils.isEmpty(startDate)){
            ToastUtils.showLongToast(R.string.rc_select_date);
            return;
        }
        if(TextUtils.isEmpty(endDate)){
            ToastUtils.showLongToast(R.string.rc_select_date);
            return;
        }
        if(TextUtils.isEmpty(startTime)){
            ToastUtils.showLongToast(R.string.rc_select_time);
            return;
        }
        if(TextUtils.isEmpty(endTime)){
            ToastUtils.showLongToast(R.string.rc_select_time);
            return;
        }
        if(TextUtils.isEmpty(deposit)){
            ToastUtils.showLongToast(R.string.rc_input_deposit);
            return;
        }
        if(TextUtils.isEmpty(downPayments)){
            ToastUtils.showLongToast(R.string.rc_input_down_payments);
            return;
        }
        if(TextUtils.isEmpty(monthlyPayment)){
            ToastUtils.showLongToast(R.string.rc_input_monthly_payment);
            return;
        }
        if(TextUtils.isEmpty(rentRecordDate)){
            ToastUtils.showLongToast(R.string.rc_select_rent_record_date);
            return;
        }
        if(TextUtils.isEmpty(rentMonthCount)){
            ToastUtils.showLongToast(R.string.rc_input_rent_month_count);
            return;
        }
        // Optional numeric fields read here default to 0 when empty in the block below.
        String mileage_start = mItemMileageStart.getText();
        String mileage_max = mItemMileageMax.getText();
        String total_fee = mItemOrderAmount.getText();
        String real_fee = mItemPayAmount.getText();

        rcRenContract.driver_name = driver_name;
        rcRenContract.mobile = mobile;
        // Date and time are joined by one space, so the server receives a single date-time string
        // for each end of the rental.
        rcRenContract.start_at = startDate+" "+startTime;
        rcRenContract.return_at = endDate+" "+endTime;

        try {
        // Empty text gives 0. Otherwise Double.valueOf parses the text, so "12.5" becomes 12.5,
        // while "abc" throws NumberFormatException and is caught below.
        rcRenContract.mileage_start = TextUtils.isEmpty(mileage_start)?0:Double.valueOf(mileage_start);
        rcRenContract.mileage_max = TextUtils.isEmpty(mileage_max)?0:Double.valueOf(mileage_max);

        rcRenContract.total_fee = TextUtils.isEmpty(total_fee)?0:Double.valueOf(total_fee);
        rcRenContract.real_fee = TextUtils.isEmpty(real_fee)?0:Double.valueOf(real_fee);

        // These three were already checked non-empty above, so for them only the parse branch can
        // run.
        rcRenContract.deposit_amt = TextUtils.isEmpty(deposit)?0:Double.valueOf(deposit);
        rcRenContract.first_pay_amt = TextUtils.isEmpty(downPayments)?0:Double.valueOf(downPayments);
        rcRenContract.monthly_pay_amt = TextUtils.isEmpty(monthlyPayment)?0:Double.valueOf(monthlyPayment);

        // The picked rent record date goes through as the same text that onDateSelect placed in
        // the row.
        rcRenContract.collect_rent_day = rentRecordDate;
        // Integer.parseInt throws on text that is not a whole number, such as "12.5"; the catch
        // below shows a toast instead.
        rcRenContract.phase_count = Integer.parseInt(rentMonthCount);
        } catch (NumberFormatException e) {
            // Any bad number in the block aborts the whole save, and the toast does not say which
            // field failed.
            ToastUtils.showLongToast("请输入正确的数字");
            return;
        }

        if(mRcPayMethod != null){
            rcRenContract.pay_type = mRcPayMethod.payStatus;
        }

        // pay_at is always set. With no pay date or time picked it is a single space, and with
        // only a date it ends in a trailing space.
        rcRenContract.pay_at = mtvPayDate.getText().toString().trim()+" "+mTvPayTime.getText().toString().trim();

        // The contract is serialized with fastjson, and the string overload sends it.
        addContract(JSON.toJSONString(rcRenContract));
    }

    /**
     * Checks connectivity first; when offline it shows a toast and no request or progress dialog
     * is started.
     */
    private void addContract(String car) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }
        // The session key read from the "ebus_admin" preferences goes into the URL query string,
        // and the contract JSON is the request body.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");
        String url = (AppConfig.BASE_URL + "/api/CarRent/AddCarRent?sessionKey=" + sessionKey);
        // A new CarListCallback is created for each request, so each save gets its own progress
        // dialog.
        OkHttpUtils.postString().url(url).content(car).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new CarListCallback());
    }

    /**
     * Inner class, so it can use the activity's context, toast the result and finish the activity
     * from onResponse.
     */
    private class CarListCallback extends ResultCallback {

        private Dialog mDialog;

        public CarListCallback() {
            mDialog = new NetProgressDialog(mContext);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep the dialog from being shown or dismissed twice across
            // onBefore and onAfter.
            if (null != mDialog && !mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // A parsable response is first checked for an unauthorized code, then only code 1
                // counts as success; any other code shows the server's message.
                BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (null != singleBean) {
                    int code = singleBean.getCode();
                    String message = singleBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(RCAddContractActivity.this, code);
                    if (1 == code) {
                        ToastUtils2.showCustomToast(mContext,"添加成功");
                        // Posts RCAddContractEvent to any subscriber, then finish closes the form.
                        EventBusHelper.getInstance().post(new RCAddContractEvent());
                        finish();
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
}
