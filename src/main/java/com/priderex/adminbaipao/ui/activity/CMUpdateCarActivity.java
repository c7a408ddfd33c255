/*
 * Lets an operator edit an existing car and its tracking device, then send the changes back to the
 * server. At start the car is fetched by the "CarId" intent extra, and fillCarData copies the
 * reply into the form and the selection fields. The picker screens report back through EventBus
 * events, which update those same fields. Photos are taken or picked, compressed, uploaded, and
 * their URLs written into the car object. saveCar checks the form, writes the edits into the
 * loaded CMAddCarParameter and posts it as JSON. Saving needs the load to have succeeded first,
 * because addCarParameter stays null until then.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CMAddCarParameter;
import com.priderex.adminbaipao.bean.CMCarBrand;
import com.priderex.adminbaipao.bean.CMCarModel;
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.CMCarSpec;
import com.priderex.adminbaipao.bean.CMCarUsing;
import com.priderex.adminbaipao.bean.CMDeviceParameter;
import com.priderex.adminbaipao.bean.CMDeviceType;
import com.priderex.adminbaipao.bean.CMMonthModel;
import com.priderex.adminbaipao.bean.CMRentStatus;
import com.priderex.adminbaipao.bean.CMTripStatus;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.event.CancelEvent;
import com.priderex.adminbaipao.event.CarBrandEvent;
import com.priderex.adminbaipao.event.CarModelEvent;
import com.priderex.adminbaipao.event.CarSpecEvent;
import com.priderex.adminbaipao.event.CarUsingEvent;
import com.priderex.adminbaipao.event.DeviceTypeEvent;
import com.priderex.adminbaipao.event.LocationEvent;
import com.priderex.adminbaipao.event.MonthModelEvent;
import com.priderex.adminbaipao.event.RentStatusEvent;
import com.priderex.adminbaipao.event.TripStatusEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.CheckItem;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.SelectDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：修改车辆</p>
 * 支持车辆的三种状态（出行车辆、租赁车辆、月结功能）<br>
 * <p>
 * 车辆修改的时候，原来已经选择的要显示好。<br>
 */
