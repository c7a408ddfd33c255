/*
 * Searches car violations by keyword for the logged-in user's company and keeps a short local
 * search history. Pressing Enter in the search box or tapping a history row calls search().
 * search() records the keyword in the greenDAO history table, swaps the history panel for the
 * results list, resets pageIndex and posts a JSON query. The response callback then either fills
 * the results adapter or returns to the history panel. searchKeyword is shared state: the text
 * watcher rewrites it on every edit, and search() and loadViolations() read it. Tapping a result
 * opens WZDetailActivity with that violation's id.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Context;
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
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.WZCarViolation;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.ui.adapter.WZIllegalAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class WZSearchActivity extends BaseActivityN {

	private static final String TAG = WZSearchActivity.class.getSimpleName();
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
	/**
	 * Company id of the logged-in user, sent as t_company_id; it stays null when initData finds no
	 * login user.
	 */
	private String companyId;
	private boolean queryExpiryFlag;
	/**
	 * Page sent with each request; search() sets it to 1, and the response handler overwrites it
	 * with the page index the server reports.
	 */
	private int pageIndex = 1;
	/**
	 * Backing list of the results adapter; the response handler replaces it with a newly parsed
	 * list instead of filling it.
	 */
	List<WZCarViolation> violations = new ArrayList<>();

	private WZIllegalAdapter illegalAdapter;
	/**
	 * Keyword sent to the server and saved to history, kept in step with the search box by the
	 * text watcher's afterTextChanged.
	 */
	private String searchKeyword;

	private SearchHistoryAdapter historyAdapter;
	/**
	 * History rows shown in the history list, at most five; loadHistory replaces this reference on
	 * each query, and the delete handler removes from it by adapter position.
	 */
	private List<SearchHistory> historyList = new ArrayList<>();
	/**
	 * Created lazily in loadHistory, so every other use relies on loadHistory having run at least
	 * once, as initData does.
	 */
	private SearchDriverDao searchDao;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pm_search;
	}


	@Override
	protected void initTitleBar() {
		mEtSearch.setHint(R.string.wz_search_rent_illegal);
		mRightAction.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WZSearchActivity.this.finish();
			}
		});
	}

	/**
	 * The keyword is saved to history before the request is sent, so it appears in history even if
	 * the request fails; pageIndex is reset so every new keyword starts from the first page.
	 */
	private void search() {
		saveHistory(searchKeyword);
		mFlHistory.setVisibility(View.GONE);
		mRecyclerView.setVisibility(View.VISIBLE);
		showProgressDialog();
		pageIndex = 1;
		loadViolations();
	}

	@Override
	protected void initView() {
		setupResults();
		setupHistory();
	}

	/**
	 * 初始化历史搜索记录
	 */
	private void setupHistory() {
		LinearLayoutManager linearLayoutManagerHis = new LinearLayoutManager(mContext);
		linearLayoutManagerHis.setOrientation(LinearLayoutManager.VERTICAL);
		mRvHistory.setLayoutManager(linearLayoutManagerHis);
		RecycleViewLineItemDecoration lineItemDecorationHis = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
		historyAdapter = new SearchHistoryAdapter(historyList);
		mRvHistory.setAdapter(historyAdapter);
		historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
				switch (view.getId()) {
					case R.id.mRlTvAction:
						SearchHistory item = (SearchHistory) adapter.getItem(position);
						//提交此条查询
						searchKeyword = item.getKeyword();
						search();
						// Setting the text fires the text watcher, which sets searchKeyword to the
						// same value and shows the clear icon; search() has already used the
						// keyword set above.
						mEtSearch.setText(item.getKeyword());
						break;
					case R.id.mRlIvDelete:
						// Reading historyList by position matches the adapter because setNewData
						// was last given this same list.
						SearchHistory delete = historyList.get(position);
						searchDao.delete(delete);
						historyList.remove(position);
						historyAdapter.setNewData(historyList);
						break;
				}
			}
		});
	}

	/**
	 * 初始化结果列表
	 * Init results list
	 */
	private void setupResults() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		RecycleViewLineItemDecoration lineItemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
		mRecyclerView.addItemDecoration(lineItemDecoration);
		illegalAdapter = new WZIllegalAdapter(violations);
		mRecyclerView.setAdapter(illegalAdapter);

		illegalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The item's id is passed to the detail screen under the "CarViolationId" extra.
				WZCarViolation violation = (WZCarViolation) adapter.getItem(position);
				Intent intent = new Intent(mContext, WZDetailActivity.class);
				intent.putExtra("CarViolationId", violation.id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 保存/更新查询历史
	 */
	private void saveHistory(String keyword) {
		// unique() returns null when no row has this keyword; because an existing row is updated
		// rather than duplicated, each keyword stays in at most one row, which unique() needs
		// since greenDAO throws on more than one match.
		SearchHistory unique = searchDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.eq(keyword)).unique();
		if (unique == null) {
			SearchHistory searchHistory = new SearchHistory();
			searchHistory.setKeyword(keyword);
			searchHistory.setTimestamp(System.currentTimeMillis());
			searchDao.insert(searchHistory);
		} else {
			// Searching a known keyword again only refreshes its timestamp.
			unique.setTimestamp(System.currentTimeMillis());
			searchDao.update(unique);
		}

		//更新查询历史
		loadHistory();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// 取出登陆用户中的公司id
		LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
		if (loginUser != null) {
			companyId = loginUser.getT_company_id();
		}
		if (getIntent() != null) {
			// The flag comes from the launching intent and defaults to false when the extra is
			// absent.
			queryExpiryFlag = getIntent().getBooleanExtra("mQueryExpiryFlag", false);
		}
		// loadHistory calls setNewData on historyAdapter, so setupHistory must already have
		// created the adapter.
		loadHistory();
	}

	/**
	 * 加载历史纪录
	 * Load history search
	 */
	private void loadHistory() {
		if (searchDao == null)
			searchDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
		// The pattern "%%" matches any non-null keyword, so this returns up to five rows with the
		// largest CreatedAt values, newest first.
		historyList = searchDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%")).offset(0).limit(5).orderDesc(SearchDriverDao.Properties.CreatedAt).list();
		historyAdapter.setNewData(historyList);
	}

	@Override
	protected void initViewListener() {
		// 清除搜索历史
		mTvCleanHis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes every history row, then reloads so the list shows empty.
				searchDao.deleteAll();
				loadHistory();
			}
		});

		mIvClearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty text fires onTextChanged, which hides the results and brings back the
				// history panel.
				mEtSearch.setText("");
			}
		});

		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text hides the clear icon, drops the current results and shows the history
				// panel; non-empty text only shows the clear icon, and typing never sends a
				// request.
				if (TextUtils.isEmpty(s.toString())) {
					mIvClearText.setVisibility(View.GONE);
					illegalAdapter.setNewData(null);
					mRecyclerView.setVisibility(View.GONE);
					mFlHistory.setVisibility(View.VISIBLE);
				} else {
					mIvClearText.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				searchKeyword = s.toString();
			}
		});

		mEtSearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter is handled, so one press starts one search instead of
				// two. Blank or whitespace-only input shows a prompt and consumes the event;
				// otherwise the search runs with the untrimmed keyword.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
						ToastUtils.showLongToast("请输入搜索条件");
						return true;
					}
					search();
					return false;
				}
				return false;
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Whenever the screen returns, for example from WZDetailActivity, the history panel is
		// shown and the results are hidden, though the adapter keeps its data.
		mRecyclerView.setVisibility(View.GONE);
		mFlHistory.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载违章列表
	 * loadViolations
	 */
	private void loadViolations() {
		// Old results are cleared first, so a slow or failed request never leaves the previous
		// keyword's results on screen.
		illegalAdapter.setNewData(null);
		// The session key is read from the "ebus_admin" preferences and sent as a URL query
		// parameter, not in the JSON body.
		SPUtils sp = new SPUtils("ebus_admin");
		String sessionKey = sp.getString("sessionKey");
		String loginId = sp.getString("login_id");
		String url = AppConfig.BASE_URL + "/api/CarViolation/GetCarViolationList?sessionKey=" + sessionKey;

		JSONObject param = new JSONObject();
		param.put("t_company_id", companyId);
		param.put("SearchKeyword", searchKeyword);
		// pageIndex is reset to 1 by search() before each request, so every search asks for the
		// first page; PageSize is sent as the string "100".
		param.put("PageIndex", pageIndex);
		param.put("PageSize", "100");

		// Posts the parameters as a UTF-8 JSON string body; the activity is used as the request
		// tag.
		OkHttpUtils
				.postString()
				.url(url)
				.content(param.toString())
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.tag(this)
				.build()
				.execute(new ResultCallback<String>() {
					@Override
					public void onResponse(String response, int id) {
						LogUtils.i(TAG, "response - " + response);
						// Dismissed before parsing, so a parse failure still closes the dialog
						// that search() opened.
						dismissProgressDialog();
						try {
							BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
							if (bean != null) {
								int code = bean.getCode();
								String msg = bean.getMessage();
								pageIndex = bean.getCurrent_page_index();
								// A code of 1 means success; any other code shows the server's
								// message and leaves the cleared results list showing.
								if (1 == code) {
									JSONArray array = (JSONArray) bean.getList();
									// A missing or empty list counts as no match: the user is told
									// nothing was found and the history panel returns.
									if (array != null && array.size() > 0) {
										mRecyclerView.setVisibility(View.VISIBLE);
										mFlHistory.setVisibility(View.GONE);
										violations = FastJsonUtils.getBeanList(array.toString(), WZCarViolation.class);
										illegalAdapter.setNewData(violations);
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

					@Override
					public void onError(Call call, Exception e, int id) {
						dismissProgressDialog();
						LogUtils.i(TAG, "onError - " + e);
					}
				});
	}

}
