/*
 * Lets an admin search the company's drivers by keyword and keeps recent keywords as a tappable
 * history. Typing updates keyword through the text watcher. Pressing Enter or tapping a history
 * entry calls search, which records the keyword in the local greenDAO table, swaps the history
 * panel for the result list and posts the query in requestSearch. The response fills the result
 * adapter, and tapping a result opens the driver detail screen and closes this one. Clearing the
 * text box or coming back to the screen shows the history panel again.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.entity.DriverManagerEntity;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.DriverManagerSearchAdapter;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class DMSearchActivity extends BaseActivityN {
	private static final String TAG = DMSearchActivity.class.getSimpleName();

	@BindView(R.id.mRightAction)
	RelativeLayout mRightAction;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mRvHistory)
	RecyclerView mRvHistory;
	@BindView(R.id.mTvClean)
	TextView mTvCleanHis;
	@BindView(R.id.mRightLabel)
	TextView mRightLabel;
	@BindView(R.id.mFlHistory)
	FrameLayout mFlHistory;
	@BindView(R.id.mIvClearText)
	ImageView mIvClearText;
	@BindView(R.id.mEtSearch)
	EditText mEtSearch;
	private DriverManagerSearchAdapter searchAdapter;
	private SearchHistoryAdapter historyAdapter;


	/**
	 * Mirrors the search box text through afterTextChanged; a history tap also sets it directly
	 * before searching.
	 */
	private String keyword;
	/**
	 * Never changed in this class, so every request and every detail intent uses page 1.
	 */
	private int pageIndex = 1;
	private List<DriverManagerEntity> driverList = new ArrayList<>();
	private List<SearchHistory> historyList = new ArrayList<>();
	private SearchDriverDao searchDriverDao;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_pm_search;
	}

	@Override
	protected void initTitleBar() {
		mRightAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * The keyword is saved and the history panel hidden before the request goes out.
	 * showProgressDialog is matched by dismissProgressDialog in both the success and the error
	 * path of requestSearch.
	 */
	private void search() {
		saveHistory(keyword);
		// 执行查询操作
		mFlHistory.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
		showProgressDialog();
		requestSearch();
	}

	@Override
	protected void initView() {
		initSearchRecycler();
		initHistoryRecycler();


	}

	private void initHistoryRecycler() {
		LinearLayoutManager linearLayouManager = new LinearLayoutManager(mContext);
		linearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRvHistory.setLayoutManager(linearLayouManager);
		new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));

		historyAdapter = new SearchHistoryAdapter(historyList);
		mRvHistory.setAdapter(historyAdapter);
		historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				switch (view.getId()) {
					case R.id.mRlTvAction:
						// keyword must be set before search because requestSearch reads it at
						// once. The setText that follows fires the watcher, which writes the same
						// value again.
						SearchHistory message = (SearchHistory) adapter.getItem(position);
						keyword = message.getKeyword();
						search();
						mEtSearch.setText(message.getKeyword());
						break;
					case R.id.mRlIvDelete:
						// historyList is the same list that loadHistory handed to the adapter, so
						// position indexes the row shown. The row is removed from the database and
						// from the list without a reload, so fewer than five entries can show
						// until the next load.
						SearchHistory searchHistory = historyList.get(position);
						searchDriverDao.delete(searchHistory);
						historyList.remove(position);
						historyAdapter.setNewData(historyList);


						break;
				}
			}
		});


	}

	private void initSearchRecycler() {
		LinearLayoutManager linearLayouManager = new LinearLayoutManager(mContext);
		linearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayouManager);
		RecycleViewLineItemDecoration divider = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
		mRecyclerView.addItemDecoration(divider);
		searchAdapter = new DriverManagerSearchAdapter(driverList);
		mRecyclerView.setAdapter(searchAdapter);

		searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				DriverManagerEntity item = (DriverManagerEntity) adapter.getItem(position);
				Intent intent = new Intent(mContext, DMDriverDetailActivity.class);
				// The company id, page index and driver id go to the detail screen. This screen
				// then finishes, so going back from the details skips the search screen.
				intent.putExtra("t_company_id", item.t_company_id);
				intent.putExtra("page_index", pageIndex);
				intent.putExtra("t_driver_id", item.t_driver_id);
				startActivity(intent);
				finish();
			}
		});

	}

	private void saveHistory(String search) {
		// A row is inserted only when no row matches the keyword, so each keyword keeps a single
		// row; searching it again only refreshes its timestamp.
		SearchHistory history = searchDriverDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.eq(search)).unique();
		if (history == null) {
			history = new SearchHistory();
			history.setKeyword(search);
			history.setTimestamp(System.currentTimeMillis());
			searchDriverDao.insert(history);

		} else {
			history.setTimestamp(System.currentTimeMillis());
			searchDriverDao.update(history);
		}
		// Reloads the history so the saved keyword appears when the panel is shown again.
		loadHistory();

	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		loadHistory();
	}

	private void loadHistory() {
		// The DAO is fetched lazily here. saveHistory, the delete action and the clear action all
		// use it, so loadHistory must run before them, which initData ensures.
		if (searchDriverDao == null) {
			searchDriverDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
		}

		// The pattern has no literal text between its wildcards, so it matches any non-null
		// keyword. The result is up to five rows, newest first by the CreatedAt column.
		// historyAdapter must already exist, so initView has to run before this.
		historyList = searchDriverDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%")).offset(0).limit(5).orderDesc(SearchDriverDao.Properties.CreatedAt).list();
		historyAdapter.setNewData(historyList);

	}

	@Override
	protected void initViewListener() {
		mTvCleanHis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes every history row, then reloads so the panel shows an empty list.
				searchDriverDao.deleteAll();
				loadHistory();
			}
		});
		mIvClearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtSearch.setText("");
			}
		});
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty box clears the results and switches back to the history panel; any text
				// shows the clear button.
				if (TextUtils.isEmpty(s.toString())) {
					mIvClearText.setVisibility(View.GONE);
					searchAdapter.setNewData(null);
					mRecyclerView.setVisibility(View.GONE);
					mFlHistory.setVisibility(View.VISIBLE);
				} else {
					mIvClearText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including setText calls, so keyword keeps up with the box.
				keyword = s.toString();
			}
		});

		mEtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the release of Enter starts a search, so the down and up events of one
				// press do not search twice.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

					// Blank or whitespace-only input shows a prompt and consumes the key. keyword
					// itself is not trimmed, so the request sends the text exactly as typed.
					if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
						ToastUtils.showLongToast("请输入搜索条件");
						return true;
					}
					// 执行查询操作
					search();
					// Returning false leaves the Enter event to the EditText's default handling.
					return false;
				}
				return false;
			}
		});

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Every return to this screen hides the result list and shows history, even when results
		// were loaded before leaving.
		mRecyclerView.setVisibility(View.GONE);
		mFlHistory.setVisibility(View.VISIBLE);

	}


	private void requestSearch() {
		// Clears old results first so they are not shown while the new request runs.
		searchAdapter.setNewData(null);

		// The session key comes from the ebus_admin preferences and travels in the URL query
		// string. The search criteria go in the JSON body.
		String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
		JSONObject object = new JSONObject();
		object.put("t_company_id", ApiUrls.getLoginUser().getT_company_id());
		object.put("query_keyword", keyword);
		object.put("PageIndex", pageIndex);
		object.put("query_status", 0);
		// PageSize is sent as the string 100, while PageIndex is sent as a number.
		object.put("PageSize", "100");
		OkHttpUtils //
				.postString()//
				.url(ApiUrls.getPagedDriversUrl + "?sessionKey=" + sessionKey)//
				.content(object.toString())
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.tag(this)//
				.build()//
				.execute(new ResultCallback() {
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
						LogUtils.i(TAG, "response - " + response);

						dismissProgressDialog();
						try {

							// 先获取最外层的状态码，看数据是否请求成功了
							BaseBean mainEntity = FastJsonUtils.getSingleBean(response, BaseBean.class);

							if (mainEntity != null) {
								// A code of 1 means success, and any other code shows the server's
								// message. A null parsed bean leaves the screen unchanged apart
								// from the dismissed dialog.
								int code = mainEntity.getCode();
								String msg = mainEntity.getMessage();
								if (1 == code) {
									// If list is not a JSONArray, the cast throws and the catch
									// below shows the generic server error. An empty or missing
									// list shows a not-found toast and falls back to the history
									// panel.
									JSONArray list = (JSONArray) mainEntity.getList();
									if (list != null && list.size() > 0) {
										mRecyclerView.setVisibility(View.VISIBLE);
										mFlHistory.setVisibility(View.GONE);
										// driverList is replaced by a newly parsed list and handed
										// to the adapter, so the field and the adapter share that
										// list.
										driverList = FastJsonUtils.getBeanList(mainEntity.getList().toString(), DriverManagerEntity.class);
										// 解析数据，
										searchAdapter.setNewData(driverList);
									} else {
										ToastUtils2.showToast(mContext, "您搜索的内容不存在，请重新搜索！");
										mRecyclerView.setVisibility(View.GONE);
										mFlHistory.setVisibility(View.VISIBLE);
									}

								} else {
									ToastUtils2.showToast(mContext, msg);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));

						}
					}
				});
	}

}
