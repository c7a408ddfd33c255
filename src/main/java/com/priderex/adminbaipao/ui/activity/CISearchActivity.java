/*
 * Searches car insurance records by keyword and keeps a short keyword history in a local greenDAO
 * table. The screen switches between two panels: the history list (mFlHistory) while the box is
 * empty or after resume, and the result list (mRecyclerView) after a search. Typing keeps
 * searchKeyword in step with the EditText. Pressing Enter or tapping a history entry calls
 * search(), which records the keyword, reloads the newest history rows and posts a JSON query
 * whose reply fills the result adapter. Tapping a result opens CIDetailActivity with that record's
 * insurance id.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.priderex.adminbaipao.bean.CICarInsurance;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.CICarInsuranceAdapter;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CISearchActivity extends BaseActivityN {

    private static final String TAG = CISearchActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;

    private CICarInsuranceAdapter carInsuranceAdapter;

    @BindView(R.id.mTvClean)
    TextView mTvCleanHis;

    /**
     * Sent as PageIndex; nothing in this class changes it, so every request asks for page 1.
     */
    private int pageIndex = 1;

    /**
     * Written by afterTextChanged on every edit and by history taps, so it holds the untrimmed
     * text; search() reads it when saving history and building the request.
     */
    private String searchKeyword;

    /**
     * Stays null when ApiUrls has no logged-in user, and is then put into the request as null.
     */
    private String companyId;

    @BindView(R.id.mRightAction)
    RelativeLayout mRightAction;

    @BindView(R.id.mRightLabel)
    TextView mRightLabel;

    /**
     * Replaced by the parsed list on each non-empty successful response and handed to the adapter.
     */
    List<CICarInsurance> carInsurances = new ArrayList<>();

    private SearchHistoryAdapter searchHistoryAdapter;

    @BindView(R.id.mFlHistory)
    FrameLayout mFlHistory;

    @BindView(R.id.mIvClearText)
    ImageView mIvClearText;

    @BindView(R.id.mEtSearch)
    EditText mEtSearch;

    private SearchDriverDao searchDriverDao;

    /**
     * Reassigned by loadHistory and passed to the adapter, so the delete handler's remove() edits
     * the same list the adapter shows.
     */
    private List<SearchHistory> historyRecords = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        mEtSearch.setHint(R.string.ci_search_car);
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Callers must set searchKeyword first. History is saved and reloaded before its panel is
     * hidden, and the progress dialog shown here is dismissed by both request callbacks.
     */
    private void search() {
        saveSearchHistory(searchKeyword);
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showProgressDialog();
        requestCarInsurances();
    }

    @Override
    protected void initView() {
        setupResultList();
        setupHistoryList();
    }

    private void setupHistoryList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvHistory.setLayoutManager(linearLayoutManager);
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px
                (10));
        searchHistoryAdapter = new SearchHistoryAdapter(historyRecords);
        mRvHistory.setAdapter(searchHistoryAdapter);


        searchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter
                .OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                         int position) {
                switch (view.getId()) {
                    // Fetch the entity before removing it, since the DAO delete needs the row
                    // object and removal shifts later positions.
                    case R.id.mRlIvDelete:
                        SearchHistory searchHistory = historyRecords.get(position);
                        searchDriverDao.delete(searchHistory);
                        historyRecords.remove(position);
                        searchHistoryAdapter.setNewData(historyRecords);
                        break;

                    case R.id.mRlTvAction:
                        // search() runs before setText, so the keyword comes from the history row;
                        // setText then fires the TextWatcher, which writes the same value back
                        // into searchKeyword and shows the clear icon.
                        SearchHistory history = (SearchHistory) adapter.getItem(position);
                        searchKeyword = history.getKeyword();
                        search();
                        mEtSearch.setText(history.getKeyword());
                        break;
                }
            }
        });
    }

    private void setupResultList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px
                (10));
        mRecyclerView.addItemDecoration(decoration);

        carInsuranceAdapter = new CICarInsuranceAdapter(carInsurances);
        mRecyclerView.setAdapter(carInsuranceAdapter);

        carInsuranceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter
                                                adapter, View view, int position) {
                CICarInsurance item = (CICarInsurance) adapter.getItem
                        (position);
                Intent intent = new Intent(mContext, CIDetailActivity.class);
                // CIDetailActivity receives the record's t_insurance_id under the "InsuranceId"
                // extra.
                intent.putExtra("InsuranceId", item.t_insurance_id);
                startActivity(intent);
            }
        });
    }

    /**
     * greenDAO's unique() returns null when no row matches and throws when more than one does;
     * inserting only on null keeps one row per keyword as long as rows are only added here.
     */
    private void saveSearchHistory(String keyword) {
        // insert a new keyword, or refresh the time of an existing one
        SearchHistory historyResult = searchDriverDao.queryBuilder().
                where(SearchDriverDao.Properties.QueryKeyword.eq(keyword)).unique();
        if (historyResult == null) {
            historyResult = new SearchHistory();
            historyResult.setKeyword(keyword);
            historyResult.setTimestamp(System.currentTimeMillis());
            searchDriverDao.insert(historyResult);
        } else {
            historyResult.setTimestamp(System.currentTimeMillis());
            searchDriverDao.update(historyResult);
        }
        // Reload so the history list reflects the insert or timestamp change.
        loadHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            companyId = loginUser.getT_company_id();
        }
        // Loads the stored keywords so the history panel is filled before any search.
        loadHistory();
    }

    /**
     * The DAO is fetched lazily on first call. setNewData needs searchHistoryAdapter, so
     * setupHistoryList must have run before this.
     */
    private void loadHistory() {
        if (searchDriverDao == null) {
            searchDriverDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        }
        // the five most recent keywords
        historyRecords = searchDriverDao.queryBuilder().where(
                SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%")).offset(0)
                .limit(5).orderDesc(SearchDriverDao.Properties.CreatedAt).list();
        // The adapter receives the same list object now held in historyRecords.
        searchHistoryAdapter.setNewData(historyRecords);
    }

    @Override
    protected void initViewListener() {
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every stored keyword, then reloads, which leaves the history list empty.
                searchDriverDao.deleteAll();
                loadHistory();
            }
        });

        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the TextWatcher's empty branch, which clears results and
                // shows history.
                mEtSearch.setText("");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text clears the results and returns to the history panel; any text shows
                // the clear icon.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    carInsuranceAdapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the raw text, including leading and trailing spaces; only the Enter check
                // below trims.
                searchKeyword = s.toString();
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsumed = false;
                // Only the release of Enter triggers; ACTION_DOWN and other keys fall through
                // unconsumed. For example, "  abc " passes the trimmed check but is searched and
                // saved with its spaces.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent
                        .ACTION_UP) {
                    String keyword = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        isConsumed = true;
                    } else {
                        search();
                    }
                }
                // True only for empty input. After a search it returns false, so Enter still
                // reaches the EditText's default handling.
                return isConsumed;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from CIDetailActivity, shows the history panel even
        // though the adapter still holds the last results.
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }

    private void requestCarInsurances() {

        // Clears old results at once so they are not shown while the new request runs.
        carInsuranceAdapter.setNewData(null);

        SPUtils spUtils = new SPUtils("ebus_admin");
        // The session key comes from the "ebus_admin" preferences and is sent as a query parameter
        // rather than in the JSON body.
        String sessionKey = spUtils.getString("sessionKey");

        String url = AppConfig.BASE_URL + "/api/CarInsurance/AppGetCarInsurance" +
                "?sessionKey=" + sessionKey;

        JSONObject json = new JSONObject();

        json.put("t_company_id", companyId);
        json.put("PageIndex", pageIndex);
        // PageSize is sent as the string "100", while PageIndex is sent as a number.
        json.put("PageSize", "100");
        json.put("query_keyword", searchKeyword);

        OkHttpUtils.postString()
                .url(url)
                .content(json.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the dialog is closed, the error logged and a generic
                        // server error toast shown; the panels stay as search() left them.
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onError - " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        String jsonValue = (String) response;
                        LogUtils.i(TAG, "response - " + jsonValue);
                        dismissProgressDialog();
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(jsonValue, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                // Code 1 means success. Any other code shows the server's message,
                                // and a null BaseBean shows nothing.
                                if (1 == code) {
                                    // The list is cast to JSONArray; if it holds another type, the
                                    // ClassCastException is caught below and reported as a server
                                    // error.
                                    JSONArray tripArray = (JSONArray) baseBean.getList();
                                    if (tripArray != null && tripArray.size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);
                                        String notifyArrayJson = tripArray.toString();
                                        // Reserializes the array so FastJsonUtils can map each
                                        // element to CICarInsurance.
                                        carInsurances = FastJsonUtils.getBeanList(notifyArrayJson,
                                                CICarInsurance
                                                        .class);
                                        carInsuranceAdapter.setNewData(carInsurances);
                                    } else {
                                        // An empty or missing list shows a not-found toast and
                                        // switches back to the history panel.
                                        ToastUtils2.showToast(mContext, "您搜索的内容不存在，请重新搜索！");
                                        mRecyclerView.setVisibility(View.GONE);
                                        mFlHistory.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    ToastUtils2.showToast(mContext, message);
                                }
                            }

                        } catch (Exception e) {
                            // Any parsing or cast failure is logged and shown as the generic
                            // server error toast.
                            e.printStackTrace();
                            ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
                        }
                    }
                });

    }
}
