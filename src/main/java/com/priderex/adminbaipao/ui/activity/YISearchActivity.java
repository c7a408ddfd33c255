/*
 * Searches yearly inspection records by keyword and keeps the recent keywords in a local greenDAO
 * table. The TextWatcher stores the typed text in keyword, and ENTER or a tap on a history row
 * runs doSearch. doSearch saves the keyword to history, switches from the history panel to the
 * results list, and posts a JSON query; requestSearch's callback fills the results adapter or
 * falls back to history. Tapping a result opens YIDetailActivity for that record. The two
 * RecyclerViews share one screen, and the visibility of mFlHistory and mRecyclerView is switched
 * together in every branch.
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
import com.priderex.adminbaipao.bean.YIYearlyInspection;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.ui.adapter.YIYearlyInspectionAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class YISearchActivity extends BaseActivityN {
    private static final String TAG = YISearchActivity.class.getSimpleName();

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_history)
    RecyclerView mRvHistory;
    @BindView(R.id.iv_clear_text)
    ImageView mIvClearText;
    @BindView(R.id.tv_clean_his)
    TextView mTvCleanHis;
    @BindView(R.id.rightLabel)
    TextView mRightLabel;
    @BindView(R.id.rightAction)
    RelativeLayout mRightAction;
    @BindView(R.id.fl)
    FrameLayout mFlHistory;

    /**
     * Never changed in the shown code, so every search asks for the first page only.
     */
    private int pageIndex = 1;
    /**
     * Replaced, not appended to, with each successful response; the adapter gets the new list each
     * time.
     */
    List<YIYearlyInspection> inspections = new ArrayList<>();
    private YIYearlyInspectionAdapter adapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchDriverDao dao;
    /**
     * Reassigned by loadHistory on every reload; the delete handler edits whichever list is
     * current so it stays in line with the adapter.
     */
    private List<SearchHistory> histories = new ArrayList<>();
    /**
     * Kept in sync with the search box by afterTextChanged, untrimmed, and read by doSearch and
     * requestSearch.
     */
    private String keyword;
    private String companyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        mEtSearch.setHint(R.string.yi_search_inspection);
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The order matters: the keyword is saved before the request, so the history list reflects it
     * right away, and the panels are switched before the spinner shows.
     */
    private void doSearch() {
        saveSearchHistory(keyword);
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showProgressDialog();
        requestSearch();
    }

    @Override
    protected void initView() {
        initResultList();
        initHistoryList();
    }

    /**
     * Must run before initData's loadHistory, which calls historyAdapter.setNewData and would fail
     * on a null adapter.
     */
    private void initHistoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(layoutManager);
        new RecycleViewLineItemDecoration(SizeUtils.dp2px(10.0f));
        historyAdapter = new SearchHistoryAdapter(histories);
        mRvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mRlTvAction:
                        SearchHistory item = (SearchHistory) adapter.getItem(position);
                        // The keyword is set before doSearch because doSearch reads the field;
                        // setText afterwards fires afterTextChanged, which writes the same value
                        // again.
                        keyword = item.getKeyword();
                        doSearch();
                        mEtSearch.setText(item.getKeyword());
                        break;
                    case R.id.mRlIvDelete:
                        // The row is deleted from the database and the in-memory list by the same
                        // position, then the adapter is handed the shortened list.
                        SearchHistory history = histories.get(position);
                        dao.delete(history);
                        histories.remove(position);
                        historyAdapter.setNewData(histories);
                        break;
                }
            }
        });
    }

    private void initResultList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.ItemDecoration rvRecord = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10.0f));
        mRecyclerView.addItemDecoration(rvRecord);
        adapter = new YIYearlyInspectionAdapter(inspections);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                YIYearlyInspection inspection = (YIYearlyInspection) adapter.getItem(position);
                Intent intent = new Intent(mContext, YIDetailActivity.class);
                // Only AnnualId is passed, so the detail screen's carId stays null for records
                // opened from here.
                intent.putExtra("AnnualId", inspection.t_annual_id);
                startActivity(intent);
            }
        });
    }

    /**
     * Updates or inserts by keyword: an existing row only gets a new timestamp, and a new keyword
     * gets a fresh row. greenDAO's unique() throws if more than one row matches. The history list
     * is then reloaded.
     */
    private void saveSearchHistory(String keyword) {
        SearchHistory unique = dao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.eq(keyword)).unique();
        if (unique == null) {
            unique = new SearchHistory();
            unique.setKeyword(keyword);
            unique.setTimestamp(System.currentTimeMillis());
            dao.insert(unique);
        } else {
            unique.setTimestamp(System.currentTimeMillis());
            dao.update(unique);
        }
        loadHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            companyId = loginUser.getT_company_id();
        }

        loadHistory();
    }

    /**
     * Creates the DAO lazily on first use; initData is its first caller. It returns at most five
     * rows, newest first by the CreatedAt column.
     */
    private void loadHistory() {
        if (dao == null) {
            dao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();

        }
        histories = dao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%"))
                .offset(0)
                .limit(5)
                .orderDesc(SearchDriverDao.Properties.CreatedAt)
                .list();
        historyAdapter.setNewData(histories);
    }

    @Override
    protected void initViewListener() {
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored keyword, then reloads so the list shows empty.
                dao.deleteAll();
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

            // Clearing the box, by typing or by the clear icon, empties the results and returns to
            // the history panel without a request.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    adapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-up of ENTER, so one press triggers one search. Blank or
                // whitespace-only input shows a toast and consumes the event; otherwise the search
                // runs.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        return true;
                    }
                    doSearch();
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Every return to this screen, for example back from a detail page, shows the history panel
     * and hides the results.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }

    private void requestSearch() {
        // Clears the old results before the request, so an error or empty reply never leaves stale
        // rows visible.
        adapter.setNewData(null);
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        // The session key goes in the query string, and the filters go in the JSON body with
        // PageSize sent as the string "100".
        String requestUrl = AppConfig.BASE_URL + "/api/CarAnnual/AppGetCarAnnual?sessionKey=" + sessionKey;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_company_id", companyId);
        jsonObject.put("PageIndex", pageIndex);
        jsonObject.put("PageSize", "100");
        jsonObject.put("query_keyword", keyword);
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback() {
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

                    // The spinner is dismissed before parsing, so it also closes on a bad reply.
                    // Code 1 with rows shows the results; code 1 with no rows shows a not-found
                    // toast and the history panel; other codes show the server message. A null
                    // BaseBean shows nothing, and parse failures show the generic server error.
                    public void handleResponse(String response, int id) {
                        LogUtils.i(TAG, "response - " + response);
                        dismissProgressDialog();
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String msg = baseBean.getMessage();
                                if (1 == code) {
                                    JSONArray list = (JSONArray) baseBean.getList();
                                    if (list != null && list.size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);
                                        inspections = FastJsonUtils.getBeanList(list.toString(), YIYearlyInspection.class);
                                        adapter.setNewData(inspections);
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
