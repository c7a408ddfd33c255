/*
 * Shows a read-only detail screen for one car. initData locks the input widgets and fetches the
 * car using the id in the fragment arguments. The server reply flows through CarDetailCallback
 * into showCarInfo, which fills the widgets and picks which rows are visible from the car's use
 * code. The parsed reply is kept in addCarParameter and its car part in carParameter. Image taps
 * read carParameter to open a full-screen photo view, the action button reads addCarParameter's
 * coordinates to start map navigation, and a CancelEvent on the event bus repeats the same fetch.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CMAddCarParameter;
import com.priderex.adminbaipao.bean.CMCarBrand;
import com.priderex.adminbaipao.bean.CMCarModel;
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.CMDeviceParameter;
import com.priderex.adminbaipao.bean.CMDeviceType;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.event.CancelEvent;
import com.priderex.adminbaipao.ui.activity.PhotoViewActivity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.MapNavigationUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.CheckItem;
import com.priderex.adminbaipao.widget.dialog.ArrayChoiceDialog;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：车辆详情
 */

public class CMDetailFragment extends BaseFragment {

    @BindView(R.id.itemDeviceType)
    AddCarItemSelect mItemDeviceType;             // 设备型号
    @BindView(R.id.itemDeviceNumber)
    AddCarItem mItemDeviceNumber;                 // 设备号
    @BindView(R.id.itemGpsNumner)
    AddCarItem mItemGpsNumner;                    // GPS设备卡号
    @BindView(R.id.itemCarNumber)
    AddCarItem mItemCarNumber;                    // 车牌号
    @BindView(R.id.itemCarBrand)
    AddCarItemSelect mItemCarBrand;               // 车辆品牌
    @BindView(R.id.itemCarTypeNumber)
    AddCarItemSelect mItemCarTypeNumber;          // 车辆型号
    @BindView(R.id.itemEngineNumber)
    AddCarItem mItemEngineNumber;                 // 发动机号
    @BindView(R.id.itemCarFrameNumber)
    AddCarItem mItemCarFrameNumber;               // 车架号
    @BindView(R.id.itemCarUsing)
    AddCarItemSelect mItemCarUsing;               // 车辆用途(出行用,租赁用)
    @BindView(R.id.itemRentPlace)
    AddCarItemSelect mItemRentPlace;              // 租赁区域
    @BindView(R.id.itemRentStatus)
    AddCarItemSelect mItemRentStatus;             // 租赁状态
    @BindView(R.id.itemMonthRentModel)
    AddCarItemSelect mItemMonthRentModel;         // 月租结算模式
    @BindView(R.id.itemCheckSoon)
    CheckItem mItemCheckSoon;                     // 是否马上发布
    @BindView(R.id.itemCheckAuditing)
    CheckItem mItemCheckAuditing;                 // 是否需要审核
    @BindView(R.id.itemLowElectricity)
    AddCarItem mItemLowElectricity;               // 最低剩余电量
    @BindView(R.id.itemMaxMileage)
    AddCarItem mItemMaxMileage;                   // 最高公里数(月租里程)
    @BindView(R.id.itemTripStatus)
    AddCarItemSelect mItemTripStatus;             // 车辆状态(空闲,已派)
    @BindView(R.id.ivCarRegPic)
    ImageView mIvCarRegPic;                       // 车辆登记证图片
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;                       // 备注
    @BindView(R.id.itemCarType)
    AddCarItemSelect mItemCarType;                // 车辆类型
    @BindView(R.id.itemCarSeat)
    AddCarItem mItemCarSeat;                      // 载重人数
    @BindView(R.id.ivDrilicense)
    ImageView mIvDrilicense;                      // 行驶证正面
    @BindView(R.id.ivDrilicenseBack)
    ImageView mIvDrilicenseBack;                  // 行驶证载页
    @BindView(R.id.ivNetCarPic)
    ImageView mIvNetCarPic;                       // 网约车证明
    @BindView(R.id.itemDrivingDate)
    AddCarItemSelect mItemDrivingDate;            // 车辆领证日期
    @BindView(R.id.itemBuyat)
    AddCarItemSelect mItemBuyat;                  // 车辆购车日期

