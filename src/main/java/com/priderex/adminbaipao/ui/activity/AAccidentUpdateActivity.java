/*
 * Loads one accident record by the id passed in the intent, shows it in a form of editable rows,
 * and posts the edited record back to the server as JSON. The record parsed in loadAccident is
 * kept in the accident field and is the base that the save handler edits, so saving is refused
 * until a load has succeeded. Values picked on other screens arrive as EventBus events and
 * date-picker or photo callbacks, which store them in fields. The save handler copies those fields
 * and the row texts onto the record, checks the required ones, sends it with the stored session
 * key, and closes the screen after a timed success dialog.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSON;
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
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.AccidentEntity;
import com.priderex.adminbaipao.entity.AccidentTypeEntity;
import com.priderex.adminbaipao.event.CodeMessagePair;
import com.priderex.adminbaipao.event.KeyValuePair;
import com.priderex.adminbaipao.event.StringArrayEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;
import com.priderex.adminbaipao.widget.dialog.SelectDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for TakePhoto results and permission checks, for the date picker, and
 * for the photo-source dialog, so each of those callbacks lands in a method of this activity.
 */
public class AAccidentUpdateActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener, DatePickerHelper.DateSelectListener, SelectDialog.OnItemClickListener {
    private static final String TAG = AAccidentUpdateActivity.class.getSimpleName();

    @BindView(R.id.mRowOrderNo)  // 订单编号
    RowIconViewET mRowOrderNo;
    @BindView(R.id.mRowProcessStatus)   // 处理状态
    RowIconViewET mRowProcessStatus;
    @BindView(R.id.mRowCarNo)   // 车牌号
    RowIconViewET mRowCarNo;
    @BindView(R.id.mRowDriverName)  // 责任驾驶员
    RowIconViewET mRowDriverName;
    @BindView(R.id.mRowDriverPhoneNo)   // 电话
    RowIconViewET mRowDriverPhoneNo;
    @BindView(R.id.mRowAccidentTime)    // 事故时间
    RowIconViewET mRowAccidentTime;
    @BindView(R.id.mRowAddress) // 事故地点
    RowIconViewET mRowAddress;
    @BindView(R.id.mRowReason)  // 事故原因
    RowIconViewET mRowReason;
    @BindView(R.id.mRowRemark)  // 备注
    RowIconViewET mRowRemark;
    @BindView(R.id.mRowProcessInfo) // 处理信息
    RowIconViewET mRowProcessInfo;
    @BindView(R.id.mRowProcessResult)   // 处理结果
    RowIconViewET mRowProcessResult;
    @BindView(R.id.mRowFeePeople)   // 定损员
    RowIconViewET mRowFeePeople;
    @BindView(R.id.mRowWXAddress)   // 维修地点
    RowIconViewET mRowWXAddress;
    @BindView(R.id.mRowDuty)    // 责任划分
    RowIconViewET mRowDuty;
    @BindView(R.id.mRowCompensation)    // 赔偿金额
    RowIconViewET mRowCompensation;

    @BindView(R.id.mNewRowAccidentType)
    RowIconViewET mNewRowAccidentType;
    @BindView(R.id.mNewRowDutyType)
    RowIconViewET mNewRowDutyType;
    @BindView(R.id.mNewRowInsuranceCompany)
    RowIconViewET mNewRowInsuranceCompany;
    @BindView(R.id.mNewRowDSRMB)
    RowIconViewET mNewRowDSRMB;


    /**
     * Created once in initView; its onDateSelect callback writes the picked date both to the time
     * row and to accidentDate.
     */
    private DatePickerHelper dateSelectWidget;
    /**
     * Created in initView and reused by the save handler, which only builds a new one if this is
     * still null.
     */
    private RemindDialog remindDialog;


    /**
     * Set only by onClickResultCNADD and copied onto the record at save time. While it stays
     * empty, the loaded record's car id is kept.
     */
    private String carId;   // 车辆ID
    private String driverName;  // 司机姓名
    private String driverPhone; // 司机联系方式
    private String accidentDate; // 事故日期
    private String accidentAddress;   // 事故地点

