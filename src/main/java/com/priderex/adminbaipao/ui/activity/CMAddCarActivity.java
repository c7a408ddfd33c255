/*
 * Lets an admin fill in a form for a new car and post it to the server as JSON. Pick-list fields
 * (brand, model, usage, status, place, device type, spec) open separate selection screens, and the
 * chosen values come back through the EventBus subscriber methods, which store them in fields and
 * show them on the form. Photo slots are filled in three steps: showPhotoDialog records which slot
 * was tapped, TakePhoto captures or picks a compressed image, and uploadImage sends it and stores
 * the returned URL in carParameter. submit checks the required fields, copies the form into
 * carParameter and a device parameter, and hands the JSON to postAddCar; on a success code the
 * activity finishes.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.eventbus.EventBusManager;
import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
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
 * 新增车辆
 */
public class CMAddCarActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener, CheckItem.CheckItemListener, DatePickerHelper.DateSelectListener, SelectDialog.OnItemSelectListener {

	/**
	 * Text inputs and pick-list rows for the car's basic data; the first four get their labels
	 * from HTML string resources in initData.
	 */
	@BindView(R.id.itemCarNumber)
	AddCarItem mItemCarNumber;
	@BindView(R.id.itemCarBrand)
	AddCarItemSelect mItemCarBrand;
	@BindView(R.id.itemCarTypeNumber)
	AddCarItemSelect mItemCarTypeNumber;
	@BindView(R.id.itemCarUsing)
	AddCarItemSelect mItemCarUsing;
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
	@BindView(R.id.ivDrilicense)
	ImageView mIvDrilicense;
	@BindView(R.id.ivDrilicenseBack)
	ImageView mIvDrilicenseBack;

	/**
	 * Rows that depend on the car's usage. cmCarUsingEventBus shows the rental group or the
	 * trip-status row depending on usingType.
	 */
	@BindView(R.id.itemTripStatus)
	AddCarItemSelect mItemTripStatus;
	@BindView(R.id.itemRentPlace)
	AddCarItemSelect mItemRentPlace;
	@BindView(R.id.itemRentStatus)
	AddCarItemSelect mItemRentStatus;
	@BindView(R.id.itemMonthRentModel)
	AddCarItemSelect mItemMonthRentModel;
	@BindView(R.id.itemCheckSoon)
	CheckItem mItemCheckSoon;
	@BindView(R.id.itemCheckAuditing)
	CheckItem mItemCheckAuditing;

	/**
	 * Free-text rows parsed in submit: low battery must be an integer from 0 to 100, and max
	 * mileage must be a non-negative number.
	 */
	@BindView(R.id.itemLowElectricity)
	AddCarItem mItemLowElectricity;
	@BindView(R.id.itemMaxMileage)
	AddCarItem mItemMaxMileage;
	@BindView(R.id.itemRemark)
	AddCarItem mItemRemark;

	/**
	 * Image slots filled by showPicture once an upload succeeds; each tap passes a fixed picType
	 * (1 to 5) to showPhotoDialog.
	 */
	@BindView(R.id.ivCarPic)
	ImageView mIvCarPic;
	@BindView(R.id.ivCarRegPic)
	ImageView mIvCarRegPic;
	@BindView(R.id.ivNetCarPic)
	ImageView mIvNetCarPic;

	/**
	 * Request body for the car. Photo URLs are written into it as each upload succeeds, and the
	 * form fields are written into it only when submit runs.
	 */
	CMCarParameter carParameter = new CMCarParameter();

	/**
	 * Device rows; their values go into the device part of the request only when a device type has
	 * been chosen.
	 */
	@BindView(R.id.itemDeviceType)
	AddCarItemSelect mItemDeviceType;
	@BindView(R.id.itemDeviceNumber)
	AddCarItem mItemDeviceNumber;
	@BindView(R.id.itemGpsNumner)
	AddCarItem mItemGpsNumner;