    /**
     * Car photo; a tap opens its URL full-screen through onViewClicked(View), like the other four
     * images.
     */
    @BindView(R.id.ivCarPic)
    ImageView mIvCarPic;
    //出行用车辆的状态(0空闲,1已派)
    public int tripStatus;
    //车辆用途(0租赁用,1出行用)
    public int carCategory;
    //车辆状态  【0库存；1已租；2待租；5停用；7事故停运；8故障停运；9风控停运】
    public int carStatus;

    /**
     * Read from the arguments in initData and reused by cmAddCarEvent, so a refresh fetches the
     * same car.
     */
    private String carId;

    /**
     * Car part of the latest successful reply, set by showCarInfo even when it is null;
     * openPhotoView does nothing while it is null, so image taps before the first load have no
     * effect.
     */
    private CMCarParameter carParameter;
    /**
     * Whole latest parsed reply; the navigation button reads its t_car coordinates and refuses to
     * navigate while it or its t_car is null.
     */
    private CMAddCarParameter addCarParameter;

    /**
     * initData later reads the car id from these arguments under the key "CarId", so the bundle
     * must carry that key.
     */
    public static CMDetailFragment newInstance(Bundle bundle) {
        CMDetailFragment fragment = new CMDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_manager_details;
    }

    /**
     * Sets the fixed labels and makes every editable row and both check boxes read-only before
     * fetching, so the screen only displays data. The label strings pass through Html.fromHtml, so
     * any markup in those resources is rendered rather than shown as text.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        String carNumber = getResources().getString(R.string.car_number);
        String carbrand = getResources().getString(R.string.car_brand);
        String carType = getResources().getString(R.string.car_type_numcar);
        String carUseLabel = getResources().getString(R.string.car_use);

        mItemDeviceNumber.setEditable(false);
        mItemGpsNumner.setEditable(false);
        mItemCarNumber.setTvLeftText(Html.fromHtml(carNumber));
        mItemCarNumber.setEditable(false);
        mItemCarBrand.setTvLeftText(Html.fromHtml(carbrand));
        mItemCarTypeNumber.setTvLeftText(Html.fromHtml(carType));
        mItemCarUsing.setTvLeftText(Html.fromHtml(carUseLabel));
        mItemEngineNumber.setEditable(false);
        mItemCarFrameNumber.setEditable(false);
        mItemLowElectricity.setEditable(false);
        mItemMaxMileage.setEditable(false);
        mItemCheckSoon.setCheckEnabled(false);
        mItemCheckAuditing.setCheckEnabled(false);
        mItemCarSeat.setEditable(false);

        // getArguments() is non-null when the fragment was built by newInstance; a missing "CarId"
        // key gives a null id, which is still sent to the server.
        carId = getArguments().getString("CarId");
        loadCar(carId);
    }

    /**
     * Fetches one car from the GetCar endpoint with the stored session key. When offline it only
     * shows a toast and sends nothing, with no retry, so the screen stays as it was until another
     * load such as one from cmAddCarEvent.
     */
    private void loadCar(String carId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
        } else {
            // The session key comes from the "ebus_admin" preferences file; the request goes out
            // with whatever getString returns, even if no key was stored.
            SPUtils spUtils = new SPUtils("ebus_admin");
            String sessionKey = spUtils.getString("sessionKey");
            spUtils.getString("login_id");

            // A new CarDetailCallback is built per request, so each load gets its own progress
            // dialog; the id 1 set below is handed back to every callback method, and nothing here
            // branches on it.
            String url = AppConfig.BASE_URL + "/api/AppManageClient/GetCar";
            //执行请求
            OkHttpUtils
                    .getInstance()
                    .url(url)
                    .addParam("sessionKey", sessionKey)
                    .addParam("carId", carId)
                    .id(1)
                    .build()
                    .execute(new CarDetailCallback());
        }
    }

    /**
     * Shared handler for the five image views; the clicked view's id tells openPhotoView which URL
     * to show.
     */
    @OnClick({R.id.ivCarPic, R.id.ivCarRegPic, R.id.ivDrilicense,
            R.id.ivDrilicenseBack, R.id.ivNetCarPic})
    public void onViewClicked(View view) {
        openPhotoView(carParameter, view.getId());
    }

    /**
     * Handles one GetCar request: shows a progress dialog before the call, hides it afterwards,
     * and turns the reply into screen content or a toast.
     */
    private class CarDetailCallback extends ResultCallback {
        /**
         * Built with the fragment's context at the moment loadCar creates the callback, so that
         * context must already be available then.
         */
        private Dialog progressDialog = new NetProgressDialog(context);

        @Override
        public void onResponse(Object response, int id) {
            // The reply is expected as a String; all parsing happens in handleResponse.
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            // The isShowing guards keep a repeated onBefore or onAfter from showing the dialog
            // twice or dismissing one that is not shown.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A transport failure only informs the user; earlier screen content and both stored
            // parameter fields stay as they were.
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }


        /**
         * Parses the envelope and passes its code to ApiUrls, which may send the user to login,
         * before any other step. Only code 1 has its data parsed a second time into
         * CMAddCarParameter and rendered; any other code shows the server's message. A null
         * envelope, or any exception while parsing or rendering (a null data field, for example),
         * ends in the generic server error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String message = baseBean.getMessage();

                    ApiUrls.redirectToLoginIfUnauthorized(context, code);

                    if (1 == code) {
                        if (1 == code) {
                            // The data object is turned back into a string and parsed again into
                            // the typed bean; the result replaces addCarParameter before
                            // rendering, so the navigation button uses the same reply that is on
                            // screen.
                            String data = baseBean.getData().toString();
                            addCarParameter = FastJsonUtils.getSingleBean(data, CMAddCarParameter.class);
                            showCarInfo(addCarParameter);

                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                } else {
                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * Fills the widgets from one reply. Null or empty texts become empty strings for most fields.
     * A null device, brand, model or rent place leaves those widgets untouched, so after a reload
     * they can still show values from an earlier car. Codes that match no case in the switches
     * below likewise leave their widget's earlier text.
     */
    private void showCarInfo(CMAddCarParameter parameter) {
        if (parameter != null) {
            CMDeviceParameter deviceParameter = parameter.t_device;


            // Assigned before the null check, so a reply without a car part clears carParameter
            // and disables image taps.
            carParameter = parameter.t_car;
            if (deviceParameter != null) {
                CMDeviceType deviceType = deviceParameter.t_device_type;
                if (deviceType != null) {
                    mItemDeviceType.setRightText(TextUtils.isEmpty(deviceType.type_name) ? "" : deviceType.type_name);
                }
                mItemDeviceNumber.setEditText(TextUtils.isEmpty(deviceParameter.device_sn) ? "" : deviceParameter.device_sn);
                mItemGpsNumner.setEditText(TextUtils.isEmpty(deviceParameter.device_card_number) ? "" : deviceParameter.device_card_number);
            }

            if (carParameter != null) {
                CMCarBrand carBrand = carParameter.t_car_brand;
                CMCarModel carModel = carParameter.t_car_model;

                // These four values are passed on without the empty-string guard used for the
                // other texts.
                mItemCarType.setRightText(carParameter.car_type);
                mItemCarSeat.setEditText(carParameter.car_seat);
                mItemDrivingDate.setRightText(TimeUtils.getYMD(carParameter.drivingdate));
                mItemBuyat.setRightText(TimeUtils.getYMD(carParameter.buy_at));

                if (carBrand != null) {
                    mItemCarBrand.setRightText(TextUtils.isEmpty(carBrand.brand_name) ? "" : carBrand.brand_name);
                }
                if (carModel != null) {
                    mItemCarTypeNumber.setRightText(TextUtils.isEmpty(carModel.model_name) ? "" : carModel.model_name);
                }

                mItemCarNumber.setEditText(TextUtils.isEmpty(carParameter.car_no) ? "" : carParameter.car_no);
                mItemEngineNumber.setEditText(TextUtils.isEmpty(carParameter.engineno) ? "" : carParameter.engineno);
                mItemCarFrameNumber.setEditText(TextUtils.isEmpty(carParameter.carcase) ? "" : carParameter.carcase);

                LocationBean rentPlace = carParameter.t_rent_place;

                // The use code picks the layout: 0 shows the rental rows and hides trip status,
                // and 1 does the reverse. Any other value matches no case, so those rows keep
                // their earlier visibility and texts.
                carCategory = carParameter.car_category;
                switch (carCategory) {
                    case 0:
                        mItemCarUsing.setRightText("租赁用");

                        mItemRentPlace.setVisibility(View.VISIBLE);
                        mItemRentStatus.setVisibility(View.VISIBLE);
                        mItemTripStatus.setVisibility(View.GONE);
                        mItemMonthRentModel.setVisibility(View.VISIBLE);
                        mItemCheckSoon.setVisibility(View.VISIBLE);
                        mItemCheckAuditing.setVisibility(View.VISIBLE);
                        mItemLowElectricity.setVisibility(View.VISIBLE);
                        mItemMaxMileage.setVisibility(View.VISIBLE);

                        //【库存；已租；待租；停用；事故停运；故障停运；风控停运】
                        switch (carParameter.status) {
                            // Codes 3, 4 and 6 have no label, so for them the row keeps its
                            // earlier text while carStatus still takes the new code; status 7, for
                            // example, sets the seventh-code label and carStatus 7.
                            case 0:
                                mItemRentStatus.setRightText("库存");
                                break;
                            case 1:
                                mItemRentStatus.setRightText("已租");
                                break;
                            case 2:
                                mItemRentStatus.setRightText("待租");
                                break;
                            case 5:
                                mItemRentStatus.setRightText("停用");
                                break;
                            case 7:
                                mItemRentStatus.setRightText("事故停运");
                                break;
                            case 8:
                                mItemRentStatus.setRightText("故障停运");
                                break;
                            case 9:
                                mItemRentStatus.setRightText("风控停运");
                                break;
                        }
                        // Only this rental branch updates carStatus and only the trip branch
                        // updates tripStatus, so each keeps its last value when a reload finds the
                        // car's use has changed.
                        carStatus = carParameter.status;

                        if (rentPlace != null) {
                            String cityName = rentPlace.getName();
                            mItemRentPlace.setRightText(TextUtils.isEmpty(cityName) ? "" : cityName);
                        }

                        // Settlement codes 0 and 1 each get a label; any other value keeps the
                        // earlier text.
                        switch (carParameter.monthly_rent_type) {
                            case 0:
                                mItemMonthRentModel.setRightText("先租后付");
                                break;
                            case 1:
                                mItemMonthRentModel.setRightText("先付后租");
                                break;
                        }

                        // The two read-only boxes mirror the publish code: 0 checks only the
                        // review box, 1 checks only the publish-now box, and 2 clears both. Other
                        // values leave both boxes as they were.
                        switch (carParameter.soon) {
                            case 0:
                                mItemCheckSoon.setChecked(false);
                                mItemCheckAuditing.setChecked(true);
                                break;
                            case 1:
                                mItemCheckSoon.setChecked(true);
                                mItemCheckAuditing.setChecked(false);
                                break;
                            case 2:
                                mItemCheckSoon.setChecked(false);
                                mItemCheckAuditing.setChecked(false);
                                break;
                        }

                        // String.valueOf converts these values for display, so a zero from the
                        // server shows as "0" rather than an empty field.
                        mItemLowElectricity.setEditText(String.valueOf(carParameter.min_uantityof));

                        mItemMaxMileage.setEditText(String.valueOf(carParameter.monthly_rent_mileage));

                        break;
                    case 1:
                        mItemCarUsing.setRightText("出行用");

                        mItemRentPlace.setVisibility(View.GONE);
                        mItemRentStatus.setVisibility(View.GONE);
                        mItemTripStatus.setVisibility(View.VISIBLE);
                        mItemMonthRentModel.setVisibility(View.GONE);
                        mItemCheckSoon.setVisibility(View.GONE);
                        mItemCheckAuditing.setVisibility(View.GONE);
                        mItemLowElectricity.setVisibility(View.GONE);
                        mItemMaxMileage.setVisibility(View.GONE);

                        //车辆状态(空闲,已派)
                        tripStatus = carParameter.trip_status;
                        // Codes 0 and 1 get labels; tripStatus above already took the raw code,
                        // even when no label matches it.
                        switch (carParameter.trip_status) {
                            case 0:
                                mItemTripStatus.setRightText("空闲");
                                break;
                            case 1:
                                mItemTripStatus.setRightText("已派");
                                break;
                        }
                        break;
                }

                // The remark is set after the switch, so it is filled for every use code.
                mItemRemark.setEditText(carParameter.memo);


                //显示图片
                Glide.with(context)
                        .load(carParameter.car_pic_url)
                        .placeholder(R.drawable.pic_default)
                        .error(R.drawable.pic_default)
                        .centerCrop()
                        .into(mIvCarPic);

                // Each of the five images loads its URL with the default picture as placeholder
                // and as error image, so a missing or failed URL still shows the default. These
                // are the same five URLs openPhotoView opens on tap.
                Glide.with(context)
                        .load(carParameter.car_reg_url)
                        .placeholder(R.drawable.pic_default)
                        .error(R.drawable.pic_default)
                        .centerCrop()
                        .into(mIvCarRegPic);

                Glide.with(context)
                        .load(carParameter.drilicense)
                        .placeholder(R.drawable.pic_default)
                        .error(R.drawable.pic_default)
                        .centerCrop()
                        .into(mIvDrilicense);

                Glide.with(context)
                        .load(carParameter.drilicense_back)
                        .placeholder(R.drawable.pic_default)
                        .error(R.drawable.pic_default)
                        .centerCrop()
                        .into(mIvDrilicenseBack);

                Glide.with(context)
                        .load(carParameter.car_business_url)
                        .placeholder(R.drawable.pic_default)
                        .error(R.drawable.pic_default)
                        .centerCrop()
                        .into(mIvNetCarPic);
            }
        }
    }

    /**
     * Offers a choice of map apps and starts navigation to the loaded car's position; before any
     * successful load it only shows a toast. The item order in the array resource must match
     * indexes 0 and 1 in the switch below.
     */
    @OnClick(R.id.mActionCarAdd)
    public void onViewClicked() {
        if (addCarParameter == null || addCarParameter.t_car == null) {
            ToastUtils2.showToast(context, "未获取到车辆定位数据");
            return;
        }
        // Captured when the button is tapped, so a reload finishing while the dialog is open does
        // not change the destination.
        final CMCarParameter car = addCarParameter.t_car;
        new ArrayChoiceDialog(context)
                .setItems(R.array.avatar_map_select_arrays, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // First entry: if that map app's package is installed, the
                                // latitude and longitude go to MapNavigationUtils.navigate as
                                // strings; otherwise the user is asked to install it.
                                if (MapNavigationUtils.isAppInstalled("com.autonavi.minimap")) {
                                    MapNavigationUtils.navigate(context, "test", null, car.lat + "", car.lng + "", "0", "0");
                                } else {
                                    ToastUtils2.showToast(context, "请先安装高德地图");
                                }
                                break;
                            case 1:
                                // Second entry: the coordinates pass through
                                // MapNavigationUtils.convertCoordinates first, and the two
                                // returned values go into the intent URI in the order [0], [1]. A
                                // malformed URI is only logged.
                                if (MapNavigationUtils.isAppInstalled("com.baidu.BaiduMap")) {
                                    try {
                                        double[] doubles = MapNavigationUtils.convertCoordinates(car.lat, car.lng);
                                        Intent intent = Intent.getIntent("intent://map/navi?location=" + doubles[0] + "," + doubles[1] + "&type=TIME&src=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                        startActivity(intent);
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtils2.showToast(context, "请先安装百度地图");
                                }
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Tells the base class this fragment uses the event bus; cmAddCarEvent relies on that
     * subscription.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, as the dialog and widget updates require, and refetches the same
     * car on any CancelEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmAddCarEvent(CancelEvent event) {
        loadCar(carId);
    }

    /**
     * Builds a one-item URL list for the tapped image and opens PhotoViewActivity with it under
     * "photo_view_urls"; with no car loaded it does nothing. An id outside the five cases would
     * start the activity with an empty list, but only those five views route here.
     */
    private void openPhotoView(CMCarParameter carParameter, int viewId) {
        if (carParameter != null) {
            ArrayList<String> list = new ArrayList<>();
            switch (viewId) {
                case R.id.ivCarPic:
                    list.add(carParameter.car_pic_url);
                    break;
                case R.id.ivCarRegPic:
                    list.add(carParameter.car_reg_url);
                    break;
                case R.id.ivDrilicense:
                    list.add(carParameter.drilicense);
                    break;
                case R.id.ivDrilicenseBack:
                    list.add(carParameter.drilicense_back);
                    break;
                case R.id.ivNetCarPic:
                    list.add(carParameter.car_business_url);
                    break;
            }
            Intent intent = new Intent(context, PhotoViewActivity.class);
            intent.putStringArrayListExtra("photo_view_urls", list);
            startActivity(intent);
        }
    }
}
