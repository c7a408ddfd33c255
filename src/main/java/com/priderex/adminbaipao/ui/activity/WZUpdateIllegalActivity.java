/*
 * Loads one vehicle violation record from the server, shows it in an editable form and posts the
 * edited record back as JSON. initData reads the violation id from the launching intent and sends
 * a GET tagged with request id 1. ProgressCallback routes each reply by that id: id 1 parses the
 * record into the shared violation field and fills the form, and id 2, the save, posts a
 * ReloadEvent and closes the screen. The status, car and responsible-person screens and the photo
 * screen report back through the @Subscribe handlers, which update the same fields that submitForm
 * reads. The save label in the title bar runs submitForm, which validates, copies the form values
 * into violation and calls submitEdit.
 */
package com.priderex.adminbaipao.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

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
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.WZCarViolation;
import com.priderex.adminbaipao.bean.WZIllegalStatus;
import com.priderex.adminbaipao.entity.HandPersonEntity;
import com.priderex.adminbaipao.event.RCCarNoEvent;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.event.ReloadEvent;
import com.priderex.adminbaipao.event.StringArrayEvent;
import com.priderex.adminbaipao.event.WZIllegalStatusEvent;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.DatePickerPopup;
import com.priderex.adminbaipao.widget.dialog.NetProgressDialog;
import com.priderex.adminbaipao.widget.dialog.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the TakePhoto result, permission, date picker, time popup and select dialog listener
 * interfaces, so each of those components calls back into this screen.
 */
