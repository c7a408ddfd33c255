/*
 * Runs a driver search screen: a text box, a list of recent search keywords kept in a greenDAO
 * table, and a list of driver results fetched over HTTP. Typing only records the text in
 * searchKeyword; a search starts from the Enter key or from tapping a history entry. Either way,
 * performSearch saves the keyword, swaps the history panel for the results list and posts the
 * request. The response handler fills the driver adapter or switches back to history. Clearing the
 * text box also clears the results. The history adapter must exist before loadSearchHistory runs,
 * because loadSearchHistory pushes rows into it.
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
import com.priderex.adminbaipao.adapter.SentDriverItemAdapter_BQ;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.SentDriverEntity;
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

/**
 * 行程搜索司机界面
 */

public class SentDriverSearchActivity extends BaseActivityN {

    /**
     * Tag passed to LogUtils for the response and error lines written by the request callback.
     */
    private static final String logTag = TripMainSearchDriverActivity.class.getSimpleName();
    @BindView(R.id.mIvClearText)
    ImageView mIvClearText;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mRightAction)
    RelativeLayout mRightAction;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;
    @BindView(R.id.mTvClean)
    TextView mTvCleanHis;
    @BindView(R.id.mFlHistory)
    FrameLayout mFlHistory;
    /**
     * Text of the current query, updated on every edit by the TextWatcher and directly by a
     * history tap, and read by performSearch when it saves and sends the search.
     */
    private String searchKeyword;
    private int pageNo = 1;

    private SentDriverItemAdapter_BQ driverAdapter;
    /**
     * Replaced by a new list on each non-empty successful response rather than filled in place.
     */
    private List<SentDriverEntity> driverList = new ArrayList<>();

    private SearchHistoryAdapter historyAdapter;
    /**
     * Shared with historyAdapter and replaced on every loadSearchHistory, so position indexes in
     * the click listener refer to the last loaded or edited list.
     */
    private List<SearchHistory> historyList = new ArrayList<>();
    /**
     * Created on first use inside loadSearchHistory; the delete and clear-all handlers rely on
     * initData having loaded history once before they fire.
     */
    private SearchDriverDao searchDriverDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        // The right-hand title action closes the screen without searching.
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setupResultList();
        setupHistoryList();

    }

    private void setupHistoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(layoutManager);
        new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        historyAdapter = new SearchHistoryAdapter(historyList);
        mRvHistory.setAdapter(historyAdapter);
        // One child-click listener serves both buttons of a history row, told apart by the clicked
        // view's ID.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mRlIvDelete:
                        // Removes the row from the database first and then from the in-memory list
                        // at the same position, so the list stays aligned with what the adapter
                        // shows.
                        SearchHistory item = historyList.get(position);
                        //删除数据库
                        searchDriverDao.delete(item);
                        //更新列表
                        historyList.remove(position);
                        historyAdapter.setNewData(historyList);
                        break;
                    case R.id.mRlTvAction:
                        // The keyword is set on the field before performSearch because
                        // performSearch reads searchKeyword rather than the text box; the
                        // following setText then fires the TextWatcher, which writes back the same
                        // value and shows the clear icon.
                        SearchHistory label = (SearchHistory) adapter.getItem(position);
                        searchKeyword = label.getKeyword();
                        performSearch();
                        mEtSearch.setText(label.getKeyword());
                        break;
                }
            }
        });
    }

    private void setupResultList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration lineItemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        //设置分隔线
        mRecyclerView.addItemDecoration(lineItemDecoration);
        driverAdapter = new SentDriverItemAdapter_BQ(driverList);
        mRecyclerView.setAdapter(driverAdapter);
    }

    private void saveSearchHistory(String query) {
        // Looks up a row whose QueryKeyword equals the query; with none, a new row is inserted
        // with the current time, otherwise only its timestamp is refreshed, so repeating a search
        // does not add a second row for the same lookup.
        SearchHistory unique = searchDriverDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.eq(query)).unique();
        if (unique == null) {
            SearchHistory history = new SearchHistory();
            history.setKeyword(query);
            history.setTimestamp(System.currentTimeMillis());
            searchDriverDao.insert(history);
        } else {
            unique.setTimestamp(System.currentTimeMillis());
            searchDriverDao.update(unique);
        }
        // Reloads so the saved or refreshed keyword shows in the history panel straight away.
        loadSearchHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadSearchHistory();
    }

    /**
     * Reads at most five rows starting at offset 0, ordered by CreatedAt with the newest first,
     * and hands the new list to the adapter; historyAdapter must already be set by
     * setupHistoryList.
     */
    private void loadSearchHistory() {
        if (searchDriverDao == null) {
            searchDriverDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        }
        historyList = searchDriverDao.queryBuilder().
                where(SearchDriverDao.Properties.QueryKeyword.
                        like("%" + "" + "%"))
                .offset(0).limit(5)
                .orderDesc(SearchDriverDao.Properties.CreatedAt).list();
        historyAdapter.setNewData(historyList);
    }

    @Override
    protected void initViewListener() {
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored keyword, then reloads, which leaves the history list empty.
                searchDriverDao.deleteAll();
                loadSearchHistory();
            }
        });
        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box empties the driver adapter, hides the results and shows history
                // again, so stale results never sit under a blank query.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    // 清空输入框的同时，清空司机数据
                    driverAdapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps searchKeyword equal to the raw, untrimmed text, which is what the Enter
                // key path saves and sends.
                searchKeyword = s.toString();
            }
        });
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-up of Enter. Text that is blank after trimming shows a toast
                // and consumes the event. Otherwise the search runs and false is returned, so the
                // event keeps propagating.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        performSearch();
                        return false;
                    } else {
                        ToastUtils.showLongToast("请输入搜索条件");
                        return true;
                    }

                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen shows the history panel and hides any earlier results.
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Saving history also reloads it, then the panels swap and a progress dialog opens that the
     * request path always dismisses: offline, on error or on response.
     */
    private void performSearch() {
        saveSearchHistory(searchKeyword);
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showProgressDialog();
        requestSearchResults();
    }

    private void requestSearchResults() {
        // Clears old results before the network check, so an offline attempt leaves the list
        // empty.
        driverAdapter.setNewData(null);
        if (!NetworkUtils.isConnected()) {
            dismissProgressDialog();
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
        } else {
            // The session key comes from the ebus_admin preferences and goes with the keyword as
            // form parameters; tag(this) labels the request with this activity.
            String sessionKey = new SPUtils("ebus_admin").getString("sessionKey");
            OkHttpUtils
                    .newRequest()
                    .url(ApiUrls.getDriversUrl)
                    .addParams("sessionKey", sessionKey)
                    .addParams("QueryKeyword", "" + searchKeyword)
                    .tag(this)
                    .build()
                    .execute(new ResultCallback() {

                        @Override
                        public void onResponse(Object response, int id) {
                            // Casts the response to String, so the callback is expected to deliver
                            // the raw body text.
                            parseResponse((String) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissProgressDialog();
                            LogUtils.i(logTag, "onError - " + e);
                            ToastUtils2.showToast(mContext, R.string.server_error_msg);
                        }

                        public void parseResponse(String responseStr, int id) {
                            LogUtils.i(logTag, "response - " + responseStr);

                            // Dismisses the dialog before parsing, so a parse exception still
                            // closes it.
                            dismissProgressDialog();
                            try {
                                BaseBean baseBean = FastJsonUtils.getSingleBean(responseStr, BaseBean.class);
                                if (baseBean != null) {
                                    int code = baseBean.getCode();
                                    String msg = baseBean.getMessage();
                                    // Code 1 is the success branch. A non-empty list is converted
                                    // by its JSON text into SentDriverEntity objects. An empty or
                                    // missing list shows a not-found toast and returns to history.
                                    // Any other code shows the server's message. A null bean shows
                                    // nothing.
                                    if (1 == code) {//成功
                                        JSONArray resultList = (JSONArray) baseBean.getList();
                                        if (resultList != null && resultList.size() > 0) {
                                            mRecyclerView.setVisibility(View.VISIBLE);
                                            mFlHistory.setVisibility(View.GONE);
                                            String jsonData = baseBean.getList().toString();
                                            driverList = FastJsonUtils.getBeanList(jsonData, SentDriverEntity.class);
                                            driverAdapter.setNewData(driverList);
                                        } else {
                                            ToastUtils2.showToast(
                                                    mContext, "您搜索的内容不存在，请重新搜索！"
                                            );
                                            //隐藏司机界面
                                            mRecyclerView.setVisibility(View.GONE);
                                            mFlHistory.setVisibility(View.VISIBLE);
                                        }
                                    } else {//失败
                                        ToastUtils2.showToast(mContext, msg);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils2.showToast(
                                        mContext, getString(R.string.server_error_msg));
                            }

                        }
                    });
        }
    }
}
