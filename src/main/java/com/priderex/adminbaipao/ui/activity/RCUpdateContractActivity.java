/*
 * Loads one rental contract from the server, shows it in an editable form, and saves the edited
 * contract back. initData reads the car-rent id from the launching intent and issues a GET tagged
 * id 1. ContractCallback parses the reply, keeps the contract in mRcRenContract and passes it to
 * bindData, which fills the views and seeds the selection fields. Order status, rent type and pay
 * method are picked in separate screens and come back as EventBus events, while dates come from a
 * shared picker routed by mWheelType. The save label runs addContract, which validates the form,
 * writes it into the loaded contract and POSTs it as JSON tagged id 2; on success it posts
 * RCAddContractEvent and closes.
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改合同详情
 */
public class RCUpdateContractActivity extends BaseActivityN implements DatePickerHelper.DateSelectListener, DatePickerPopup.TimeSelectListener {

    /**
     * Order number and creation time are read-only. bindData puts the server values into their
     * hint text, not their edit text, so they are never read back when saving.
     */
    @BindView(R.id.itemOrderNo)
    AddCarItem mItemOrderNo;

    @BindView(R.id.itemCreateAt)
    AddCarItem mItemCreateAt;

    /**
     * Number of rent phases. addContract parses it with Integer.parseInt, so it must hold a whole
     * number such as "12", or saving stops with a data error toast.
     */
    @BindView(R.id.itemRentMonthCount)
    AddCarItem mItemRentMonthCount;

    /**
     * The value saved for each select item comes from the matching selection field set by bindData
     * or an event, not from the label shown here.
     */
    @BindView(R.id.itemOrderStatus)
    AddCarItemSelect mItemOrderStatus;

    /**
     * initData makes this item unselectable, so the car saved is the one loaded with the contract
     * unless an RCCarNoEvent arrives.
     */
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;

    /**
     * Company and rent place are display-only; their values come from the car's parameters and are
     * shown as hints.
     */
    @BindView(R.id.itemCompanyName)
    AddCarItem mItemCompanyName;

    @BindView(R.id.itemPlaceName)
    AddCarItem mItemPlaceName;

    @BindView(R.id.itemContractType)
    AddCarItemSelect mItemContractType;

    @BindView(R.id.itemPersonName)
    AddCarItem mItemPersonName;

    @BindView(R.id.itemPersonPhone)
    AddCarItem mItemPersonPhone;

    /**
     * Start, end and pay moments are each split into a date view (yyyy-MM-dd) and a time view
     * (HH:mm), which addContract joins with one space.
     */
    @BindView(R.id.tvStartDate)
    TextView mTvStartDate;

    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;

    @BindView(R.id.tvEndDate)
    TextView mTvEndDate;

    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;

    @BindView(R.id.itemPayMethod)
    AddCarItemSelect mItemPayMethod;

    @BindView(R.id.tvPayDate)
    TextView mTvPayDate;

    @BindView(R.id.tvPayTime)
    TextView mTvPayTime;

    @BindView(R.id.tvPayTimeLeft)
    TextView mTvPayTimeLeft;

    /**
     * Mileage and the two fee items are optional: an empty value is saved as 0.
     */
    @BindView(R.id.itemMileageStart)
    AddCarItem mItemMileageStart;

    @BindView(R.id.itemMileageMax)
    AddCarItem mItemMileageMax;

    @BindView(R.id.itemPayAmount)
    AddCarItem mItemPayAmount;

    @BindView(R.id.itemOrderAmount)
    AddCarItem mItemOrderAmount;

    /**
     * Deposit, down payment, monthly payment and rent record date are all required by addContract.
     */
    @BindView(R.id.itemDeposit)
    AddCarItem mItemDeposit;

    @BindView(R.id.itemDownPayments)
    AddCarItem mItemDownPayments;

    @BindView(R.id.itemMonthlyPayment)
    AddCarItem mItemMonthlyPayment;

    @BindView(R.id.itemRentRecordDate)
    AddCarItemSelect mItemRentRecordDate;

    // 合同订单列表
    List<CarcRentalBean> mDatas = new ArrayList<>();