    /**
     * Built lazily by getTakePhoto and then reused. Code that runs before initData calls
     * getTakePhoto must not read it directly.
     */
    private TakePhoto takePhoto;
    /**
     * Holds a TakePhoto call that is waiting for a runtime permission, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;
    private SelectDialog selectDialog;

    /**
     * First photo path from the upload screen; the other four are held in picture2 to picture5
     * further down.
     */
    private String picture;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_accident_update;
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("修改详情");
        // The save handler follows one rule for every field: a non-empty new value overwrites the
        // loaded one, and an empty value keeps what the server sent. Clearing a row in the form
        // therefore cannot blank a stored field.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null record means the load failed or has not finished, and there is nothing to
                // merge the edits into.
                if (accident == null) {
                    ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    return;
                }
                // -1 means no status was picked on this screen. The loaded status is then kept and
                // checked on the next line.
                if (processStatus != -1) {
                    accident.status = processStatus;
                }

                if (accident.status == -1) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_process_status_hint);
                    return;
                }

                if (!TextUtils.isEmpty(carId)) {
                    accident.t_car_id = carId;
                }

                if (TextUtils.isEmpty(accident.t_car_id)) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_car_no_hint);
                    return;
                }
                // Driver name, phone and address are read from the rows at save time because they
                // are typed in directly. Car, date and status come from pickers that have already
                // stored their results in fields.
                driverName = mRowDriverName.getValue();
                if (!TextUtils.isEmpty(driverName)) {
                    accident.driver = driverName;
                }
                if (TextUtils.isEmpty(accident.driver)) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_driver_name_hint);
                    return;
                }
                driverPhone = mRowDriverPhoneNo.getValue();
                if (!TextUtils.isEmpty(driverPhone)) {
                    accident.mobile = driverPhone;
                }
                if (TextUtils.isEmpty(accident.mobile)) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_driver_pn_hint);
                    return;
                }
                if (!TextUtils.isEmpty(accidentDate)) {
                    accident.accident_date = accidentDate;
                }

                if (TextUtils.isEmpty(accident.accident_date)) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_a_t_hint);
                    return;
                }
                accidentAddress = mRowAddress.getValue();
                if (!TextUtils.isEmpty(accidentAddress)) {
                    accident.accident_address = accidentAddress;
                }
                if (TextUtils.isEmpty(accident.accident_address)) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_address_hint);
                    return;
                }

                // The progress dialog appears only after every required-field check has passed, so
                // an early return never leaves a spinner on screen.
                showProgressDialog();
                if (!TextUtils.isEmpty(mRowReason.getValue())) {
                    accident.accident_info = mRowReason.getValue();
                }

                if (!TextUtils.isEmpty(mRowProcessInfo.getValue())) {
                    accident.process_info = mRowProcessInfo.getValue();
                }

                if (!TextUtils.isEmpty(mRowProcessResult.getValue())) {
                    accident.process_result = mRowProcessResult.getValue();
                }

                if (!TextUtils.isEmpty(mRowFeePeople.getValue())) {
                    accident.people = mRowFeePeople.getValue();
                }

                if (!TextUtils.isEmpty(mRowWXAddress.getValue())) {
                    accident.service_address = mRowWXAddress.getValue();
                }

                if (!TextUtils.isEmpty(mRowDuty.getValue())) {
                    accident.responsibility = mRowDuty.getValue();
                }

                if (!TextUtils.isEmpty(mRowCompensation.getValue())) {
                    accident.compensation = mRowCompensation.getValue();
                }

                if (!TextUtils.isEmpty(mRowRemark.getValue())) {
                    accident.remark = mRowRemark.getValue();
                }

                if (!TextUtils.isEmpty(picture)) {
                    accident.picture = picture;
                }

                // -1 is the 'not picked' sentinel set in the field declaration, just as for
                // processStatus.
                if(accidentType != -1)
                    accident.accident_type = accidentType;

                responsibilityType = mNewRowDutyType.getValue();
                insuranceCompany = mNewRowInsuranceCompany.getValue();
                lossesAmount = mNewRowDSRMB.getValue();
                if(!TextUtils.isEmpty(responsibilityType))
                    accident.responsibility_type = responsibilityType;


                accident.insurance_company = insuranceCompany;

                if (!TextUtils.isEmpty(insuranceCompany))
                    accident.insurance_company = insuranceCompany;

                if (!TextUtils.isEmpty(lossesAmount))
                    accident.losses_amount = lossesAmount;

                if (!TextUtils.isEmpty(picture2))
                    accident.picture2 = picture2;

                if (!TextUtils.isEmpty(picture3))
                    accident.picture3 = picture3;

                if (!TextUtils.isEmpty(picture4))
                    accident.picture4 = picture4;

                if (!TextUtils.isEmpty(picture5))
                    accident.picture5 = picture5;

                // The session key comes from the "ebus_admin" preferences and is sent as a query
                // parameter. The body is the whole record serialized by fastjson.
                SPUtils accountSPUtils = new SPUtils("ebus_admin");
                String sessionKey = accountSPUtils.getString("sessionKey");
                String jsonData = JSON.toJSONString(accident);
                LogUtils.d(TAG, "json - " + jsonData);

                OkHttpUtils.postString()
                        .url(ApiUrls.editAccidentUrl + "?" + "sessionKey=" + sessionKey)
                        .content(jsonData)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .tag(this)
                        .build()
                        .execute(new ResultCallback() {
                            @Override
                            public void onResponse(Object response, int id) {
                                handleSaveResponse((String) response, id);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissProgressDialog();
                                ToastUtils2.showToast(mContext, "保存失败");
                                LogUtils.d(TAG, "保存失败 - " + e);
                            }

                            // Expects a BaseBean JSON envelope in which code 1 means success. Any
                            // other code shows the server's message. A null bean shows nothing
                            // beyond dismissing the spinner, and a parse exception shows the
                            // generic server error.
                            public void handleSaveResponse(String json, int id) {
                                LogUtils.d(TAG, "保存成功 - " + json);
                                dismissProgressDialog();
                                try {
                                    BaseBean baseBean = FastJsonUtils.getSingleBean(json, BaseBean.class);
                                    if (baseBean != null) {
                                        int code = baseBean.getCode();
                                        String message = baseBean.getMessage();
                                        if (1 == code) {
                                            if (remindDialog == null) {
                                                remindDialog = new RemindDialog(mContext);
                                            }
                                            remindDialog.setMessage("保存成功");
                                            remindDialog.show();
                                            // The activity closes only when the dialog's timer
                                            // finishes, not as soon as the response arrives.
                                            remindDialog.setOnTimeFinishListener(new RemindDialog.OnTimeFinishListener() {
                                                @Override
                                                public void onTimeFinish() {
                                                    remindDialog.dismiss();
                                                    finish();
                                                }
                                            });
                                        } else {
                                            ToastUtils.showShortToast(message);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showLongToast(getString(R.string.server_error_msg));
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void initView() {
        dateSelectWidget = new DatePickerHelper(mContext);
        dateSelectWidget.setDateSelectListener(this);

        remindDialog = new RemindDialog(mContext);
        selectDialog = new SelectDialog(mContext);
        selectDialog.setOnItemClickListener(this);
    }

    /**
     * getTakePhoto is created and restored here from the saved state before anything else, so a
     * capture that was in progress survives the activity being recreated.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);

        // The id must be passed by the caller as "t_accident_id". It is used both in the load
        // request and, through the loaded record, in the save.
        accidentId = getIntent().getStringExtra("t_accident_id");

        showProgressDialog();
        loadAccident();
    }

    /**
     * With no network it only shows a toast and sends no request, so accident stays null and
     * saving is refused. Otherwise it fetches the record by id with the session key as a GET
     * parameter.
     */
    private void loadAccident() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            SPUtils accountSPUtils = new SPUtils("ebus_admin");
            String sessionKey = accountSPUtils.getString("sessionKey");
            OkHttpUtils.get()
                    .url(ApiUrls.getAccidentByIdUrl)
                    .addParams("sessionKey", sessionKey)
                    .addParams("t_accident_id", accidentId)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleLoadResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.d(TAG, "onError - " + e);
                            dismissProgressDialog();
                            ToastUtils2.showToast(mContext, R.string.server_error_msg);
                        }

                        // On code 1 the envelope's data object is turned back into a string and
                        // parsed as AccidentEntity. It is stored in the accident field that the
                        // save handler later edits, and then shown in the form.
                        public void handleLoadResponse(String json, int id) {
                            LogUtils.d(TAG, "onResponse - " + json);
                            dismissProgressDialog();
                            try {
                                BaseBean baseBean = FastJsonUtils.getSingleBean(json, BaseBean.class);
                                if (baseBean != null) {
                                    int code = baseBean.getCode();
                                    String message = baseBean.getMessage();
                                    if (1 == code) {
                                        accident = FastJsonUtils.getSingleBean(baseBean.getData().toString(), AccidentEntity.class);
                                        fillForm(accident);
                                    } else {
                                        ToastUtils2.showToast(mContext, message);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showLongToast(getString(R.string.server_error_msg));
                            }
                        }
                    });
        }
    }


    /**
     * Read from the intent in initData and sent as the t_accident_id parameter of the load
     * request.
     */
    private String accidentId;
    private AccidentEntity accident;
    /**
     * -1 until the status picker reports a choice through onClickResultPSADD.
     */
    private int processStatus = -1;     // 处理状态
    /**
     * -1 until onClickResultAT stores a type. fillForm reads only the loaded record, never this
     * field.
     */
    private int accidentType = -1; // 事故类型
    private String responsibilityType;  // 责任类型
    private String insuranceCompany;    // 保险公司
    private String lossesAmount;    // 损失金额

    /**
     * Filled together with picture by uploadPicEvent and copied onto the record at save time only
     * when non-empty.
     */
    private String picture2;
    private String picture3;
    private String picture4;
    private String picture5;

    /**
     * Status and accident type are chosen on separate screens whose results come back as events.
     * The date opens the picker dialog, and the photo row opens the upload screen.
     */
    @OnClick({R.id.mRowProcessStatus, R.id.mRowAccidentTime, R.id.mNewRowAccidentType, R.id.mRowPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowProcessStatus:
                startActivity(new Intent(mContext, ASelectProcessStatusActivity.class));
                break;
            case R.id.mRowAccidentTime:
                dateSelectWidget.show();
                break;
            case R.id.mNewRowAccidentType:
                startActivity(new Intent(mContext, AASelectATypeActivity.class));
                break;
            case R.id.mRowPic: // 事故照片
                if (accident == null) {
                    ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    break;
                }
                // Passes the record's five picture slots, which may include nulls, in a fixed
                // order. uploadPicEvent maps indexes 0 to 4 back to the fields in the same order.
                ArrayList<String> array_str_list = new ArrayList<>();
                array_str_list.add(accident.picture);
                array_str_list.add(accident.picture2);
                array_str_list.add(accident.picture3);
                array_str_list.add(accident.picture4);
                array_str_list.add(accident.picture5);
                Intent intent3 = new Intent(mContext, UploadPicActivity.class);
                intent3.putExtra("title_Text", "事故照片");
                intent3.putExtra("has_upload", 0);
                intent3.putStringArrayListExtra("array_pic", array_str_list);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent str_list) {
        String[] array_path = str_list.values;
        if (array_path != null) {
            picture = array_path[0];
            picture2 = array_path[1];
            picture3 = array_path[2];
            picture4 = array_path[3];
            picture5 = array_path[4];
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultAT(AccidentTypeEntity accidentType) {
        if (accidentType != null) {
            mNewRowAccidentType.setValue(accidentType.strType);
            this.accidentType = accidentType.type;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultPSADD(CodeMessagePair codeMessagePair) {
        if (codeMessagePair != null) {
            mRowProcessStatus.setValue(codeMessagePair.message);
            this.processStatus = codeMessagePair.code;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultCNADD(KeyValuePair kv) {
        if (kv != null) {
            mRowCarNo.setValue(kv.key);
            this.carId = kv.value;
        }
    }

    @Override
    public void onDateSelect(String date) {
        mRowAccidentTime.setValue(date);
        this.accidentDate = date;
    }

    @Override
    public void onItemSelect(int i) {
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + fileName);
        // The temp folder may not exist yet, so parent directories are created before the camera
        // is asked to write there.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        // The crop size is half the screen on each axis, for example 540 by 960 on a 1080 by 1920
        // screen.
        CropOptions cropOptions = new CropOptions.Builder()
                .setOutputX(ScreenUtils.getScreenWidth() / 2)
                .setOutputY(ScreenUtils.getScreenHeight() / 2)
                .setWithOwnCrop(true)
                .create();

        switch (i) {
            case 0: // 拍照
                takePhoto.onPickFromCapture(imageUri);
                break;
            case 1: // 相册
                takePhoto.onPickFromGallery();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first so that camera and gallery returns reach takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The instance is created once and wrapped by TakePhotoInvocationHandler with this activity as
     * the listener, so its calls go through invoke for permission checks. The compression config
     * is rebuilt and applied again on every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression targets at most 100 * 1024 = 102400 bytes and 800 pixels, with pixel
        // compression enabled.
        CompressConfig config = new CompressConfig.Builder()
                .enablePixelCompress(true)
                .setMaxSize(100 * 1024)      // 单位 B
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }


    @Override
    public void takeSuccess(TResult result) {
        // When compression produced no path, the user is asked to try again.
        String path = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath(); // 压缩后的图片路径
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);
            File file = new File(compressPath);

            String fname = file.getName();
        } else {
            ToastUtils2.showToast(mContext, "返回图片出错请重试");
        }


    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    /**
     * Shows the loaded record in the rows. Values picked on this screen live in separate fields
     * and are merged only at save time.
     */
    private void fillForm(AccidentEntity accident) {
        mRowOrderNo.setValue(accident.number);

        // Status 0 and 1 have labels here. Any other value leaves the status row as it was.
        if (accident.status == 0)
            mRowProcessStatus.setValue("未处理");
        else if (accident.status == 1) {
            mRowProcessStatus.setValue("已处理");
        }
        mRowCarNo.setValue(accident.car_no);
        mRowDriverName.setValue(accident.driver);
        mRowDriverPhoneNo.setValue(accident.mobile);
        // The stored date is passed through DateUtils.getDatePart before it is shown.
        mRowAccidentTime.setValue(DateUtils.getDatePart(accident.accident_date));
        mRowAddress.setValue(accident.accident_address);
        mRowReason.setValue(accident.accident_info);
        mRowProcessInfo.setValue(accident.process_info);
        mRowProcessResult.setValue(accident.process_result);
        mRowFeePeople.setValue(accident.people);
        mRowWXAddress.setValue(accident.service_address);
        mRowDuty.setValue(accident.responsibility);
        mRowCompensation.setValue(accident.compensation);
        mRowRemark.setValue(accident.remark);

        // Only 0 is shown as 一般, and every other type value is shown as 重大.
        if (accident.accident_type == 0)
            mNewRowAccidentType.setValue("一般");
        else
            mNewRowAccidentType.setValue("重大");

        mNewRowDutyType.setValue(accident.responsibility_type);
        mNewRowInsuranceCompany.setValue(accident.insurance_company);
        mNewRowDSRMB.setValue(accident.losses_amount);
    }
}
