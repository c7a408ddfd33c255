/*
 * Shows one driver's record as read-only rows and images. initData takes the company and driver
 * ids from the launching intent. Every onResume shows a progress dialog and posts the driver id to
 * the driver-by-id endpoint, and a success reply is parsed into driver and drawn by
 * bindDriverInfo. Tapping an image sends its URLs to PhotoViewActivity through showPhotos, and the
 * title bar's update action opens DMUpdateDriverActivity. Because the fetch runs on every resume,
 * coming back from the edit screen redraws the updated record.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.DriverManagerEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The overrides give BaseActivityN the layout id, the title bar and the intent data. ButterKnife
 * wires the fields in onCreate through the generated DMDriverDetailActivity_ViewBinding.
 */
public class DMDriverDetailActivity extends BaseActivityN {
    private static final String TAG = DMDriverDetailActivity.class.getSimpleName();

    /**
     * The view fields are package-visible rather than private so that the generated binding class
     * in the same package can assign them and later null them.
     */
    @BindView(R.id.mRowASAction)
    RowIconView mRowASAction;// 账号状态
    @BindView(R.id.mIvHead)
    ImageView mIvHead;// 头像
    @BindView(R.id.mRowNameAction)
    RowIconView mRowNameAction;// ：名字.
    @BindView(R.id.mPhoneNumberAction)
    RowIconView mPhoneNumberAction;//：手机号
    @BindView(R.id.mSexAction)
    RowIconView mSexAction;// ：性别
    @BindView(R.id.mBirthDateAction)
    RowIconView mBirthDateAction;// ：出生日期
    @BindView(R.id.mIvCardPros)
    ImageView mIvCardPros;// 身份证（正面）
    @BindView(R.id.mIvCardCons)
    ImageView mIvCardCons;// 身份证（反面）
    @BindView(R.id.mCardNumberAction)
    RowIconView mCardNumberAction;// ： 身份证号
    @BindView(R.id.mDrivingLASAction)
    RowIconView mDrivingLASAction;// : 驾驶证审核状态
    @BindView(R.id.mIvDlPros)
    ImageView mIvDlPros;// 驾驶证（正面）
    @BindView(R.id.mIvDlCons)
    ImageView mIvDlCons;// 驾驶证（反面）
    @BindView(R.id.mDlNumberAction)
    RowIconView mDlNumberAction;// : 驾驶证号
    @BindView(R.id.mGetDlDateAction)
    RowIconView mGetDlDateAction;// : 初次领证
    @BindView(R.id.mValidityAction)
    RowIconView mValidityAction;// : 有效期为
    @BindView(R.id.mOfficeAction)
    RowIconView mOfficeAction;// : 驾驶证发证机关
    @BindView(R.id.mDrivingYearsAction)
    RowIconView mDrivingYearsAction;// : 从业驾龄
    @BindView(R.id.mDueDateAction)
    RowIconView mDueDateAction;// : 资格证到期日期
    @BindView(R.id.mRemarkAction)
    RowIconView mRemarkAction;// : 备注
    @BindView(R.id.mDepartAction)
    RowIconView mDepartAction;// : 所在部门
    @BindView(R.id.mNewZJCX)
    RowIconViewET mNewZJCX;// 准驾车型
    @BindView(R.id.mNewWYCZGZH)
    RowIconViewET mNewWYCZGZH;// 网约车资格证号
    @BindView(R.id.mNewIvPAndC)
    ImageView mNewIvPAndC;// 人车合一照
    @BindView(R.id.mNewIvWYC)
    ImageView mNewIvWYC;// 网约车资格证
    @BindView(R.id.mSuoShu)
    RowIconView mSuoShu;//所属司机
    @BindView(R.id.mSuoShuStatus)
    RowIconView mSuoShuStatus;//外部司机在职状态

