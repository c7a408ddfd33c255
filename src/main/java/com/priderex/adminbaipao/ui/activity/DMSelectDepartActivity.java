/*
 * Lists the departments of the logged-in user's company and returns the one tapped. initData shows
 * a progress dialog and sends a GET with the session key and company id. The response replaces
 * departList and the adapter's data. A tap posts the department name and id as a LabelValuePair on
 * the default EventBus and closes the screen, so the choice goes to subscribers rather than back
 * as an activity result.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.entity.DepartEntity;
import com.priderex.adminbaipao.event.LabelValuePair;
import com.priderex.adminbaipao.ui.adapter.DepartAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class DMSelectDepartActivity extends BaseActivityN {
	private static final String TAG = DMSelectDepartActivity.class.getSimpleName();

	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;

	private DepartAdapter departAdapter;
	/**
	 * Starts empty, so there is nothing to tap until the response fills it. handleResponse gives
	 * the adapter this same list, which keeps click positions lined up with it.
	 */
	private List<DepartEntity> departList = new ArrayList<>();
	private String companyId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_depart;
	}

	@Override
	protected void initTitleBar() {
		NavigationBar navigationBar = new NavigationBar(mContext);
		navigationBar.setTitle("请选择部门");
	}

	@Override
	protected void initView() {
		initRecycler();
	}

	private void initRecycler() {

		LinearLayoutManager linearLayouManager = new LinearLayoutManager(mContext);
		linearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayouManager);
		departAdapter = new DepartAdapter(departList);
		mRecyclerView.setAdapter(departAdapter);

		departAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				String label = departList.get(position).deptname;
				String value = departList.get(position).t_dept_id;
				// The department name goes in as the label and the department id as the value.
				EventBus.getDefault().post(new LabelValuePair(label,value));
				finish();
			}
		});

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		showProgressDialog();
		String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");

		// The company comes from the logged-in user, not from the intent that started this screen.
		companyId = ApiUrls.getLoginUser().getT_company_id();
		LogUtils.d(TAG, "mCompanyId - " + companyId);

		OkHttpUtils.get()
				.url(ApiUrls.getDeptByCompanyUrl + "?sessionKey=" + sessionKey)
				.addParams("companyid", companyId)
				.tag(this)
				.build()
				.execute(new ResultCallback() {

					@Override
					public void onResponse(Object response, int id) {
						handleResponse((String) response, id);

					}

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissProgressDialog();
						LogUtils.d(TAG, "onError - " + e);
						ToastUtils2.showToast(mContext, R.string.server_error_msg);
					}

					public void handleResponse(String response, int id) {
						// The dialog is dismissed before parsing, so it closes even when parsing
						// throws.
						dismissProgressDialog();
						LogUtils.d(TAG, "onResponse - " + response);

						try {
							BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
							if (baseBean != null) {
								int code = baseBean.getCode();
								String message = baseBean.getMessage();
								// Code 1 is success, and a null list keeps the current, possibly
								// empty, list. Other codes show the server's message, and a parse
								// exception shows the generic server error.
								if (1 == code) {
									if (baseBean.getList() != null) {
										departList = FastJsonUtils.getBeanList(baseBean.getList().toString(), DepartEntity.class);
										departAdapter.setNewData(departList);
									}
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
		}
