/*
 * Search screen that takes a keyword from the text field or from a tapped history item, records it
 * in a local greenDAO history table, and opens the result screen chosen by the "search_item"
 * extra. Each search either inserts a new history row or refreshes the timestamp of the existing
 * row with the same key, so each keyword has one row. In onResume the DAO is fetched and the
 * history list is reloaded, showing at most 10 entries ordered by the CreateTime property, newest
 * first. searchHisDao is set only in onResume, so search and the clear-all button rely on onResume
 * having run first.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchHisEntityDao;
import com.priderex.adminbaipao.model.greendao.history.CacheEntry;
import com.priderex.adminbaipao.ui.adapter.SearchKeyHistoryAdapter;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.FlowLayoutManager;
import com.priderex.adminbaipao.widget.custom.FlowRVLID;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： APP搜索页面
 */
public class SearchActivity extends BaseActivityN {

    /**
     * Selects both the hint text and the result screen; it comes from the "search_item" extra with
     * a default of 0, and only 0 is handled.
     */
    private int searchItem = 0;
    @BindView(R.id.mActionSearch)
    EditText mActionSearch;

    @BindView(R.id.mActionClearText)
    ImageView mActionClearText;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Replaced wholesale by loadHistory, and the new list is handed to the adapter through
     * setItems.
     */
    private List<CacheEntry> historyList = new ArrayList<>();
    private SearchKeyHistoryAdapter searchAdapter;
    /**
     * Null until the first onResume.
     */
    private SearchHisEntityDao searchHisDao;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext)
                .setTitle("搜索");
    }

    @Override
    protected void initView() {
        // The item decoration is built from 15 dp converted to pixels, and the flow layout manager
        // arranges the history keywords.
        mRecyclerView.addItemDecoration(new FlowRVLID(SizeUtils.dp2px(15)));
        FlowLayoutManager manager = new FlowLayoutManager();
        mRecyclerView.setLayoutManager(manager);
        searchAdapter = new SearchKeyHistoryAdapter(mContext, historyList);
        mRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    protected void initViewListener() {
        mActionSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds at least one character.
                mActionClearText.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mActionSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mActionSearch.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        searchAdapter.setOnKeyClickListener(new SearchKeyHistoryAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(String keyword) {
                search(keyword);
            }
        });
    }

    /**
     * Rejects an empty keyword with a toast. Otherwise it records the keyword in history and, for
     * searchItem 0, starts the company result screen.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils2.showToast(mContext, (CharSequence) "请输入搜索内容");
            return;
        }
        // Writing the keyword back shows a tapped history key in the field; the selection puts the
        // cursor after the last character, so for "abc" it sits at 3.
        mActionSearch.setText(keyword);
        mActionSearch.setSelection(keyword.length());
        // A row is inserted only when this lookup finds none, which keeps one row per keyword;
        // unique() returns null when there is no match.
        CacheEntry entry = searchHisDao.queryBuilder().where(SearchHisEntityDao.Properties.Key.eq(keyword)).unique();
        if (entry == null) {
            // The null id lets greenDAO assign the primary key on insert.
            entry = new CacheEntry(null, keyword, System.currentTimeMillis());
            searchHisDao.insert(entry);
        } else {
            entry.setTimestamp(System.currentTimeMillis());
            searchHisDao.update(entry);
        }
        // Any value other than 0 still records history but starts no screen.
        switch (searchItem) {
            case 0://查询服务站
                Intent i = new Intent(mContext, SearchResultCompanyActivity.class);
                i.putExtra("search_key_word", keyword);
                startActivity(i);
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent i = getIntent();
        if (i != null) {
            searchItem = i.getIntExtra("search_item", 0);
            switch (searchItem) {
                case 0:
                    mActionSearch.setHint("请输入租车点名称");
                    break;
            }
        }
    }

    private void loadHistory() {
        // Offset 0 and limit 10 give the ten newest rows by CreateTime.
        historyList = searchHisDao.queryBuilder().offset(0).limit(10).orderDesc(SearchHisEntityDao.Properties.CreateTime).list();
        searchAdapter.setItems(historyList);
    }

    @OnClick({R.id.mActionClearText, R.id.mActionClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mActionClearText:
                mActionSearch.setText("");
                break;
            case R.id.mActionClear:
                // Wipes every history row, then reloads so the list shows as empty.
                searchHisDao.deleteAll();
                loadHistory();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The DAO is obtained on every resume, before loadHistory, which needs it.
        searchHisDao = DaoManager.getInstance().refreshDaoSession().getSearchHisEntityDao();
        loadHistory();
    }

}