public class CMUpdateCarActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener,
        CheckItem.CheckItemListener, DatePickerHelper.DateSelectListener, SelectDialog.OnItemSelectListener {
    /**
     * Views bound by ButterKnife from the add-car layout returned by getLayoutId, so adding and
     * editing share one screen. Select items open picker screens and edit items take text.
     */
    @BindView(R.id.itemDeviceType)
    AddCarItemSelect mItemDeviceType;
    @BindView(R.id.itemDeviceNumber)
    AddCarItem mItemDeviceNumber;
    @BindView(R.id.itemGpsNumner)
    AddCarItem mItemGpsNumner;
    @BindView(R.id.itemCarBrand)
    AddCarItemSelect mItemCarBrand;
    @BindView(R.id.itemCarTypeNumber)
    AddCarItemSelect mItemCarTypeNumber;
    @BindView(R.id.itemCarNumber)
    AddCarItem mItemCarNumber;
    @BindView(R.id.itemEngineNumber)
    AddCarItem mItemEngineNumber;
    @BindView(R.id.itemCarFrameNumber)
    AddCarItem mItemCarFrameNumber;
    @BindView(R.id.itemCarType)
    AddCarItemSelect mItemCarType;
    @BindView(R.id.itemCarSeat)
    AddCarItem mItemCarSeat;
    @BindView(R.id.itemDrivingDate)
    AddCarItemSelect mItemDrivingDate;
    @BindView(R.id.itemBuyat)
    AddCarItemSelect mItemBuyat;
    @BindView(R.id.ivCarPic)
    ImageView mIvCarPic;
    @BindView(R.id.ivCarRegPic)
    ImageView mIvCarRegPic;
    @BindView(R.id.ivDrilicense)
    ImageView mIvDrilicense;
    @BindView(R.id.ivDrilicenseBack)
    ImageView mIvDrilicenseBack;
    @BindView(R.id.itemCarUsing)
    AddCarItemSelect mItemCarUsing;
    @BindView(R.id.itemRentStatus)
    AddCarItemSelect mItemRentStatus;
    @BindView(R.id.itemRentPlace)
    AddCarItemSelect mItemRentPlace;
    @BindView(R.id.itemTripStatus)
    AddCarItemSelect mItemTripStatus;
    @BindView(R.id.itemMonthRentModel)
    AddCarItemSelect mItemMonthRentModel;
    @BindView(R.id.itemCheckSoon)
    CheckItem mItemCheckSoon;
    @BindView(R.id.itemCheckAuditing)
    CheckItem mItemCheckAuditing;
    @BindView(R.id.itemLowElectricity)
    AddCarItem mItemLowElectricity;
    @BindView(R.id.itemMaxMileage)
    AddCarItem mItemMaxMileage;
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;
    @BindView(R.id.ivNetCarPic)
    ImageView mIvNetCarPic;

    /**
     * The current choice for each picker. The EventBus handlers and fillCarData set them, and
     * saveCar reads them. A null value means nothing has been chosen or loaded.
     */
    private CMDeviceType deviceType;
    private CMCarBrand carBrand;
    private CMCarModel carModel;
    private CMCarUsing carUsing;
    private LocationBean rentPlace;
    private CMRentStatus rentStatus;
    private CMTripStatus tripStatus;
    private CMMonthModel monthModel;
    /**
     * One dialog shared by all five photo slots. The slot it serves is decided by picType, which
     * showPicDialog sets just before showing it.
     */
    SelectDialog selectDialog;

    /**
     * One date picker for both date items. dateType tells onDateSelect which item gets the chosen
     * date.
     */
    DatePickerHelper datePicker;

    private LoginBean.LogonUserBean logonUser;
    /**
     * Copied from the logged-in user in initData and sent as t_company_id on save. It stays null
     * when no user is stored.
     */
    private String companyId;
    /**
     * The whole GetCar reply, parsed in parseCarResponse. saveCar reuses this same object as the
     * request body, so fields the form never touches go back to the server unchanged.
     */
    private CMAddCarParameter addCarParameter;
    /**
     * The device from the loaded reply. saveCar copies its t_device_id into both the device and
     * the car, so the update stays tied to the same device.
     */
    private CMDeviceParameter device;
    /**
     * The loaded car. After fillCarData it points to the same object as carParameter.
     */
    private CMCarParameter car;
    /**
     * Starts as an empty object and is replaced by the loaded t_car in fillCarData. Later edits,
     * and image URLs from setPicUrl, are written into whichever object it holds at that moment.
     */
    CMCarParameter carParameter = new CMCarParameter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The date picker and TakePhoto are created before the car is requested, so click handlers
        // and photo callbacks find them ready.
        initDatePicker();
        getTakePhoto();

        logonUser = ApiUrls.getLoginUser();
        if (logonUser != null) {
            companyId = logonUser.getT_company_id();
        }

        String carNumberTitle = getResources().getString(R.string.car_number);
        String carBrandTitle = getResources().getString(R.string.car_brand);
        String carTypeNumberTitle = getResources().getString(R.string.car_type_numcar);
        String carUsingTitle = getResources().getString(R.string.car_use);

        // The titles go through Html.fromHtml so the markup stored in these string resources is
        // rendered, not shown as text.
        mItemCarNumber.setTvLeftText(Html.fromHtml(carNumberTitle));
        mItemCarBrand.setTvLeftText(Html.fromHtml(carBrandTitle));
        mItemCarTypeNumber.setTvLeftText(Html.fromHtml(carTypeNumberTitle));
        mItemCarUsing.setTvLeftText(Html.fromHtml(carUsingTitle));

        if (getIntent() != null) {
            // The load runs on the network, so the form fills in later, from GetCarCallback on the
            // main thread.
            String carId = getIntent().getStringExtra("CarId");
            loadCar(carId);
        }

        // Listeners are attached after loadCar starts. The checks that fillCarData sets later also
        // pass through onCheckedChanged.
        mItemCheckSoon.setOnCheckedChangeListener(this);
        mItemCheckAuditing.setOnCheckedChangeListener(this);

        selectDialog = new SelectDialog(mContext);
        selectDialog.setOnItemClickListener(this);
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("修改车辆");
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCar();
            }
        });
    }

    /**
     * The activity is registered as the date listener, so every date picked comes back through
     * onDateSelect.
     */
    private void initDatePicker() {
        datePicker = new DatePickerHelper(mContext);
        datePicker.setOnDateSelectListener(this);
    }

    /**
     * -1 means no date item has been tapped yet, and onDateSelect then ignores the date. 1 means
     * the driving-licence date and 2 means the purchase date, both set in onViewClicked just
     * before the picker opens.
     */
    private int dateType = -1;

    @Override
    public void onDateSelect(String selectDate) {
        // The hint is cleared before the text is set, so the chosen date shows in place of the
        // placeholder.
        switch (dateType) {
            case 1: // 行驶证注册日期
                mItemDrivingDate.setRightTextHint("");
                mItemDrivingDate.setRightText(selectDate);
                break;
            case 2: // 购车日期
                mItemBuyat.setRightTextHint("");
                mItemBuyat.setRightText(selectDate);
                break;
        }
    }


    @Override
    public void onCheckedChanged(CheckItem checkItem, CompoundButton buttonView, boolean isChecked) {
        // The two boxes exclude each other when one is checked, but both may be left unchecked.
        // saveCar sends soon=1 for the first box, 0 for the second, and 2 for neither.
        switch (checkItem.getId()) {
            case R.id.itemCheckSoon: // 立即可租
                if (isChecked) {
                    mItemCheckAuditing.setChecked(false);
                }
                break;
            case R.id.itemCheckAuditing: // 审核可租
                if (isChecked && mItemCheckAuditing.isChecked()) {
                    mItemCheckSoon.setChecked(false);
                }
                break;
        }
    }

    @OnClick({R.id.itemDeviceType, R.id.itemCarBrand, R.id.itemCarTypeNumber, R.id.itemCarUsing,
            R.id.itemRentPlace, R.id.itemRentStatus, R.id.itemTripStatus, R.id.itemMonthRentModel,
            R.id.ivCarPic, R.id.ivCarRegPic, R.id.itemCarType, R.id.itemDrivingDate,
            R.id.itemBuyat, R.id.ivDrilicense, R.id.ivDrilicenseBack,R.id.ivNetCarPic})
    public void onViewClicked(View view) {
        // Most items open a picker screen, whose result comes back as an EventBus event handled
        // below. Photo items pass a slot number (1 to 5) to showPicDialog, and date items set
        // dateType before showing the shared picker.
        switch (view.getId()) {
            case R.id.itemDeviceType: // 设备类型
                startActivity(new Intent(mContext, CMSelectDeviceTypeActivity.class));
                break;
            case R.id.itemCarBrand: // 车辆品牌
                startActivity(new Intent(mContext, CMSelectCarBrandActivity.class));
                break;
            case R.id.itemCarTypeNumber: // 车辆型号
                // Models belong to a brand, so the model screen only opens once a brand is chosen.
                // The brand goes along as the "CMCarBrand" extra.
                if (carBrand == null) {
                    ToastUtils.showLongToast("请选择车辆品牌");
                    return;
                }
                Intent carModelIntent = new Intent(mContext, CMSelectCarModelActivity.class);
                carModelIntent.putExtra("CMCarBrand", carBrand);
                startActivity(carModelIntent);
                break;
            case R.id.itemCarUsing: // 车辆用途
                startActivity(new Intent(mContext, CMSelectCarUsingActivity.class));
                break;
            case R.id.itemRentPlace:// 租赁地点
                startActivity(new Intent(mContext, CMSelectRentPlaceActivity.class));
                break;
            case R.id.itemRentStatus: // 租赁状态
                startActivity(new Intent(mContext, CMSelectRentStatusActivity.class));
                break;
            case R.id.itemTripStatus: // 出行状态
                startActivity(new Intent(mContext, CMSelectTripStatusActivity.class));
                break;
            case R.id.itemMonthRentModel: // 月结租赁
                startActivity(new Intent(mContext, CMSelectMonthModelActivity.class));
                break;
            case R.id.itemCarType://车辆类型
                startActivity(new Intent(mContext, CMSelectCarSpecActivity.class));
                break;
            case R.id.ivCarPic://车辆图片
                showPicDialog(1);
                break;
            case R.id.ivCarRegPic://行驶证
                showPicDialog(2);
                break;
            case R.id.ivNetCarPic://网约车
                showPicDialog(5);
                break;
            case R.id.ivDrilicense://驾驶证正本
                showPicDialog(3);
                break;
            case R.id.ivDrilicenseBack://驾驶证副本
                showPicDialog(4);
                break;
            case R.id.itemBuyat:
                dateType = 2;
                datePicker.showDatePicker();
                break;
            case R.id.itemDrivingDate:
                dateType = 1;
                datePicker.showDatePicker();
                break;
        }

    }


    /**
     * 选择设备类型返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmDeviceTypeEvent(DeviceTypeEvent event) {
        // Assigned even when the event holds null, so a null type clears the stored choice but
        // leaves the old label on screen.
        deviceType = event.deviceType;
        if (deviceType != null) {
            mItemDeviceType.setRightText(deviceType.type_name);
        }
    }
    /**
     * 车辆类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmCarSpecEvent(CarSpecEvent event) {
        // Only the label is set here. saveCar reads the car type back from this item's text, not
        // from a field.
        CMCarSpec carSpec = event.carSpec;
        if (carSpec != null) {
            mItemCarType.setRightText(carSpec.specName);
        }
    }

    /**
     * 选择车辆品牌返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmCarBrandEvent(CarBrandEvent event) {
        carBrand = event.carBrand;
        // A new brand clears the shown model text and the carModel field, because models depend
        // on the brand.
        if (carBrand != null) {
            mItemCarBrand.setRightText(carBrand.brand_name);
            carModel = null;

            // 清除车型相关的数据
            mItemCarTypeNumber.setRightText("");
            mItemCarTypeNumber.setRightTextHint(getResources().getString(R.string.cm_select_car_type_numcar));
        }
    }

    /**
     * 选择车辆型号返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmCarModelEvent(CarModelEvent event) {
        // The hint is cleared so the model name shows in place of the "select model" placeholder
        // that cmCarBrandEvent put back.
        carModel = event.carModel;
        if (carModel != null) {
            mItemCarTypeNumber.setRightTextHint("");
            mItemCarTypeNumber.setRightText(carModel.model_name);
        }
    }

    /**
     * 选择车辆用途回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmCarUsingEventBus(CarUsingEvent event) {
        carUsing = event.carUsing;
        if (carUsing != null) {
            mItemCarUsing.setRightText(carUsing.usingName);

            // Use type 0 shows the rental rows (place, status, monthly model, rentable checks, low
            // battery, mileage) and hides trip status. Type 1 does the opposite. These are the
            // same visibility sets fillCarData uses for a loaded car.
            switch (carUsing.usingType) {
                case 0: // 租赁用
                    mItemTripStatus.setVisibility(View.GONE);

                    mItemRentPlace.setVisibility(View.VISIBLE);
                    mItemRentStatus.setVisibility(View.VISIBLE);
                    mItemMonthRentModel.setVisibility(View.VISIBLE);
                    mItemCheckSoon.setVisibility(View.VISIBLE);
                    mItemCheckAuditing.setVisibility(View.VISIBLE);
                    mItemLowElectricity.setVisibility(View.VISIBLE);
                    mItemMaxMileage.setVisibility(View.VISIBLE);
                    break;
                case 1: // 出行用
                    mItemTripStatus.setVisibility(View.VISIBLE);

                    mItemRentPlace.setVisibility(View.GONE);
                    mItemRentStatus.setVisibility(View.GONE);
                    mItemMonthRentModel.setVisibility(View.GONE);
                    mItemCheckSoon.setVisibility(View.GONE);
                    mItemCheckAuditing.setVisibility(View.GONE);
                    mItemLowElectricity.setVisibility(View.GONE);
                    mItemMaxMileage.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 选择出行状态返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmTripStatusEvent(TripStatusEvent event) {
        // Only the status code is used on save, and only when the car is of use type 1.
        tripStatus = event.tripStatus;
        if (tripStatus != null) {
            mItemTripStatus.setRightText(tripStatus.statusName);
            switch (tripStatus.tripStatus) {

            }
        }
    }

    /**
     * 选择租赁地点回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmRentPlaceEvent(LocationEvent event) {
        // The place id is sent only when the car is of use type 0.
        rentPlace = event.location;
        if (rentPlace != null) {
            mItemRentPlace.setRightText(rentPlace.getName());
        }
    }

    /**
     * 选择租赁状态回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmRentStatusEvent(RentStatusEvent event) {
        // The rentStatus code is sent as the car status, but only for use type 0.
        rentStatus = event.rentStatus;
        if (rentStatus != null) {
            mItemRentStatus.setRightText(rentStatus.statusName);
            switch (rentStatus.rentStatus) {

            }
        }
    }

    /**
     * 选择月结模式回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cmMonthModelEvent(MonthModelEvent event) {
        // A null model is sent as monthly_rent_type 0, so clearing it acts like type 0.
        monthModel = event.monthModel;
        if (monthModel != null) {
            mItemMonthRentModel.setRightText(monthModel.monthName);
            switch (monthModel.monthType) {

            }
        }
    }

    /**
     * 保存车辆
     */
    private void saveCar() {
        // Checks run in this order: number, brand, model, use, then loaded data. The first missing
        // item shows its toast and stops the save.
        String carNo = mItemCarNumber.getText();
        String memo = mItemRemark.getText();

        if (TextUtils.isEmpty(carNo)) {
            ToastUtils.showLongToast(R.string.input_car_number);
            return;
        }
        if (carBrand == null) {
            ToastUtils.showLongToast(R.string.cm_select_car_brand);
            return;
        }
        if (carModel == null) {
            ToastUtils.showLongToast(R.string.cm_select_car_type_numcar);
            return;
        }
        if (carUsing == null) {
            ToastUtils.showLongToast(R.string.selcet_car_use);
            return;
        }

        // addCarParameter is only set by a successful load, so the save is blocked with a toast if
        // GetCar failed or has not replied yet.
        if (addCarParameter == null) {
            ToastUtils.showLongToast("数据异常");
            return;
        }

        if(carParameter == null){
            ToastUtils.showLongToast("数据异常");
            return;
        }
        String engineno = mItemEngineNumber.getText();
        String carcase = mItemCarFrameNumber.getText();

        int useType = carUsing.usingType;
        // parameter is the same object as addCarParameter, not a copy, so the fields set below
        // change the loaded data directly.
        CMAddCarParameter parameter = addCarParameter;

        carParameter.car_category = useType;
        carParameter.t_car_brand_id = carBrand.t_car_brand_id;
        carParameter.t_car_model_id = carModel.t_car_model_id;
        // The display name joins brand and model with one space. For example, brand "A" and model
        // "B" give "A B".
        carParameter.car_name = carBrand.brand_name + " " + carModel.model_name;

        carParameter.t_car_id = car.t_car_id;//id

        carParameter.car_no = carNo;
        carParameter.engineno = engineno;
        carParameter.carcase = carcase;
        carParameter.t_company_id = companyId;
        carParameter.memo = memo;
        // Car type and both dates are read from the item texts. They hold whatever fillCarData or
        // the pickers last put there, in the date format shown by the picker or by
        // TimeUtils.getYMD.
        carParameter.car_type = mItemCarType.getText();
        carParameter.car_seat = mItemCarSeat.getText();
        carParameter.drivingdate = mItemDrivingDate.getText();
        carParameter.buy_at = mItemBuyat.getText();

        // Only the fields for the current use type are overwritten. The other type's fields keep
        // the values loaded from the server.
        switch (useType) {
            case 0: // 租赁用
                if (rentPlace != null) {
                    carParameter.t_rent_place_id = rentPlace.getT_rent_place_id();
                }
                if (rentStatus != null) {
                    carParameter.status = rentStatus.rentStatus;
                }
                break;
            case 1: // 出行用
                if (tripStatus != null) {
                    carParameter.trip_status = tripStatus.tripStatus;
                }
                break;
        }

        if (monthModel == null) {
            carParameter.monthly_rent_type = 0;
        } else {
            carParameter.monthly_rent_type = monthModel.monthType;
        }

        // Encodes the two checks: immediately rentable gives 1, audit rentable gives 0, and
        // neither gives 2. The decoding in fillCarData matches this.
        if (mItemCheckSoon.isChecked()) {
            carParameter.soon = 1;
        } else {
            if (mItemCheckAuditing.isChecked()) {
                carParameter.soon = 0;
            } else {
                carParameter.soon = 2;
            }
        }

        // The low battery value is an int from 0 to 100. An empty field sends 0. Text that does
        // not parse stops the save with a toast. Example: "30" is sent
        // as 30, and "120" stops the save with a toast.
        String beanText = mItemLowElectricity.getText();
        if (TextUtils.isEmpty(beanText)) {
            carParameter.min_uantityof = 0;
        } else {
            int quantityOf;
            try {
                quantityOf = Integer.valueOf(beanText);
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast("填写的数据格式不正确");
                return;
            }
            if (quantityOf < 0) {
                ToastUtils.showLongToast("填写的数据不能小于0");
                return;
            } else if (quantityOf > 100) {
                ToastUtils.showLongToast("填写的数据不等大于100");
                return;
            }
            carParameter.min_uantityof = Integer.valueOf(beanText);
        }

        // The mileage is parsed as a double, with no upper limit. An empty field sends 0, "-5"
        // stops the save with a toast, and "1500.5" is sent as 1500.5.
        String mileageText = mItemMaxMileage.getText();
        if (TextUtils.isEmpty(mileageText)) { // 月结里程数
            carParameter.monthly_rent_mileage = 0;
        } else {
            double quantityOf;
            try {
                quantityOf = Double.valueOf(mileageText);
            } catch (NumberFormatException e) {
                ToastUtils.showLongToast("填写的数据格式不正确");
                return;
            }
            if (quantityOf < 0) {
                ToastUtils.showLongToast("填写的数据不能小于0");
                return;
            }
            carParameter.monthly_rent_mileage = Double.valueOf(mileageText);
        }

        // If the loaded reply had a device, that same object is edited. Otherwise a new, empty
        // device is sent.
        CMDeviceParameter pDevice = addCarParameter.t_device;
        CMDeviceParameter tDevice = new CMDeviceParameter();
        if (pDevice != null) {
            tDevice = pDevice;
        }

        if(device != null){
            tDevice.t_device_id = device.t_device_id;
            carParameter.t_device_id = device.t_device_id;
        }

        String deviceSn = mItemDeviceNumber.getText();
        String deviceCardNumber = mItemGpsNumner.getText();

        // Type, SN and card number are written only when a device type is chosen. Without one, the
        // device keeps its loaded values whatever the two text fields hold.
        if (deviceType != null) {
            tDevice.t_device_type_id = deviceType.t_device_type_id;
            tDevice.t_device_type = deviceType;
            tDevice.device_card_number = deviceCardNumber;
            tDevice.device_sn = deviceSn;
        }

        // The whole loaded wrapper is serialized, with the edited car and device put back into it.
        parameter.t_car = carParameter;
        parameter.t_device = tDevice;

        // 转换成json
        String jsonString = JSON.toJSONString(parameter);

        // 网络请求
        updateCar(jsonString);
    }

    /**
     * With no connection it only shows a toast and sends nothing.
     */
    private void updateCar(String json) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }

        // The session key is read from the "ebus_admin" preferences and sent as a query parameter.
        // The JSON goes in the body as application/json.
        SPUtils sp = new SPUtils("ebus_admin");
        String sessionKey = sp.getString("sessionKey");
        String loginId = sp.getString("login_id");

        String url = AppConfig.BASE_URL
                + "/api/AppManageClient/UpdateCar?sessionKey="
                + sessionKey;

        OkHttpUtils.postString()
                .url(url)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new UpdateCarCallback());
    }

    /**
     * 加载车辆数据
     *
     * @param carId 车辆id
     */
    private void loadCar(String carId) {
        // Offline, nothing is requested, so the form stays empty and saveCar refuses to save
        // because addCarParameter is null.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }

        SPUtils sp = new SPUtils("ebus_admin");
        String sessionKey = sp.getString("sessionKey");
        String loginId = sp.getString("login_id");

        // A GET with sessionKey and carId as query parameters. The reply is handled by
        // GetCarCallback under request id 1.
        String url = AppConfig.BASE_URL + "/api/AppManageClient/GetCar";
        OkHttpUtils.get()
                .url(url)
                .addParams("sessionKey", sessionKey)
                .addParams("carId", carId)
                .id(1)
                .build()
                .execute(new GetCarCallback());
    }

    /**
     * 修改车辆返回
     */
    private class UpdateCarCallback extends ResultCallback {
        /**
         * Each callback instance has its own progress dialog. It is shown in onBefore and
         * dismissed in onAfter, around the request.
         */
        private Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            parseUpdateResponse((String) response, id);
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
         * Code 1 means the car was saved. The screen then posts a CancelEvent and closes itself.
         * Any other code shows the server's message, and an unparsable reply shows the generic
         * server error.
         */
        public void parseUpdateResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int resultCode = bean.getCode();
                    String resultMsg = bean.getMessage();

                    // Runs for every parsed reply before the success check, with the code passed
                    // unchanged.
                    ApiUrls.redirectToLoginIfUnauthorized(CMUpdateCarActivity.this, resultCode);
                    if (1 == resultCode) {
                        ToastUtils2.showToast(mContext, "修改成功");
                        EventBusHelper.getInstance().post(new CancelEvent());
                        finish();
                    } else {
                        ToastUtils.showLongToast(resultMsg);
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
     * 加载车辆返回
     */
    private class GetCarCallback extends ResultCallback {
        /**
         * Like the update callback, but this one also calls the superclass onBefore and onAfter
         * around the dialog.
         */
        private Dialog progressDialog = new NetProgressDialog(mContext);

        @Override
        public void onResponse(Object response, int id) {
            parseCarResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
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
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        /**
         * The data part is turned back into text and parsed a second time as CMAddCarParameter.
         * Success stores it and fills the form. A failure leaves addCarParameter null, which
         * blocks saving.
         */
        public void parseCarResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();

                    ApiUrls.redirectToLoginIfUnauthorized(CMUpdateCarActivity.this, code);
                    if (1 == code) {
                        if (1 == code) {
                            // This assignment is what makes saveCar usable. Every later edit is
                            // written into this object.
                            addCarParameter = FastJsonUtils.getSingleBean(bean.getData().toString(), CMAddCarParameter.class);

                            fillCarData(addCarParameter);
                        }
                    } else {
                        ToastUtils.showShortToast(msg);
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
     * 填充车辆数据
     */
    private void fillCarData(CMAddCarParameter carParameter) {
        // The parameter hides the carParameter field, so the field is reached only through
        // this.carParameter.
        if (carParameter == null)
            return;

        // device, car and this.carParameter are all taken from the loaded wrapper, so saveCar
        // edits the same objects it then sends.
        device = carParameter.t_device;
        CMDeviceType pDeviceType;
        car = carParameter.t_car;

        this.carParameter = carParameter.t_car;

        if (device != null) {
            // The loaded device type becomes the current choice, so saving without touching the
            // type picker still writes the device fields.
            pDeviceType = device.t_device_type;
            if (pDeviceType != null) {
                deviceType = pDeviceType;
                mItemDeviceType.setRightText(pDeviceType.type_name);
            }

            mItemDeviceNumber.setEditText(device.device_sn);
            mItemGpsNumner.setEditText(device.device_card_number);
        }

        if (car != null) {
            // Brand and model come from the server as objects, so saving unchanged passes the
            // brand and model checks in saveCar.
            carBrand = car.t_car_brand;
            carModel = car.t_car_model;

            if (carBrand != null) {
                mItemCarBrand.setRightText(carBrand.brand_name);
            }
            if (carModel != null) {
                mItemCarTypeNumber.setRightText(carModel.model_name);
            }

            mItemCarNumber.setEditText(car.car_no);
            mItemEngineNumber.setEditText(car.engineno);
            mItemCarFrameNumber.setEditText(car.carcase);

            mItemCarType.setRightText(car.car_type);
            mItemCarSeat.setEditText(car.car_seat);
            // Server dates are shown through TimeUtils.getYMD, and saveCar sends this formatted
            // text back.
            mItemDrivingDate.setRightText(TimeUtils.getYMD(car.drivingdate));
            // 购车时间
            mItemBuyat.setRightText(TimeUtils.getYMD(car.buy_at));
            // 租赁地点
            rentPlace = car.t_rent_place;

            // The car category decides which rows show, using the same sets as cmCarUsingEvent. It
            // also rebuilds carUsing, so the saved use type matches the loaded one.
            int category = car.car_category;
            switch (category) {
                case 0:
                    carUsing = new CMCarUsing("租赁用", category);
                    mItemCarUsing.setRightText("租赁用");

                    mItemRentPlace.setVisibility(View.VISIBLE);
                    mItemRentStatus.setVisibility(View.VISIBLE);
                    mItemTripStatus.setVisibility(View.GONE);
                    mItemMonthRentModel.setVisibility(View.VISIBLE);
                    mItemCheckSoon.setVisibility(View.VISIBLE);
                    mItemCheckAuditing.setVisibility(View.VISIBLE);
                    mItemLowElectricity.setVisibility(View.VISIBLE);
                    mItemMaxMileage.setVisibility(View.VISIBLE);

                    String rentStatusName = "";
                    int rentStatus = car.status;
                    // Only codes 0, 1, 2, 5, 7, 8 and 9 have names. For example, code 3 leaves the
                    // name empty, so the label keeps its default, but rentStatus still holds code
                    // 3 and a save sends 3 back.
                    switch (rentStatus) {
                        case 0:
                            rentStatusName = "库存";
                            break;
                        case 1:
                            rentStatusName = "已租";
                            break;
                        case 2:
                            rentStatusName = "待租";
                            break;
                        case 5:
                            rentStatusName = "停用";
                            break;
                        case 7:
                            rentStatusName = "事故停运";
                            break;
                        case 8:
                            rentStatusName = "故障停运";
                            break;
                        case 9:
                            rentStatusName = "风控停运";
                            break;
                    }

                    // The local variable rentStatus hides the field, so this.rentStatus is needed
                    // to store the choice.
                    this.rentStatus = new CMRentStatus(rentStatusName, car.status);
                    if (!TextUtils.isEmpty(rentStatusName)) {
                        mItemRentStatus.setRightText(rentStatusName);
                    }

                    if (rentPlace != null) {
                        String rentName = rentPlace.getName();
                        mItemRentPlace.setRightText(rentName);
                    }

                    // Only types 0 and 1 are known. Any other type leaves monthModel null, and a
                    // save then sends 0.
                    switch (car.monthly_rent_type) {
                        case 0:
                            mItemMonthRentModel.setRightText("先租后付");
                            monthModel = new CMMonthModel("先租后付", 0);
                            break;
                        case 1:
                            mItemMonthRentModel.setRightText("先付后租");
                            monthModel = new CMMonthModel("先付后租", 1);
                            break;
                    }

                    int soon = car.soon;
                    // Decodes soon with the same mapping saveCar uses (1 immediately, 0 audit, 2
                    // neither). Setting the checks also fires onCheckedChanged, which keeps them
                    // exclusive.
                    switch (soon) {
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

                    // Numbers are shown as String.valueOf text. For example, a mileage of 1500.0
                    // shows as "1500.0", and saveCar parses that back to the same value.
                    mItemLowElectricity.setEditText(String.valueOf(car.min_uantityof));
                    mItemMaxMileage.setEditText(String.valueOf(car.monthly_rent_mileage));
                    break;
                case 1:
                    carUsing = new CMCarUsing("出行用", category);
                    mItemCarUsing.setRightText("出行用");

                    mItemRentPlace.setVisibility(View.GONE);
                    mItemRentStatus.setVisibility(View.GONE);
                    mItemTripStatus.setVisibility(View.VISIBLE);
                    mItemMonthRentModel.setVisibility(View.GONE);
                    mItemCheckSoon.setVisibility(View.GONE);
                    mItemCheckAuditing.setVisibility(View.GONE);
                    mItemLowElectricity.setVisibility(View.GONE);
                    mItemMaxMileage.setVisibility(View.GONE);

                    String tripStatusName = "";
                    // Trip codes 0 and 1 have names. Other codes keep the default label but are
                    // still stored in this.tripStatus, so they are sent back unchanged.
                    int tripStatus = car.trip_status;
                    switch (tripStatus) {
                        case 0:
                            tripStatusName = "空闲";
                            break;
                        case 1:
                            tripStatusName = "已派";
                            break;
                    }

                    this.tripStatus = new CMTripStatus(tripStatusName, car.trip_status);
                    if (!TextUtils.isEmpty(tripStatusName)) {
                        mItemTripStatus.setRightText(tripStatusName);
                    }
                    break;
            }

            mItemRemark.setEditText(car.memo);

            // Each of the five photo slots loads its stored URL. A missing or failed image shows
            // the same pic_tx placeholder.
            Glide.with(mContext)
                    .load(car.car_pic_url)
                    .placeholder(R.drawable.pic_tx)
                    .error(R.drawable.pic_tx)
                    .centerCrop()
                    .into(mIvCarPic);
            Glide.with(mContext)
                    .load(car.car_reg_url)
                    .placeholder(R.drawable.pic_tx)
                    .error(R.drawable.pic_tx)
                    .centerCrop()
                    .into(mIvCarRegPic);
            Glide.with(mContext)
                    .load(car.drilicense)
                    .placeholder(R.drawable.pic_tx)
                    .error(R.drawable.pic_tx)
                    .centerCrop()
                    .into(mIvDrilicense);
            Glide.with(mContext)
                    .load(car.drilicense_back)
                    .placeholder(R.drawable.pic_tx)
                    .error(R.drawable.pic_tx)
                    .centerCrop()
                    .into(mIvDrilicenseBack);
            Glide.with(mContext)
                    .load(car.car_business_url)
                    .placeholder(R.drawable.pic_tx)
                    .error(R.drawable.pic_tx)
                    .centerCrop()
                    .into(mIvNetCarPic);
        }
    }

    //拍照部分的代码-----------------------------------------------------------------------------------------

    private String picUrl;
    // 1 车辆图片, 2 行驶证, 3 驾驶证正本, 4 驾驶证副本, 5 网约车证
    private int picType;
    /**
     * Records which slot the next upload fills (1 car, 2 registration, 3 licence front, 4 licence
     * back, 5 ride-hailing) and opens the camera/gallery choice.
     */
    private void showPicDialog(int type) {
        picType = type;
        if (selectDialog == null) {
            selectDialog = new SelectDialog(mContext);
        }
        selectDialog.showDialog();
    }

    /**
     * Created lazily by getTakePhoto behind TakePhotoInvocationHandler, so its camera and gallery
     * calls go through the permission check in invoke.
     */
    private TakePhoto takePhoto;

    /**
     * Saved when a permission check returns WAIT, so onRequestPermissionsResult can hand the
     * pending call back to the permission manager.
     */
    private InvokeParam invokeParam;

    /**
     * Position 0 takes a photo into a new file named by the current millisecond timestamp, under a
     * temp folder on external storage. Position 1 picks from the gallery and does not use that
     * file.
     */
    @Override
    public void onItemSelect(int position) {
        //图片命名 使用时间戳
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // The temp folder is created first, because the camera needs somewhere to write the image.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        //裁剪参数
        CropOptions cropOptions = new CropOptions.Builder()
                .setOutputX(ScreenUtils.getScreenWidth() / 2)
                .setOutputY(ScreenUtils.getScreenHeight() / 2)
                .setWithOwnCrop(true).create();

        switch (position) {
            case 0://拍照
                takePhoto.onPickFromCapture(imageUri);
                break;
            case 1://从相册选择
                takePhoto.onPickFromGallery();
                break;
        }

    }

    /**
     * TakePhoto gets the activity result first, so it can finish a capture or gallery pick and
     * then call takeSuccess, takeFail or takeCancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The instance is created once, but the compression settings are applied again on every call.
     * Images are shrunk to at most 800 pixels on a side and about 100*1024 = 102400 bytes.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }

        CompressConfig config = new CompressConfig.Builder()
                .enablePixelCompress(true)
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(config, true);

        return takePhoto;
    }

    /**
     * Only the compressed file is uploaded, named after the file itself. If no compressed path
     * came back, a toast asks the user to retry.
     */
    @Override
    public void takeSuccess(TResult result) {
        String originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();

        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);
            File file = new File(compressPath);
            uploadFile(file, file.getName());
        } else {
            ToastUtils2.showToast(mContext, "返回图片出错请重试");
        }
    }

    /**
     * A multipart upload with the file under the "FileName" field. On code 1 the reply's data is
     * the image URL, which setPicUrl stores.
     */
    private void uploadFile(File sourceFile, String fileName) {
        OkHttpUtils.post()
                .addFile("FileName", fileName, sourceFile)
                .url(ApiUrls.uploadImgUrl)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        parseUploadResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    public void parseUploadResponse(String response, int id) {
                        try {
                            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (bean != null) {
                                int code = bean.getCode();
                                String msg = bean.getMessage();

                                // The URL goes into the slot given by picType when the reply
                                // arrives. If another slot's dialog was opened in the meantime,
                                // the URL lands in that slot.
                                if (1 == code) {
                                    picUrl = (String) bean.getData();
                                    ToastUtils2.showToast(mContext, "上传图片成功");

                                    setPicUrl(picUrl);
                                } else {
                                    ToastUtils2.showToast(mContext, msg);
                                }
                            } else {
                                ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
                        }
                    }
                });
    }

    private ImageView picView;
    /**
     * Writes the URL into the matching field of carParameter, so the next saveCar sends it. It
     * also shows the image in that slot's view.
     */
    private void setPicUrl(String picUrl) {
        switch (picType) {
            case 1: // 车辆图片
                carParameter.car_pic_url = picUrl;
                picView = mIvCarPic;
                break;
            case 2: // 车辆注册图片
                carParameter.car_reg_url = picUrl;
                picView = mIvCarRegPic;
                break;
            case 3: // 驾驶证
                carParameter.drilicense = picUrl;
                picView = mIvDrilicense;
                break;
            case 4: // 驾驶证副本
                carParameter.drilicense_back = picUrl;
                picView = mIvDrilicenseBack;
                break;
            case 5: // 网约车证
                carParameter.car_business_url = picUrl;
                picView = mIvNetCarPic;
                break;
        }

        Glide.with(mContext)
                .load(this.picUrl)
                .placeholder(R.drawable.pic_tx)
                .error(R.drawable.pic_tx)
                .centerCrop()
                .into(picView);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * The result goes back to TakePhoto. WAIT means a system permission request is now open, so
     * the call is kept for when the answer arrives.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
    /**
     * Passes the user's answer, together with the saved invokeParam, to PermissionManager, so the
     * delayed camera or gallery call can go on or stop.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
