/*
 * Lets a user fill in and save one traffic-violation record for a car. Tapping a selector row
 * opens another screen or the shared date picker. The chosen car, status and follow-up person come
 * back through event handlers, date picks come through onDateSelect, and all of them are stored in
 * fields. Saving runs submitViolation, which checks the form in order, fills one reusable
 * WZCarViolation, turns it into JSON and posts it with the stored session key.
 * AddViolationCallback shows progress and, on success, posts a ReloadEvent and closes the screen.
 * A separate TakePhoto path captures or picks an image, compresses it and uploads it on its own.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;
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
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CMCarParameter;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.WZCarViolation;
import com.priderex.adminbaipao.bean.WZIllegalStatus;
import com.priderex.adminbaipao.entity.HandPersonEntity;
import com.priderex.adminbaipao.event.HandPersonEvent;
import com.priderex.adminbaipao.event.RCCarNoEvent;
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

public class WZAddIllegalActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener, DatePickerHelper.DateSelectListener, DatePickerPopup.TimeSelectListener, SelectDialog.OnItemClickListener {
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
    @BindView(R.id.itemIllegalAdress)
    AddCarItem mItemIllegalAdress;
    @BindView(R.id.itemIllegalStatus)
    AddCarItemSelect mItemIllegalStatus;
    @BindView(R.id.itemManager)
    AddCarItemSelect mItemManager;
    @BindView(R.id.itemProcessingMethed)
    AddCarItem mItemProcessingMethed;
    @BindView(R.id.itemProcessResult)
    AddCarItem mItemProcessResult;
    @BindView(R.id.itemRemark)
    AddCarItem mItemRemark;
    @BindView(R.id.mRowDriverPhoneNum)
    AddCarItem mRowDriverPhoneNum;
    @BindView(R.id.mRowWzType)
    AddCarItem mRowWzType;
    @BindView(R.id.itemAgency)
    AddCarItem mItemAgency;
    @BindView(R.id.itemLegalnum)
    AddCarItem mItemLegalnum;
    @BindView(R.id.itemHandleTime)
    AddCarItemSelect mItemHandleTime;

    /**
     * One date picker serves both date rows, and pickTarget records which row opened it.
     */
    private DatePickerHelper datePicker;
    SelectDialog selectDialog;
    /**
     * Starts at -1 until a date row is tapped; 1 means the violation date row and 2 the handle
     * time row, and onDateSelect writes only to the row it names.
     */
    private int pickTarget = -1;
    /**
     * Set from the server's reply after a successful single-picture upload in uploadPicture.
     */
    private String uploadedPicPath;
    /**
     * These three are set only by the event handlers below; submitViolation stops while status or
     * car is still null, but handPerson may stay null.
     */
    private CMCarParameter carParameter;
    private HandPersonEntity handPerson;
    private WZIllegalStatus illegalStatus;
    // 公司id员工信息获取
    private String companyId;
    /**
     * Holds a TakePhoto action while it waits for a runtime permission, so
     * onRequestPermissionsResult can hand it back.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    List<WZCarViolation> violations = new ArrayList<>();
    /**
     * One record object lives for the whole screen. Picture paths arrive first through
     * uploadPicEvent, and submitViolation writes the rest of the form into the same object before
     * turning it into JSON, so values set on an earlier attempt stay in it.
     */
    WZCarViolation violation = new WZCarViolation();
    private String violationType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_illegal;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 相机集成
        getTakePhoto().onCreate(savedInstanceState);
        initResources();
        initPickers();
        // 公司id员工信息获取
        LoginBean.LogonUserBean logonUser = ApiUrls.getLoginUser();
        if (logonUser != null) {
            companyId = logonUser.getT_company_id();
        }
    }

    private void initResources() {
        getResources();
    }

    @Override
    protected void initTitleBarCustom() {
        // Tapping the save label in the title bar is the only path to submitViolation.
        setTitle(R.string.wz_add_illegal);
        // 右边提交字样
        setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitViolation();
            }
        });
    }

    private void initPickers() {
        // 时间选择器
        datePicker = new DatePickerHelper(mContext);
        datePicker.setDateSelectListener(this);

        // 拍照
        selectDialog = new SelectDialog(mContext);
        selectDialog.setOnItemClickListener(this);
    }

    @Override
    public void onDateSelect(String date) {
        // The hint is cleared before the text is set so only the chosen date shows; with
        // pickTarget still -1 the date is dropped.
        switch (pickTarget) {
            case 1:
                mItemIllegalDate.setRightTextHint("");
                mItemIllegalDate.setRightText(date);
                break;
            case 2:
                mItemHandleTime.setRightTextHint("");
                mItemHandleTime.setRightText(date);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.mNewRowPic, R.id.itemIllegalStatus, R.id.itemCarNo, R.id.itemIllegalDate, R.id.itemManager, R.id.itemHandleTime})
    public void onViewClicked(View view) {
        // Selector screens are started with startActivity, not for a result, so their choices
        // reach this activity only through the @Subscribe handlers below.
        switch (view.getId()) {
            case R.id.mNewRowPic:
                // The current picture paths go in fixed order 1, 2, 3; any path never set is
                // passed as a null entry, so the upload screen always gets three slots.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(violation.picture1);
                arrayList.add(violation.picture2);
                arrayList.add(violation.picture3);

                Intent intent = new Intent(mContext, UploadPicActivity.class);
                intent.putExtra("title_Text", "违章照片");
                intent.putExtra("has_upload", 0);
                intent.putStringArrayListExtra("array_pic", arrayList);
                startActivity(intent);
                break;
            case R.id.itemIllegalStatus:
                // 处理状态
                startActivity(new Intent(mContext, WZSelectIllegalStatusActivity.class));
                break;
            case R.id.itemCarNo:
                // 车牌号查询
                startActivity(new Intent(mContext, RCSelectCarNoActivity.class));
                break;
            case R.id.itemIllegalDate:
                // 违章时间
                pickTarget = 1;
                datePicker.show();
                break;
            case R.id.itemManager:
                // 选择跟进人
                startActivity(new Intent(mContext, MSelectHandPersonActivity.class));
                break;
            case R.id.itemHandleTime:
                // 选择时间
                pickTarget = 2;
                datePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取多张图片路径
     *
     * @param event ：图片路径
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(StringArrayEvent event) {
        // Positions 0 to 2 map to picture1 to picture3, so the array must hold at least three
        // entries; a null array leaves the old paths in place.
        String[] values = event.values;
        if (values != null) {
            violation.picture1 = values[0];
            violation.picture2 = values[1];
            violation.picture3 = values[2];
        }
    }

    /**
     * 获取车牌号
     *
     * @param event ：车牌号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rcCarNoEvent(RCCarNoEvent event) {
        // carParameter is replaced even when the event carries null, which makes a later save stop
        // at the car check, while the row keeps its old text.
        carParameter = event.mCMCarParameter;
        if (carParameter != null) {
            mItemCarNo.setRightText(carParameter.car_no);
        }
    }

    /**
     * 获取跟进人
     *
     * @param event ：人员
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectHandPersonEvent(HandPersonEvent event) {
        // A null person clears handPerson, so no follow-up id is written on the next save, while
        // the row keeps the old name.
        handPerson = event.person;
        if (handPerson != null) {
            mItemManager.setRightText(handPerson.true_name);
        }
    }

    /**
     * 获取处理状态
     *
     * @param event ：处理状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wzIllegalStatusEvent(WZIllegalStatusEvent event) {
        illegalStatus = event.status;
        if (illegalStatus != null) {
            mItemIllegalStatus.setRightText(illegalStatus.statusName);
            // Status 0 hides the follow-up person, method and result rows; 1 shows only the
            // follow-up person; 2, 3 and any other value leave the rows as they were.
            switch (illegalStatus.status) {
                case 0:
                    mItemManager.setVisibility(View.GONE);
                    mItemProcessingMethed.setVisibility(View.GONE);
                    mItemProcessResult.setVisibility(View.GONE);
                    break;
                case 1:
                    mItemManager.setVisibility(View.VISIBLE);
                    mItemProcessingMethed.setVisibility(View.GONE);
                    mItemProcessResult.setVisibility(View.GONE);
                    break;
                case 2:
                    break;
                case 3:
                    break;
            }
        }
    }


    /**
     * Checks run in a fixed order: status, car, driver, phone, violation date, address, type,
     * content, score, then amount. The first missing value shows its toast and returns, so the
     * user sees one message per tap and nothing is sent.
     */
    private void submitViolation() {
        if (illegalStatus == null) {
            ToastUtils.showLongToast(R.string.wz_select_illegal_status);
            return;
        }
        if (carParameter == null) {
            ToastUtils.showLongToast(R.string.rc_select_car_no);
            return;
        }
        String driver = mItemIllegalDriver.getText();
        if (TextUtils.isEmpty(driver)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_driver);
            return;
        }
        String phoneNum = mRowDriverPhoneNum.getText();
        if (TextUtils.isEmpty(phoneNum)) {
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

        // 违章类型
        violationType = mRowWzType.getText();
        if (TextUtils.isEmpty(violationType)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_type);
            return;
        }
        // 获取内容
        String content = mItemIllegalProject.getText();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_project);
            return;
        }

        // 扣分
        String score = mItemIllegalScore.getText();
        if (TextUtils.isEmpty(violationType)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_type);
            return;
        }

        String amount = mItemIllegalAmount.getText();
        if (TextUtils.isEmpty(score)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_score);
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_amount);
            return;
        }

        // Agency, legal number and handle time are optional and are copied as typed, even when
        // empty.
        violation.agency = mItemAgency.getText();
        violation.legalnum = mItemLegalnum.getText();
        violation.handle_time = mItemHandleTime.getText();

        // carParameter is non-null here because of the check above; companyId may still be null.
        violation.t_car_id = carParameter.t_car_id;
        violation.t_company_id = companyId;
        violation.content = content;
        violation.time = date;
        // Both values are known to be non-empty here. Text that is not a number, such as "12a",
        // shows the matching input toast and stops the submit.
        try {
            // For example, an amount of "12.5" becomes 12.5, while a score of "3.5" fails
            // Integer.parseInt and stops with the score toast.
            violation.price = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_amount);
            return;
        }
        try {
            violation.score = TextUtils.isEmpty(score) ? 0 : Integer.parseInt(score);
        } catch (NumberFormatException e) {
            ToastUtils.showLongToast(R.string.wz_input_illegal_score);
            return;
        }
        violation.driver_name = driver;
        violation.address = adress;
        // ishandle takes the numeric code of the chosen status, the same value that drove the row
        // visibility in wzIllegalStatusEvent.
        violation.ishandle = illegalStatus.status;
        violation.remark = mItemRemark.getText();
        violation.violation_type = violationType;
        violation.mobile = phoneNum;

        // Without a follow-up person this field is not touched, so it keeps whatever an earlier
        // call stored, or its initial value.
        if (handPerson != null) {
            violation.t_com_admin_id = handPerson.t_com_admin_id;
        }
        // fastjson turns the whole record into the JSON body, including the picture paths.
        String violationToString = JSON.toJSONString(violation);
        postViolation(violationToString);


    }

    /**
     * 添加违章数据
     */
    private void postViolation(String postString) {
        // When offline, a short toast shows, nothing is posted and the progress dialog never
        // appears.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(R.string.net_error_msg);
            return;
        }
        SPUtils spUtils = new SPUtils("ebus_admin");
        // The session key is read from the "ebus_admin" preferences and appended to the query
        // string as it is, without URL encoding.
        String sessionKey = spUtils.getString("sessionKey");
        spUtils.getString("login_id");
        String url = AppConfig.BASE_URL + "/api/CarViolation/AddCarViolation?sessionKey=" + sessionKey;
        // The JSON is sent as the raw request body with a UTF-8 JSON media type, and
        // AddViolationCallback handles the reply.
        OkHttpUtils.postString().url(url)
                .content(postString).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new AddViolationCallback());

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // WZAddIllegalActivity_ViewBinding; the fields stay null until this runs after
        // super.onCreate returns.
        ButterKnife.bind(this);
    }

    // 相册回调
    @Override
    public void onItemSelect(int position) {
        // Builds a new file under temp on external storage, named by the current time in
        // milliseconds, and creates the folder first so the capture has somewhere to write.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        CropOptions cropOptions = new CropOptions.Builder()
                .setOutputX(ScreenUtils.getScreenWidth() / 2)
                .setOutputY(ScreenUtils.getScreenHeight() / 2)
                .setWithOwnCrop(true).create();

        // Position 0 captures into that file, position 1 opens the gallery and does not use the
        // file, and any other position does nothing.
        switch (position) {
            case 0:
                // 拍照
                takePhoto.onPickFromCapture(imageUri);
                break;
            case 1:
                // 相册
                takePhoto.onPickFromGallery();
                break;
            default:
                break;
        }
    }

    /**
     * 相机重写的方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so it can finish a capture or gallery pick before the
        // base class handles the same request code.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // The instance is made once and wrapped by TakePhotoInvocationHandler with this activity
        // as listener, so its calls can be checked through invoke below.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        // The compression config is rebuilt and applied on every call, with pixel compression on,
        // a maximum size of 100*1024 = 102400 bytes and a max pixel setting of 800.
        CompressConfig config = new CompressConfig.Builder()
                .enablePixelCompress(true)
                .setMaxSize(100 * 1024)
                .setMaxPixel(800)
                .create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        String originalPath = result.getImage().getOriginalPath();
        String compressPath = result.getImage().getCompressPath();

        // Only the compressed path is used; when it is empty a retry toast shows and nothing is
        // uploaded.
        if (!TextUtils.isEmpty(compressPath)) {
            LogUtils.i("compressPath = " + compressPath);
            // 压缩后的拍照图片路径
            File file = new File(compressPath);
            uploadPicture(file, file.getName());
        } else {
            ToastUtils2.showToast(mContext, "返回图片出错请重试");
        }
    }

    private void uploadPicture(File imgFile, String fileName) {
        // Sends the image as a multipart file field named FileName and tags the request with this
        // activity.
        OkHttpUtils.post().addFile("FileName", fileName, imgFile)
                .url(ApiUrls.uploadImgUrl).tag(this).build().execute(new ResultCallback<String>() {

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }

            public void handleResponse(String response, int id) {
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String msg = baseBean.getMessage();
                        // Code 1 means success, and the reply's data is taken as the stored path;
                        // if data is not a String, the cast throws and the catch shows the server
                        // error toast.
                        if (1 == code) {
                            uploadedPicPath = (String) baseBean.getData();
                            ToastUtils2.showToast(mContext, "上传图片成功");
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

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // A WAIT result means a permission request is pending, so invokeParam is kept for the
        // result callback; any other result is returned at once.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes along the action that invoke saved, together with the parsed permission outcome.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    private class AddViolationCallback extends ResultCallback<String> {
        /**
         * Each save creates its own callback, and so its own progress dialog.
         */
        private Dialog progressDialog;

        public AddViolationCallback() {
            progressDialog = new NetProgressDialog(mContext);
        }

        @Override
        public void onBefore(Request request, int id) {
            // Shown before the request and dismissed in onAfter; the isShowing checks stop a
            // second show or dismiss from running.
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

        @Override
        public void onResponse(String response, int id) {
            handleResponse(response, id);
        }

        public void handleResponse(String response, int id) {
            try {
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int code = baseBean.getCode();
                    String msg = baseBean.getMessage();
                    // The login redirect check runs for every parsed reply, before the success
                    // test.
                    ApiUrls.redirectToLoginIfUnauthorized(WZAddIllegalActivity.this, code);
                    if (1 == code) {
                        ToastUtils2.showCustomToast(mContext, "添加成功");
                        // 重新加载数据
                        EventBusHelper.getInstance().post(new ReloadEvent());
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

}
