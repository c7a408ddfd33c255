/*
 * Loads one driver record from the paged-drivers endpoint and fills an edit form with it. The
 * company id, page index and driver id come from the launching Intent. Edits are kept in per-field
 * state. Text boxes update it through TextWatchers, picker activities through EventBus events,
 * dates through a picker keyed by dateType, and images through the TakePhoto capture, compress and
 * upload flow keyed by photoIndex. On save, non-empty edits are copied back onto the loaded entity
 * and the whole entity is posted as JSON. Saving needs the load to have succeeded first, and both
 * requests read the session key from the "ebus_admin" preferences.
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.DatePickerHelper;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.dialog.PicSourceDialog;
import com.priderex.adminbaipao.widget.dialog.RemindDialog;
import com.priderex.adminbaipao.widget.dialog.SelectDialog;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for photo results, permission invocation, date selection and
 * the photo-source dialog, so every callback writes into the same fields read by the save handler.
 */
public class DMUpdateDriverActivity extends BaseActivityN implements TakePhoto.TakeResultListener, InvokeListener, DatePickerHelper.DateSelectListener, SelectDialog.OnItemClickListener {
  private static final String TAG = DMUpdateDriverActivity.class.getSimpleName();

  @BindView(R.id.mAccountStatusAction)
  RowIconView mRowASAction;
  @BindView(R.id.mDepartAction)
  RowIconView mDepartAction;
  /**
   * Department id is seeded from the loaded entity and replaced when a LabelValuePair event
   * arrives from the department picker.
   */
  private String deptId;

  @BindView(R.id.mIvHead)
  ImageView mIvHead;
  @BindView(R.id.mETName)
  EditText mETName;
  @BindView(R.id.mETPhoneNumber)
  EditText mETPhoneNumber;
  /**
   * -1 means "not set"; save skips these two, so the entity keeps its loaded value. Status uses 1
   * for 启用 and 2 for 冻结; sex uses 1 for 男 and 2 otherwise.
   */
  private int status = -1;
  private int sex = -1;


  @BindView(R.id.mSexAction)
  RowIconView mSexAction;
  @BindView(R.id.mBirthDateAction)
  RowIconView mBirthDateAction;
  @BindView(R.id.mIvCardPros)
  ImageView mIvCardPros;
  @BindView(R.id.mIvCardCons)
  ImageView mIvCardCons;
  @BindView(R.id.mETCardNumber)
  EditText mETCardNumber;
  @BindView(R.id.mIvDlPros)
  ImageView mIvDlPros;
  @BindView(R.id.mIvDlCons)
  ImageView mIvDlCons;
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
   * These stay null until fillDriverInfo copies the loaded values in. Save writes back only
   * non-empty strings, so a box the user clears keeps the loaded value in the entity instead of
   * sending an empty one.
   */
  private String headUrl;        // 头像
  private String userName;       // 名称
  private String mobile;         // 电话
  private String idUrl;          // 身份证正面URL
  private String idUrlBack;      // 反
  private String idCard;         // 身份证号码
  private String licenseUrl;     // 驾驶证  正
  private String licenseUrlBack; // 反
  private String licenseNo;      // 证号
  private String getLicenseDate; // 领证日期
  private String licenseExpireDate; // 有效期
  private String licenseOrg;     // 发证机关
  private String drivingYears;   // 驾龄
  private String licenseAuditDate; // 下次审验日期
  private String memo;           // 备注
  private String birthday;   // 出生日期
  private String carUrl;         // 新增照片  车辆保险
  private String certifiedUrl;   //      网约车资格证
  private String companyId;
  /**
   * Passed through unchanged as the "PageIndex" field of the load request.
   */
  private String pageIndex;
  private String driverId;
  private String entityDriverId;
  private String entityUserId;


  private RemindDialog remindDialog;