    /**
     * Set from the intent in initData; passed on to the edit screen.
     */
    private String companyId;
    /**
     * The driver id is read from the intent, sent as the "id" parameter of the detail request, and
     * passed on to the edit screen.
     */
    private String driverId;
    /**
     * This is null until the first successful response and is replaced on each later reload.
     * showPhotos ignores taps while it is still null.
     */
    private DriverManagerEntity driver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_detail;
    }

    @Override
    protected void initTitleBar() {
        NavigationBar navigationBar = new NavigationBar(mContext);
        // The right-hand title text opens the edit screen with the same company and driver ids
        // this screen received.
        navigationBar.setTitle(R.string.title_driver_detail).setRightText(R.string.text_update, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改页按字符串读 page_index
                Intent intent = new Intent(mContext, DMUpdateDriverActivity.class);
                intent.putExtra("t_company_id", companyId);
                // page_index arrives as an int extra and defaults to 1 when absent. For example, a
                // missing extra becomes the string "1".
                intent.putExtra("page_index", String.valueOf(getIntent().getIntExtra("page_index", 1)));
                intent.putExtra("t_driver_id", driverId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so either id can be null here.
        companyId = intent.getStringExtra("t_company_id");
        driverId = intent.getStringExtra("t_driver_id");
    }

    @Override
    protected void onResume() {
        // Reloading on every resume keeps the screen current after the user returns from the edit
        // screen. The dialog shown here is dismissed by both onError and parseResponse.
        super.onResume();
        showProgressDialog();
        loadDriverDetail();
    }

    private void loadDriverDetail() {
        // The session key is read from the "ebus_admin" preferences and added to the URL's query
        // string, while the driver id goes in as a separate request parameter.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionkey = spUtils.getString("sessionKey");
        OkHttpUtils
                .request()
                .url(ApiUrls.getCarDriverByIdUrl + "?sessionKey=" + sessionkey)
                .addParams("id", driverId)
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure the dialog is closed, the cause is logged, and a
                        // generic server-error toast is shown. The rows keep whatever they showed
                        // before.
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onError - " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        parseResponse((String) response, id);
                    }

                    public void parseResponse(String response, int id) {
                        // The dialog is dismissed before parsing starts, so it closes even when
                        // parsing throws.
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onResponse - " + response);
                        try {
                            BaseBean respBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            // If the body does not parse into a BaseBean, nothing happens: no
                            // toast appears and the views keep their previous content.
                            if (null != respBean) {
                                int code = respBean.getCode();
                                String msg = respBean.getMessage();
                                // Only code 1 counts as success. Any other code shows the server's
                                // message as a toast and leaves driver unchanged.
                                if (1 == code) {
                                    dismissEmptyView();
                                    // The data payload is turned back into text and parsed a
                                    // second time into a driver entity. A null payload throws
                                    // inside this try block, and the catch below then shows the
                                    // generic error toast.
                                    driver = FastJsonUtils.getSingleBean(respBean.getData().toString(), DriverManagerEntity.class);
                                    bindDriverInfo(driver);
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

    /**
     * Each field of the entity is copied into its row or image. Status 1 and 2 map to enabled and
     * frozen. Any other status leaves that row showing its earlier text, which matters when the
     * screen is redrawn on resume.
     */
    private void bindDriverInfo(DriverManagerEntity driver) {
        if (driver.status == 1) {
            mRowASAction.setValue("启用");
        } else if (driver.status == 2) {
            mRowASAction.setValue("冻结");
        }
        // 头像
        Glide.with(mContext)
                .load(driver.head_url)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mIvHead);
        // 姓名
        mRowNameAction.setValue(driver.user_name);
        // 手机号
        mPhoneNumberAction.setValue(driver.mobile);
        // 性别
        if (driver.sex == 1) {
            mSexAction.setValue("男");
        } else {
            mSexAction.setValue("女");
        }
        // 出生年月日
        mBirthDateAction.setValue(DateUtils.getDatePart(driver.birthday));
        // 身份证-正面
        Glide.with(mContext)
                .load(driver.id_url)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mIvCardPros);
        // 身份证-反面
        Glide.with(mContext)
                .load(driver.id_url_back)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mIvCardCons);
        // 身份证号
        mCardNumberAction.setValue(driver.id_card);
        // 驾驶证审核状态 1-通过 其他-不通过
        if (driver.driver_status == 1) {
            mDrivingLASAction.setValue("平台已实名认证");
        } else {
            mDrivingLASAction.setValue("未通过平台实名认证");
        }
        // 驾驶证-正面
        Glide.with(mContext)
                .load(driver.license_url)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mIvDlPros);
        // 驾驶证-反面
        Glide.with(mContext)
                .load(driver.license_url_back)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mIvDlCons);
        // 人车合一照
        Glide.with(mContext)
                .load(driver.car_url)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mNewIvPAndC);
        // 网约车资格证
        Glide.with(mContext)
                .load(driver.certifie_url)
                .placeholder(R.drawable.pic_default)
                .error(R.drawable.pic_default)
                .centerCrop()
                .into(mNewIvWYC);
        // 驾驶证号
        mDlNumberAction.setValue(driver.license_no);
        // 初次领证
        mGetDlDateAction.setValue(DateUtils.getDatePart(driver.get_license_date));
        // 有效期限
        mValidityAction.setValue(DateUtils.getDatePart(driver.license_expire_date));
        // 发证机关
        mOfficeAction.setValue(driver.license_org);
        // 从业驾龄
        mDrivingYearsAction.setValue(driver.driving_years + "");
        // 到期日期
        mDueDateAction.setValue(DateUtils.getDatePart(driver.license_audit_date));
        // 备注
        mRemarkAction.setValue(driver.memo);
        // 网约车资格证号
        mNewWYCZGZH.setValue(driver.certifie_no);
        // 准驾车型
        mNewZJCX.setValue(driver.allow_driving_model);
        // 所属：内部司机显示部门，外部司机显示在职状态
        if (TextUtils.isEmpty(driver.outside_status)) {
            mSuoShu.setValue("内部司机");
            mDepartAction.setValue(driver.dept_name);
            mDepartAction.setVisibility(View.VISIBLE);
            mSuoShuStatus.setVisibility(View.GONE);
        } else {
            mSuoShu.setValue("外部司机");
            if ("1".equals(driver.outside_status)) {
                mSuoShuStatus.setValue("在职");
            } else {
                mSuoShuStatus.setValue("离职");
            }
            mDepartAction.setVisibility(View.GONE);
            mSuoShuStatus.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({
            R.id.mIvHead,
            R.id.mIvCardPros,
            R.id.mIvCardCons,
            R.id.mIvDlPros,
            R.id.mIvDlCons,
            R.id.mNewIvPAndC,
            R.id.mNewIvWYC
    })
    public void onViewClicked(View view) {
        // This passes the stored entity, not the images currently displayed. A tap before the
        // first successful load therefore does nothing.
        showPhotos(driver, view.getId());
    }

    /**
     * The tapped view's id picks which URLs go into the list handed to PhotoViewActivity under
     * "photo_view_urls".
     */
    private void showPhotos(DriverManagerEntity driver, int id) {
        if (driver != null) {
            ArrayList<String> photoViewUrls = new ArrayList<>();
            switch (id) {
                case R.id.mIvHead:
                    photoViewUrls.add(driver.head_url);
                    break;
                // There is no break after this case, so control falls into the back-side case.
                // Tapping the front of the ID card gives the list [id_url, id_url_back], while
                // tapping the back gives only [id_url_back].
                case R.id.mIvCardPros:
                    // front side also shows the back side
                    photoViewUrls.add(driver.id_url);
                case R.id.mIvCardCons:
                    photoViewUrls.add(driver.id_url_back);
                    break;
                // This also falls through. The licence front yields [license_url,
                // license_url_back], and the licence back yields just [license_url_back].
                case R.id.mIvDlPros:
                    // front side also shows the back side
                    photoViewUrls.add(driver.license_url);
                case R.id.mIvDlCons:
                    photoViewUrls.add(driver.license_url_back);
                    break;
                case R.id.mNewIvPAndC:
                    photoViewUrls.add(driver.car_url);
                    break;
                case R.id.mNewIvWYC:
                    photoViewUrls.add(driver.certifie_url);
                    break;
            }
            // The viewer is started for any id that reaches here. An id matching no case would
            // open it with an empty list, although the @OnClick ids above all match a case.
            Intent intent = new Intent(mContext, PhotoViewActivity.class);
            intent.putStringArrayListExtra("photo_view_urls", photoViewUrls);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so the layout's views must already be in the content
        // view by then. Any missing id makes the generated binding throw.
        ButterKnife.bind(this);
    }
}