	/**
	 * One shared picker serves both date rows; dateField records which row the next picked date
	 * belongs to.
	 */
	DatePickerHelper datePicker;
	/**
	 * -1 means no date row has been tapped yet, 1 means the driving-licence date and 2 means the
	 * purchase date; onViewClicked sets it just before showing the picker.
	 */
	private int dateField = -1;

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_car;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		initDatePicker();
		getTakePhoto();
		// companyId stays null when no user is logged in, and submit sends it as t_company_id
		// regardless.
		logonUser = ApiUrls.getLoginUser();
		if (logonUser != null) {
			companyId = logonUser.getT_company_id();
		}
		String car_number = getResources().getString(R.string.car_number);
		String car_brand = getResources().getString(R.string.car_brand);
		String car_type_numcar = getResources().getString(R.string.car_type_numcar);
		String car_use = getResources().getString(R.string.car_use);
		// The label strings are parsed as HTML, so markup inside those resources is rendered
		// rather than shown as text.
		mItemCarNumber.setTvLeftText(Html.fromHtml(car_number));
		mItemCarBrand.setTvLeftText(Html.fromHtml(car_brand));
		mItemCarTypeNumber.setTvLeftText(Html.fromHtml(car_type_numcar));
		mItemCarUsing.setTvLeftText(Html.fromHtml(car_use));
		mItemCheckSoon.setOnCheckedChangeListener(this);
		mItemCheckAuditing.setOnCheckedChangeListener(this);
		selectDialog = new SelectDialog(mContext);
		selectDialog.setOnItemClickListener(this);
	}

	@Override
	protected void initTitleBarCustom() {
		setTitle("添加车辆");
		// The save label in the title bar is the only trigger for submit.
		setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submit();
			}
		});
	}

	private void initDatePicker() {
		datePicker = new DatePickerHelper(mContext);
		datePicker.setOnDateSelectListener(this);
	}

	@Override
	public void onDateSelect(String date) {
		switch (dateField) {
			case 1:
				mItemDrivingDate.setRightTextHint("");
				mItemDrivingDate.setRightText(date);
				break;
			case 2:
				mItemBuyat.setRightTextHint("");
				mItemBuyat.setRightText(date);
				break;
		}
	}

	@Override
	public void onItemChecked(CheckItem view, CompoundButton button, boolean ischecked) {
		switch (view.getId()) {
			case R.id.itemCheckSoon:
				if (ischecked) {
					mItemCheckAuditing.setChecked(false);
				}
				break;
			case R.id.itemCheckAuditing:
				if (ischecked && mItemCheckAuditing.isChecked()) {
					mItemCheckSoon.setChecked(false);
				}
				break;
		}
	}

	@OnClick({R.id.itemCarUsing, R.id.itemCarType, R.id.itemBuyat, R.id.ivDrilicense, R.id.ivDrilicenseBack, R.id.ivCarPic, R.id.ivCarRegPic,
			R.id.itemDrivingDate, R.id.itemCarBrand, R.id.itemCarTypeNumber, R.id.ivNetCarPic, R.id.itemMonthRentModel,
			R.id.itemTripStatus, R.id.itemRentStatus, R.id.itemRentPlace, R.id.itemDeviceType})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.itemCarUsing:
				Intent intentSlectUsing = new Intent(mContext, CMSelectCarUsingActivity.class);
				startActivity(intentSlectUsing);
				break;
			case R.id.itemRentStatus:
				Intent intent = new Intent(mContext, CMSelectRentStatusActivity.class);
				startActivity(intent);
				break;
			case R.id.itemRentPlace:
				Intent intentPlace = new Intent(mContext, CMSelectRentPlaceActivity.class);
				startActivity(intentPlace);
				break;
			case R.id.itemTripStatus:
				Intent intentSelectTripStatus = new Intent(mContext, CMSelectTripStatusActivity.class);
				startActivity(intentSelectTripStatus);
				break;
			case R.id.itemMonthRentModel:
				Intent intentSelectMonthModel = new Intent(mContext, CMSelectMonthModelActivity.class);
				startActivity(intentSelectMonthModel);
				break;
			case R.id.itemCarBrand:
				Intent intentSelectCarBrand = new Intent(mContext, CMSelectCarBrandActivity.class);
				startActivity(intentSelectCarBrand);
				break;
			case R.id.itemCarTypeNumber:
				// The model list depends on the brand, so a brand must be chosen first; the brand
				// is passed to the model screen under the extra key "CMCarBrand".
				if (carBrand == null) {
					ToastUtils.showLongToast("请选择车辆品牌");
				} else {
					Intent intentSelectCarModel = new Intent(mContext, CMSelectCarModelActivity.class);
					intentSelectCarModel.putExtra("CMCarBrand", carBrand);
					startActivity(intentSelectCarModel);
				}
				break;
			case R.id.itemDeviceType:
				Intent intentSelectDeviceType = new Intent(mContext, CMSelectDeviceTypeActivity.class);
				startActivity(intentSelectDeviceType);
				break;
			case R.id.itemCarType:
				Intent intentSlectCarSpec = new Intent(mContext, CMSelectCarSpecActivity.class);
				startActivity(intentSlectCarSpec);
				break;
			case R.id.itemBuyat:
				dateField = 2;
				datePicker.show();
				break;
			case R.id.ivDrilicense:
				showPhotoDialog(3);
				break;
			case R.id.ivDrilicenseBack:
				showPhotoDialog(4);
				break;
			case R.id.itemDrivingDate:
				dateField = 1;
				datePicker.show();
				break;
			case R.id.ivCarPic:
				showPhotoDialog(1);
				break;
			case R.id.ivCarRegPic:
				showPhotoDialog(2);
				break;
			case R.id.ivNetCarPic:
				showPhotoDialog(5);
				break;
		}
	}

	//弹出框选择获取图片
	SelectDialog selectDialog;

	/**
	 * Records the slot first because the upload result is routed by picType when the server
	 * answers. Opening another slot before that answer changes which slot the URL lands in.
	 */
	private void showPhotoDialog(int type) {
		picType = type;
		if (selectDialog == null) {
			selectDialog = new SelectDialog(mContext);
		}
		selectDialog.showDialog();
	}

	@Override
	public void onItemSelect(int position) {

		File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
		// Creates the temp folder on first use so the camera has somewhere to write the capture.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		Uri imageUri = Uri.fromFile(file);
		CropOptions cropOptions = new CropOptions.Builder()
				.setOutputX((ScreenUtils.getScreenWidth()) / 2)
				.setOutputY((ScreenUtils.getScreenHeight()) / 2)
				.setWithOwnCrop(true)
				.create();

		switch (position) {
			case 0://相机
				takePhoto.onPickFromCapture(imageUri);
				break;
			case 1://图库
				takePhoto.onPickFromGallery();
				break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private TakePhoto takePhoto;
	private InvokeParam invokeParam;

	/**
	 * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler so its calls pass
	 * through invoke for permission checks. The compression config is rebuilt and applied on every
	 * call, so both initData and onActivityResult leave it enabled.
	 */
	public TakePhoto getTakePhoto() {
		if (takePhoto == null) {
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
		}
		// Images are scaled down to at most 800 pixels and compressed to at most 100 * 1024
		// (102400). The true argument to onEnableCompress turns on the library's progress display
		// during compression.
		CompressConfig config = new CompressConfig.Builder()
				.enablePixelCompress(true)
				/**
				 * 图片像素压缩的最大像素
				 */
				.setMaxPixel(800)

				/**
				 * 图片大小压缩的最大值
				 */
				.setMaxSize(100 * 1024)
				.create();
		takePhoto.onEnableCompress(config, true);
		return takePhoto;
	}

	@Override
	public void takeCancel() {

	}

	@Override
	public void takeFail(TResult result, String msg) {

	}

	@Override
	public void takeSuccess(TResult result) {
		result.getImage().getOriginalPath();

		String compressPath = result.getImage().getCompressPath();

		if (!TextUtils.isEmpty(compressPath)) {
			LogUtils.i("compressPath = " + compressPath);
			File file = new File(compressPath);
			uploadImage(file, file.getName());
		} else {
			ToastUtils2.showToast(mContext, "返回图片出错请重试");
		}
	}

	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binds the @BindView fields and the @OnClick handler to this activity's views; those
		// fields stay null until bind has run.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}

	/**
	 * Posts the image as a multipart form with the file under the part name "FileName", tagged
	 * with this activity. A response code of 1 means success, and its data is taken as the image
	 * URL.
	 */
	private void uploadImage(File file, String FileName) {
		OkHttpUtils.postForm()
				.addFile("FileName", FileName, file)
				.url(ApiUrls.uploadImgUrl)
				.tag(this)
				.build()
				.execute(new ResultCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtils2.showToast(mContext, R.string.server_error_msg);
					}

					@Override
					public void onResponse(Object response, int id) {
						handleUploadResponse((String) response, id);
					}

					public void handleUploadResponse(String content, int id) {
						// Every failure path (no bean, a code other than 1, or a parsing
						// exception) only shows a toast, so the slot and carParameter keep their
						// previous values.
						try {
							BaseBean bean = FastJsonUtils.getSingleBean(content, BaseBean.class);
							if (bean != null) {
								int code = bean.getCode();
								String msg = bean.getMessage();
								if (1 == code) {
									picUrl = (String) bean.getData();
									ToastUtils2.showToast(mContext, "上传图片成功");
									showPicture(picUrl);
								} else {
									ToastUtils2.showToast(mContext, msg);
								}
							} else {
								ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));

							}
						} catch (Exception ex) {
							ex.printStackTrace();
							ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
						}
					}
				});
	}

	/**
	 * URL returned by the last successful upload.
	 */
	private String picUrl;
	/**
	 * Slot of the photo being taken: 1 car picture, 2 registration picture, 3 licence front, 4
	 * licence back, 5 business picture. Set in showPhotoDialog and read in showPicture.
	 */
	private int picType;
	/**
	 * Image view last chosen by showPicture to display an uploaded URL.
	 */
	private ImageView picView;

	/**
	 * Stores the URL in the carParameter field that matches picType and loads it into that slot's
	 * view through Glide, with the same drawable used as placeholder and error image.
	 */
	private void showPicture(String picUrl) {
		switch (picType) {
			case 1:
				carParameter.car_pic_url = picUrl;
				picView = mIvCarPic;
				break;
			case 2:
				carParameter.car_reg_url = picUrl;
				picView = mIvCarRegPic;
				break;
			case 3:
				carParameter.drilicense = picUrl;
				picView = mIvDrilicense;
				break;
			case 4:
				carParameter.drilicense_back = picUrl;
				picView = mIvDrilicenseBack;
				break;
			case 5:
				carParameter.car_business_url = picUrl;
				picView = mIvNetCarPic;
				break;
		}
		Glide.with(mContext).load(picUrl).placeholder(R.drawable.pic_tx)
				.error(R.drawable.pic_tx).centerCrop().into(picView);

	}

	/**
	 * Choices returned from the selection screens; each stays null until its event arrives, and
	 * submit reads them when the form is saved.
	 */
	private LoginBean.LogonUserBean logonUser;
	private String companyId;
	private CMCarUsing carUsing;
	private LocationBean rentPlace;
	private CMTripStatus tripStatus;
	private CMRentStatus rentStatus;
	private CMMonthModel monthModel;

	//选择车辆用途
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmCarUsingEventBus(CarUsingEvent carUsingEvent) {
		carUsing = carUsingEvent.carUsing;
		if (carUsing != null) {
			mItemCarUsing.setRightText(carUsing.usingName);
			switch (carUsing.usingType) {
				case 0:
					mItemTripStatus.setVisibility(View.GONE);
					mItemRentPlace.setVisibility(View.VISIBLE);
					mItemRentStatus.setVisibility(View.VISIBLE);
					mItemMonthRentModel.setVisibility(View.VISIBLE);
					mItemCheckSoon.setVisibility(View.VISIBLE);
					mItemCheckAuditing.setVisibility(View.VISIBLE);
					mItemLowElectricity.setVisibility(View.VISIBLE);
					mItemMaxMileage.setVisibility(View.VISIBLE);
					break;
				case 1:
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

	//选择行程状态
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmTripStatusEvent(TripStatusEvent TripStatusEvent) {
		// Stores the trip status; submit uses its tripStatus value only when the usage type is 1.
		tripStatus = TripStatusEvent.tripStatus;
		if (tripStatus != null) {
			mItemTripStatus.setRightText(tripStatus.statusName);
			switch (tripStatus.tripStatus) {
				case 0:

					break;
				case 1:

					break;
			}
		}
	}

	//选择车辆存放位置
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmRentPlaceEvent(LocationEvent locationEvent) {
		// Stores the storage place; submit sends its rent-place id only when the usage type is 0.
		rentPlace = locationEvent.location;
		if (rentPlace != null) {
			mItemRentPlace.setRightText(rentPlace.getName());
		}
	}

	//选择车辆当前状态
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmRentStatusEvent(RentStatusEvent rentStatusEvent) {
		// Stores the current rent status; submit copies its rentStatus into status only when the
		// usage type is 0.
		rentStatus = rentStatusEvent.rentStatus;
		if (rentStatus != null) {
			mItemRentStatus.setRightText(rentStatus.statusName);
			switch (rentStatus.rentStatus) {
				case 0:

					break;
				case 1:

					break;
			}
		}
	}

	//选择月租车计费方式
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmMonthModelEvent(MonthModelEvent monthModelEvent) {
		// Stores the monthly billing model; without one, submit sends monthly_rent_type 0.
		monthModel = monthModelEvent.monthModel;
		if (monthModel != null) {
			mItemMonthRentModel.setRightText(monthModel.monthName);
			switch (monthModel.monthType) {
				case 0:

					break;
				case 1:

					break;
			}
		}
	}

	/**
	 * Checks plate number, brand, model and usage in that order and stops at the first one missing
	 * with its own toast. It then fills carParameter and the device parameter, and any parsing or
	 * range failure stops the submit before a request is sent.
	 */
	private void submit() {
		String car_number = mItemCarNumber.getText();
		String remark = mItemRemark.getText();
		if (TextUtils.isEmpty(car_number)) {
			ToastUtils.showLongToast(R.string.input_car_number);
			return;
		} else if (carBrand == null) {
			ToastUtils.showLongToast(R.string.cm_select_car_brand);
			return;
		} else if (carModel == null) {
			ToastUtils.showLongToast(R.string.cm_select_car_type_numcar);
			return;
		} else if (carUsing == null) {
			ToastUtils.showLongToast(R.string.selcet_car_use);
			return;
		}

		String engineNo = mItemEngineNumber.getText();
		String carcase = mItemCarFrameNumber.getText();
		int car_using = carUsing.usingType;
		carParameter.car_category = car_using;
		carParameter.t_car_brand_id = carBrand.t_car_brand_id;
		carParameter.t_car_model_id = carModel.t_car_model_id;
		carParameter.car_no = car_number;
		// The display name joins brand and model with a space, e.g. brand "A" and model "B3" give
		// "A B3".
		carParameter.car_name = carBrand.brand_name + " " + carModel.model_name;
		carParameter.engineno = engineNo;
		carParameter.carcase = carcase;
		carParameter.t_company_id = companyId;
		carParameter.memo = remark;
		carParameter.car_type = mItemCarType.getText();
		carParameter.car_seat = mItemCarSeat.getText();
		carParameter.drivingdate = mItemDrivingDate.getText();
		carParameter.buy_at = mItemBuyat.getText();
		// Only the group that matches the usage type is copied, so values picked for the other
		// layout are not sent even if they were chosen earlier.
		switch (car_using) {
			case 0:
				if (rentPlace != null) {
					carParameter.t_rent_place_id = rentPlace.getT_rent_place_id();
				}
				if (rentStatus != null) {
					carParameter.status = rentStatus.rentStatus;
				}
				break;
			case 1:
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

		// Maps the two checks to soon: first check gives 1, second check gives 0, and neither
		// gives 2. onItemChecked keeps both from being checked at once.
		if (mItemCheckSoon.isChecked()) {
			carParameter.soon = 1;
		} else {
			if (mItemCheckAuditing.isChecked()) {
				carParameter.soon = 0;
			} else {
				carParameter.soon = 2;
			}
		}

		String low_electricity = mItemLowElectricity.getText();
		// An empty field sends 0. Otherwise the text must be an integer from 0 to 100: "120" stops
		// with the upper-limit toast, "-5" with the lower-limit toast, and "abc" with the integer
		// toast.
		if (TextUtils.isEmpty(low_electricity)) {
			carParameter.min_uantityof = 0;
		} else {
			int lowBattery;
			try {
				lowBattery = Integer.valueOf(low_electricity);
			} catch (NumberFormatException e) {
				ToastUtils.showLongToast("请输入0到100之间的整数");
				return;
			}
			if (lowBattery < 0) {
				ToastUtils.showLongToast("填写的数据不能小于0");
				return;
			} else if (lowBattery > 100) {
				ToastUtils.showLongToast("填写的数据不等大于100");
				return;
			} else {
				carParameter.min_uantityof = lowBattery;
			}

		}
		String max_mileage = mItemMaxMileage.getText();
		// An empty mileage sends 0. A negative value such as "-1" stops the submit; "350.5" is
		// sent as 350.5.
		if (TextUtils.isEmpty(max_mileage)) {
			carParameter.monthly_rent_mileage = 0;
		} else {
			double maxMileage = Double.valueOf(max_mileage);
			if (maxMileage < 0) {
				ToastUtils.showLongToast("填写的数据不能小于0");
				return;
			} else {
				carParameter.monthly_rent_mileage = maxMileage;
			}

		}


		//设备
		CMDeviceParameter deviceParameter = new CMDeviceParameter();
		String device_number = mItemDeviceNumber.getText();
		String gps_number = mItemGpsNumner.getText();
		// The device part is always attached to the request, but its fields are filled only when a
		// device type was chosen; the device and GPS numbers are ignored otherwise.
		if (deviceType != null) {
			deviceParameter.t_device_type_id = deviceType.t_device_type_id;
			deviceParameter.device_card_number = gps_number;
			deviceParameter.device_sn = device_number;
		}

		//请求参数
		CMAddCarParameter addCarParameter = new CMAddCarParameter();
		addCarParameter.t_car = carParameter;
		addCarParameter.t_device = deviceParameter;
		String parameterBody = JSON.toJSONString(addCarParameter);
		postAddCar(parameterBody);
	}

	/**
	 * Stops with a toast when there is no connection. Otherwise it sends the JSON body as UTF-8 to
	 * the AddCar endpoint, with the session key stored under "sessionKey" in the "ebus_admin"
	 * preferences added as a query parameter.
	 */
	private void postAddCar(String parameter) {
		if (!NetworkUtils.isConnected()) {
			ToastUtils.showShortToast(R.string.net_error_msg);
			return;
		}

		SPUtils spUtils = new SPUtils("ebus_admin");
		String session_key = spUtils.getString("sessionKey");
		String login_id = spUtils.getString("login_id");
		String url = AppConfig.BASE_URL + "/api/AppManageClient/AddCar?sessionKey=" + session_key;
		OkHttpUtils.postString()
				.url(url)
				.content(parameter)
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build()
				.execute(new AddCarCallback());
	}

	/**
	 * Response handler for the add-car request. Each instance owns its progress dialog, which is
	 * shown in onBefore and dismissed in onAfter around the request.
	 */
	private class AddCarCallback extends ResultCallback {
		private Dialog progressDialog = new NetProgressDialog(mContext);

		@Override
		public void onBefore(Request request, int id) {
			if (progressDialog != null) {
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			}
		}

		@Override
		public void onAfter(int id) {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastUtils.showLongToast(R.string.server_error_msg);
		}

		@Override
		public void onResponse(Object response, int id) {
			handleResponse((String) response, id);
		}

		public void handleResponse(String content, int id) {
			// The unauthorized-code check runs before the success check, so it sees every code the
			// server returns.
			try {
				BaseBean bean = FastJsonUtils.getSingleBean(content, BaseBean.class);
				if (bean != null) {
					int code = bean.getCode();
					String msg = bean.getMessage();
					ApiUrls.redirectToLoginIfUnauthorized(CMAddCarActivity.this, code);
					// Code 1 means the car was added: a CancelEvent is posted for other
					// subscribers and the screen closes. Any other code shows the server's
					// message.
					if (1 == code) {
						ToastUtils2.showCustomToast(mContext, "添加成功");
						EventBusManager.getInstance().post(new CancelEvent());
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


	//品牌
	private CMCarBrand carBrand;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmCarBrandEvent(CarBrandEvent carBrandEvent) {
		carBrand = carBrandEvent.carBrand;
		if (carBrand != null) {
			mItemCarBrand.setRightText(carBrand.brand_name);
			mItemCarTypeNumber.setRightText("");
			mItemCarTypeNumber.setRightTextHint(getResources().getString(R.string.cm_select_car_type_numcar));
			carModel = null;
		}
	}

	//型号
	private CMCarModel carModel;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmCarModelEvent(CarModelEvent carModelEvent) {
		carModel = carModelEvent.carModel;
		if (carModel != null) {
			mItemCarTypeNumber.setRightTextHint("");
			mItemCarTypeNumber.setRightText(carModel.model_name);
		}
	}


	//设备类型
	private CMDeviceType deviceType;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmDeviceTypeEvent(DeviceTypeEvent deviceTypeEvent) {
		deviceType = deviceTypeEvent.deviceType;
		if (deviceType != null) {
			mItemDeviceType.setRightText(deviceType.type_name);
		}

	}

	//车型
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cmCarSpecEvent(CarSpecEvent carSpecEvent) {
		CMCarSpec carSpec = carSpecEvent.carSpec;
		if (carSpec != null) {
			mItemCarType.setRightText(carSpec.specName);
		}
	}
}
