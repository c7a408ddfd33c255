/*
 * Collects a new driver's details and posts them as JSON to the add-driver endpoint. Text fields
 * copy their content into member fields through text watchers. Account status, department and sex
 * come back as EventBus events from picker screens that this one starts. Dates come back through
 * one shared date picker, with dateType recording which row asked. Photos go through TakePhoto: a
 * tap records picType, takeSuccess uploads the compressed file, and showPicture stores the
 * returned URL in the field for that picType and shows the image. The title-bar save button checks
 * required fields in a fixed order before it sends anything.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.DriverManagerEntity;
import com.priderex.adminbaipao.event.LabelValuePair;
import com.priderex.adminbaipao.event.TextHolder;
import com.priderex.adminbaipao.event.TokenEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.dialog.PicSourceDialog;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;
import com.priderex.adminbaipao.widget.dialog.SelectDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加司机
 */
public class DMAddDriverActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener, DatePickerHelper.DateSelectListener, SelectDialog.OnItemClickListener {
    /**
     * Log tag for the add-driver request callbacks.
     */
    private static final String TAG = DMAddDriverActivity.class.getSimpleName();


    @BindView(R.id.mIvHead)
    ImageView mIvHead;
    @BindView(R.id.mAccountStatusAction)
    RowIconView mAccountStatusAction;
    @BindView(R.id.mETName)
    EditText mETName;
    @BindView(R.id.mDepartAction)
    RowIconView mDepartAction;
    @BindView(R.id.mSexAction)
    RowIconView mSexAction;
    @BindView(R.id.mBirthDateAction)
    RowIconView mBirthDateAction;
    @BindView(R.id.mETPhoneNumber)
    EditText mETPhoneNumber;
    @BindView(R.id.mIvCardCons)
    ImageView mIvCardCons;
    @BindView(R.id.mIvCardPros)
    ImageView mIvCardPros;
    @BindView(R.id.mETCardNumber)
    EditText mETCardNumber;
    @BindView(R.id.mIvDlCons)
    ImageView mIvDlCons;
    @BindView(R.id.mIvDlPros)
    ImageView mIvDlPros;
    @BindView(R.id.mETDLN)
    EditText mETDLN;
    @BindView(R.id.mGetDlDateAction)
    RowIconView mGetDlDateAction;
    @BindView(R.id.mValidityAction)
    RowIconView mValidityAction;
    @BindView(R.id.mETOffice)
    EditText mETOffice;
    @BindView(R.id.mETDrivingYears)
    EditText mETDrivingYears;
    @BindView(R.id.mDueDateAction)
    RowIconView mDueDateAction;
    @BindView(R.id.mETRemark)
    EditText mETRemark;
    @BindView(R.id.mNewIvPicPAndC)
    ImageView mNewIvPicPAndC;
    @BindView(R.id.mNewIvPicWYC)
    ImageView mNewIvPicWYC;
    @BindView(R.id.mNewWYCZGZH)
    RowIconViewET mNewWYCZGZH;
    @BindView(R.id.mNewZJCX)
    RowIconViewET mNewZJCX;

    /**
     * Created in initView and reused for the success notice; its timer callback closes this
     * screen.
     */
    private RemindDialog remindDialog;
    /**
     * One picker serves all four date rows, and onDateSelect routes each result by dateType.
     */
    private DatePickerHelper datePicker;
    /**
     * Created on first use by showPicDialog and kept for later taps.
     */
    private PicSourceDialog picSourceDialog;
    /**
     * Offers camera or gallery; onItemSelect receives the choice because initView registers this
     * activity as its listener.
     */
    private SelectDialog selectDialog;

    /**
     * Created lazily by getTakePhoto behind TakePhotoInvocationHandler, so calls pass through
     * invoke for permission checks; onItemSelect uses the field directly, so getTakePhoto must
     * already have run, as initData does.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the call that invoke reported as waiting on a permission, so
     * onRequestPermissionsResult can hand it to PermissionManager.handlePermissionsResult.
     */
    private InvokeParam invokeParam;
    /**0:头像**/
    private int picType;
    /**
     * URL from the last successful upload; showPicture loads this field, which holds the same
     * value as its parameter.
     */
    private String uploadedUrl;
    /**
     * Target ImageView picked by showPicture for the current picType.
     */
    private ImageView currentImageView;