public class WZUpdateIllegalActivity extends BaseActivityN
        implements TakePhoto.TakeResultListener, InvokeListener, DatePickerHelper.DateSelectListener, DatePickerPopup.TimeSelectListener, SelectDialog.OnItemClickListener {

    @BindView(R.id.itemOrderNo)
    AddCarItem mItemOrderNo;
    @BindView(R.id.itemCarNo)
    AddCarItemSelect mItemCarNo;
    @BindView(R.id.itemIllegalProject)
    AddCarItem mItemIllegalProject;
    @BindView(R.id.itemIllegalAdress)
    AddCarItem mItemIllegalAdress;
    @BindView(R.id.itemIllegalDate)
    AddCarItemSelect mItemIllegalDate;
    @BindView(R.id.itemIllegalAmount)
    AddCarItem mItemIllegalAmount;
    @BindView(R.id.itemIllegalScore)
    AddCarItem mItemIllegalScore;
    @BindView(R.id.itemIllegalDriver)
    AddCarItem mItemIllegalDriver;
    @BindView(R.id.rowDriverPhoneNum)
    AddCarItem mRowDriverPhoneNum;
    @BindView(R.id.itemIllegalStatus)
    AddCarItemSelect mItemIllegalStatus;
    @BindView(R.id.rowWZType)
    AddCarItem mRowWzType;
    @BindView(R.id.itemManager)
    AddCarItemSelect mItemManager;
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;
    @BindView(R.id.itemAgency)
    AddCarItem mItemAgency;
    @BindView(R.id.itemLegalnum)
    AddCarItem mItemLegalnum;
    @BindView(R.id.itemProcessingMethed)
    AddCarItem mItemProcessingMethed;
    @BindView(R.id.itemHandleTime)
    AddCarItemSelect mItemHandleTime;
    @BindView(R.id.itemProcessResult)
    AddCarItem mItemProcessResult;

    /**
     * Created lazily by getTakePhoto. initData calls getTakePhoto first, so the field is set
     * before onItemSelect or onActivityResult use it.
     */
    private TakePhoto takePhoto;
    /**
     * Server path of the last picture that uploadPicture sent, set only when the upload reply has
     * code 1.
     */
    private String uploadedPicPath;
    /**
     * Kept by invoke when the permission check answers WAIT, so onRequestPermissionsResult can
     * resume the pending TakePhoto call with it.
     */
    private InvokeParam invokeParam;
    private DatePickerHelper datePicker;
    /**
     * Which row the next onDateSelect writes into: 1 is the violation date and 2 is the handling
     * time. The start value -1 matches no case, so a date picked before any row is tapped is
     * dropped.
     */
    private int dateTarget = -1;
    /**
     * The record being edited. It starts blank and is replaced by the parsed server record on the
     * id 1 reply. submitForm then copies the form into it and serializes the whole object, so
     * fields the form never shows keep their loaded values.
     */
    private WZCarViolation violation = new WZCarViolation();
    /**
     * Car to save with. fillForm seeds it from the loaded record and rcCarNoEvent replaces it;
     * submitForm refuses to save while it is null.
     */
    private CMCarParameter carParameter;
    /**
     * Read from the "CarViolationId" extra and sent as the id parameter of the detail request.
     */
    private String violationId;
    private String companyId;
    private String carId;
    /**
     * Responsible person. fillForm builds it from the record and selectHandPersonEvent replaces
     * it; submitForm copies its id and name only when it is not null.
     */
    private HandPersonEntity handPerson;
    /**
     * Selected handling status. submitForm requires it and stores its status as ishandle.
     */
    private WZIllegalStatus illegalStatus;
    SelectDialog selectDialog;

    List<WZCarViolation> violationList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_illegal;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs first, so the TakePhoto instance exists and restores its own saved state before any
        // other setup.
        getTakePhoto().onCreate(savedInstanceState);
        initReadonlyFields();
        initPickers();
        // Company id of the logged-in user; it stays null when no user is returned, and submitForm
        // sends it as is.
        LoginBean.LogonUserBean userBean = ApiUrls.getLoginUser();
        if (userBean != null) {
            companyId = userBean.getT_company_id();
        }
        if (getIntent() != null) {
            violationId = getIntent().getStringExtra("CarViolationId");
            carId = getIntent().getStringExtra("CarId");
        }
        // The fetch runs on every creation of the screen, including recreation from saved state,
        // so the form is always refilled from the server.
        loadViolation(violationId);
    }

    /**
     * Sends a GET tagged with id 1, which ProgressCallback.handleResponse treats as the detail
     * reply. When offline it only shows a toast, so the form stays empty and violation stays a
     * blank object. The session key comes from the "ebus_admin" preferences.
     */
    private void loadViolation(String carViolationId) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String loginId = spUtils.getString("login_id");
        String url = AppConfig.BASE_URL + "/api/CarViolation/GetCarViolationInfo";
        // The id set here is what handleResponse switches on; changing it breaks the reply
        // routing.
        OkHttpUtils.get().url(url)
                .id(1)
                .addParams("sessionKey", sessionKey)
                .addParams("id", carViolationId)
                .build()
                .execute(new ProgressCallback());


    }

    /**
     * Posts the serialized record as a JSON body with request id 2. A success reply closes the
     * screen through ProgressCallback.
     */
    private void submitEdit(String json) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        String loginId = spUtils.getString("login_id");
        // The session key goes in the query string because the body carries only the record JSON.
        String url = AppConfig.BASE_URL + "/api/CarViolation/EditCarViolation?sessionKey=" + sessionKey;
        OkHttpUtils.postString().url(url)
                .id(2)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ProgressCallback());
    }

    /**
     * The order number row is forced visible, and both it and the car number row are shown without
     * editing.
     */
    private void initReadonlyFields() {
        mItemOrderNo.setVisibility(View.VISIBLE);
        mItemOrderNo.setEditable(false);
        mItemCarNo.setEditable(false);
    }


    @Override
    protected void initTitleBarCustom() {
        setTitle(R.string.wz_change_illegal);
        // The save label is the only path to submitForm.
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });
    }

    /**
     * One date picker and one select dialog are shared by all rows; dateTarget tells onDateSelect
     * which row a picked date belongs to.
     */
    private void initPickers() {
        datePicker = new DatePickerHelper(mContext);
        datePicker.setOnDateSelectListener(this);
        selectDialog = new SelectDialog(mContext);
        selectDialog.setOnItemClickListener(this);
    }


    @Override
    public void onDateSelect(String date) {
        // The hint is cleared before the text is set, so the row shows only the picked date.
        switch (dateTarget) {
            case 1: //违章时间
                mItemIllegalDate.setRightTextHint("");
                mItemIllegalDate.setRightText(date);
                break;
            case 2://处罚时间
                mItemHandleTime.setRightTextHint("");
                mItemHandleTime.setRightText(date);
                break;
        }
    }

    @OnClick({R.id.mNewRowPic, R.id.itemIllegalStatus, R.id.itemCarNo, R.id.itemIllegalDate, R.id.itemHandleTime, R.id.itemManager})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.mNewRowPic:
                // The three current picture paths go out in a fixed order, picture1 to picture3,
                // and uploadPicEvent reads the returned array back in that same order.
                ArrayList<String> picList = new ArrayList<>();
                picList.add(violation.picture1);
                picList.add(violation.picture2);
                picList.add(violation.picture3);
                intent = new Intent(mContext, UploadPicActivity.class);
                intent.putExtra("title_Text", "违章照片");
                intent.putExtra("has_upload", 0);
                intent.putStringArrayListExtra("array_pic", picList);
                startActivity(intent);
                break;
            case R.id.itemIllegalStatus:
                intent = new Intent(mContext, WZSelectIllegalStatusActivity.class);
                startActivity(intent);
                break;
            case R.id.itemCarNo:
                if (TextUtils.isEmpty(carId)) {
                }
                break;
            case R.id.itemIllegalDate:
                // dateTarget must be set before the picker opens, because onDateSelect reads it
                // when the date comes back.
                dateTarget = 1;
                datePicker.showPicker();
                break;
            case R.id.itemManager:
                intent = new Intent(mContext, MSelectHandPersonActivity.class);
                startActivity(intent);
                break;
            case R.id.itemHandleTime:
                dateTarget = 2;
                datePicker.showPicker();
                break;
        }
    }

    /**
     * Replaces all three picture fields from indexes 0 to 2 of the event; a null array leaves them
     * unchanged. The new paths reach the server only on the next save, because they ride along in
     * the serialized violation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event) {
        String[] uploadedPathArr = event.values;
        if (uploadedPathArr != null) {
            violation.picture1 = uploadedPathArr[0];
            violation.picture2 = uploadedPathArr[1];
            violation.picture3 = uploadedPathArr[2];
        }
    }

    /**
     * A null car in the event leaves the row text alone but still clears carParameter, and
     * submitForm then asks for a car again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCarNoEvent(RCCarNoEvent event) {
        carParameter = event.mCMCarParameter;
        if (carParameter != null) {
            mItemCarNo.setRightText(carParameter.car_no);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHandPersonEvent(HandPersonEvent event) {
        handPerson = event.person;
        if (handPerson != null) {
            mItemManager.setRightText(handPerson.true_name);
        }
    }

    /**
     * Status 0 hides the responsible-person row and 1 shows it; any other value only changes the
     * label. For example, picking status 1 reveals the row, so a person can be chosen before
     * saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wzIllegalStatusEvent(WZIllegalStatusEvent event) {
        illegalStatus = event.status;
        if (illegalStatus != null) {
            mItemIllegalStatus.setRightText(illegalStatus.statusName);
            switch (illegalStatus.status) {
                case 0: //未处理
                    mItemManager.setVisibility(View.GONE);
                    break;
                case 1: //已处理
                    mItemManager.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 校验表单并提交修改
     */
    private void submitForm() {
        // The checks run in order and stop at the first failure with a toast, so each tap shows
        // one message. With both driver name and phone empty, only the driver-name message
        // appears.
        if (violation == null) {
            ToastUtils.showLongToast("数据异常");
            return;
        }
        if (illegalStatus == null) {
            ToastUtils.showLongToast(R.string.wz_select_illegal_status);
            return;
        }
        if (carParameter == null) {
            ToastUtils.showLongToast(R.string.rc_select_car_no);
            return;
        }
        String name = mItemIllegalDriver.getText();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_driver);
            return;
        }
        String phone = mRowDriverPhoneNum.getText();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_driver_ph);
            return;
        }
        String date = mItemIllegalDate.getText();
        if (TextUtils.isEmpty(date)) {
            ToastUtils.showLongToast(R.string.wz_select_illegal_date);
            return;
        }

        String adress = mItemIllegalAdress.getText();
        if (TextUtils.isEmpty(adress)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_adress);
            return;
        }
        if (TextUtils.isEmpty(mRowWzType.getText())) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_type);
            return;
        }
        String project = mItemIllegalProject.getText();
        if (TextUtils.isEmpty(project)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_project);
            return;
        }
        String type = mRowWzType.getText();
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_type);
            return;
        }

        String count = mItemIllegalScore.getText();
        if (TextUtils.isEmpty(count)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_score);
            return;
        }

        String fine = mItemIllegalAmount.getText();
        if (TextUtils.isEmpty(fine)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_amount);
            return;
        }
        // These optional rows are copied without checks, whatever text they hold.
        violation.agency = mItemAgency.getText();            //处罚机构
        violation.legalnum = mItemLegalnum.getText();        //违法编号
        violation.handle_time = mItemHandleTime.getText();   //处罚时间
        violation.t_car_id = carParameter.t_car_id;
        violation.t_company_id = companyId;       //公司id
        violation.content = project;            //违章内容
        // The date goes out as the row text. An untouched date is sent in the form
        // TimeUtils.getYMD produced in fillForm.
        violation.time = date;                  //违章时间
        // Both fields were checked for emptiness above, so the parse always runs. Text that is not
        // a number shows the input message and nothing is submitted.
        try {
            // For example, "200.0", as fillForm writes a price of 200, parses back to 200.0, and
            // "20a" stops the save here.
            violation.price = TextUtils.isEmpty(fine) ? 0 : Double.parseDouble(fine);  //违章罚金
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_amount);
            return;
        }
        try {
            // parseInt accepts "3" but rejects "3.0". fillForm writes the score from an int, so an
            // unchanged score parses.
            violation.score = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);  //违章记分
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_score);
            return;
        }
        violation.driver_name = name;            //驾驶员姓名
        violation.address = adress;                     // 违章地址
        violation.ishandle = illegalStatus.status;       //违章处理状态（0：未处理，1：已处理）
        violation.remark = mItemRemark.getText();    //备注
        violation.violation_type = type;         //违章类别
        violation.mobile = phone;                //驾驶员电话
        // With no person selected, the id and name already in violation from the loaded record are
        // sent unchanged.
        if (handPerson != null) {
            violation.t_com_admin_id = handPerson.t_com_admin_id; // 负责人id
            violation.manager_name = handPerson.true_name;     //负责人姓名
        }
        // fastjson serializes every field of the record, including picture paths and the order
        // number that the form does not edit.
        String params = JSON.toJSONString(violation);
        submitEdit(params);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto gets the result first, so it can finish the capture, gallery or crop flow it
        // started.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call rebuilds the compression settings and applies them again: a 100 * 1024 = 102400
     * byte size limit and an 800 pixel limit. The instance is a proxy from
     * TakePhotoInvocationHandler, which checks permissions through invoke before each call.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        //设置压缩参数
        CompressConfig config = new CompressConfig.Builder().enablePixelCompress(true) .setMaxSize(100 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed file is uploaded. If the compressed path is empty, an error toast
        // shows and nothing is sent.
        String oldPath = result.getImage().getOriginalPath(); //原图片路径
        String compressPath = result.getImage().getCompressPath();  //压缩图片路径
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);
            File uploadImg = new File(compressPath);
            uploadPicture(uploadImg, uploadImg.getName());
        } else {
            ToastUtils2.showToast(mContext, "返回图片出错请重试");
        }
    }

    /**
     * 上传图片
     */
    private void uploadPicture(File uploadImg, String fileName) {
        // Multipart POST with the file under the form field "FileName", tagged with this activity.
        // Its callback is separate from ProgressCallback, so no progress dialog is shown.
        OkHttpUtils
                .post()
                .addFile("FileName", fileName, uploadImg)
                .url(ApiUrls.uploadImgUrl)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    // Code 1 means success, and data is cast to a String path. Any other code
                    // shows the server message. A parse failure or non-string data falls into the
                    // catch and shows the generic server error.
                    public void handleResponse(String response, int id) {
                        try {
                            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (bean != null) {
                                int code = bean.getCode();
                                String message = bean.getMessage();
                                if (1 == code) {
                                    uploadedPicPath = (String) bean.getData();
                                    ToastUtils2.showToast(mContext, "上传图片成功");
                                } else {
                                    ToastUtils2.showToast(mContext, message);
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

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means a permission request is now pending; the parameter is saved so the call can
        // resume once the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //权限申请结果返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform handler runs first, then TakePhoto maps the grant results and resumes or
        // drops the call saved in invokeParam.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    /**
     * 展示详情
     */
    private void fillForm(WZCarViolation violation) {
        if (violation != null) {
            // The order number is shown as the hint of the locked row, not as its text.
            mItemOrderNo.setEditTextHint(violation.trade_no);
            mItemCarNo.setRightText(violation.car_no);
            carParameter = new CMCarParameter();
            carParameter.car_no = violation.car_no;
            carParameter.t_car_id = violation.t_car_id;
            mItemIllegalProject.setEditText(violation.content);
            mItemIllegalAdress.setEditText(violation.address);
            // The stored time is reduced to year-month-day for display.
            mItemIllegalDate.setRightText(TimeUtils.getYMD(violation.time));
            mItemIllegalAmount.setEditText(String.valueOf(violation.price));
            mItemIllegalScore.setEditText(String.valueOf(violation.score));
            mItemIllegalDriver.setEditText(violation.driver_name);
            mItemRemark.setEditText(violation.remark);
            mItemManager.setRightText(violation.manager_name);
            handPerson = new HandPersonEntity();
            handPerson.t_com_admin_id = violation.t_com_admin_id;
            handPerson.true_name = violation.manager_name;
            mRowWzType.setEditText(violation.violation_type);
            mRowDriverPhoneNum.setEditText(violation.mobile);
            String statusName = "";
            // ishandle 1 gives the label "已处理", shows the manager row and builds a status with
            // value 1. Values other than 0 and 1 give an empty label and leave the row's
            // visibility as it was.
            switch (violation.ishandle) {
                case 0:
                    statusName = "未处理";
                    mItemManager.setVisibility(View.GONE);
                    break;
                case 1:
                    statusName = "已处理";
                    mItemManager.setVisibility(View.VISIBLE);
                    break;
            }
            illegalStatus = new WZIllegalStatus(statusName, violation.ishandle);
            mItemIllegalStatus.setRightText(statusName);
            mItemAgency.setEditText(violation.agency);      //违章机构
            mItemLegalnum.setEditText(violation.legalnum);  //违法编号
            mItemHandleTime.setRightText(violation.handle_time); //处罚时间
        }
    }


    /**
     * Option 0 captures from the camera into a new file named by the current milliseconds under
     * temp on external storage; the missing folder is created first. Option 1 picks from the
     * gallery and does not use that file.
     */
    @Override
    public void onItemSelect(int option) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);

        new CropOptions.Builder().setOutputX(ScreenUtils.getScreenWidth() / 2).setOutputY(ScreenUtils.getScreenHeight() / 2).setWithOwnCrop(true).create();
        switch (option) {
            case 0: //拍照
                takePhoto.onPickFromCapture(imageUri);
                break;

            case 1://相册
                takePhoto.onPickFromGallery();
                break;
        }
    }


    /**
     * A new instance is made for each request. Each has its own progress dialog, shown in onBefore
     * and dismissed in onAfter, so overlapping requests do not share one dialog.
     */
    private class ProgressCallback extends ResultCallback {
        private Dialog progressDialog;

        public ProgressCallback() {
            progressDialog = new NetProgressDialog(mContext);
        }

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        @Override
        public void onBefore(Request request, int id) {
            // The isShowing checks keep a repeated callback from showing or dismissing the dialog
            // twice.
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
         * The login redirect check runs on every parsed reply before the success code is tested.
         * Code 1 then dispatches on the request id set in loadViolation or submitEdit. Any other
         * code shows the server message, and an unparsable reply shows the generic error.
         */
        public void handleResponse(String response, int id) {
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(WZUpdateIllegalActivity.this, code);
                    if (1 == code) {
                        switch (id) {
                            case 1: //获取详情
                                Object obj = bean.getData();
                                // The data object is turned back into text and parsed again as a
                                // record. A null data throws, and the catch below shows the server
                                // error, leaving the form empty.
                                violation = FastJsonUtils.getSingleBean(obj.toString(), WZCarViolation.class);
                                fillForm(violation);
                                break;
                            case 2: //修改
                                ToastUtils2.showCustomToast(mContext, "修改成功");
                                // The reload event is posted before finish, for any subscriber
                                // that shows violation records.
                                EventBusHelper.getInstance().post(new ReloadEvent());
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