    /**
     * Company id of the logged-in user, copied into the contract on save; it stays null when no
     * user is logged in.
     */
    private String mT_company_id;
    private String mCarId;
    /**
     * Id from the launching intent that selects which contract getContract fetches.
     */
    private String mCarRentId;
    /**
     * Current selections. addContract refuses to save while order status, car or rent type is
     * null. bindData always fills the order status, rent type and pay method, but fills the car
     * only when the contract carries one.
     */
    private RCOrderStatus mRcOrderStatus;
    private RCPayMethod mRcPayMethod;
    private CMCarParameter mCmCarParameter;
    private RCRentType mRcRentType;
    /**
     * One date picker and one time popup serve all date and time views. mWheelType records which
     * view opened them, so the callback knows where to write.
     */
    private DatePickerHelper mDateWheelView;
    private DatePickerPopup mTimeWheelView;
    /**
     * Picker target codes: 1 start date, 2 end date, 3 pay date, 4 start time, 5 end time, 6 pay
     * time, 7 rent record date. It is -1 until a picker is opened, and no callback case matches
     * -1.
     */
    private int mWheelType = -1;

    /**
     * Contract as loaded from the server. addContract edits this same object and sends it back, so
     * fields the form does not show keep their loaded values.
     */
    private RCRenContract mRcRenContract;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_rent_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both pickers are created here, before any click can reach onViewClicked, which calls
        // show on them.
        initItemt();
        initDateWheelView();

        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            mT_company_id = loginUser.getT_company_id();
        }

        // The contract fetch starts here. The form stays mostly empty until the id 1 response
        // reaches bindData.
        if (getIntent() != null) {
            mCarId = getIntent().getStringExtra("CarId");
            mCarRentId = getIntent().getStringExtra("CarRentId");
            getContract(mCarRentId);
        }

        // These emptied hints are replaced with the server values once bindData runs.
        mItemOrderNo.setEditable(false);
        mItemOrderNo.setEditTextHint("");

        mItemCreateAt.setEditable(false);
        mItemCreateAt.setEditTextHint("");

        mItemCarNo.setSelectable(false);
    }

    private void initItemt() {
        getResources();
        mItemCompanyName.setEditable(false);
        mItemPlaceName.setEditable(false);
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("修改合同详情");
        // The save label is the only path into addContract.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addContract();
            }
        });
    }

    /**
     * Select items open picker screens whose choice returns as an event. Date and time views set
     * mWheelType before showing the shared picker; for example, tapping tvPayDate sets 3, so the
     * chosen date lands in mTvPayDate.
     */
    @OnClick({R.id.itemCarNo, R.id.itemOrderStatus, R.id.itemContractType, R.id.itemPayMethod,
            R.id.tvStartDate, R.id.tvStartTime, R.id.tvEndDate, R.id.tvEndTime, R.id.tvPayDate,
            R.id.tvPayTime, R.id.itemRentRecordDate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.itemCarNo:
                if (TextUtils.isEmpty(mCarId)) {
                }
                break;
            case R.id.itemOrderStatus:
                startActivity(new Intent(mContext, RCSelectOrderStatusActivity.class));
                break;
            case R.id.itemContractType:
                startActivity(new Intent(mContext, RCSelectRentTypeActivity.class));
                break;
            case R.id.itemRentRecordDate:
                mWheelType = 7;
                mDateWheelView.show();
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
                startActivity(new Intent(mContext, RCSelectPayMethodActivity.class));
                break;
            case R.id.tvPayDate:
                mWheelType = 3;
                mDateWheelView.show();
                break;
            case R.id.tvPayTime:
                mWheelType = 6;
                mTimeWheelView.show();
                break;
            default:
                break;
        }
    }

    private void initDateWheelView() {
        mDateWheelView = new DatePickerHelper(mContext);
        mTimeWheelView = new DatePickerPopup(mContext);
        mDateWheelView.setDateSelectListener(this);
        mTimeWheelView.setTimeSelectListener(this);
    }

    @Override
    public void onDateSelect(String date) {
        switch (mWheelType) {
            case 1:
                mTvStartDate.setHint("");
                mTvStartDate.setText(date);
                break;
            case 2:
                mTvEndDate.setHint("");
                mTvEndDate.setText(date);
                break;
            case 3:
                mTvPayDate.setHint("");
                mTvPayDate.setText(date);
                break;
            case 4:
                mTvStartTime.setHint("");
                mTvStartTime.setText(date);
                break;
            case 5:
                mTvEndTime.setHint("");
                mTvEndTime.setText(date);
                break;
            case 6:
                mTvPayTime.setHint("");
                mTvPayTime.setText(date);
                break;
            case 7:
                mItemRentRecordDate.setRightTextHint("");
                mItemRentRecordDate.setRightText(date);
                break;
        }
    }

    /**
     * Handlers run on the main thread because they touch views. A null payload leaves both the
     * field and the label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcOrderStatusEvent(RCOrderStatusEvent event) {
        mRcOrderStatus = event.mRCOrderStatus;
        if (mRcOrderStatus != null) {
            mItemOrderStatus.setRightText(mRcOrderStatus.statusName);
        }
    }

    /**
     * A picked car also makes the company and place rows visible; bindData fills those rows but
     * does not change their visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCarNoEvent(RCCarNoEvent event) {
        mCmCarParameter = event.mCMCarParameter;
        if (mCmCarParameter != null) {
            mItemCarNo.setRightText(mCmCarParameter.car_no);
            mItemCompanyName.setEditTextHint(mCmCarParameter.company_name);
            mItemPlaceName.setEditTextHint(mCmCarParameter.rent_place_name);

            mItemCompanyName.setVisibility(View.VISIBLE);
            mItemPlaceName.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcRentTypeEvent(RCRentTypeEvent event) {
        mRcRentType = event.mRCRentType;
        if (mRcRentType != null) {
            mItemContractType.setRightText(mRcRentType.typeName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcPayMethodEvent(RCPayMethodEvent event) {
        mRcPayMethod = event.mRCPayMethod;
        if (mRcPayMethod != null) {
            mItemPayMethod.setRightText(mRcPayMethod.typeName);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: the loaded contract,
     * then the selections, then the required text, then number parsing. The JSON is sent only
     * after all of them pass.
     */
    private void addContract() {
        if (mRcRenContract == null) {
            ToastUtils.showLongToast("数据异常");
            return;
        }

        if (mRcOrderStatus == null) {
            ToastUtils.showLongToast(R.string.rc_select_order_status);
            return;
        }

        if (mCmCarParameter == null) {
            ToastUtils.showLongToast(R.string.rc_select_car_no);
            return;
        }

        if (mRcRentType == null) {
            ToastUtils.showLongToast(R.string.rc_select_rent_contract_type);
            return;
        }

        mRcRenContract.t_carrent_id = mRcRenContract.t_carrent_id;
        // Status, car, rent type and company are copied from the current selection objects, not
        // from the visible labels.
        mRcRenContract.status = mRcOrderStatus.orderStatus;
        mRcRenContract.t_car_id = mCmCarParameter.t_car_id;
        mRcRenContract.rent_type = mRcRentType.rentType;
        mRcRenContract.t_company_id = mT_company_id;

        String name = mItemPersonName.getText();
        String phone = mItemPersonPhone.getText();

        String startDate = mTvStartDate.getText().toString().trim();
        String startTime = mTvStartTime.getText().toString().trim();
        String endDate = mTvEndDate.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();

        String deposit = mItemDeposit.getText();
        String down = mItemDownPayments.getText();
        String monthly = mItemMonthlyPayment.getText();
        String rentDate = mItemRentRecordDate.getText();
        String rentMonthCount = mItemRentMonthCount.getText();

        // Required values are checked only for emptiness here; their format is checked later by
        // the number parsing.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(R.string.rc_input_rent_person_name);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast(R.string.rc_input_rent_person_phone);
            return;
        }

        // Both dates are checked before both times, so a missing start time is reported only once
        // the end date is filled.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showLongToast(R.string.rc_select_date);
            return;
        }

        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showLongToast(R.string.rc_select_date);
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.showLongToast(R.string.rc_select_time);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.showLongToast(R.string.rc_select_time);
            return;
        }

        if (TextUtils.isEmpty(deposit)) {
            ToastUtils.showLongToast(R.string.rc_input_deposit);
            return;
        }
        if (TextUtils.isEmpty(down)) {
            ToastUtils.showLongToast(R.string.rc_input_down_payments);
            return;
        }
        if (TextUtils.isEmpty(monthly)) {
            ToastUtils.showLongToast(R.string.rc_input_monthly_payment);
            return;
        }
        if (TextUtils.isEmpty(rentDate)) {
            ToastUtils.showLongToast(R.string.rc_select_rent_record_date);
            return;
        }

        if (TextUtils.isEmpty(rentMonthCount)) {
            ToastUtils.showLongToast(R.string.rc_input_rent_month_count);
            return;
        }

        // These four are read after validation because they are allowed to be empty.
        String mileageStart = mItemMileageStart.getText();
        String mileageMax = mItemMileageMax.getText();
        String totalFee = mItemOrderAmount.getText();
        String realFee = mItemPayAmount.getText();

        mRcRenContract.driver_name = name;
        mRcRenContract.mobile = phone;
        // Joined as "yyyy-MM-dd HH:mm", the same parts that bindData splits out.
        mRcRenContract.start_at = startDate + " " + startTime;
        mRcRenContract.return_at = endDate + " " + endTime;
        // Empty optional numbers become 0; for example, "" gives 0 and "1500.5" gives 1500.5. A
        // parse failure toasts and returns, but fields assigned earlier in this block keep their
        // new values on mRcRenContract.
        try {
            mRcRenContract.mileage_start = TextUtils.isEmpty(mileageStart) ? 0 : Double.valueOf(mileageStart);
            mRcRenContract.mileage_max = TextUtils.isEmpty(mileageMax) ? 0 : Double.valueOf(mileageMax);
            mRcRenContract.total_fee = TextUtils.isEmpty(totalFee) ? 0 : Double.valueOf(totalFee);
            mRcRenContract.real_fee = TextUtils.isEmpty(realFee) ? 0 : Double.valueOf(realFee);

            mRcRenContract.deposit_amt = TextUtils.isEmpty(deposit) ? 0 : Double.valueOf(deposit);
            mRcRenContract.first_pay_amt = TextUtils.isEmpty(down) ? 0 : Double.valueOf(down);
            mRcRenContract.monthly_pay_amt = TextUtils.isEmpty(monthly) ? 0 : Double.valueOf(monthly);
            mRcRenContract.collect_rent_day = rentDate;
            // parseInt rejects decimals, so a value like "12.0" ends the save here.
            mRcRenContract.phase_count = Integer.parseInt(rentMonthCount);
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast("数据异常");
            return;
        }
        // Pay method is optional. Without a selection object, the loaded pay_type is kept.
        if (mRcPayMethod != null) {
            mRcRenContract.pay_type = mRcPayMethod.payStatus;
        }

        // Pay date and time are not validated. If both are empty, pay_at becomes a single space.
        String payDate = mTvPayDate.getText().toString().trim();
        String payTime = mTvPayTime.getText().toString().trim();
        mRcRenContract.pay_at = payDate + " " + payTime;

        // Serialises the whole edited contract with fastjson, including fields the form never
        // showed.
        addContract(JSON.toJSONString(mRcRenContract));
    }

    /**
     * Sends the edited contract with request id 2, which ContractCallback treats as a save. The
     * session key goes in the query string and the contract goes as a JSON body.
     */
    private void addContract(String body) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");
        String url = AppConfig.BASE_URL + "/api/CarRent/EditCarRent?sessionKey=" + sessionKey;

        OkHttpUtils
                .postString().url(url).id(2).content(body)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new ContractCallback());
    }

    /**
     * Fetches the contract with request id 1, passing carRentId and sessionKey as query
     * parameters. Without a network connection it only toasts, so mRcRenContract stays null and
     * any later save stops at the data error check.
     */
    private void getContract(String carRentId) {

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");
        String url = AppConfig.BASE_URL + "/api/CarRent/AppGetCarRentById";

        OkHttpUtils
                .get().url(url).addParams("carRentId", carRentId).addParams("sessionKey", sessionKey).id(1)
                .build().execute(new ContractCallback());
    }

    /**
     * Fills the form from a loaded contract and seeds the selection fields, so an untouched form
     * can be saved as it is. A null contract leaves everything unchanged.
     */
    private void bindData(RCRenContract rcRenContract) {
        if (rcRenContract != null) {
            CMCarParameter carParam = rcRenContract.t_car;
            mItemOrderNo.setEditable(false);
            mItemOrderNo.setEditTextHint(rcRenContract.trade_no);

            mItemCreateAt.setEditable(false);
            mItemCreateAt.setEditTextHint(rcRenContract.created_at);

            mItemRentMonthCount.setEditText(String.valueOf(rcRenContract.phase_count));

            // Codes 2, 6 and any unlisted code get an empty label, yet mRcOrderStatus still
            // carries the raw status code.
            String statusName = "";
            switch (rcRenContract.status) {
                case 1:
                    statusName = "已完成";
                    break;
                case 2:
                    statusName = "";
                    break;
                case 3:
                    statusName = "执行中";
                    break;
                case 4:
                    statusName = "已终止";
                    break;
                case 5:
                    statusName = "挂起";
                    break;
                case 6:
                    statusName = "";
                    break;
            }
            mItemOrderStatus.setRightText(statusName);
            mRcOrderStatus = new RCOrderStatus(statusName, rcRenContract.status);

            // Without a t_car, mCmCarParameter stays null and saving stops with the select-car
            // toast.
            if (carParam != null) {
                mItemCarNo.setRightText(carParam.car_no);
                mCmCarParameter = carParam;
                mItemCompanyName.setEditTextHint(carParam.company_name);
                mItemPlaceName.setEditTextHint(carParam.rent_place_name);
            }

            // Rent type codes 1 to 4 get labels; any other code gets an empty label but is still
            // kept in mRcRentType.
            String typeName = "";
            switch (rcRenContract.rent_type) {
                case 1:
                    typeName = "经租";
                    break;
                case 2:
                    typeName = "融租";
                    break;
                case 3:
                    typeName = "日租";
                    break;
                case 4:
                    typeName = "月租";
                    break;
            }
            mItemContractType.setRightText(typeName);
            mRcRentType = new RCRentType(typeName, rcRenContract.rent_type);

            mItemPersonName.setEditText(rcRenContract.driver_name);
            mItemPersonPhone.setEditText(rcRenContract.mobile);

            mTvStartDate.setHint("");
            mTvStartTime.setHint("");
            mTvEndDate.setHint("");
            mTvEndTime.setHint("");

            // start_at and return_at are each parsed twice, once for the date part and once for
            // the time part.
            mTvStartDate.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.start_at), "yyyy-MM-dd"));
            mTvStartTime.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.start_at), "HH:mm"));
            mTvEndDate.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.return_at), "yyyy-MM-dd"));
            mTvEndTime.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.return_at), "HH:mm"));
            // Pay time is optional; when it is empty, both pay views keep their hints.
            if (!TextUtils.isEmpty(rcRenContract.pay_at)) {
                mTvPayDate.setHint("");
                mTvPayTime.setHint("");
                mTvPayDate.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.pay_at), "yyyy-MM-dd"));
                mTvPayTime.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.pay_at), "HH:mm"));
            }

            mItemMileageStart.setEditText(mDf.format(rcRenContract.mileage_start));
            mItemMileageMax.setEditText(mDf.format(rcRenContract.mileage_max));
            mItemPayAmount.setEditText(mDf.format(rcRenContract.real_fee));
            mItemOrderAmount.setEditText(mDf.format(rcRenContract.total_fee));

            // The label is set only for known codes 1 to 5, so an unknown code leaves the item's
            // existing text or hint in place.
            String rcPayMethodName = "";
            switch (rcRenContract.pay_type) {
                case 1:
                    rcPayMethodName = "微信支付";
                    break;
                case 2:
                    rcPayMethodName = "支付宝支付";
                    break;
                case 3:
                    rcPayMethodName = "现金支付";
                    break;
                case 4:
                    rcPayMethodName = "对公转账";
                    break;
                case 5:
                    rcPayMethodName = "余额支付";
                    break;
            }
            if (!TextUtils.isEmpty(rcPayMethodName)) {
                mItemPayMethod.setRightText(rcPayMethodName);
            }
            // Created even for an unknown code, so addContract's pay method branch runs after
            // every successful load.
            mRcPayMethod = new RCPayMethod(rcPayMethodName, rcRenContract.pay_type);

            mItemDeposit.setEditText(mDf.format(rcRenContract.deposit_amt));
            mItemDownPayments.setEditText(mDf.format(rcRenContract.first_pay_amt));
            mItemMonthlyPayment.setEditText(mDf.format(rcRenContract.monthly_pay_amt));
            mItemRentRecordDate.setRightText(rcRenContract.collect_rent_day);
        }
    }

    /**
     * Shared by load and save; the request id tells onResponse which one finished. Each instance
     * owns its own progress dialog, shown in onBefore and dismissed in onAfter.
     */
    private class ContractCallback extends ResultCallback {

        private Dialog mDialog;

        public ContractCallback() {
            this.mDialog = new NetProgressDialog(mContext);
        }

        @Override
        public void onBefore(Request request, int id) {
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
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        @Override
        public void onResponse(String response, int id) {

            try {
                // A server code of 1 means success, and any other code shows the server's message.
                // The unauthorized check runs first, for every reply that parses.
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();

                    ApiUrls.redirectToLoginIfUnauthorized(RCUpdateContractActivity.this, code);

                    if (1 == code) {
                        switch (id) {
                            case 1:
                                // The parsed contract replaces mRcRenContract and becomes the
                                // object that later saves edit.
                                mRcRenContract = FastJsonUtils.getSingleBean(baseBean.getData().toString(), RCRenContract.class);
                                bindData(mRcRenContract);
                                break;
                            case 2:
                                ToastUtils2.showCustomToast(mContext, "修改成功");
                                // RCAddContractEvent is posted before this screen closes, so
                                // subscribers can refresh.
                                EventBusManager.getInstance().post(new RCAddContractEvent());
                                finish();
                                break;
                        }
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