    /**
     * Stays -1 until an account-status event arrives, then becomes 1 or 2; save refuses to proceed
     * while it is -1.
     */
    private int status = -1; // 激活状态
    private String userName;
    /**
     * Zero until a sex event sets 1 or 2; save does not check it, so an untouched form sends 0.
     */
    private int sex;
    private String mobile;
    private String birthday;
    private String idCard;
    private String licenseNo;
    private String getLicenseDate;
    private String licenseExpireDate;
    private String licenseOrg;
    private String drivingYears;
    private String licenseAuditDate;
    private String memo;

    /**
     * The image URL fields are set only in showPicture, one per picType value from 0 to 6; save
     * requires all of them except headUrl.
     */
    private String headUrl;
    private String idUrl;
    private String idUrlBack;
    private String licenseUrl;
    private String licenseUrlBack;
    private String departId;
    private String carUrl;
    private String certifieUrl;
    /**
     * 1 birthday, 2 licence issue date, 3 licence expiry, 4 audit date; onDateSelect ignores -1
     * and any other value.
     */
    private int dateType = -1; // 用来区分时间是哪个

    @Override
    protected void initTitleBarCustom() {
        // The save label's listener does all validation and submission; no other path sends the
        // driver.
        setTitle(R.string.title_add_driver);
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks stop at the first gap and show only its hint. For example, with status
                // and name set but no phone, only the phone hint appears. The ID back image is
                // checked before the front, and the licence front before the back.
                if (status == -1) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_select_as));
                } else if (TextUtils.isEmpty(userName)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_select_name));
                } else if (TextUtils.isEmpty(mobile)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_phone_number_hint));
                } else if (TextUtils.isEmpty(idUrlBack)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_card_iv_cons));
                } else if (TextUtils.isEmpty(idUrl)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_card_iv_pros));
                } else if (TextUtils.isEmpty(idCard)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_card_number_hint));
                } else if (TextUtils.isEmpty(licenseUrl)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_dlv_pros));
                } else if (TextUtils.isEmpty(licenseUrlBack)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_dlv_cons));
                } else if (TextUtils.isEmpty(departId)) {
                    ToastUtils2.showToast(mContext, ResourceUtils.getString(R.string.row_depart_hint));
                } else if (TextUtils.isEmpty(carUrl)) {
                    ToastUtils2.showToast(mContext, R.string.row_p_and_c_hint);
                } else if (TextUtils.isEmpty(certifieUrl)) {
                    ToastUtils2.showToast(mContext, R.string.row_wyc_hint);
                } else {
                    // These two custom rows are read at save time, unlike the EditText fields,
                    // which are copied into members as the user types.
                    final String allowDrivingModel = mNewZJCX.getValue();
                    if (TextUtils.isEmpty(allowDrivingModel)) {
                        ToastUtils2.showToast(mContext, R.string.row_zjcx_hint);
                    } else {
                        final String certifieNo = mNewWYCZGZH.getValue();
                        if (TextUtils.isEmpty(certifieNo)) {
                            ToastUtils2.showToast(mContext, R.string.row_wyczgzh_hint);
                        } else {
                            // The progress dialog is dismissed in both onError and onSuccess.
                            showProgressDialog();

                            // The session key is read from the "ebus_admin" preferences and sent
                            // as a query parameter, not in the JSON body.
                            String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");

                            DriverManagerEntity dEntity = new DriverManagerEntity();
                            // The company id comes from the logged-in user, not from the form.
                            dEntity.t_company_id = ApiUrls.getLoginUser().getT_company_id();
                            dEntity.status = status;
                            dEntity.user_name = userName;
                            dEntity.sex = sex;
                            dEntity.mobile = mobile;
                            // Optional fields the user never touched stay null here; fastjson's
                            // default toJSONString leaves null fields out, so they are absent from
                            // the body.
                            dEntity.birthday = birthday;
                            dEntity.id_card = idCard;
                            dEntity.license_no = licenseNo;
                            dEntity.get_license_date = getLicenseDate;
                            dEntity.license_expire_date = licenseExpireDate;
                            dEntity.license_org = licenseOrg;
                            dEntity.driving_years = drivingYears;
                            dEntity.license_audit_date = licenseAuditDate;
                            dEntity.memo = memo;
                            dEntity.head_url = headUrl;
                            dEntity.id_url = idUrl;
                            dEntity.id_url_back = idUrlBack;
                            dEntity.license_url = licenseUrl;
                            dEntity.license_url_back = licenseUrlBack;
                            dEntity.t_dept_id = departId;
                            dEntity.certifie_no = certifieNo;
                            dEntity.car_url = carUrl;
                            dEntity.certifie_url = certifieUrl;
                            dEntity.allow_driving_model = allowDrivingModel;
                            dEntity.pwd = "123456";

                            // Serialised once and posted as a raw JSON string with a UTF-8 JSON
                            // media type.
                            String data = JSON.toJSONString(dEntity);
                            OkHttpUtils.postString()
                                    .url(ApiUrls.addDriverUrl + "?sessionKey=" + sessionKey)
                                    .content(data)
                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                    .tag(this)
                                    .build().execute(new ResultCallback() {
                                @Override
                                public void onResponse(Object response, int id) {
                                    // The callback's result is treated as the raw response string
                                    // and passed on for parsing.
                                    onSuccess((String) response, id);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissProgressDialog();
                                    ToastUtils2.showToast(mContext, "添加失败");
                                    LogUtils.d(TAG, "添加失败 - " + e);
                                }

                                // Parses the body as a BaseBean, where code 1 means the driver was
                                // added.
                                public void onSuccess(String response, int id) {
                                    LogUtils.d(TAG, "添加成功 - " + response);
                                    dismissProgressDialog();
                                    try {
                                        BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                                        if (baseBean != null) {
                                            int code = baseBean.getCode();
                                            String message = baseBean.getMessage();
                                            if (1 == code) {
                                                // remindDialog already exists from initView; the
                                                // check only recreates it if it was cleared. The
                                                // finish listener is attached right after show, and
                                                // when the dialog's timer ends it closes the dialog
                                                // and this activity.
                                                if (remindDialog == null) remindDialog = new RemindDialog(mContext);
                                                remindDialog.setMessage("添加成功");
                                                remindDialog.show();
                                                remindDialog.setOnTimeFinishListener(new RemindDialog.OnTimeFinishListener() {
                                                    @Override
                                                    public void onTimeFinish() {
                                                        remindDialog.dismiss();
                                                        finish();
                                                    }
                                                });
                                            } else {
                                                // Any code other than 1 shows the server's message
                                                // and keeps the form open for another try.
                                                ToastUtils.showShortToast(message);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A body that fails to parse shows the generic server
                                        // error. A null bean shows nothing, since the progress
                                        // dialog is already gone.
                                        ToastUtils.showLongToast(getString(R.string.server_error_msg));
                                    }
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_driver;
    }

    @Override
    protected void initView() {
        initPresenter();

        // Both listeners are this activity, so date picks reach onDateSelect and camera or gallery
        // choices reach onItemSelect.
        datePicker = new DatePickerHelper(mContext);
        datePicker.setDateSelectListener(this);

        selectDialog = new SelectDialog(mContext);
        selectDialog.setOnItemClickListener(this);

        // Created early so the success path usually reuses it.
        remindDialog = new RemindDialog(mContext);
    }

    @Override
    protected void initViewListener() {
        // Each watcher replaces its member with the whole current text, so clearing a field leaves
        // an empty string that the save checks reject.
        mETName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                userName = editable.toString();
            }
        });
        mETPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mobile = editable.toString();
            }
        });
        mETCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                idCard = editable.toString();
            }
        });
        mETDLN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Set in onTextChanged rather than afterTextChanged; s already holds the full
                // text, so the result is the same.
                licenseNo = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mETOffice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                licenseOrg = editable.toString();
            }
        });
        mETDrivingYears.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                drivingYears = editable.toString();
            }
        });
        mETRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                memo = editable.toString();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Passes saved state to TakePhoto. This first call also creates the takePhoto field that
        // onItemSelect relies on.
        getTakePhoto().onCreate(savedInstanceState);
    }

    private void initPresenter() {

    }

    @OnClick({R.id.mAccountStatusAction, R.id.mIvHead, R.id.mDepartAction, R.id.mSexAction,
            R.id.mBirthDateAction, R.id.mIvCardPros, R.id.mIvCardCons, R.id.mIvDlPros,
            R.id.mIvDlCons, R.id.mGetDlDateAction, R.id.mValidityAction, R.id.mNewIvPicPAndC,
            R.id.mNewIvPicWYC, R.id.mDueDateAction})
    public void onViewClicked(View view) {
        // Picker rows open screens that report back through EventBus, not onActivityResult. Image
        // taps pass picType 0 to 6 to showPicDialog, and date rows set dateType before showing the
        // shared picker.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.mAccountStatusAction:
                // The chosen status returns as a TextHolder event handled by onClickResultAS.
                intent = new Intent(mContext, PMAccountStatusActivity.class);
                startActivity(intent);
                break;
            case R.id.mIvHead:
                // For picType 0 the title and sample drawable are not used, because showPicDialog
                // goes straight to selectDialog.
                showPicDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 0);
                break;
            case R.id.mDepartAction:
                // The chosen department returns as a LabelValuePair handled by
                // onClickResultDepart.
                intent = new Intent(mContext, DMSelectDepartActivity.class);
                startActivity(intent);
                break;
            case R.id.mSexAction:
                // The chosen sex returns as a TokenEvent handled by onClickResultSex.
                intent = new Intent(mContext, PMSelectSexActivity.class);
                startActivity(intent);
                break;
            case R.id.mBirthDateAction:
                // 显示日期选择器对话框
                dateType = 1;
                datePicker.show();
                break;
            case R.id.mIvCardPros:
                showPicDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 1);
                break;
            case R.id.mIvCardCons:
                showPicDialog(R.string.text_pic_card_cons, R.drawable.pic_shfzh_2, 2);
                break;
            case R.id.mIvDlPros:
                showPicDialog(R.string.text_pic_dl_pros, R.drawable.pic_jsh_1, 3);
                break;
            case R.id.mIvDlCons:
                showPicDialog(R.string.text_pic_dl_cons, R.drawable.pic_jsh_2, 4);
                break;
            case R.id.mGetDlDateAction:
                // 显示日期选择器对话框
                dateType = 2;
                datePicker.show();
                break;
            case R.id.mValidityAction:
                // 显示日期选择器对话框
                dateType = 3;
                datePicker.show();
                break;
            case R.id.mNewIvPicPAndC:
                // Types 5 and 6 also skip the title and drawable arguments; showPicture maps them
                // to carUrl and certifieUrl.
                showPicDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 5);
                break;
            case R.id.mNewIvPicWYC:
                showPicDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 6);
                break;
            case R.id.mDueDateAction:
                // 显示日期选择器对话框
                dateType = 4;
                datePicker.show();
                break;
        }
    }

    /**
     * 显示图片选择对话框
     */
    private void showPicDialog(int resTitle, int resPicDefault, int picType) {
        // Nothing passes picType along the capture and upload chain, so this field must still hold
        // the tapped image's type when the upload callback reaches showPicture.
        DMAddDriverActivity.this.picType = picType;
        // Types 0, 5 and 6 open the camera or gallery choice at once. The others first configure
        // picSourceDialog with a title and a sample picture, and a click on its picture opens the
        // same choice.
        if (picType == 0 || picType == 5 || picType == 6) {
            // 个人头像直接调用 selectDialog
            if (selectDialog == null) {
                selectDialog = new SelectDialog(mContext);
            }
            selectDialog.show();
        } else {
            if (picSourceDialog == null) {
                picSourceDialog = new PicSourceDialog(mContext);
            }
            picSourceDialog
                    .builder()
                    .setTitle(resTitle)
                    .setImage(resPicDefault)
                    .setPicClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectDialog == null) {
                                selectDialog = new SelectDialog(mContext);
                            }
                            selectDialog.show();
                        }
                    });
        }
    }

    /**
     * 选择账号状态
     *
     * @param textHolder
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultAS(TextHolder textHolder) {
        // The text "启用" maps to status 1, and any other text maps to 2; the label shown is the
        // event's text as received.
        if (textHolder != null) {
            mAccountStatusAction.setValue(textHolder.text);
            if (textHolder.text.equals("启用")) {
                status = 1;
            } else {
                status = 2; // 禁用
            }
        }
    }

    /**
     * 选择部门
     *
     * @param labelValuePair
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultDepart(LabelValuePair labelValuePair) {
        if (labelValuePair != null) {
            // The id is kept for the request, while the label is only shown in the row.
            departId = labelValuePair.value;
            mDepartAction.setValue(labelValuePair.label);
        }
    }

    /**
     * 选择性别
     *
     * @param tokenEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResultSex(TokenEvent tokenEvent) {
        if (tokenEvent != null) {
            String res = tokenEvent.sex;
            // Only the exact male label gives 1; any other text gives 2. A null sex label would throw
            // here.
            sex = res.equals("男") ? 1 : 2;
            mSexAction.setValue(res);
        }
    }

    /**
     * 时间选择
     *
     * @param date
     */
    @Override
    public void onDateSelect(String date) {
        // Each case stores the date string as given and shows it in its row; the string's format
        // is whatever DatePickerHelper supplies.
        switch (dateType) {
            case 1:
                birthday = date;
                mBirthDateAction.setValue(date);
                break;
            case 2:
                getLicenseDate = date;
                mGetDlDateAction.setValue(date);
                break;
            case 3:
                licenseExpireDate = date;
                mValidityAction.setValue(date);
                break;
            case 4:
                licenseAuditDate = date;
                mDueDateAction.setValue(date);
                break;
        }
    }

    /**
     * 0 拍照
     * 1 相册选取
     */
    @Override
    public void onItemSelect(int i) {
        // Builds a unique temp path from the current time in milliseconds under external storage,
        // creating the folder if needed. Only the camera branch uses this URI. Both branches
        // deliver through onActivityResult into TakePhoto and then to takeSuccess, and any other i
        // does nothing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        CropOptions cropOptions = new CropOptions.Builder()
                .setOutputX(ScreenUtils.getScreenWidth() / 2)
                .setOutputY(ScreenUtils.getScreenHeight() / 2)
                .setWithOwnCrop(true)
                .create();

        switch (i) {
            case 0: // 拍照
                takePhoto.onPickFromCapture(imageUri);
                break;
            case 1: // 相册选择
                takePhoto.onPickFromGallery();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to TakePhoto first so it can finish the capture or pick and call takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        // The proxy from TakePhotoInvocationHandler routes TakePhotoImpl calls through invoke for
        // permission checks; this activity serves as both the result listener and the context.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // Compression is set up again on every call: at most 100 * 1024 = 102400 bytes and 800
        // pixels, with pixel compression on. Without it, compressPath would stay empty and
        // takeSuccess would refuse the image.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .enablePixelCompress(true)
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
        // Only the compressed file is uploaded; an empty compressPath shows a retry toast and
        // uploads nothing.
        String originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);
            File file = new File(compressPath);
            uploadImage(file, file.getName());
        } else {
            ToastUtils2.showToast(mContext, "返回图片出错请重试");
        }
    }

    private void uploadImage(File file, String filename) {
        // Sends a multipart POST with the file under form field "FileName". The result is only
        // shown and stored for the image tapped last, through showPicture.
        OkHttpUtils
                .post()
                .addFile("FileName", filename, file)
                .url(ApiUrls.uploadImgUrl)
                .tag(DMAddDriverActivity.this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        onSuccess((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the target image and its URL field are left
                        // unchanged.
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    public void onSuccess(String response, int id) {
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                if (1 == code) {
                                    // On success, data is expected to be the image URL string; if
                                    // the cast fails, the catch shows the server error toast.
                                    uploadedUrl = (String) baseBean.getData();
                                    ToastUtils2.showToast(mContext, "上传图片成功");

                                    showPicture(uploadedUrl);
                                } else {
                                    ToastUtils2.showToast(mContext, message);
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

    private void showPicture(String picturePath) {
        // The default placeholder is the avatar drawable, used as is only for picType 0. Each case
        // sets the view, the URL field that save reads, and the placeholder.
        int defaultResId = R.drawable.pic_tx;
        boolean isHead = false;
        switch (picType) {
            case 0: // 个人头像
                currentImageView = mIvHead;
                isHead = true;
                headUrl = picturePath;
                break;
            case 1: // 个人证 正
                currentImageView = mIvCardPros;
                idUrl = picturePath;
                defaultResId = R.drawable.pic_shfzh;
                break;
            case 2: // 个人证 反
                currentImageView = mIvCardCons;
                idUrlBack = picturePath;
                defaultResId = R.drawable.pic_shff;
                break;
            case 3: // 驾驶证 正
                currentImageView = mIvDlPros;
                licenseUrl = picturePath;
                defaultResId = R.drawable.pic_shfzh;
                break;
            case 4: // 驾驶证 反
                currentImageView = mIvDlCons;
                licenseUrlBack = picturePath;
                defaultResId = R.drawable.pic_shff;
                break;
            case 5:
                currentImageView = mNewIvPicPAndC;
                carUrl = picturePath;
                defaultResId = R.drawable.pic_shff;
                break;
            case 6:
                currentImageView = mNewIvPicWYC;
                certifieUrl = picturePath;
                defaultResId = R.drawable.pic_shff;
                break;
        }
        if (isHead) {
            // Glide shows the type's default drawable while loading and again if loading fails,
            // cropped to fill the view.
            Glide.with(mContext).load(uploadedUrl).placeholder(defaultResId).error(defaultResId).centerCrop().into(currentImageView);
        } else {
            Glide.with(mContext).load(uploadedUrl).placeholder(defaultResId).error(defaultResId).centerCrop().into(currentImageView);
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // TakePhoto calls this before each proxied method. WAIT means a permission request is
        // pending, so the call is kept in invokeParam until the result arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant result into a permission type, then hands it to PermissionManager
        // together with the call stored by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }
}