  /**
   * First element of the load response. It is null until the load succeeds, and save refuses to
   * run while it is null. It is mutated in place and then serialized whole.
   */
  private DriverManagerEntity driverEntity;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_update_driver;
  }


  @Override
  protected void initTitleBarCustom() {
    setTitle(R.string.title_notify_detail);
    // Save handler: merges edited state onto driverEntity and posts it. The request carries every
    // entity field, including untouched ones, so the server receives a full record.
    setRightLabel(R.string.text_save, R.color.color_green_normal, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Guards against saving before loadDriverInfo has produced an entity, for example after a
        // failed or empty load.
        if (driverEntity == null) {
          ToastUtils2.showToast(mContext, "数据异常");
          return;
        }

        // 将修改后的值写回实体
        if (status != -1) {
          driverEntity.status = status;
        }
        if (!TextUtils.isEmpty(userName)) {
          driverEntity.user_name = userName;
        }
        if (!TextUtils.isEmpty(mobile)) {
          driverEntity.mobile = mobile;
        }
        if (!TextUtils.isEmpty(idUrlBack)) {
          driverEntity.id_url_back = idUrlBack;
        }
        if (!TextUtils.isEmpty(idUrl)) {
          driverEntity.id_url = idUrl;
        }
        if (!TextUtils.isEmpty(idCard)) {
          driverEntity.id_card = idCard;
        }
        if (!TextUtils.isEmpty(licenseUrl)) {
          driverEntity.license_url = licenseUrl;
        }
        if (!TextUtils.isEmpty(licenseUrlBack)) {
          driverEntity.license_url_back = licenseUrlBack;
        }
        if (!TextUtils.isEmpty(deptId)) {
          driverEntity.t_dept_id = deptId;
        }
        if (!TextUtils.isEmpty(carUrl)) {
          driverEntity.car_url = carUrl;
        }
        if (!TextUtils.isEmpty(certifiedUrl)) {
          driverEntity.certifie_url = certifiedUrl;
        }
        // These two rows have no tracked field, so their current text is read at save time; an
        // empty row leaves the loaded value in place.
        String ZJCX = mNewZJCX.getValue();
        if (!TextUtils.isEmpty(ZJCX)) {
          driverEntity.allow_driving_model = ZJCX;
        }
        String WYCZGZH = mNewWYCZGZH.getValue();
        if (!TextUtils.isEmpty(WYCZGZH)) {
          driverEntity.certifie_no = WYCZGZH;
        }
        if (sex != -1) {
          driverEntity.sex = sex;
        }
        if (!TextUtils.isEmpty(birthday)) {
          driverEntity.birthday = birthday;
        }
        if (!TextUtils.isEmpty(licenseNo)) {
          driverEntity.license_no = licenseNo;
        }
        if (!TextUtils.isEmpty(getLicenseDate)) {
          driverEntity.get_license_date = getLicenseDate;
        }
        if (!TextUtils.isEmpty(licenseExpireDate)) {
          driverEntity.license_expire_date = licenseExpireDate;
        }
        if (!TextUtils.isEmpty(licenseOrg)) {
          driverEntity.license_org = licenseOrg;
        }
        if (!TextUtils.isEmpty(drivingYears)) {
          driverEntity.driving_years = drivingYears;
        }
        if (!TextUtils.isEmpty(licenseAuditDate)) {
          driverEntity.license_audit_date = licenseAuditDate;
        }
        if (!TextUtils.isEmpty(memo)) {
          driverEntity.memo = memo;
        }
        if (!TextUtils.isEmpty(headUrl)) {
          driverEntity.head_url = headUrl;
        }

        // The progress dialog is dismissed in both onError and handleResponse, so every outcome of
        // the request closes it.
        showProgressDialog();
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        // 转为 json
        String json = JSON.toJSONString(driverEntity);
        LogUtils.d(TAG, "修改的参数 json - " + json);
        // The session key goes in the query string while the entity goes in the JSON body.
        String url = ApiUrls.updateDriverUrl + "?sessionKey=" + sessionKey;
        OkHttpUtils.postString().url(url).content(json).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(this).build().execute(new ResultCallback() {
          @Override
          public void onResponse(Object response, int id) {
            // handleResponse is a plain method of this anonymous callback; it assumes the library
            // delivers the body as a String.
            handleResponse((String) response, id);
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            dismissProgressDialog();
            ToastUtils2.showToast(mContext, "修改失败");
            LogUtils.d(TAG, "修改失败 - " + e);
          }

          public void handleResponse(String response, int id) {
            LogUtils.d(TAG, "修改成功 - " + response);
            dismissProgressDialog();
            BaseBean baseBean = null;
            // A parse failure leaves baseBean null, which falls into the generic failure toast
            // below instead of crashing.
            try {
              baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // Only code 1 counts as success. Otherwise the server message is shown, or "修改失败" when
            // there is no bean or the message is empty.
            if (baseBean == null || baseBean.getCode() != 1) {
              ToastUtils2.showToast(mContext, baseBean == null || TextUtils.isEmpty(baseBean.getMessage()) ? "修改失败" : baseBean.getMessage());
              return;
            }

            // Normally already built in initView; the null check covers a save before that ran.
            if (remindDialog == null) {
              remindDialog = new RemindDialog(mContext);
            }
            remindDialog.setMessage("修改成功");
            remindDialog.show();
            // The activity finishes only when the dialog's timer fires, so the user sees the
            // confirmation before the page closes.
            remindDialog.setOnTimeFinishListener(new RemindDialog.OnTimeFinishListener() {
              @Override
              public void onTimeFinish() {
                // 延时结束后关闭弹窗
                remindDialog.dismiss();
                // 销毁本页
                finish();
              }
            });
          }
        });

      }
    });
  }

  private DatePickerHelper datePickerDialog;
  private PicSourceDialog tipDialog;
  private SelectDialog selectDialog;
  private TakePhoto takePhoto;

  @Override
  protected void initView() {
    // Dialogs are created once here with this activity as listener, and reused for every date row
    // and every image slot.
    datePickerDialog = new DatePickerHelper(mContext);
    datePickerDialog.setOnDateSelectListener(this);

    selectDialog = new SelectDialog(mContext);
    selectDialog.setOnItemClickListener(this);

    remindDialog = new RemindDialog(mContext);
  }

  @Override
  protected void initViewListener() {
    // 监听输入事件
    mETName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        userName = s.toString();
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
      public void afterTextChanged(Editable s) {
        mobile = s.toString();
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
      public void afterTextChanged(Editable s) {
        idCard = s.toString();
      }
    });
    mETDLN.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Captured in onTextChanged, where s already holds the new text, so the stored value
        // matches the afterTextChanged pattern used by the other boxes.
        licenseNo = s.toString();
      }

      @Override
      public void afterTextChanged(Editable s) {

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
      public void afterTextChanged(Editable s) {
        licenseOrg = s.toString();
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
      public void afterTextChanged(Editable s) {
        drivingYears = s.toString();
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
      public void afterTextChanged(Editable s) {
        memo = s.toString();
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Must run first: it restores TakePhoto state from savedInstanceState and creates the
    // takePhoto field that onItemSelect later uses directly.
    getTakePhoto().onCreate(savedInstanceState);

    // 获取传递过来数据
    Intent intent = getIntent();
    // Any missing extra is null, and the null is sent as-is in the load request.
    companyId = intent.getStringExtra("t_company_id");
    pageIndex = intent.getStringExtra("page_index");
    driverId = intent.getStringExtra("t_driver_id");
    LogUtils.d(TAG, "setData t_company_id - " + companyId);
    LogUtils.d(TAG, "setData t_user_id - " + pageIndex);
    LogUtils.d(TAG, "setData t_driver_id - " + driverId);

    // 加载司机信息
    loadDriverInfo();
  }

  /**
   * Requests the driver list filtered by company, page and driver id, then fills the form from its
   * first item. Errors and non-success codes only show a toast and leave driverEntity null.
   */
  private void loadDriverInfo() {
    // 获取 sessionKey
    SPUtils spUtils = new SPUtils("ebus_admin");
    String sessionKey = spUtils.getString("sessionKey");
    // 接口
    String url = ApiUrls.getPagedDriversUrl + "?sessionKey=" + sessionKey;
    // 构建参数
    JSONObject jsonObject = new JSONObject();

    jsonObject.put("t_company_id", companyId);
    jsonObject.put("PageIndex", pageIndex);
    jsonObject.put("t_driver_id", driverId);

    // 发送请求
    OkHttpUtils.postString().url(url).content(jsonObject.toString()).mediaType(MediaType.parse("application/json; charset=utf-8")).tag(DMUpdateDriverActivity.this).build().execute(new ResultCallback() {
      @Override
      public void onResponse(Object response, int id) {
        handleResponse((String) response, id);
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        dismissProgressDialog();
        LogUtils.i(TAG, "onError - " + e);
        ToastUtils2.showToast(mContext, R.string.server_error_msg);
      }

      public void handleResponse(String response, int id) {
        dismissProgressDialog();
        LogUtils.i(TAG, "onResponse - " + response);

        try {
          // 解析 外层
          BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
          // 获取详细
          if (baseBean != null) {
            int code = baseBean.getCode();
            String message = baseBean.getMessage();
            if (1 == code) {
              // 获取 list 的数据
              JSONArray jsonObject = (JSONArray) baseBean.getList();
              if (jsonObject != null && jsonObject.size() > 0) {
                dismissEmptyView();

                // 解析数据
                List<DriverManagerEntity> driverManagerEntities = FastJsonUtils.getBeanList(baseBean.getList().toString(), DriverManagerEntity.class);
                driverEntity = driverManagerEntities.get(0);
                // 填充数据
                fillDriverInfo(driverEntity);
              } else {
                // 显示空视图
                showEmptyView();
              }
            } else {
              // A null bean falls through with no message; a non-1 code shows the server's own
              // message.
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

  // 填充数据 参数
  private void fillDriverInfo(DriverManagerEntity driver_entity) {

    this.deptId = driver_entity.t_dept_id;
    this.entityDriverId = driver_entity.t_driver_id;
    this.entityUserId = driver_entity.t_user_id;
    this.status = driver_entity.status;
    this.userName = driver_entity.user_name;
    this.sex = driver_entity.sex;
    this.mobile = driver_entity.mobile;
    this.birthday = driver_entity.birthday;
    this.idCard = driver_entity.id_card;
    this.licenseNo = driver_entity.license_no;
    this.getLicenseDate = driver_entity.get_license_date;
    this.licenseExpireDate = driver_entity.license_expire_date;
    this.licenseOrg = driver_entity.license_org;
    this.drivingYears = driver_entity.driving_years;
    this.licenseAuditDate = driver_entity.license_audit_date;
    this.memo = driver_entity.memo;
    this.headUrl = driver_entity.head_url;
    this.idUrl = driver_entity.id_url;
    this.idUrlBack = driver_entity.id_url_back;
    this.licenseUrl = driver_entity.license_url;
    this.licenseUrlBack = driver_entity.license_url_back;


    // 账号状态
    if (driver_entity.status == 1) {
      mRowASAction.setValue("启用");
    } else if (driver_entity.status == 2) {
      mRowASAction.setValue("冻结");
    }
    // 头像
    Glide.with(mContext).load(driver_entity.head_url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().into(mIvHead);
    // 姓名
    mETName.setText(driver_entity.user_name);
    // 电话
    mETPhoneNumber.setText(driver_entity.mobile);
    // 性别
    if (driver_entity.sex == 1) {
      mSexAction.setValue("男");
    } else {
      mSexAction.setValue("女");
    }
    // 出生日期
    mBirthDateAction.setValue(DateUtils.getDatePart(driver_entity.birthday));
    // 身份证正面
    Glide.with(mContext).load(driver_entity.id_url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().into(mIvCardPros);
    // 身份证反面
    Glide.with(mContext).load(driver_entity.id_url_back).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().into(mIvCardCons);
    // 身份证号码
    mETCardNumber.setText(driver_entity.id_card);
    // 驾驶证
    Glide.with(mContext).load(driver_entity.license_url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().into(mIvDlPros);
    Glide.with(mContext).load(driver_entity.license_url_back).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().into(mIvDlCons);
    // 驾驶证号码
    mETDLN.setText(driver_entity.license_no);
    // 领证日期
    mGetDlDateAction.setValue(DateUtils.getDatePart(driver_entity.get_license_date));
    // 有效期
    mValidityAction.setValue(DateUtils.getDatePart(driver_entity.license_expire_date));
    // 发证机关
    mETOffice.setText(driver_entity.license_org);
    // 驾龄
    mETDrivingYears.setText(driver_entity.driving_years == null ? "" : "" + driver_entity.driving_years);
    // 下次审验日期
    mDueDateAction.setValue(DateUtils.getDatePart(driver_entity.license_audit_date));
    // 备注
    mETRemark.setText(driver_entity.memo);
    // 所属部门
    mDepartAction.setValue(driver_entity.dept_name);
    // 车辆保险
    Glide.with(mContext).load(driver_entity.car_url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().into(mNewIvPicPAndC);
    // 网约车资格证
    Glide.with(mContext).load(driver_entity.certifie_url).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).centerCrop().into(mNewIvPicWYC);
    // 网约车资格证号
    mNewWYCZGZH.setValue(driver_entity.certifie_no);
    // 准驾车型
    mNewZJCX.setValue(driver_entity.allow_driving_model);
  }


  /**
   * Rows fall into three kinds. Account status, department and sex open picker activities that
   * reply through the EventBus subscribers below. Date rows set dateType before opening the shared
   * picker. Image rows pass slot indexes 0–6, which showPhotoUrl maps back to a view and a URL
   * field.
   */
  @OnClick({R.id.mAccountStatusAction, R.id.mIvHead, R.id.mDepartAction, R.id.mSexAction, R.id.mBirthDateAction, R.id.mIvCardPros, R.id.mIvCardCons, R.id.mIvDlPros, R.id.mIvDlCons, R.id.mGetDlDateAction, R.id.mValidityAction, R.id.mNewIvPicPAndC, R.id.mNewIvPicWYC, R.id.mDueDateAction})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.mAccountStatusAction:
        // 账号状态
        startActivity(new Intent(mContext, PMAccountStatusActivity.class));
        break;
      case R.id.mIvHead:
        // 头像
        showPhotoDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 0);
        break;
      case R.id.mDepartAction:
        // 所属部门
        startActivity(new Intent(mContext, DMSelectDepartActivity.class));
        break;
      case R.id.mSexAction:
        // 性别
        startActivity(new Intent(mContext, PMSelectSexActivity.class));
        break;
      case R.id.mBirthDateAction:
        // 出生日期
        dateType = 1;
        datePickerDialog.showPicker();
        break;
      case R.id.mIvCardPros:
        // 身份证正面
        showPhotoDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 1);
        break;
      case R.id.mIvCardCons:
        // 身份证反面
        showPhotoDialog(R.string.text_pic_card_cons, R.drawable.pic_shfzh_2, 2);
        break;
      case R.id.mIvDlPros:
        // 驾驶证正面
        showPhotoDialog(R.string.text_pic_dl_pros, R.drawable.pic_jsh_1, 3);
        break;
      case R.id.mIvDlCons:
        // 驾驶证反面
        showPhotoDialog(R.string.text_pic_dl_cons, R.drawable.pic_jsh_2, 4);
        break;
      case R.id.mGetDlDateAction:
        // 领证日期
        dateType = 2;
        datePickerDialog.showPicker();
        break;
      case R.id.mValidityAction:
        // 有效期
        dateType = 3;
        datePickerDialog.showPicker();
        ;
        break;
      case R.id.mNewIvPicPAndC:
        // 车辆保险
        showPhotoDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 5);
        break;
      case R.id.mNewIvPicWYC:
        // 网约车资格证
        showPhotoDialog(R.string.text_pic_card_pros, R.drawable.pic_shfzh_1, 6);
        break;
      case R.id.mDueDateAction:
        // 下次审验日期
        dateType = 4;
        datePickerDialog.showPicker();
        ;
        break;
    }
  }

  // 选择图片来源
  private void showPhotoDialog(int text_pic_card_pros, int pic_shfzh_1, int index) {
    photoIndex = index;
    if (index == 0 || index == 5 || index == 6) {// 头像 车辆证明 网约车证明
      if (selectDialog == null) {
        selectDialog = new SelectDialog(mContext);
      }
      selectDialog.showDialog();
    } else {
      if (tipDialog == null) {
        tipDialog = new PicSourceDialog(mContext);
      }
      tipDialog.builder().setTitleText(text_pic_card_pros).setImageRes(pic_shfzh_1).setOnConfirmClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (selectDialog == null) {
            selectDialog = new SelectDialog(mContext);
          }
          selectDialog.showDialog();
        }
      });

    }
  }

  /**
   * Account-status reply. Any text other than "启用" is stored as status 2, and the row shows the
   * text as received.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickResultAS(TextHolder textHolder) {
    if (textHolder != null) {
      mRowASAction.setValue(textHolder.text);
      // 启用 1 冻结 2
      if (textHolder.text.equals("启用")) {
        status = 1;
      } else {
        status = 2;
      }
    }
  }

  /**
   * The label is displayed, while the value becomes deptId, which save copies into t_dept_id.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickResultDepart(LabelValuePair labelValuePair) {
    if (labelValuePair != null) {
      deptId = labelValuePair.value;
      mDepartAction.setValue(labelValuePair.label);
    }
  }

  /**
   * Sex reply. "男" maps to 1 and any other text to 2, matching the 1/2 check in fillDriverInfo.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickResultSex(TokenEvent tokenEvent) {
    if (tokenEvent != null) {
      if (tokenEvent.sex.equals("男")) {
        sex = 1;
      } else {
        sex = 2;
      }
      mSexAction.setValue(tokenEvent.sex);
    }
  }

  /**
   * Set to 1–4 by the date rows before the picker opens; while it is -1, or any other value, a
   * selected date is ignored.
   */
  private int dateType = -1;

  @Override
  public void onDateSelect(String date) {
    switch (dateType) {
      case 1: // 出生日期 birthday
        birthday = date;
        mBirthDateAction.setValue(date);
        break;
      case 2: // 领证日期 get_license_date
        getLicenseDate = date;
        mGetDlDateAction.setValue(date);
        break;
      case 3: // 有效期 license_expire_date
        licenseExpireDate = date;
        mValidityAction.setValue(date);
        break;
      case 4: // 下次审验日期 license_audit_date
        licenseAuditDate = date;
        mDueDateAction.setValue(date);
        break;
    }
  }

  @Override
  public void onItemSelect(int position) {
    // Camera output goes to a timestamp-named JPEG in a temp folder on external storage; the
    // folder is created on first use.
    File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
    Uri imageUri = Uri.fromFile(file);

    //Crop options
    CropOptions cropOptions = new CropOptions.Builder().setOutputX(ScreenUtils.getScreenWidth() / 2).setOutputY(ScreenUtils.getScreenHeight() / 2).setWithOwnCrop(true).create();
    // Position 0 captures into imageUri and position 1 picks from the gallery; other positions do
    // nothing. Results come back through onActivityResult to takeSuccess.
    switch (position) {
      case 0: // 拍照
        takePhoto.onPickFromCapture(imageUri);
        break;
      case 1: // 照片
        takePhoto.onPickFromGallery();
        break;
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Forwarding to TakePhoto is what turns camera and gallery results into takeSuccess or
    // takeFail callbacks.
    getTakePhoto().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Lazily wraps TakePhotoImpl in a proxy bound to this InvokeListener, so permission checks pass
   * through invoke() before capture or pick. Compression is reapplied on every call: pixel
   * compression, a 100 × 1024 = 102400 byte size cap, and an 800-pixel cap.
   */
  public TakePhoto getTakePhoto() {
    if (takePhoto == null) {
      takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
    }
    CompressConfig compressConfig = new CompressConfig.Builder().enablePixelCompress(true).setMaxSize(100 * 1024).setMaxPixel(800).create();
    takePhoto.onEnableCompress(compressConfig, true);
    return takePhoto;
  }

  @Override
  public void takeSuccess(TResult result) {
    String originalPath = result.getImage().getOriginalPath();
    String compressPath = result.getImage().getCompressPath();
    // Only the compressed file is uploaded. An empty compress path shows a retry toast and nothing
    // is sent.
    if (!TextUtils.isEmpty(compressPath)) {
      LogUtils.i("compressPath = " + compressPath);
      File file = new File(compressPath);
      // 上传图片
      uploadPhoto(file, file.getName());
    } else {
      ToastUtils2.showToast(mContext, "返回图片出错请重试");
    }

  }

  /**
   * Multipart upload under the "FileName" part, with no session key and no progress dialog. On
   * success the returned URL is routed into the slot chosen in showPhotoDialog.
   */
  private void uploadPhoto(File file, String name) {
    String url = ApiUrls.uploadImgUrl;

    OkHttpUtils.post().addFile("FileName", name, file).url(url).tag(this).build().execute(new ResultCallback() {
      @Override
      public void onResponse(Object response, int id) {
        handleResponse((String) response, id);
      }

      @Override
      public void onError(Call call, Exception e, int id) {
        ToastUtils2.showToast(mContext, R.string.server_error_msg);
      }

      public void handleResponse(String response, int id) {
        try {
          // 解析 外层
          BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
          // 获取详细
          if (baseBean != null) {
            int code = baseBean.getCode();
            String message = baseBean.getMessage();

            if (1 == code) {
              // The response data is taken as the image URL string and kept in the uploadedUrl
              // field, which showPhotoUrl loads from.
              uploadedUrl = (String) baseBean.getData();
              ToastUtils2.showToast(mContext, "上传图片成功");
              // 显示图片
              showPhotoUrl(uploadedUrl);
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

  private String uploadedUrl;

  /**
   * Maps photoIndex to a target view, a URL field and a placeholder. For example, photoIndex 3
   * sets currentImageView to mIvDlPros, stores the URL in licenseUrl and uses pic_shfzh. Save then
   * copies licenseUrl into license_url.
   */
  private void showPhotoUrl(String uploadedUrl) {
    boolean isHead = false;
    int placeholder = R.drawable.pic_tx;
    switch (photoIndex) {
      case 0: // 0 头像
        currentImageView = mIvHead;
        isHead = true;
        headUrl = uploadedUrl;
        break;
      case 1: // 1 身份证正
        currentImageView = mIvCardPros;
        idUrl = uploadedUrl;
        placeholder = R.drawable.pic_shfzh;
        break;
      case 2: // 2 身份证反
        currentImageView = mIvCardCons;
        idUrlBack = uploadedUrl;
        placeholder = R.drawable.pic_shff;
        break;
      case 3: // 3 驾驶证正
        currentImageView = mIvDlPros;
        licenseUrl = uploadedUrl;
        placeholder = R.drawable.pic_shfzh;
        break;
      case 4: // 4 驾驶证反
        currentImageView = mIvDlCons;
        licenseUrlBack = uploadedUrl;
        placeholder = R.drawable.pic_shff;
        break;
      case 5: // 5 新增  车辆保险
        currentImageView = mNewIvPicPAndC;
        carUrl = uploadedUrl;
        placeholder = R.drawable.pic_shff;
        break;
      case 6: // 6     网约车资格证
        currentImageView = mNewIvPicWYC;
        certifiedUrl = uploadedUrl;
        placeholder = R.drawable.pic_shff;
        break;
    }

    if (isHead) {
      // Loads the field this.uploadedUrl, which holds the same value as the parameter because
      // uploadPhoto passes that field in.
      Glide.with(mContext).load(this.uploadedUrl).placeholder(placeholder).error(placeholder).centerCrop().into(currentImageView);
    } else {
      Glide.with(mContext).load(this.uploadedUrl).placeholder(placeholder).error(placeholder).centerCrop().into(currentImageView);
    }

  }

  private ImageView currentImageView;
  /**
   * Slot chosen in showPhotoDialog, from 0 to 6; it defaults to 0, the head image.
   */
  private int photoIndex;

  @Override
  public void takeFail(TResult result, String msg) {
    LogUtils.d(TAG, "takeFail result - " + result);
    LogUtils.d(TAG, "takeFail msg - " + msg);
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

  private InvokeParam invokeParam;

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the stored invokeParam back to PermissionManager, which resumes or aborts the photo
    // operation based on the grant results.
    PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
  }
}
