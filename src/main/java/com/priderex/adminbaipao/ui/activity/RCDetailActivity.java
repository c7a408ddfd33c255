/*
 * Read-only detail screen for one rental contract. initItemt locks every field, then getContract
 * posts the contract id and stored session key to the server. ContractCallback unwraps the
 * response envelope and, on success, keeps the contract in mRcRenContract and writes it into the
 * views through bindData. The navigation bar's right text opens the update screen with both ids.
 * The before and after photo buttons open the camera screen, but only once a contract has loaded.
 * Any RCAddContractEvent reloads the contract.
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
import butterknife.ButterKnife;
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
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.bean.RCRenContract;
import com.priderex.adminbaipao.event.RCAddContractEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RCDetailActivity extends BaseActivity {

    @BindView(R.id.itemOrderNo)
    AddCarItem mItemOrderNo;
    @BindView(R.id.itemCreateAt)
    AddCarItem mItemCreateAt;
    @BindView(R.id.itemRentMonthCount)
    AddCarItem mItemRentMonthCount;
    @BindView(R.id.itemOrderStatus)
    AddCarItemSelect mItemOrderStatus;
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;
    @BindView(R.id.itemCompanyName)
    AddCarItem mItemCompanyName;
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
    @BindView(R.id.tvPayTimeLeft)
    TextView mTvPayTimeLeft;
    @BindView(R.id.tvPayDate)
    TextView mTvPayDate;
    @BindView(R.id.tvPayTime)
    TextView mTvPayTime;
    @BindView(R.id.itemMileageStart)
    AddCarItem mItemMileageStart;
    @BindView(R.id.itemMileageMax)
    AddCarItem mItemMileageMax;
    @BindView(R.id.itemContractType)
    AddCarItemSelect mItemContractType;
    @BindView(R.id.itemPayAmount)
    AddCarItem mItemPayAmount;
    @BindView(R.id.itemOrderAmount)
    AddCarItem mItemOrderAmount;
    @BindView(R.id.itemPayMethod)
    AddCarItemSelect mItemPayMethod;
    @BindView(R.id.itemDeposit)
    AddCarItem mItemDeposit;
    @BindView(R.id.itemDownPayments)
    AddCarItem mItemDownPayments;
    @BindView(R.id.itemMonthlyPayment)
    AddCarItem mItemMonthlyPayment;
    @BindView(R.id.itemRentRecordDate)
    AddCarItemSelect mItemRentRecordDate;
    @BindView(R.id.btnBeforePic)
    Button mBtnBeforePic;
    @BindView(R.id.btnAfterPic)
    Button mBtnAfterPic;
    /**
     * Read from the "CarId" extra and used only to forward to the update screen.
     */
    private String mCarId;
    /**
     * Assigned after the navigation bar listener is created; the listener reads the field when
     * clicked, so it forwards the value set here.
     */
    private String mCarRentId;
    /**
     * Stays null until the first successful response; the photo buttons check it before doing
     * anything.
     */
    private RCRenContract mRcRenContract;

    @BindView(R.id.itemPlaceName)
    AddCarItem mItemPlaceName;

    List<CarcRentalBean> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_contact_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            mCarId = getIntent().getStringExtra("CarId");
        }
        // Fields are locked and their hints cleared before any data arrives, so the screen never
        // shows input prompts.
        initItemt();

        new NavigationBar(context).setTitle("合同详情")
                .setRightText(R.string.text_update, R.color.color_green_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes both ids as they are at click time, so the update screen edits
                        // the same contract.
                        Intent intent = new Intent(context, RCUpdateContractActivity.class);
                        intent.putExtra("CarRentId", mCarRentId);
                        intent.putExtra("CarId", mCarId);
                        startActivity(intent);
                    }
                });
        if (getIntent() != null) {
            mCarRentId = getIntent().getStringExtra("CarRentId");
            getContract(mCarRentId);
        }

    }

    /**
     * Makes every AddCarItem non-editable and clears the hints on the order number, creation time
     * and time text views, so an empty value shows as blank rather than as a prompt.
     */
    private void initItemt() {
        mItemOrderNo.setEditable(false);
        mItemOrderNo.setEditTextHint("");
        mItemCreateAt.setEditable(false);
        mItemCreateAt.setEditTextHint("");
        getResources();

        mItemPersonName.setEditable(false);
        mItemPersonPhone.setEditable(false);
        // 点承租人查看客户详情
        mItemPersonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the client detail screen without any extras.
                startActivity(new Intent(context, PMClientDetailActivity.class));
            }
        });

        mTvStartDate.setHint("");
        mTvStartTime.setHint("");
        mTvEndDate.setHint("");
        mTvEndTime.setHint("");
        mTvPayDate.setHint("");
        mTvPayTime.setHint("");

        mItemMileageStart.setEditable(false);
        mItemMileageMax.setEditable(false);
        mItemOrderAmount.setEditable(false);
        mItemPayAmount.setEditable(false);

        mItemDeposit.setEditable(false);
        mItemDownPayments.setEditable(false);
        mItemMonthlyPayment.setEditable(false);

        mItemCompanyName.setEditable(false);
        mItemPlaceName.setEditable(false);
        mItemRentMonthCount.setEditable(false);
    }

    /**
     * When there is no network, a toast is shown and no request is sent, so the views keep
     * whatever they already show.
     */
    private void getContract(String carRentId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            // The session key comes from the "ebus_admin" preferences and is sent with each
            // request.
            SPUtils sp = new SPUtils("ebus_admin");
            String sessionKey = sp.getString("sessionKey");
            sp.getString("login_id");
            String moveCarListUrl = AppConfig.BASE_URL + "/api/CarRent/AppGetCarRentById";
            OkHttpUtils
                    .post()
                    .url(moveCarListUrl)
                    .addParams("carRentId", carRentId)
                    .addParams("sessionKey", sessionKey)
                    .build()
                    .execute(new ContractCallback());
        }
    }

    /**
     * Each request gets its own instance, and so its own progress dialog built on the activity
     * context. The dialog is shown in onBefore and dismissed in onAfter, and the result is handled
     * in onError or onResponse.
     */
    private class ContractCallback extends ResultCallback {
        private Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing check keeps the dialog from being shown twice.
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
                // Parses the outer envelope first (code, message, data); the contract is parsed
                // from its data afterwards.
                BaseBean singleBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (singleBean != null) {
                    String msg;
                    int code = singleBean.getCode();
                    msg = singleBean.getMessage();
                    // Runs for every response code before the success check, so the login redirect
                    // does not depend on the branch below.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    // Only code 1 counts as success. The data object is turned back into a string
                    // and parsed again as RCRenContract.
                    if (1 == code) {
                        mRcRenContract = FastJsonUtils.getSingleBean(singleBean.getData().toString(), RCRenContract.class);
                        bindData(mRcRenContract);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.btnBeforePic, R.id.btnAfterPic})
    public void onViewClicked(View view) {
        String state = "0";
        switch (view.getId()) {
            case R.id.btnBeforePic:
                state = "1";
                break;
            case R.id.btnAfterPic:
                state = "2";
                break;
        }
        if (mRcRenContract != null) {
            Intent intent = new Intent(context, RCCameraCarActivity.class);
            intent.putExtra("order_trade_no_type", "CZL");
            intent.putExtra("order_before", state);
            intent.putExtra("order_id", mRcRenContract.t_carrent_id);
            startActivity(intent);
        }
    }

    /**
     * Writes one contract into the views and ignores null. Numeric status, rent type and payment
     * codes become text labels, and codes not listed in a switch show as an empty label.
     */
    private void bindData(RCRenContract rcRenContract) {
        if (rcRenContract != null) {
            CMCarParameter t_car = rcRenContract.t_car;
            mItemOrderNo.setEditText(rcRenContract.trade_no);
            mItemCreateAt.setEditText(rcRenContract.created_at);
            mItemRentMonthCount.setEditText(String.valueOf(rcRenContract.phase_count));

            String order_status = "";
            // Codes 1, 3, 4 and 5 have labels; 2, 6 and any other value show an empty status.
            switch (rcRenContract.status) {
                case 1:
                    order_status = "已完成";
                    break;
                case 2:
                    order_status = "";
                    break;
                case 3:
                    order_status = "执行中";
                    break;
                case 4:
                    order_status = "已终止";
                    break;
                case 5:
                    order_status = "挂起";
                    break;
                case 6:
                    order_status = "";
                    break;
            }
            mItemOrderStatus.setRightText(order_status);
            // Car fields are written only when the contract has a car. Company and place go into
            // the hint of the locked field, not its text.
            if (t_car != null) {
                mItemCarNo.setRightText(t_car.car_no);
                mItemCompanyName.setEditTextHint(t_car.company_name);
                mItemPlaceName.setEditTextHint(t_car.rent_place_name);
            }

            String rent_type = "";
            switch (rcRenContract.rent_type) {
                case 1:
                    rent_type = "经租";
                    break;
                case 2:
                    rent_type = "融租";
                    break;
                case 3:
                    rent_type = "日租";
                    break;
                case 4:
                    rent_type = "月租";
                    break;
            }
            mItemContractType.setRightText(rent_type);
            mItemPersonName.setEditText(rcRenContract.driver_name);
            mItemPersonPhone.setEditText(rcRenContract.mobile);

            // start_at is parsed once per field with TimeUtils' default pattern, then split into a
            // "yyyy-MM-dd" date and an "HH:mm" time, one for each text view; return_at is handled
            // the same way.
            mTvStartDate.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.start_at), "yyyy-MM-dd"));
            mTvStartTime.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.start_at), "HH:mm"));
            mTvEndDate.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.return_at), "yyyy-MM-dd"));
            mTvEndTime.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.return_at), "HH:mm"));

            // A null or empty pay_at leaves both pay fields blank and skips date parsing.
            if (TextUtils.isEmpty(rcRenContract.pay_at)) {
                mTvPayDate.setText("");
                mTvPayTime.setText("");
            } else {
                mTvPayDate.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.pay_at), "yyyy-MM-dd"));
                mTvPayTime.setText(TimeUtils.date2String(TimeUtils.string2Date(rcRenContract.pay_at), "HH:mm"));
            }

            // Mileage and money values are formatted with the inherited mDf formatter before
            // display.
            mItemMileageStart.setEditText(mDf.format(rcRenContract.mileage_start));
            mItemMileageMax.setEditText(mDf.format(rcRenContract.mileage_max));
            mItemPayAmount.setEditText(mDf.format(rcRenContract.real_fee));
            mItemOrderAmount.setEditText(mDf.format(rcRenContract.total_fee));

            String pay_type = "";
            // Codes 1 to 5 have payment labels; any other value shows blank.
            switch (rcRenContract.pay_type) {
                case 1:
                    pay_type = "微信支付";
                    break;
                case 2:
                    pay_type = "支付宝支付";
                    break;
                case 3:
                    pay_type = "现金支付";
                    break;
                case 4:
                    pay_type = "对公转账";
                    break;
                case 5:
                    pay_type = "余额支付";
                    break;
            }
            mItemPayMethod.setRightText(pay_type);

            mItemDeposit.setEditText(mDf.format(rcRenContract.deposit_amt));
            mItemDownPayments.setEditText(mDf.format(rcRenContract.first_pay_amt));
            mItemMonthlyPayment.setEditText(mDf.format(rcRenContract.monthly_pay_amt));
            // The rent collection day is shown exactly as the server sends it.
            mItemRentRecordDate.setRightText(rcRenContract.collect_rent_day);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcAddContractEvent(RCAddContractEvent rcAddContractEvent) {
        getContract(mCarRentId);
    }
}
