/*
 * Searches maintenance or repair records by keyword and keeps a short search history. The intent
 * extra tab_select_position ("0" or "1") picks one adapter for results and one endpoint for the
 * request. Searching starts when Enter is released in the search box, or when a history entry is
 * tapped. search() saves the keyword to the local database, shows the results list and posts a
 * JSON request. The callback fills the matching adapter or shows a message. The history panel and
 * the results list take turns being visible: clearing the text or resuming the screen shows
 * history again.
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
import com.priderex.adminbaipao.entity.WXAndByEntity;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.MWxAdapter_BQ;
import com.priderex.adminbaipao.ui.adapter.MaintenanceAdapter_BQ;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @des 维修保养记录搜索
 */

public class WBSearchActivity extends BaseActivityN  {
      /**
       * These views are injected by ButterKnife from the layout returned by getLayoutId, so they
       * can be used only after binding has run.
       */
      @BindView(R.id.mEtSearch)
      EditText mEtSearch;
      @BindView(R.id.mIvClearText)
      ImageView mIvClearText;
     @BindView(R.id.mRightAction)
      RelativeLayout mRightAction;
    @BindView(R.id.mRightLabel)
     TextView mRightLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        // The right-hand title-bar action closes the search screen without any further steps.
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @BindView(R.id.mFlHistory)
    FrameLayout mFlHistory;
    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTvCleanHis)
    TextView mTvCleanHis;
    /**
     * Never changes within this class, so each request asks for page 1 with a PageSize of 100.
     */
    private int pageIndex = 1;
    private SearchHistoryAdapter historyAdapter;
    private MWxAdapter_BQ wxAdapter;
    /**
     * Replaced whenever history is reloaded. Index-based deletes rely on it holding the same rows
     * the history adapter displays.
     */
    private List<SearchHistory> historyList = new ArrayList<>();
    /**
     * Starts empty so the adapters can be built before any search. Each successful response
     * replaces it with the parsed list.
     */
    private List<WXAndByEntity> results = new ArrayList<>();
    /**
     * Obtained lazily in loadHistory, so any code that uses it must run after loadHistory has been
     * called at least once.
     */
    private SearchDriverDao searchDao; //搜索历史数据库操作dao
    private static final String logTag = DMSearchActivity.class.getSimpleName();

    /**
     * Set in requestSearch from the tab: "2" for tab "0" and "1" for tab "1". It is then sent as
     * maintain_type.
     */
    private String maintainType;
    /**
     * Read from the intent in initData. Any value other than "0" or "1" leaves both result
     * adapters unset.
     */
    private String tabPosition;
    /**
     * Kept in step with the search box by afterTextChanged. A history tap sets it directly.
     */
    private String keyword;
   private   MaintenanceAdapter_BQ maintenanceAdapter;

    /**
     * Records the keyword first, so it is already in the history before the request goes out. The
     * results list is shown and a progress dialog is opened, which the request callback dismisses.
     */
    private void search() {
        //记录搜索历史，保存到数据库中
        saveSearchHistory(keyword);
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showProgressDialog();
        requestSearch();
    }

    @Override
    protected void initView() {
        setupHistory();
    }

    /**
     * 搜索历史
     */
    private void setupHistory() {
        // Builds a vertical list bound to historyList, so historyAdapter exists before loadHistory
        // calls setNewData on it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(linearLayoutManager);

        RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));

        historyAdapter = new SearchHistoryAdapter(historyList);
        mRvHistory.setAdapter(historyAdapter);
        // Rows have two tap targets. The text runs a search for that keyword, and the delete icon
        // removes only that entry.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mRlTvAction:
                        SearchHistory history = (SearchHistory) adapter.getItem(position);
                        // keyword is set directly so search() uses it. setText afterwards fires
                        // the text watcher, which sets keyword to the same value again and shows
                        // the clear icon.
                        keyword = history.getKeyword();
                        search();
                        mEtSearch.setText(history.getKeyword());
                        break;
                    case R.id.mRlIvDelete:
                        // Deletes the row from the database and from the in-memory list at the
                        // same position, then refreshes the adapter. The full query is not run
                        // again.
                        SearchHistory searchHistory = historyList.get(position);
                        searchDao.delete(searchHistory);
                        historyList.remove(position);
                        historyAdapter.setNewData(historyList);
                        break;
                }
            }
        });
    }

    /**
     * Must run after tabPosition is known. It installs only the adapter for that tab: repair
     * records for "1", maintenance records for "0".
     */
    private void setupResults() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Tapping a repair result opens its detail screen with the repair id, passed as a String.
        if(tabPosition.equals("1")) {
            wxAdapter = new MWxAdapter_BQ(results);
            mRecyclerView.setAdapter(wxAdapter);
            wxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WXAndByEntity wxAndByEntity = (WXAndByEntity) adapter.getItem(position);
                    String t_car_repair_id = wxAndByEntity.t_car_repair_id;

                    Intent intent = new Intent(mContext, WBDetailWXActivity.class);
                    intent.putExtra("t_car_repair_id",""+t_car_repair_id);
                    startActivity(intent);
                    // finish() closes the search screen, so going back from the detail screen does
                    // not return here.
                    finish();
                }
            });
        }else if (tabPosition.equals("0")){
            maintenanceAdapter = new MaintenanceAdapter_BQ(results);
            mRecyclerView.setAdapter(maintenanceAdapter);
            maintenanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WXAndByEntity wxAndByEntity = (WXAndByEntity) adapter.getItem(position);
                    String t_car_maintain_id = wxAndByEntity.t_car_maintain_id;

                    Intent intent = new Intent(mContext, WBDetailBYActivity.class);
                    intent.putExtra("t_car_maintain_id",""+t_car_maintain_id);
                    startActivity(intent);
                    finish();
                }
            });

            // A child tap on a maintenance result opens the service-confirmation screen. All
            // identifying fields are passed as String extras.
            maintenanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    WXAndByEntity wxAndByEntity = (WXAndByEntity) adapter.getItem(position);

                    String t_car_id = wxAndByEntity.t_car_id;
                    String car_no = wxAndByEntity.car_no;
                    String t_car_maintain_id = wxAndByEntity.t_car_maintain_id;
                    String return_at = wxAndByEntity.return_at;
                    // status is an int on the entity, so it is turned into text for the extra, for
                    // example 1 becomes "1".
                    String status = wxAndByEntity.status + "";

                    Intent intent = new Intent(mContext, MConfirmServiceActivity.class);
                    intent.putExtra("t_car_id",t_car_id);
                    intent.putExtra("car_no",car_no);
                    intent.putExtra("t_car_maintain_id",t_car_maintain_id);
                    intent.putExtra("return_at",return_at);
                    intent.putExtra("status",status);
                    // Only statuses 0 and 1 open the confirmation screen. Any other value shows a
                    // toast saying the car has already been maintained.
                    if(wxAndByEntity.status == 1||wxAndByEntity.status==0){
                        startActivity(intent);
                    }else {
                        ToastUtils2.showToast(mContext,"该车已经进行过保养");
                    }
                }
            });
        }
    }

    /**
     * 添加到数据库
     *
     */
    private void saveSearchHistory(String keyword) {
        //根据搜索关键字查询该关键字是否已被存过
        SearchHistory searchHistory = searchDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.eq(keyword)).unique();
        // An existing keyword gets its timestamp refreshed instead of a second row, so each
        // keyword is stored once. A new keyword is inserted with the current time in milliseconds.
        if (searchHistory == null) {
            SearchHistory history = new SearchHistory();
            history.setKeyword(keyword);
            history.setTimestamp(System.currentTimeMillis());
            searchDao.insert(history);
        } else {
            searchHistory.setTimestamp(System.currentTimeMillis());
            searchDao.update(searchHistory);
        }
        // Reloads the history so the saved or refreshed keyword appears in the list.
        loadHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEtSearch.setHint("请输入车牌号");
        // Reads the tab from the intent before setupResults, which depends on it to choose an
        // adapter.
        tabPosition = getIntent().getStringExtra("tab_select_position");

        LogUtils.d(logTag, "mIsWxOrBY - " + tabPosition);

        // loadHistory runs here, after setupResults. It calls historyAdapter, so setupHistory must
        // already have run.
        setupResults();
        loadHistory();
    }

    /**
     * 加载历史数据
     */
    private void loadHistory() {
        // Creates the DAO on first use from the shared DaoManager session. Later calls reuse it.
        if (searchDao == null)
            searchDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        // A LIKE pattern of "%%" matches every non-null keyword, so the query returns at most five
        // entries, newest first by CreatedAt.
        historyList = searchDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%"))
                .offset(0).limit(5)
                .orderDesc(SearchDriverDao.Properties.CreatedAt)
                .list();
        // The adapter receives the new list object, so historyList and the displayed data stay the
        // same reference for the deletes by position.
        historyAdapter.setNewData(historyList);
    }

    @Override
    protected void initViewListener() {
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every stored keyword, then reloads so the list shows empty.
                searchDao.deleteAll();
                loadHistory();
            }
        });

        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text triggers the watcher's empty branch, which hides the clear
                // icon and brings back the history panel.
                mEtSearch.setText("");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text clears the current tab's results and shows history again. Any
                // non-empty text only shows the clear icon.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    if(tabPosition.equals("0")){
                        maintenanceAdapter.setNewData(null);
                    }else if (tabPosition.equals("1")){
                        wxAdapter.setNewData(null);
                    }
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword is updated after every edit, so search() always uses what is currently
                // in the box.
                keyword = s.toString();
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only to Enter on key release, so one press starts one search rather than
                // one on key-down and one on key-up.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        // Text that is blank after trimming is rejected with a toast, and the key
                        // event is consumed. Otherwise keyword is sent untrimmed.
                        return true;
                    }
                    search();
                    // Returning false after a search leaves the key event unconsumed, so other
                    // handlers still see it.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the results are hidden and the history panel is shown,
        // even if a search had filled the list.
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }
    /**
     * 根据关键字搜索维修保养记录
     *
     */
    private void requestSearch()  {
        // Clears the tab's list before the request, so stale results are not left on screen while
        // it runs.
        if(tabPosition.equals("0")){
            maintainType = "2";
            maintenanceAdapter.setNewData(null);
        }else if (tabPosition.equals("1")){
            maintainType = "1";
            wxAdapter.setNewData(null);
        }

        // The session key comes from the "ebus_admin" preferences and is appended to the URL as a
        // query parameter, not put in the JSON body.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");

        JSONObject jsonObject = new JSONObject();
        // The company id comes from the logged-in user held by ApiUrls, so a user must be logged
        // in before a search.
        jsonObject.put("t_company_id", ApiUrls.getLoginUser().getT_company_id());
        jsonObject.put("query_keyword", keyword);
        jsonObject.put("PageIndex", pageIndex);
        jsonObject.put("maintain_type", maintainType);
        // PageSize is sent as the string "100", while PageIndex is sent as a number.
        jsonObject.put("PageSize", "100");
        LogUtils.i(logTag, "jsonObject jsonObject- " + jsonObject);

        // Tagging the request with this activity lets it be looked up or cancelled by that tag.
        // 维修记录与 MWXFragment 一样从维修接口查询
        OkHttpUtils.postString().
                url((tabPosition.equals("1") ? ApiUrls.getCarRepairUrl : ApiUrls.getPagedCarMaintainUrl) + "?sessionKey=" + sessionKey).
                content(jsonObject.toString()).
                mediaType(MediaType.parse("application/json; charset=utf-8")).
                tag(this).build().
                execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The response is cast to String and handled by handleResponse below. That
                        // method dismisses the progress dialog first.
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call request, Exception e, int id) {
                        // A network failure dismisses the progress dialog and shows the generic
                        // server-error message. The list stays as requestSearch left it, which is
                        // empty.
                        dismissProgressDialog();
                        LogUtils.i(logTag, "onError - " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    public void handleResponse(String response, int id) {
                        LogUtils.i(logTag, "response - " + response);
                        dismissProgressDialog();
                        try {
                            // A null BaseBean skips every branch, so only the progress dialog is
                            // dismissed and nothing is shown.
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String errMsg = baseBean.getMessage();
                                // Code 1 means success. Any other code shows the server's message
                                // as a toast.
                                if (1 == code) {
                                    JSONArray list = (JSONArray) baseBean.getList();

                                    // A missing or empty list is treated as no match. The user
                                    // gets a not-found toast and the history panel is shown again.
                                    if(null != list && list.size()>0){
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);

                                        // The array is serialised back to text and parsed into
                                        // WXAndByEntity objects. The new list replaces results and
                                        // is given to the tab's adapter.
                                        results = FastJsonUtils.getBeanList(baseBean.getList().toString(), WXAndByEntity.class);
                                        if(tabPosition.equals("0")){
                                            maintenanceAdapter.setNewData(results);
                                        }else if (tabPosition.equals("1")){
                                            wxAdapter.setNewData(results);
                                        }
                                    } else {
                                        // The toast tells the user the search found nothing and
                                        // asks them to search again.
                                        ToastUtils2.showToast(mContext, "您搜索的内容不存在，请重新搜索！");
                                        mRecyclerView.setVisibility(View.GONE);
                                        mFlHistory.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // errMsg comes straight from the server response and is shown
                                    // unchanged.
                                    ToastUtils2.showToast(mContext, errMsg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while parsing or filling the list is printed, and the
                            // user sees the generic server-error message.
                            ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
                        }
                    }
                });
    }
}
