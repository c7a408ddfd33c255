/*
 * Lets the user search drivers by name and keeps a short stored history of past keywords. While
 * the user types, afterTextChanged keeps the keyword field in step with the search box. Pressing
 * Enter or tapping a history row calls submitSearch, which saves the keyword through the greenDAO
 * SearchDriverDao, reloads up to five history rows, switches to the result list and posts the
 * keyword to the drivers endpoint. The result list and the history panel are shown one at a time;
 * responses, an emptied search box and onResume decide which one. searchDriverDao is fetched
 * lazily by loadSearchHistory, so the save, delete and clear paths rely on that first load having
 * happened.
 */
package com.priderex.adminbaipao.activity;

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
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.TripDriverAdapter_BQ;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.TripDriverEntity;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TripMainSearchDriverActivity extends BaseActivityN {

    private static final String LOG_TAG = TripMainSearchDriverActivity.class.getSimpleName();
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
     * Shows driverList; each successful non-empty response replaces both the list and the
     * adapter's data with the parsed entities.
     */
    private TripDriverAdapter_BQ driverAdapter;
    /**
     * Created in initHistoryView; loadSearchHistory calls it without a null check, so it must
     * exist before the first history load.
     */
    private SearchHistoryAdapter historyAdapter;
    private int currentPage = 1;
    private List<TripDriverEntity> driverList = new ArrayList<>();
    /**
     * Reassigned to the query result on each history load and passed to historyAdapter, so a row
     * position indexes it directly.
     */
    private List<SearchHistory> historyList = new ArrayList<>();
    /**
     * Obtained on the first loadSearchHistory call; save, delete and clear use it without null
     * checks.
     */
    private SearchDriverDao searchDriverDao;
    /**
     * Current search text. It is set by afterTextChanged on every edit and by a history tap, and
     * it is sent as QueryKeyword.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        // The right-hand action only closes the screen.
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * 初始化页面视图
     */
    @Override
    protected void initView() {

        initResultView();
        initHistoryView();
    }

    /**
     * 初始化搜索历史页面
     */
    private void initHistoryView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        historyAdapter = new SearchHistoryAdapter(historyList);
        mRvHistory.setAdapter(historyAdapter);
        // Child clicks do two jobs: the text area reruns that keyword, and the delete icon drops
        // that single row from both the database and the list.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mRlTvAction:
                        SearchHistory searchHistory = (SearchHistory) adapter.getItem(position);
                        // keyword is set before submitSearch because the request reads the field,
                        // not the box; setText afterwards only fires the watcher, which stores the
                        // same value again and shows the clear icon.
                        keyword = searchHistory.getKeyword();
                        submitSearch();
                        mEtSearch.setText(searchHistory.getKeyword());
                        break;
                    case R.id.mRlIvDelete:
                        // position is used as an index into historyList, so it must line up with
                        // the adapter's rows; the row is deleted from the database first, then
                        // from memory.
                        SearchHistory itemHistory = historyList.get(position);
                        searchDriverDao.delete(itemHistory);
                        historyList.remove(position);
                        historyAdapter.setNewData(historyList);
                        break;
                }
            }
        });
    }

    /**
     * 提交搜索
     */
    private void submitSearch() {
        // Saving comes first, so the history is already updated and reloaded even if the request
        // later fails or there is no network.
        saveSearchHistory(keyword);
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The dialog is closed by the response callbacks, or by the no-network return before the
        // request is sent.
        showProgressDialog();
        requestDriverSearch();
    }

    /**
     * 初始化搜索结果页面
     */
    private void initResultView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);
        driverAdapter = new TripDriverAdapter_BQ(driverList);
        mRecyclerView.setAdapter(driverAdapter);
    }

    /**
     * 保存搜索历史
     *
     * @param querykeyword 搜索关键字
     */
    private void saveSearchHistory(String querykeyword) {
        // Looks up an existing row for the keyword so each keyword is stored once. A new keyword
        // is inserted with the current time; a repeated one only has its timestamp refreshed. For
        // example, searching the same name twice leaves one row holding the later time.
        SearchHistory history = searchDriverDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.eq(querykeyword)).unique();
        if (history == null) {
            history = new SearchHistory();
            history.setKeyword(querykeyword);
            history.setTimestamp(System.currentTimeMillis());
            searchDriverDao.insert(history);
        } else {
            history.setTimestamp(System.currentTimeMillis());
            searchDriverDao.update(history);
        }
        // 重新加载
        loadSearchHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEtSearch.setHint("请输入司机姓名");
        // The first history load, which also fetches searchDriverDao for all later database calls.
        loadSearchHistory();
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchHistory() {
        // Fetched from the DaoManager session once, then reused on every later load.
        if (searchDriverDao == null) {
            searchDriverDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        }
        // The LIKE pattern with an empty middle is two wildcards and matches every non-null
        // keyword. With offset 0 and limit 5 this returns at most five rows, in descending
        // CreatedAt order.
        historyList = searchDriverDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%"))
                .offset(0).limit(5)
                .orderDesc(SearchDriverDao.Properties.CreatedAt).list();
        historyAdapter.setNewData(historyList);

    }


    @Override
    protected void initViewListener() {
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every stored keyword, then reloads so the adapter shows the now empty
                // list.
                searchDriverDao.deleteAll();
                loadSearchHistory();
            }
        });

        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box goes through the watcher, which hides this icon and switches
                // back to history.
                mEtSearch.setText("");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box clears the results and brings back the history panel; any text only
                // shows the clear icon and does not search.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    driverAdapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // keyword holds the raw, untrimmed text. The Enter check trims only for its
                // emptiness test, so "  Li " is sent with its spaces.
                keyword = s.toString();
            }
        });
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-up of Enter, so one press submits once rather than on both
                // down and up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        // Returning true consumes an Enter on a blank or whitespace-only box, so
                        // no search runs.
                        return true;
                    }
                    submitSearch();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows the history panel again and hides any results shown before the screen
        // was left; the adapter's data itself is not cleared here.
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }


    /**
     * 请求司机搜索
     */
    private void requestDriverSearch() {
        // Old results are cleared before the network check, so with no connection the list is left
        // empty.
        driverAdapter.setNewData(null);
        if (!NetworkUtils.isConnected()) {
            dismissProgressDialog();
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key is read from the ebus_admin preferences on each request and posted
        // together with the keyword.
        String sessionKey = (new SPUtils("ebus_admin")).getString("sessionKey");
        OkHttpUtils.post().url(ApiUrls.getDriversUrl).addParams("sessionKey", sessionKey).addParams("QueryKeyword", "" + keyword).tag(this).build().execute(new ResultCallback() {
            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(LOG_TAG, "response - " + response);
                // The dialog is closed before parsing, so every outcome, including a parse
                // failure, ends with it hidden.
                dismissProgressDialog();
                try {
                    BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                    if (baseBean != null) {
                        int code = baseBean.getCode();
                        String message = baseBean.getMessage();
                        // Only code 1 counts as success; any other code shows the server's message
                        // and leaves the views as they are.
                        if (1 == code) {
                            // The cast expects list to be a JSON array; anything else throws and
                            // ends in the server-error toast below.
                            JSONArray array = (JSONArray) baseBean.getList();
                            // A null or empty array counts as no match: the user is told nothing
                            // was found and the history panel comes back.
                            if (array != null && array.size() > 0) {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mFlHistory.setVisibility(View.GONE);
                                // list is serialised again and parsed into TripDriverEntity
                                // objects, which replace driverList.
                                driverList = FastJsonUtils.getBeanList(baseBean.getList().toString(), TripDriverEntity.class);
                                driverAdapter.setNewData(driverList);
                            } else {
                                ToastUtils2.showToast(mContext, "您搜索的内容不存在，请重新搜索！");
                                mRecyclerView.setVisibility(View.GONE);
                                mFlHistory.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils2.showToast(mContext, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures also close the dialog; the list stays empty because it was
                // cleared before sending.
                dismissProgressDialog();
                LogUtils.i(LOG_TAG, "onError - " + e);
                ToastUtils2.showToast(mContext, R.string.server_error_msg);
            }
        });

    }


}
