/*
 * Search screen for accident records that keeps a short history of keywords. Text typed into
 * mEtSearch is copied into keyword. Pressing Enter or tapping a history row runs performSearch,
 * which stores the keyword through SearchDriverDao, swaps the history panel for the result list,
 * and posts the keyword with the company id to the accident page endpoint. The reply fills
 * accidentList through AccidentAdapter, and tapping a result opens AAccidentDetailActivity.
 * historyList, historyAdapter and searchDao are shared between the history callbacks and
 * loadSearchHistory, which reloads the five newest rows after each save or clear. The adapters are
 * created in initView and must exist before initData calls loadSearchHistory.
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
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.entity.AccidentEntity;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.AccidentAdapter;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class AASearchActivity extends BaseActivityN {

    private static final String TAG = AASearchActivity.class.getSimpleName();
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mIvClearText)
    ImageView mIvClearText;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFlHistory)
    FrameLayout mFlHistory;
    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;
    @BindView(R.id.mTvClean)
    TextView mTvCleanHis;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;
    @BindView(R.id.mRightAction)
    RelativeLayout mRightAction;

    /**
     * Read from the "mQueryExpiryFlag" intent extra in initData; it is false when the extra is
     * absent.
     */
    private boolean queryExpiryFlag;
    List<AccidentEntity> accidentList = new ArrayList<>();
    private AccidentAdapter accidentAdapter;
    /**
     * Sent as PageIndex and starts at 1; each parsed response replaces it with current_page_index,
     * even when the response code is not 1.
     */
    private int pageIndex =1;
    private String companyId;
    /**
     * Current search text, read by saveSearchHistory and loadAccidents; afterTextChanged keeps it
     * in step with mEtSearch, and a history-row tap sets it directly.
     */
    private String keyword;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Created lazily on the first loadSearchHistory call and reused after that.
     */
    private SearchDriverDao searchDao;
    /**
     * Replaced by a fresh query result on every loadSearchHistory call, so references to an older
     * list no longer match the adapter.
     */
    private List<SearchHistory> historyList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        // The hint comes from a string resource; the right-hand action closes the screen rather
        // than searching.
        mEtSearch.setHint(R.string.order_no);

        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //执行搜索
    private void performSearch() {
        //添加到搜索历史
        saveSearchHistory(keyword);
        // The keyword is already saved at this point, so a failed request still leaves it in the
        // history; the panels swap before any reply arrives.
        mFlHistory.setVisibility(View.GONE);
        //加载ListData
        mRecyclerView.setVisibility(View.VISIBLE);

        // Both callback paths, onError and handleResponse, close this dialog.
        showProgressDialog();
        loadAccidents();
    }

    @Override
    protected void initView() {
        //初始化 数据列表
        initResultList();
        //加载历史记录
        initHistoryList();
    }

    private void initHistoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(layoutManager);
        final RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        // Wraps the initial empty list; loadSearchHistory later gives the adapter the database
        // rows.
        historyAdapter = new SearchHistoryAdapter(historyList);
        mRvHistory.setAdapter(historyAdapter);

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SearchHistory history = null;
                switch (view.getId()) {
                    case R.id.mRlTvAction:
                        history = (SearchHistory) adapter.getItem(position);
                        //保存当前搜索内容
                        keyword = history.getKeyword();
                        // keyword must be set first because performSearch reads the field, not the
                        // text box; setting the text afterwards fires afterTextChanged, which
                        // writes the same value back.
                        performSearch();
                        //更新界面显示
                        mEtSearch.setText(history.getKeyword());
                        break;
                        
                    case R.id.mRlIvDelete:
                        //删除这条记录
                        history = historyList.get(position);
                        // Removes the row from the database and from the in-memory list by the
                        // same position, then refreshes the adapter without a reload, so fewer
                        // than five entries may show until the next save or clear.
                        searchDao.delete(history);
                        historyList.remove(position);
                        historyAdapter.setNewData(historyList);
                        break;
                }
            }
        });
    }

    private void initResultList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip some
        // layout passes.
        mRecyclerView.setHasFixedSize(true);
        final RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        // Spacing is 10 dp converted to pixels for the device density.
        mRecyclerView.addItemDecoration(itemDecoration);
        accidentAdapter = new AccidentAdapter(accidentList);
        mRecyclerView.setAdapter(accidentAdapter);

        accidentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AccidentEntity item = (AccidentEntity) adapter.getItem(position);
                Intent intent = new Intent(mContext, AAccidentDetailActivity.class);
                // The detail screen receives only the accident id, under the key "t_accident_id".
                intent.putExtra("t_accident_id", item.t_accident_id);
                startActivity(intent);
            }
        });
    }

    //保存或更新搜索历史
    private void saveSearchHistory(String searchText) {
        // Looks up a row whose QueryKeyword equals the text; unique() gives null when none
        // matches. Example: searching "A1" twice inserts a row the first time, and the second time
        // only refreshes that row's timestamp, so the keyword stays a single row.
        SearchHistory history = searchDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.eq(searchText))
                .unique();
        if (history == null) {
            SearchHistory newHistory = new SearchHistory();
            newHistory.setKeyword(searchText);
            newHistory.setTimestamp(System.currentTimeMillis());
            searchDao.insert(newHistory);
        } else {
            history.setTimestamp(System.currentTimeMillis());
            searchDao.update(history);
        }
        // Reloads after each write so the panel reflects the change.
        loadSearchHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        // With no login user, companyId stays null, and loadAccidents puts that null into the
        // request JSON.
        if (loginUser!=null)
            companyId = loginUser.getT_company_id();
        if (getIntent()!=null){
            queryExpiryFlag = getIntent().getBooleanExtra("mQueryExpiryFlag", false);

        }
        // Needs historyAdapter to exist already, because loadSearchHistory calls setNewData on it.
        loadSearchHistory();

    }

    private void loadSearchHistory() {
        // The DAO comes from the shared DaoManager session.
        if (searchDao==null)
            searchDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        // The LIKE pattern collapses to "%", which in SQL matches every non-null value, so the
        // query returns at most five rows ordered by CreatedAt, newest first.
        historyList = searchDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%"))
                .offset(0)
                .limit(5)
                .orderDesc(SearchDriverDao.Properties.CreatedAt)
                .list();

        // The adapter is handed the new list object in place of the one it held.
        historyAdapter.setNewData(historyList);
    }

    @Override
    protected void initViewListener() {
        //清除历史记录
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every history row, then reloads so the panel empties.
                searchDao.deleteAll();
                loadSearchHistory();
            }
        });
        //清除输入框文字
        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty value, which hides the icon
                // and the results and shows the history.
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text drops any shown results and returns to history mode; non-empty text
                // only shows the clear icon and does not start a search.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    accidentAdapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword mirrors the whole box after every edit, including leading and trailing
                // spaces.
                keyword = s.toString();
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Acts only on key release, so one Enter press searches once; other keys and the
                // key press itself return false and reach the EditText normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Whitespace-only input counts as empty here because it is trimmed, but
                    // keyword keeps the untrimmed text. Example: "  " shows the prompt toast, runs
                    // no search, and is the only case where the event is consumed.
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        flag = true;
                    } else {
                        performSearch();
                    }
                }
                return flag;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the return from the detail screen, hides the results and shows
        // the history panel; accidentList stays in the adapter.
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }

    private void loadAccidents() {
        // Drops the old results before the request, so results from an earlier keyword never sit
        // under the new one.
        accidentAdapter.setNewData(null);

        SPUtils sp = new SPUtils("ebus_admin");
        // Session values come from the "ebus_admin" preferences, and sessionKey travels in the
        // query string, not in the JSON body.
        String sessionKey = sp.getString("sessionKey");
        String driverId = sp.getString("login_id");

        String url = ApiUrls.getPageAccidentUrl + "?sessionKey=" + sessionKey;

        // The body carries company, keyword and page; PageSize is sent as the string "100", while
        // PageIndex is a number.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("t_company_id", companyId);
        jsonObject.put("query_keyword", keyword);
        jsonObject.put("PageIndex", pageIndex);//添加页码
        jsonObject.put("PageSize", "100");//每页个数

        // Posts the JSON text, tagged with this activity; the callback below handles the reply.
        OkHttpUtils
                .postString()
                .url(url)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // Treats the response as the raw body text.
                        handleResponse((String) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network or HTTP failure, closes the dialog and shows the generic
                        // server error; panel visibility stays as performSearch left it.
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onError - " + e);
                        ToastUtils2.showToast(mContext,R.string.server_error_msg);

                    }

                    public void handleResponse(String response,int id) {
                        LogUtils.i(TAG, "response - " + response);
                        // Closes the dialog before parsing, so it also closes when parsing throws.
                        dismissProgressDialog();
                        try {
                            // If the bean is null, nothing changes on screen except that the
                            // dialog is closed.
                            BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (bean != null) {
                                int requestCode = bean.getCode();
                                String message = bean.getMessage();
                                pageIndex = bean.getCurrent_page_index();
                                // Code 1 means success; any other code shows the server's own
                                // message.
                                if (1 == requestCode) {
                                    JSONArray jsonArray = (JSONArray) bean.getList();
                                    // An empty or missing list prompts the user and falls back to
                                    // the history panel; a non-empty list is parsed and replaces
                                    // both accidentList and the adapter's data.
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);
                                        accidentList = FastJsonUtils.getBeanList(jsonArray.toString(),
                                                AccidentEntity.class);
                                        accidentAdapter.setNewData(accidentList);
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
                            // Any parse or cast failure inside the try ends here and shows the
                            // generic server error.
                            e.printStackTrace();
                            ToastUtils2.showToast(mContext, getString(R.string.server_error_msg));
                        }
                    }
                });
    }
}
