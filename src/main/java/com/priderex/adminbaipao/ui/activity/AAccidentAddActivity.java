/*
 * Screen for entering a new accident record and posting it to the server as JSON. Values picked on
 * other screens come back through EventBus subscriber methods, which set both the visible row text
 * and a backing field: process status, car and accident type this way, the date through the date
 * picker callback, and picture URLs after UploadPicActivity. The Save label validates required
 * fields in a fixed order and stops at the first missing one. It then reads the free-text rows,
 * builds an AccidentEntity and posts it with the stored sessionKey; a success code shows a timed
 * dialog that finishes the activity. Camera, gallery and permission callbacks are forwarded to the
 * TakePhoto library.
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
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;
import com.priderex.adminbaipao.widget.dialog.SelectDialog;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the TakePhoto result and permission listeners, the date picker callback and the
 * select-dialog callback, so each of these components reports back to this activity.
 */
public class AAccidentAddActivity extends BaseActivityN implements
        TakePhoto.TakeResultListener, InvokeListener, DatePickerHelper.DateSelectListener, SelectDialog.OnItemClickListener {

    /**
     * Tag passed to LogUtils for the request and response log lines.
     */
    private static final String TAG = AAccidentAddActivity.class.getSimpleName();
    /**
     * Shows the chosen status text only. The numeric code that is sent is held in processStatus,
     * set by onClickResultPS.
     */
    @BindView(R.id.mRowProcessStatus)
    RowIconViewET mRowProcessStatus;
    /**
     * Displays the car key text from the KeyValuePair event. The id actually sent is kept in
     * carId.
     */
    @BindView(R.id.mRowCarNo)
    RowIconViewET mRowCarNo;
    @BindView(R.id.mRowDriverName)
    RowIconViewET mRowDriverName;
    @BindView(R.id.mRowDriverPhoneNo)
    RowIconViewET mRowDriverPhoneNo;
    @BindView(R.id.mRowAccidentTime)
    RowIconViewET mRowAccidentTime;
    @BindView(R.id.mRowAddress)
    RowIconViewET mRowAddress;
    @BindView(R.id.mRowReason)
    RowIconViewET mRowReason;
    @BindView(R.id.mRowProcessInfo)
    RowIconViewET mRowProcessInfo;
    @BindView(R.id.mRowProcessResult)
    RowIconViewET mRowProcessResult;
    @BindView(R.id.mRowFeePeople)
    RowIconViewET mRowFeePeople;
    @BindView(R.id.mRowWXAddress)
    RowIconViewET mRowWXAddress;
    @BindView(R.id.mRowDuty)
    RowIconViewET mRowDuty;
    @BindView(R.id.mRowCompensation)
    RowIconViewET mRowCompensation;
    @BindView(R.id.mRowRemark)
    RowIconViewET mRowRemark;
    /**
     * Shows the type label (strType). The numeric type sent to the server is held in accidentType.
     */
    @BindView(R.id.mNewRowAccidentType)
    RowIconViewET mNewRowAccidentType;
    @BindView(R.id.mNewRowDutyType)
    RowIconViewET mNewRowDutyType;
    @BindView(R.id.mNewRowInsuranceCompany)
    RowIconViewET mNewRowInsuranceCompany;
    @BindView(R.id.mNewRowDSRMB)
    RowIconViewET mNewRowDSRMB;

    /**
     * -1 means no status has been chosen yet. The save handler checks for exactly -1, so a real
     * status code must never be -1.
     */
    private int processStatus = -1;
    /**
     * Filled only by onClickResultCN from the event's value. It is empty until a car is picked,
     * which blocks saving.
     */
    private String carId;
    private String driverName;
    private String driverPhone;
    /**
     * Set only by onDateSelect, not read back from mRowAccidentTime, so the row text and this
     * field always hold the same string.
     */
    private String accidentDate;
    private String address;
    private String accidentInfo;
    /**
     * Together with picture2 to picture5, filled from indexes 0 to 4 of a StringArrayEvent. They
     * stay null if no upload event arrives, and they are sent as they are, because pictures are
     * not a required field.
     */
    private String picture;
    private String processInfo;
    private String processResult;
    private String people;
    private String serviceAddress;
    private String responsibility;
    private String compensation;
    private String remark;
    /**
     * -1 marks "no accident type chosen" and is checked on save, in the same way as processStatus.
     */
    private int accidentType = -1;
    private String responsibilityType;
    private String insuranceCompany;
    private String lossesAmount;
    private String picture2;
    private String picture3;
    private String picture4;
    private String picture5;

    /**
     * Created lazily by getTakePhoto. onItemSelect uses this field directly, so it depends on
     * initData having already called getTakePhoto.
     */
    private TakePhoto takePhoto;
    /**
     * Kept when the permission check answers WAIT, so that onRequestPermissionsResult can resume
     * the pending TakePhoto call.
     */
    private InvokeParam invokeParam;
    private DatePickerHelper dateTimePicker;
    private RemindDialog remindDialog;
    private SelectDialog selectDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accident_add;
    }

    @Override
    protected void initTitleBarCustom() {
        setTitle("添加事故");
        // The Save label runs the whole validate, build and post sequence. Each failed check shows
        // its hint toast and returns without sending anything.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证输入
                if (processStatus == -1) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_process_status_hint);
                } else if (TextUtils.isEmpty(carId)) {
                    ToastUtils2.showToast(mContext, R.string.row_accident_car_no_hint);
                } else {
                    // Picked values (status, car, date, type) are checked through the fields that
                    // the callbacks set, while typed rows are read from their views here. For
                    // example, if a status is chosen but no car, only the car hint appears and the
                    // driver fields are not even read.
                    driverName = mRowDriverName.getValue();
                    if (TextUtils.isEmpty(driverName)) {
                        ToastUtils2.showToast(mContext, R.string.row_accident_driver_name_hint);
                    } else {
                        driverPhone = mRowDriverPhoneNo.getValue();
                        if (TextUtils.isEmpty(driverPhone)) {
                            ToastUtils2.showToast(mContext, R.string.row_accident_driver_pn_hint);
                        } else if (TextUtils.isEmpty(accidentDate)) {
                            ToastUtils2.showToast(mContext, R.string.row_accident_a_t_hint);
                        } else {
                            address = mRowAddress.getValue();
                            if (TextUtils.isEmpty(address)) {
                                ToastUtils2.showToast(mContext, R.string.row_accident_address_hint);
                            }else if (accidentType == -1) {
                                ToastUtils2.showToast(mContext, R.string.row_accident_type_hint);
                            } else {
                                // Duty type, insurance company and loss amount are read and
                                // checked one at a time. They are required, unlike the rows read
                                // below.
                                responsibilityType = mNewRowDutyType.getValue();
                                if (TextUtils.isEmpty(responsibilityType)) {
                                    ToastUtils2.showToast(mContext, R.string.row_duty_type_hint);
                                } else {
                                    insuranceCompany = mNewRowInsuranceCompany.getValue();
                                    if (TextUtils.isEmpty(insuranceCompany)) {
                                        ToastUtils2.showToast(mContext, R.string.row_insurance_hint);
                                    } else {
                                        lossesAmount = mNewRowDSRMB.getValue();
                                        if (TextUtils.isEmpty(lossesAmount)) {
                                            ToastUtils2.showToast(mContext, R.string.row_accident_ds_hint);
                                        } else {
                                            // The progress dialog appears only after every check
                                            // has passed. Both onError and handleAddResult dismiss
                                            // it.
                                            showProgressDialog();
                                            // These rows are optional. They are read without
                                            // checks and may be sent as empty strings.
                                            accidentInfo = mRowReason.getValue();
                                            processInfo = mRowProcessInfo.getValue();
                                            processResult = mRowProcessResult.getValue();
                                            people = mRowFeePeople.getValue();
                                            serviceAddress = mRowWXAddress.getValue();
                                            responsibility = mRowDuty.getValue();
                                            compensation = mRowCompensation.getValue();
                                            remark = mRowRemark.getValue();

                                            // The session key is read from the "ebus_admin"
                                            // preferences and appended to the URL as a query
                                            // parameter, not placed in the JSON body.
                                            SPUtils loginSp = new SPUtils("ebus_admin");
                                            String sessionKey = loginSp.getString("sessionKey");
                                            // The company id comes from the logged-in user kept by
                                            // ApiUrls and is put into the entity's t_company_id
                                            // field.
                                            String companyId = ApiUrls.getLoginUser().getT_company_id();
                                            AccidentEntity accidentEntity = new AccidentEntity();
                                            accidentEntity.t_company_id = companyId;
                                            accidentEntity.status = processStatus;
                                            accidentEntity.t_car_id = carId;
                                            accidentEntity.driver = driverName;
                                            accidentEntity.mobile = driverPhone;
                                            accidentEntity.accident_date = accidentDate;
                                            accidentEntity.accident_address = address;
                                            accidentEntity.accident_info = accidentInfo;
                                            accidentEntity.picture = picture;
                                            accidentEntity.process_info = processInfo;
                                            accidentEntity.process_result = processResult;
                                            accidentEntity.people = people;
                                            accidentEntity.service_address = serviceAddress;
                                            accidentEntity.responsibility = responsibility;
                                            accidentEntity.compensation = compensation;
                                            accidentEntity.remark = remark;
                                            accidentEntity.accident_type = accidentType;
                                            accidentEntity.responsibility_type = responsibilityType;
                                            accidentEntity.insurance_company = insuranceCompany;
                                            accidentEntity.losses_amount = lossesAmount;
                                            accidentEntity.picture2 = picture2;
                                            accidentEntity.picture3 = picture3;
                                            accidentEntity.picture4 = picture4;
                                            accidentEntity.picture5 = picture5;
                                            // fastjson serializes the entity, so its field names
                                            // (t_car_id, accident_date and so on) become the JSON
                                            // keys the server receives.
                                            String json = JSON.toJSONString(accidentEntity);
                                            LogUtils.d(TAG, "json - " + json);
                                            // Posts the JSON body with content type
                                            // application/json in UTF-8. The result goes to
                                            // ResultCallback: onResponse on a reply, onError on a
                                            // transport failure.
                                            OkHttpUtils.postString().
                                                    url(ApiUrls.addAccidentUrl + "?sessionKey=" + sessionKey)
                                                    .content(json)
                                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                    .tag(this)
                                                    .build()
                                                    .execute(new ResultCallback() {
                                                        @Override
                                                        public void onResponse(Object response, int id) {
                                                            // The callback hands the body over as an Object, and
                                                            // it is cast to String before parsing.
                                                            handleAddResult((String) response, id);
                                                        }

                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                            // On a network error the spinner is cleared and a
                                                            // generic failure toast is shown. Nothing is
                                                            // retried.
                                                            dismissProgressDialog();
                                                            ToastUtils2.showToast(mContext, "添加失败");
                                                            LogUtils.d(TAG, "添加失败 - " + e);
                                                        }

                                                        // Parses the reply as a BaseBean. Code 1 means
                                                        // success; any other code shows the server's
                                                        // message. A null bean shows nothing after the
                                                        // spinner closes, and a parse exception shows the
                                                        // server-error toast.
                                                        public void handleAddResult(String response, int id) {
                                                            LogUtils.d(TAG, "添加成功 - " + response);
                                                            dismissProgressDialog();
                                                            try {
                                                                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                                                                if (baseBean != null) {
                                                                    int code = baseBean.getCode();
                                                                    String msg = baseBean.getMessage();
                                                                    if (1 == code) {
                                                                        // Reuses the dialog built in initView and creates
                                                                        // one only if it is null.
                                                                        if (remindDialog == null) {
                                                                            remindDialog = new RemindDialog(mContext);
                                                                        }
                                                                        remindDialog.setMessage("添加成功");
                                                                        remindDialog.show();
                                                                        // The listener is set after show(). When the
                                                                        // dialog's timer ends, it closes the dialog and
                                                                        // finishes this activity.
                                                                        remindDialog.setOnTimeFinishListener(new RemindDialog.OnTimeFinishListener() {
                                                                            @Override
                                                                            public void onTimeFinish() {
                                                                                remindDialog.dismiss();
                                                                                finish();
                                                                            }
                                                                        });
                                                                    } else {
                                                                        ToastUtils.showShortToast(msg);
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
                                }
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void initView() {
        // Creates the helpers once and wires this activity as their listener. Both the date picker
        // and the select dialog report back through the interface methods below.
        dateTimePicker = new DatePickerHelper(mContext);
        dateTimePicker.setOnDateSelectListener(this);
        remindDialog = new RemindDialog(mContext);
        selectDialog = new SelectDialog(mContext);
        selectDialog.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creating TakePhoto here also gives it the saved state, so a capture in progress can be
        // restored after the activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @OnClick({R.id.mRowProcessStatus, R.id.mRowCarNo, R.id.mRowAccidentTime, R.id.mNewRowPic, R.id.mNewRowAccidentType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowProcessStatus:
                // The chosen status comes back as a CodeMessagePair event handled by
                // onClickResultPS.
                startActivity(new Intent(mContext, ASelectProcessStatusActivity.class));
                break;
            case R.id.mRowCarNo:
                // The chosen car comes back as a KeyValuePair event handled by onClickResultCN.
                startActivity(new Intent(mContext, MSelectCarNoActivity.class));
                break;
            case R.id.mRowAccidentTime:
                // The picked date is delivered to onDateSelect.
                dateTimePicker.show();
                break;
            case R.id.mNewRowPic:
                // Five empty entries, one for each picture slot picture to picture5. Together with
                // has_upload 0, this opens the upload screen with no existing images.
                ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add("");
                stringArrayList.add("");
                stringArrayList.add("");
                stringArrayList.add("");
                stringArrayList.add("");
                Intent intent = new Intent(mContext, UploadPicActivity.class);
                String str = "事故照片";
                intent.putExtra("title_Text", str);
                intent.putExtra("has_upload", 0);
                intent.putStringArrayListExtra("array_pic", stringArrayList);
                startActivity(intent);
                break;
            case R.id.mNewRowAccidentType:
                // The chosen type comes back as an AccidentTypeEntity event handled by
                // onClickResultAT.
                startActivity(new Intent(mContext, AASelectATypeActivity.class));
                break;
        }
    }


    //上传图片成功之后的事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event) {
        // Indexes 0 to 4 are read without a length check, so the event's array must hold at least
        // five entries. A null array leaves the previous pictures unchanged.
        String[] values = event.values;
        if (values != null) {
            picture = values[0];
            picture2 = values[1];
            picture3 = values[2];
            picture4 = values[3];
            picture5 = values[4];
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultPS(CodeMessagePair event) {
        if (event != null) {
            // The message is shown in the row and the code is stored for the save check and the
            // request.
            mRowProcessStatus.setValue(event.message);
            processStatus = event.code;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultCN(KeyValuePair event) {
        if (event != null) {
            // The key is shown in the row and the value is stored as the car id that is sent.
            mRowCarNo.setValue(event.key);
            carId = event.value;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultAT(AccidentTypeEntity event) {
        if (event != null) {
            // The label is displayed and the numeric type is stored. Any value other than -1
            // passes validation.
            mNewRowAccidentType.setValue(event.strType);
            accidentType = event.type;
        }
    }

    @Override
    public void onDateSelect(String str) {
        // The row text and the field are updated together, so the save check sees the same date
        // the user sees.
        mRowAccidentTime.setValue(str);
        accidentDate = str;
    }

    @Override
    public void onItemSelect(int index) {
        // The capture target is a timestamp-named JPEG under /temp on external storage. Its parent
        // folder is created first so that the camera can write the file.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        CropOptions cropOptions = new CropOptions
                .Builder()
                .setOutputX(ScreenUtils.getScreenWidth() / 2)
                .setOutputY(ScreenUtils.getScreenHeight() / 2)
                .setWithOwnCrop(true)
                .create();
        // Index 0 captures with the camera into imageUri, and index 1 opens the gallery. Any other
        // index does nothing.
        switch (index) {
            case 0:
                takePhoto.onPickFromCapture(imageUri);
                break;
            case 1:
                takePhoto.onPickFromGallery();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first, so that camera and gallery replies reach takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The first call wraps TakePhotoImpl in a TakePhotoInvocationHandler proxy, so that library
     * calls are checked for permissions through invoke(). The compression settings (pixel
     * compression, at most 100 * 1024 bytes, 800 px) are applied again on every call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        //设置压缩规则
        CompressConfig config = new CompressConfig.Builder()
                .enablePixelCompress(true)
                .setMaxSize(100 * 1024)  //控制生成的压缩图片大小
                .setMaxPixel(800)
                .create();
        //设置压缩规则
        takePhoto.onEnableCompress(config, true);

        return takePhoto;
    }

    /**
     * Only logs the compressed path and takes the file name. The image is not stored in any
     * picture field. An empty compressed path shows a retry toast.
     */
    @Override
    public void takeSuccess(TResult result) {
        //原图路径
        String originalPath = result.getImage().getOriginalPath();
        //压缩图路径
        String compressPath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);

            String originalFileName = new File(compressPath).getName();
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
        // Checks the permissions needed by the method being called. WAIT means a system request is
        // pending, so the call is saved in invokeParam and resumed when the answer arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system grant result into a TPermissionType. handlePermissionsResult then
        // continues or drops the saved invokeParam call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
