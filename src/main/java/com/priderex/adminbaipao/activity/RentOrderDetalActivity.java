/*
 * Shows the details of one rental order to an admin user and lets them restore the order to the
 * renting state. initData reads the order id from the Intent and requests the detail. Every
 * request shares one response handler, RentOrderCallback, which picks its branch by the request
 * id: 1 is restore, 2 is pickup photos and 3 is return photos, while the detail request sets no id
 * and is handled by branch 0. A successful detail response fills the views in bindData, which then
 * requests both photo lists and turns the car's coordinates into an address. Tapping a photo
 * thumbnail opens RCCarPhotoActivity with that list.
 */
package com.priderex.adminbaipao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.navigationbar.DefaultNavigationBar;
import cn.priderex.ebusbar_lib.okhttp.builder.PostFormBuilder;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCCarImg;
import com.priderex.adminbaipao.bean.RentOrderDetail;
import com.priderex.adminbaipao.ui.activity.RCCarPhotoActivity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 租还车详情
 */

public class RentOrderDetalActivity extends BaseActivity {
    @BindView(R.id.iv_car_model_pic)
    ImageView mIvCarModelPic;
    @BindView(R.id.iv_soon)
    ImageView mIvSoon;
    @BindView(R.id.tv_car_no)
    TextView mTvCarNo;
    @BindView(R.id.tv_uantityof)
    TextView mTvUantityof;
    @BindView(R.id.tv_range)
    TextView mTvRange;
    @BindView(R.id.tv_place_name)
    TextView mTvPlaceName;
    @BindView(R.id.tv_car_adress)
    TextView mTvCarAdress;
    @BindView(R.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_get_km)
    TextView mTvGetKm;
    @BindView(R.id.tv_return_km)
    TextView mTvReturnKm;
    @BindView(R.id.tv_drive_km)
    TextView mTvDriveKm;
    @BindView(R.id.tv_coupon_fee)
    TextView mTvCouponFee;
    @BindView(R.id.tv_total_fee)
    TextView mTvTotalFee;
    @BindView(R.id.tv_income_fee)
    TextView mTvIncomeFee;
    @BindView(R.id.tv_discount_fee)
    TextView mTvDiscountFee;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_other_return_fee)
    TextView mTvOtherReturnFee;
    @BindView(R.id.tvReRent)
    TextView mTvReRent;
    private DefaultNavigationBar mDefaultNavigationBar;
    /**
     * Last parsed order detail, replaced by each successful detail response, including the refresh
     * that follows a restore.
     */
    private RentOrderDetail mRentOrderDetail;
    /**
     * Order id from the "RentRequestId" extra. The restore request and the refresh after it reuse
     * this id, so it stays null when the extra is missing.
     */
    private String mRentRequestId;
    /**
     * Entry tag from the Intent, 0 when absent. A value of 1 hides the restore button.
     */
    private int mRentRequestIdTag;
    /**
     * Created by the first address lookup and reused after that; each lookup replaces its
     * listener.
     */
    private GeocodeSearch mGeocodeSearch;
    /**
     * Logged-in admin id sent with the restore request. It stays null when no login user is
     * stored.
     */
    private String mT_com_admin_id;
    @BindView(R.id.ivGetImg)
    ImageView mIvGetImg;
    @BindView(R.id.tvGetImg)
    TextView mTvGetImg;
    @BindView(R.id.ivReturnImg)
    ImageView mIvReturnImg;
    @BindView(R.id.tvReturnImg)
    TextView mTvReturnImg;
    /**
     * Photo lists for pickup and return. They start empty, so a thumbnail tap before any images
     * load opens nothing, and each photo response replaces its list whole.
     */
    private List<RCCarImg> mGetImgs = new ArrayList<>();
    private List<RCCarImg> mReturnImgs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The admin id is read before any request is sent, so restoreRequest has it ready.
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            mT_com_admin_id = loginUser.getT_com_admin_id();
        }
        mDefaultNavigationBar = new DefaultNavigationBar.Builder(context)
                .setTitle("账单明细")
                .build();
        Intent intent = getIntent();
        if (intent != null) {
            mRentRequestId = intent.getStringExtra("RentRequestId");
            // A missing extra yields 0, which keeps the restore button visible.
            mRentRequestIdTag = intent.getIntExtra("RentRequestIdTag", 0);
            if (1 == mRentRequestIdTag) {
                mTvReRent.setVisibility(View.INVISIBLE);
            }
        }
        // This call runs even when the Intent was null, in which case the order id is null.
        getRentOrder(mRentRequestId);
    }

    @OnClick(R.id.tvReRent)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvReRent:
                // Confirmation dialog for the restore. Only its positive button triggers the
                // restore, which sends the stored order id and admin id.
                new RequestDialog(context)
                        .setMessage("提示")
                        .setSubMessage("确认恢复为在租状态？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                restoreRequest(mRentRequestId, mT_com_admin_id);
                            }
                        });
                break;
        }
    }

    /**
     * 单据详情
     *
     * @param request_id
     */
    private void getRentOrder(String request_id) {
        // When offline, shows a toast and returns without sending, so the views keep their current
        // content.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the "ebus_admin" preferences and is sent with every request
        // made in this class.
        SPUtils admin = new SPUtils("ebus_admin");
        String sessionKey = admin.getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/RentCar/GetRentRequestDetail";
        // Unlike the other requests, this one sets no .id(...); RentOrderCallback.onResponse
        // parses the detail in its type 0 branch.
        OkHttpUtils.get()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("request_id", request_id)//单据ID
                .tag(this)
                .build()
                .execute(new RentOrderDetalActivity.RentOrderCallback());


    }

    /**
     * 恢复订单
     */
    private void restoreRequest(String request_id, String t_com_admin_id) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils admin = new SPUtils("ebus_admin");
        String sessionKey = admin.getString("sessionKey");
        String url = AppConfig.BASE_URL + "/api/RentCar/restore_request";
        // Id 1 sends the reply to the restore branch, which shows a toast and reloads the detail.
        OkHttpUtils.get()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("request_id", request_id)//单据ID
                .addParams("t_com_admin_id", t_com_admin_id)
                .id(1)
                .tag(this)
                .build()
                .execute(new RentOrderDetalActivity.RentOrderCallback());

    }

    /**
     * Shared handler for all four kinds of request. Each request creates its own instance, and so
     * its own progress dialog, which is shown before the call and dismissed after it.
     */
    private class RentOrderCallback extends ResultCallback {
        Dialog mDialog = new NetProgressDialog(context);

        @Override
        public void onBefore(Request request, int id) {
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
        public void onError(Call call, Exception e, int i) {
            // A transport failure is only logged and reported with a toast; no view changes.
            e.printStackTrace();
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(String s, int type) {
            try {
                // Every reply is first parsed as the common envelope. If the envelope is null,
                // nothing happens.
                BaseBean baseBean = FastJsonUtils.getSingleBean(s, BaseBean.class);
                if (null != baseBean) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();
                    // This runs before the success check, so an unauthorized code redirects to
                    // login whatever the branch.
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    // Only code 1 counts as success. Any other code shows the server's message as
                    // a toast.
                    if (1 == code) {
                        switch (type) {
                            case 0://查询订单详情
                                // The payload is turned back into a string and parsed again. If
                                // the data field is missing, toString throws, and the catch shows
                                // the server error toast.
                                mRentOrderDetail = FastJsonUtils.getSingleBean(baseBean.getData().toString(), RentOrderDetail.class);
                                bindData(mRentOrderDetail);
                                break;
                            case 1://恢复订单
                                ToastUtils.showLongToast("恢复订单操作成功");
                                // Reloading runs bindData again, which also requests both photo
                                // lists again.
                                getRentOrder(mRentRequestId);
                                break;
                            case 2://取车车辆图片
                                // The list is replaced even when the reply is empty. In that case
                                // the previous thumbnail and count stay on screen.
                                mGetImgs = FastJsonUtils.getBeanList(baseBean.getList().toString(), RCCarImg.class);
                                if (mGetImgs.size() > 0) {
                                    RCCarImg rcCarImg = mGetImgs.get(0);
                                    // Marks the first image as selected before the list is handed
                                    // to RCCarPhotoActivity.
                                    rcCarImg.hasSelected = 1;
                                    // Count label; for example, 3 images show "3张".
                                    mTvGetImg.setText(mGetImgs.size() + "张");
                                    Glide.with(context).load(rcCarImg.img_url)
                                            .placeholder(R.drawable.pic_default)
                                            .error(R.drawable.pic_default)
                                            .into(mIvGetImg);
                                }
                                break;
                            case 3://还车车辆图片
                                // Same handling as the pickup branch, applied to the return photos
                                // and their views.
                                mReturnImgs = FastJsonUtils.getBeanList(baseBean.getList().toString(), RCCarImg.class);
                                if (mReturnImgs.size() > 0) {
                                    RCCarImg rcCarImg = mReturnImgs.get(0);
                                    rcCarImg.hasSelected = 1;
                                    mTvReturnImg.setText(mReturnImgs.size() + "张");
                                    Glide.with(context).load(rcCarImg.img_url)
                                            .placeholder(R.drawable.pic_default)
                                            .error(R.drawable.pic_default)
                                            .into(mIvReturnImg);
                                }
                                break;
                        }

                    } else {//返回代码不正确
                        ToastUtils.showShortToast(message);
                    }

                }

            } catch (Exception e) {
                // Any exception from parsing or binding ends here, so a bad reply shows the
                // generic server error toast.
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * 初始化单据GeocodeSearch逆地理编码响应事件
     * 初始化地址和车辆当前地址
     *
     * @param latLonPoint
     * @param tv
     */
    private void initGeocodeSearch(LatLonPoint latLonPoint, final TextView tv) {
        if (mGeocodeSearch == null) {
            mGeocodeSearch = new GeocodeSearch(context);
        }
        // Reverse lookup within a 200 meter radius, with the coordinates given in the AMap system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
        // The listener is set after the asynchronous query starts and is replaced on every call,
        // so only the last TextView passed in receives results.
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // The code treats 1000 as success; any other result code shows "未知".
                if (1000 == rCode) {
                    tv.setText(result.getRegeocodeAddress().getFormatAddress());
                } else {
                    tv.setText("未知");
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }


    /**
     * Fills every order view from one detail object. A null object leaves the screen unchanged.
     */
    private void bindData(RentOrderDetail rod) {
        if (rod != null) {
            // Both photo requests go out first, with type "ZC" and index "1" for pickup or "2" for
            // return. Each answer arrives later through RentOrderCallback.
            getImgs("ZC", rod.getRequest_id(), "1");
            getImgs("ZC", rod.getRequest_id(), "2");
            String model_url = rod.getCar_img();//车型图片
            String car_name = rod.getCar_name();//车名称
            String car_no = rod.getCar_no();//车牌号
            int uantityof = rod.getUantityof();//车电量
            double range = rod.getRange();//续航
            String leaseplace = rod.getLeaseplace();//租车地点
            String start_time = rod.getLease_at();//租车时间
            String end_time = rod.getReturn_at();//还车时间
            double get_km = rod.getMileage_start();
            double return_km = rod.getMileage_end();
            double drive_km = rod.getMileage();
            double total_fee = rod.getTotal_fee();//总金额
            double income_fee = rod.getReal_fee();//订单收益
            String order_no = rod.getTrade_no();//订单编号
            String user_mobile = rod.getMobile();//租车人手机
            String user_name = rod.getUser_name();//租车人姓名
            double other_return_fee = rod.getCross_return_fee();//跨站费
            double discount_fee = rod.getDiscount();//折扣
            double coupon_fee1 = rod.getGivemoney_fee();//优惠，赠送金额
            double coupon_fee2 = rod.getScore_fee();//积分抵扣
            double coupon_fee3 = rod.getCoupon_fee();//优惠券抵扣
            int status = rod.getStatus();//-1取消;0预定;1订单进行中;2用户待还车;3用户待支付;4订单完成
            Glide.with(context)
                    .load(model_url)
                    .centerCrop()
                    .into(mIvCarModelPic);
            mTvCarNo.setText(car_name + " | " + car_no);
            mTvOrderNo.setText(order_no);
            mTvUserPhone.setText(user_mobile);
            mTvUserName.setText(user_name);
            // Numbers go through the shared formatter mDf and then get a unit suffix such as %, 公里
            // or 元.
            mTvUantityof.setText(mDf.format(uantityof) + "%");
            mTvRange.setText(mDf.format(range) + "公里");
            mTvPlaceName.setText(leaseplace);
            // If the start time fails to parse, the end time is skipped too. The error is only
            // logged, and the distance and fee fields below are still set.
            try {
                mTvStartTime.setText(TimeUtils.stringToFormatPattern(start_time, "yyyy-MM-dd HH:mm"));
                mTvEndTime.setText(TimeUtils.stringToFormatPattern(end_time, "yyyy-MM-dd HH:mm"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTvGetKm.setText(mDf.format(get_km) + "公里");
            mTvReturnKm.setText(mDf.format(return_km) + "公里");
            mTvDriveKm.setText(mDf.format(drive_km) + "公里");
            mTvTotalFee.setText(mDf.format(total_fee) + "元");
            mTvIncomeFee.setText(mDf.format(income_fee) + "元");
            // The coupon line is the sum of three deductions: gift money, points and coupon. For
            // example, 5 + 2 + 3 shows 10 after formatting.
            mTvCouponFee.setText(mDf.format(coupon_fee1 + coupon_fee2 + coupon_fee3) + "元");
            mTvDiscountFee.setText(mDf.format(discount_fee) + "元");
            mTvOtherReturnFee.setText(mDf.format(other_return_fee) + "元");
            // The soon flag hides the badge for 0 and 2 and shows it for 1. Any other value leaves
            // the badge's visibility as it was.
            switch (rod.getSoon()) {
                case 0:
                case 2:
                    mIvSoon.setVisibility(View.GONE);
                    break;
                case 1:
                    mIvSoon.setVisibility(View.VISIBLE);
                    break;
            }
            String status_string = "";
            // A status outside -1 to 6 leaves the label empty.
            switch (status) {
                case -1:
                    status_string = "该订单已经关闭";
                    break;
                case 0:
                    status_string = "车辆预定中";
                    break;
                case 1:
                    status_string = "订单进行中";
                    break;
                case 2:
                    status_string = "用户待还车";
                    break;
                case 3:
                    status_string = "用户待支付";
                    break;
                case 4:
                    status_string = "该订单已经结算完成";
                    break;
                case 5:
                    status_string = "用户待租车";
                    break;
                case 6:
                    status_string = "您好，该订单为月租先付费付订单，公里或时间已超过约定，请及时还车";
                    break;
            }
            mTvOrderStatus.setText(status_string);
            //定位车辆所在地址
            LatLonPoint llp = new LatLonPoint(rod.getLat(), rod.getLng());
            // Looks up the address of the car's current coordinates. The result arrives
            // asynchronously in mTvCarAdress.
            initGeocodeSearch(llp, mTvCarAdress);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers through
        // RentOrderDetalActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivGetImg, R.id.ivReturnImg})
    public void onViewClicked(View view) {
        // One Intent serves both thumbnails. The activity starts only when the tapped list holds
        // at least one image, so taps before loading or with no photos do nothing.
        Intent intent = new Intent(context, RCCarPhotoActivity.class);
        switch (view.getId()) {
            case R.id.ivGetImg:
                if (mGetImgs.size() > 0) {
                    intent.putExtra("photo_title", "取车车辆照片");
                    // The list goes in as a Serializable extra under "car_imgs", with its title
                    // under "photo_title".
                    intent.putExtra("car_imgs", (Serializable) mGetImgs);
                    startActivity(intent);
                }

                break;
            case R.id.ivReturnImg:
                if (mReturnImgs.size() > 0) {
                    intent.putExtra("photo_title", "还车车辆照片");
                    intent.putExtra("car_imgs", (Serializable) mReturnImgs);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取车辆图片
     *
     * @param request_type  类型
     * @param request_id    单据ID
     * @param request_index 1取车，2还车
     */
    private void getImgs(String request_type, String request_id, String request_index) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        SPUtils admin = new SPUtils("ebus_admin");
        String sessionKey = admin.getString("sessionKey");
        PostFormBuilder postRequest = OkHttpUtils.post();
        // The session key goes in the URL; the other fields are form parameters. PageSize 999 with
        // PageIndex 1 asks for the images in a single page. The callback id is the index plus one,
        // so "1" becomes 2 (pickup) and "2" becomes 3 (return). An index that is not a number
        // throws NumberFormatException while the request is being built.
        postRequest
                .url(ApiUrls.CAR_IMG_PAGE_URL + "?sessionKey=" + sessionKey)
                .addParams("request_type", request_type)//类型
                .addParams("request_id", request_id)//单据ID
                .addParams("request_index", request_index)
                .addParams("PageSize", "999")//每页数量
                .addParams("PageIndex", "1")//页码
                .id(Integer.parseInt(request_index) + 1)//2取车图片，3还车图片
                .tag(this)
                .build()
                .execute(new RentOrderDetalActivity.RentOrderCallback());
    }
}
