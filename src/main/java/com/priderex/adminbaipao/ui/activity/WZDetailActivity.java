/*
 * Shows one car violation record read-only. initData reads the car and violation ids from the
 * launching Intent and the company id from the logged-in user, then loadDetail fetches the record
 * with a GET that carries the stored session key. DetailCallback shows a progress dialog around
 * the request and parses the response envelope. On code 1 it stores the parsed WZCarViolation in
 * the violation field and fills the rows through showViolation. The photo row and the linked-order
 * label read that stored record when clicked, so both do nothing until a load has succeeded, and a
 * ReloadEvent refetches the same record.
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

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.RentOrderDetalActivity;
import com.priderex.adminbaipao.activity.TripOrderDetailActivity;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.WZCarViolation;
import com.priderex.adminbaipao.event.ReloadEvent;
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

public class WZDetailActivity extends BaseActivity {

    @BindView(R.id.itemOrderNo)
    AddCarItem mItemOrderNo;
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;
    @BindView(R.id.itemIllegalProject)
    AddCarItem mItemIllegalProject;
    @BindView(R.id.itemIllegalDate)
    AddCarItemSelect mItemIllegalDate;
    @BindView(R.id.itemIllegalAmount)
    AddCarItem mItemIllegalAmount;
    @BindView(R.id.itemIllegalScore)
    AddCarItem mItemIllegalScore;
    @BindView(R.id.itemIllegalDriver)
    AddCarItem mItemIllegalDriver;
    @BindView(R.id.mRowDriverPhoneNum)
    AddCarItem mRowDriverPhoneNum;
    @BindView(R.id.itemIllegalAdress)
    AddCarItem mItemIllegalAdress;
    @BindView(R.id.itemIllegalStatus)
    AddCarItemSelect mItemIllegalStatus;
    @BindView(R.id.itemProcessingMethed)
    AddCarItem mItemProcessingMethed;
    @BindView(R.id.itemProcessResult)
    AddCarItem mItemProcessResult;
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;
    @BindView(R.id.itemManager)
    AddCarItemSelect mItemManager;
    @BindView(R.id.mRowWzType)
    AddCarItem mRowWzType;
    @BindView(R.id.itemAgency)
    AddCarItem mItemAgency;
    @BindView(R.id.itemLegalnum)
    AddCarItem mItemLegalnum;
    @BindView(R.id.itemHandleTime)
    AddCarItemSelect mItemHandleTime;
    @BindView(R.id.tvLinkOrder)
    TextView mTvLinkOrder;

    /**
     * Id of the violation being shown, taken from the CarViolationId extra; every reload reuses it
     * and the edit screen receives it.
     */
    private String violationId;
    /**
     * Last record parsed from a successful response; it stays null until then, which is why both
     * click handlers check it first.
     */
    private WZCarViolation violation;
    /**
     * Company id of the logged-in user, or null when ApiUrls returns no user.
     */
    private String companyId;
    /**
     * Car id from the launching Intent, forwarded unchanged to the edit screen.
     */
    private String carId;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread when a ReloadEvent arrives and refetches the same record with the
     * ids kept from initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wzAddIllegalEvent(ReloadEvent event) {
        loadDetail(companyId, violationId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_illegal_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            carId = getIntent().getStringExtra("CarId");
        }
        // Runs before any data arrives, so the rows are locked even while the first request is
        // pending.
        initViews();
        LoginBean.LogonUserBean user = ApiUrls.getLoginUser();
        if (user != null) {
            companyId = user.getT_company_id();
        }
        // The click listener reads violationId and carId when tapped, not when built, so the
        // violationId assigned below still reaches the edit screen.
        new NavigationBar(context)
                .setTitle("违章详情")
                .setRightText(R.string.text_modification, R.color.color_green_normal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, WZUpdateIllegalActivity.class);
                        intent.putExtra("CarViolationId", violationId);
                        intent.putExtra("CarId", carId);
                        startActivity(intent);
                    }
                });
        if (getIntent() != null) {
            violationId = getIntent().getStringExtra("CarViolationId");
        }
        // Starts the first fetch; the rows stay empty until DetailCallback succeeds.
        loadDetail(companyId, violationId);
    }

    /**
     * Locks each AddCarItem text row against editing because this screen only displays; the
     * AddCarItemSelect rows are not touched here.
     */
    private void initViews() {
        mItemOrderNo.setEditable(false);
        mItemIllegalProject.setEditable(false);
        mItemIllegalAmount.setEditable(false);
        mItemIllegalScore.setEditable(false);
        mItemIllegalDriver.setEditable(false);
        mItemIllegalAdress.setEditable(false);
        mItemProcessingMethed.setEditable(false);
        mItemProcessResult.setEditable(false);
        mItemRemark.setEditable(false);
        mRowDriverPhoneNum.setEditable(false);
        mRowWzType.setEditable(false);
        mItemAgency.setEditable(false);
        mItemLegalnum.setEditable(false);
    }

    private void loadDetail(String companyId, String id) {
        // With no connection the method shows a short toast and returns, sending nothing and
        // leaving the rows unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }
        // The session key is read from the ebus_admin preferences file.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");
        String url = AppConfig.BASE_URL + "/api/CarViolation/GetCarViolationInfo";
        // Only sessionKey and id go out as query parameters; each call builds a new DetailCallback
        // and therefore a new progress dialog.
        OkHttpUtils
                .get()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("id", id)
                .build()
                .execute(new WZDetailActivity.DetailCallback());
    }

    /**
     * Handles both the photo row and the linked-order label; the view binding routes both clicks
     * here.
     */
    @OnClick({R.id.mNewRowPic, R.id.tvLinkOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mNewRowPic:
                if (violation == null) {
                    break;
                }
                // Always passes three entries, in picture1 to picture3 order, even when some are
                // null or empty; has_upload 2 is handed to the picture screen as given.
                ArrayList<String> pics = new ArrayList<>();
                pics.add(violation.picture1);
                pics.add(violation.picture2);
                pics.add(violation.picture3);
                Intent intent = new Intent(context,
                        UploadPicActivity.class);
                intent.putExtra("title_Text", "违章照片");
                intent.putExtra("has_upload", 2);
                intent.putStringArrayListExtra("array_pic", pics);
                startActivity(intent);
                break;
            case R.id.tvLinkOrder:
                if (violation != null) {
                    // The order-number prefix picks the target. For example, CZL1001 fails the CX
                    // and ZC checks and opens RCDetailActivity with CarRentId, while a number with
                    // none of the three prefixes does nothing. Each target receives request_id,
                    // not the order number.
                    if (TextUtils.isEmpty(violation.sys_trade_no)) {
                        ToastUtils.showLongToast("该违章暂无关联订单");
                    } else if (violation.sys_trade_no.startsWith("CX")) {
                        Intent intent1 = new Intent(context,
                                TripOrderDetailActivity.class);
                        intent1.putExtra("request_id", violation.request_id);
                        startActivity(intent1);
                    } else if (violation.sys_trade_no.startsWith("ZC")) {
                        Intent intent1 = new Intent(context,
                                RentOrderDetalActivity.class);
                        // RentRequestIdTag is sent as a fixed value of 1 alongside the request id.
                        intent1.putExtra("RentRequestIdTag", 1);
                        intent1.putExtra("RentRequestId", violation.request_id);
                        startActivity(intent1);
                    } else if (violation.sys_trade_no.startsWith("CZL")) {
                        Intent intent1 = new Intent(context,
                                RCDetailActivity.class);
                        intent1.putExtra("CarRentId", violation.request_id);
                        startActivity(intent1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles one detail request. onBefore and onAfter bracket it with the dialog created along
     * with this callback, and handleResponse turns the envelope into the violation field.
     */
    private class DetailCallback extends ResultCallback {
        private Dialog progressDialog = new NetProgressDialog(context);


        @Override
        public void onResponse(Object response, int id) {
            // The response is cast to String, so the raw body text is what gets parsed.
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
         * Network or HTTP failures only log and show a toast; the previous record and rows stay as
         * they were.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.server_error_msg);
        }

        public void handleResponse(String response, int id) {

            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response,
                        BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    // This runs before the code check, so an unauthorized code can trigger the
                    // login redirect and still fall into the else branch that toasts its message.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        // The data field is turned back into JSON text and parsed a second time
                        // into WZCarViolation; if data is null, toString throws and the catch
                        // block shows the server error toast.
                        Object obj = bean.getData();
                        violation = FastJsonUtils.getSingleBean(obj.toString(),
                                WZCarViolation.class);
                        showViolation(violation);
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
     * Copies the record into the rows, and a null record changes nothing. The violation time is
     * formatted as year-month-day through TimeUtils.getYMD, while handle_time is shown as
     * received.
     */
    private void showViolation(WZCarViolation violation) {
        if (violation != null) {
            mItemOrderNo.setEditText(violation.trade_no);
            mItemCarNo.setRightText(violation.car_no);
            mItemIllegalProject.setEditText(violation.content);
            mItemIllegalAdress.setEditText(violation.address);
            mItemIllegalDate.setRightText(TimeUtils.getYMD(violation.time));
            mItemIllegalAmount.setEditText(String.valueOf(violation.price));
            mItemIllegalScore.setEditText(String.valueOf(violation.score));
            mItemIllegalDriver.setEditText(violation.driver_name);
            mItemRemark.setEditText(violation.remark);
            mRowWzType.setEditText(violation.violation_type);
            mRowDriverPhoneNum.setEditText(violation.mobile);
            String handleStatus = "";
            // An ishandle of 0 shows the unhandled label and hides the manager row, and 1 shows
            // the handled label and the manager row. Any other value leaves the status blank and
            // the manager row's visibility as it was.
            switch (violation.ishandle) {
                case 0:
                    handleStatus = "未处理";
                    mItemManager.setVisibility(View.GONE);
                    break;
                case 1:
                    handleStatus = "已处理";
                    mItemManager.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            mItemManager.setRightText(violation.manager_name);
            mItemIllegalStatus.setRightText(handleStatus);
            mItemAgency.setEditText(violation.agency);
            mItemLegalnum.setEditText(violation.legalnum);
            mItemHandleTime.setRightText(violation.handle_time);

            // The label text mirrors the prefix rules in onViewClicked. An empty number makes the
            // label invisible but keeps its space in the layout, and an unmatched prefix keeps
            // whatever text the label already has.
            if (TextUtils.isEmpty(violation.sys_trade_no)) {
                mTvLinkOrder.setVisibility(View.INVISIBLE);
            } else if (violation.sys_trade_no.startsWith("CX")) {
                mTvLinkOrder.setText("关联出行订单");
            } else if (violation.sys_trade_no.startsWith("ZC")) {
                mTvLinkOrder.setText("关联租车订单");
            } else if (violation.sys_trade_no.startsWith("CZL")) {
                mTvLinkOrder.setText("关联合同订单");
            }
        }
    }
}
