/*
 * Shows one accident record read-only. initData takes the record id from the launching Intent.
 * Each onResume shows a progress dialog and requests the record from the server with the stored
 * session key. A reply with code 1 is parsed into an AccidentEntity, kept in the accident field
 * and copied into the rows as hint text; other replies or failures end in a toast. The title bar's
 * right button opens the update screen with the same id, while the picture row works only once a
 * record has loaded.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.AccidentEntity;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 事故详情
 */

public class AAccidentDetailActivity extends BaseActivityN {
	private static final String logTag = AAccidentDetailActivity.class.getSimpleName();

	@BindView(R.id.mRowOrderNo)
	RowIconView mRowOrderNo;
	@BindView(R.id.mRowPStatus)
	RowIconView mRowPStatus;
	@BindView(R.id.mRowCarNo)
	RowIconView mRowCarNo;
	@BindView(R.id.mRowDN)
	RowIconView mRowDN;
	@BindView(R.id.mRowDP)
	RowIconView mRowDP;
	@BindView(R.id.mRowTime)
	RowIconView mRowTime;
	@BindView(R.id.mRowSAddress)
	RowIconView mRowSAddress;
	@BindView(R.id.mRowExplain)
	TextView mRowExplain;
	@BindView(R.id.mRowPI)
	RowIconView mRowPI;
	@BindView(R.id.mRowPR)
	RowIconView mRowPR;
	@BindView(R.id.mRowPeople)
	RowIconView mRowPeople;
	@BindView(R.id.mRowWXAddress)
	RowIconView mRowWXAddress;
	@BindView(R.id.mRowDuty)
	RowIconView mRowDuty;
	@BindView(R.id.mRowCompensation)
	RowIconView mRowCompensation;
	@BindView(R.id.mRowRemark)
	TextView mRowRemark;
	@BindView(R.id.mNewRowAccidentType)
	RowIconView mNewRowAccidentType;
	@BindView(R.id.mNewRowDutyType)
	RowIconView mNewRowDutyType;
	@BindView(R.id.mNewRowInsuranceCompany)
	RowIconView mNewRowInsuranceCompany;
	@BindView(R.id.mNewRowDSRmb)
	RowIconView mNewRowDSRmb;

	/**
	 * Read once from the Intent extra t_accident_id. It keys both the server request and the
	 * Intent sent to the update screen, and stays null if the extra was not supplied.
	 */
	private String accidentId;
	/**
	 * Null until the first successful response. onViewClicked relies on it for the photo list, and
	 * each later successful reload replaces it.
	 */
	private AccidentEntity accident;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_accident_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		accidentId = getIntent().getStringExtra("t_accident_id");
	}

	@Override
	protected void initTitleBar() {
		new NavigationBar(mContext)
				.setTitle("事故详情")
				.setRightText(R.string.text_modification, R.color.color_green_normal, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AAccidentUpdateActivity.class);
						intent.putExtra("t_accident_id", accidentId);
						startActivity(intent);
					}
				});
	}

	@Override
	protected void onResume() {
		// Loading here rather than in initData means the record is fetched again every time the
		// screen returns to the foreground, such as after the update screen opened from the title
		// bar is closed.
		super.onResume();

		// Every path through loadDetail dismisses this dialog: the offline return, onError, and
		// handleResponse before it parses anything.
		showProgressDialog();
		loadDetail();
	}

	/**
	 * 加载详情
	 */
	private void loadDetail() {
		// When offline it closes the dialog shown in onResume and returns.
		if (!NetworkUtils.isConnected()) {
			dismissProgressDialog();
			ToastUtils.showShortToast(getString(R.string.net_error_msg));
			return;
		}

		// The session key is read from the ebus_admin preferences and sent with the detail
		// request.
		SPUtils sp = new SPUtils("ebus_admin");
		String sessionKey = sp.getString("sessionKey");

		OkHttpUtils.request().url(ApiUrls.getAccidentByIdUrl)
				.addParams("sessionKey", sessionKey)
				.addParams("t_accident_id", accidentId)
				.tag(this)
				.build()
				.execute(new ResultCallback() {
					@Override
					public void onResponse(Object response, int id) {
						handleResponse((String)response, id);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtils.d(logTag, "onError - " + e);

						dismissProgressDialog();

						ToastUtils2.showToast(mContext, R.string.server_error_msg);
					}

					public void handleResponse(String response, int id) {
						LogUtils.d(logTag, "onResponse - " + response);
						dismissProgressDialog();

						// Anything thrown while parsing or filling the rows, such as a null data
						// field reaching toString, is caught here and reported with a generic
						// server-error toast.
						try {
							BaseBean responseData = FastJsonUtils.getSingleBean(response, BaseBean.class);
							if (responseData != null) {
								int code = responseData.getCode();
								String message = responseData.getMessage();
								// Only code 1 counts as success. For any other code the server's
								// own message is shown, and the accident field keeps its previous
								// value.
								if (1 == code) {
									accident = FastJsonUtils.getSingleBean(responseData.getData().toString(), AccidentEntity.class);
									showAccident(accident);
								} else {
									ToastUtils2.showToast(mContext, message);
								}
							}
						} catch(Exception e) {
							e.printStackTrace();
							ToastUtils.showLongToast(getString(R.string.server_error_msg));
						}
					}
				});
	}

	/**
	 * Every value goes into setHint, not setText, so it appears as hint text in each row.
	 */
	private void showAccident(final AccidentEntity accident) {
		mRowOrderNo.setHint(accident.number);
		// Only statuses 0 and 1 have labels; for any other value the status row keeps whatever
		// hint it already had.
		if(accident.status == 0) {
			mRowPStatus.setHint("未处理");
		} else if(accident.status == 1) {
			mRowPStatus.setHint("已处理");
		}

		mRowCarNo.setHint(accident.car_no);
		mRowDN.setHint(accident.driver);
		mRowDP.setHint(accident.mobile);
		mRowTime.setHint(DateUtils.getDatePart(accident.accident_date));
		mRowSAddress.setHint(accident.accident_address);
		mRowExplain.setHint(accident.accident_info);
		mRowPI.setHint(accident.process_info);
		mRowPR.setHint(accident.process_result);
		mRowPeople.setHint(accident.people);
		mRowWXAddress.setHint(accident.service_address);
		mRowDuty.setHint(accident.responsibility);
		mRowCompensation.setHint(accident.compensation);
		mRowRemark.setHint(accident.remark);
		// Type 0 maps to the first label, and every other value, for example 1 or 2, maps to the
		// second.
		if(accident.accident_type == 0) {
			mNewRowAccidentType.setHint("一般");
		} else {
			mNewRowAccidentType.setHint("重大");
		}
		mNewRowDutyType.setHint(accident.responsibility_type);
		mNewRowInsuranceCompany.setHint(accident.insurance_company);
		mNewRowDSRmb.setHint(accident.losses_amount);
	}

	@OnClick(R.id.mNewRowPic)
	public void onViewClicked() {
		// nothing to show until the details are loaded
		if (accident == null) {
			return;
		}
		// The list always has five entries in the fixed order picture through picture5. Each is
		// added as is, so values the record leaves unset are passed along too.
		ArrayList<String> strings = new ArrayList<>();
		strings.add(accident.picture);
		strings.add(accident.picture2);
		strings.add(accident.picture3);
		strings.add(accident.picture4);
		strings.add(accident.picture5);

		Intent intent = new Intent(mContext, UploadPicActivity.class);
		intent.putExtra("title_Text", "事故照片");
		intent.putExtra("has_upload", 2);
		intent.putStringArrayListExtra("array_pic", strings);
		startActivity(intent);
	}
}
