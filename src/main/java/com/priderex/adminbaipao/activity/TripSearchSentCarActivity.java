/*
 * Runs a keyword search for cars and keeps a short, database-backed history of past keywords. The
 * screen toggles between two panels: the history list, shown while the search box is empty and on
 * every resume, and the result list, shown once a search returns cars. A search is started either
 * by pressing Enter in the box or by tapping a history row. Each search first saves the keyword to
 * the history table and reloads the last five entries. It then posts a JSON request and fills the
 * result adapter from the response. The keyword field is the shared state that the text watcher,
 * the history click handler and the request all read or write.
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
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.SentCarItemAdapter_BQ;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.SpUtils;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class TripSearchSentCarActivity extends BaseActivityN {
    private static final String TAG = TripSearchSentCarActivity.class.getSimpleName();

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
     * Only ever set here, so every request asks for page 1.
     */
    private int pageIndex = 1;
    /**
     * Backing list of the result adapter; it is replaced wholesale with each successful response.
     */
    List<CarEntity> carList = new ArrayList<>();
    private SentCarItemAdapter_BQ sentCarAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Kept equal to the raw, untrimmed box text by afterTextChanged, or set from a tapped history
     * row; it is sent as QueryKeyword.
     */
    private String keyword;
    private String companyId;
    /**
     * Read from the "TripSearchType" intent extra, defaulting to 0. It is sent as IsShared, and
     * the value 1 hides the row actions in the result adapter.
     */
    private int searchType;

    private SearchDriverDao searchDriverDao;
    /**
     * Reassigned by loadSearchHistory, so row positions in the history adapter always index this
     * list after each reload.
     */
    private List<SearchHistory> historyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        mEtSearch.setHint(R.string.trip_search_car);
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // This creates historyAdapter, which loadSearchHistory calls unconditionally, so it must
        // run before initData loads the history.
        initResultView();
        initHistoryView();
    }

    private void initHistoryView() {
        // 历史搜索记录
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(lm);

        RecycleViewLineItemDecoration lineDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        historyAdapter = new SearchHistoryAdapter(historyList);
        mRvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.mRlTvAction:
                        // Tapping the text part of a row searches with that stored keyword
                        // directly.
                        SearchHistory history = (SearchHistory) adapter.getItem(position);
                        keyword = history.getKeyword();

                        // performSearch reads the keyword field, which has just been set above, so
                        // it runs before the box text changes.
                        performSearch();

                        // Filling the box makes the text watcher show the clear icon and set
                        // keyword again to the same value.
                        mEtSearch.setText(history.getKeyword());
                        break;
                    case R.id.mRlIvDelete:
                        // Deletes the row from the table and from the in-memory list at the same
                        // position, then rebinds the list so the adapter shows the shorter list.
                        SearchHistory deletedHistory = historyList.get(position);
                        searchDriverDao.delete(deletedHistory);
                        historyList.remove(position);
                        historyAdapter.setNewData(historyList);
                        break;
                }
            }
        });
    }

    /**
     * 搜索结果列表
     */
    private void initResultView() {
        if (getIntent() != null) {
            // For example, an extra of 1 turns showActions off below, while 0 or a missing extra
            // keeps the actions visible.
            searchType = getIntent().getIntExtra("TripSearchType", 0);
        }

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration lineDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(lineDecoration);

        boolean showActions = true;
        switch (searchType) {
            case 1:
                showActions = false;
                break;
            default:
                break;
        }

        sentCarAdapter = new SentCarItemAdapter_BQ(carList, showActions);
        mRecyclerView.setAdapter(sentCarAdapter);
    }

    /**
     * 执行搜索
     */
    private void performSearch() {
        // 记录历史的搜索关键字
        saveSearchHistory(keyword);

        // 显示搜索结果界面
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // 执行搜索，获取搜索结果
        showProgressDialog();

        // The progress dialog opened above is closed in both the error and the response callbacks.
        requestSentCars();
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory(String keyword) {
        // 保存搜索历史数据表
        SearchHistory history = searchDriverDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.eq(keyword))
                .unique();
        if (history == null) {
            SearchHistory searchDriver = new SearchHistory();
            searchDriver.setKeyword(keyword);
            searchDriver.setTimestamp(System.currentTimeMillis());
            searchDriverDao.insert(searchDriver);
        } else {
            history.setTimestamp(System.currentTimeMillis());
            searchDriverDao.update(history);
        }

        // 重新加载搜索记录
        loadSearchHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            // The company id is taken from the logged-in user; it stays null when nobody is logged
            // in.
            companyId = loginUser.getT_company_id();
        }
        loadSearchHistory();
    }

    private void loadSearchHistory() {
        // The DAO is fetched lazily because this method is the first one in the class to touch it.
        // Other handlers rely on it having run once.
        if (searchDriverDao == null)
            searchDriverDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();

        // The pattern "%%" matches every non-null keyword, so this returns the newest five rows by
        // CreatedAt. For example, with seven saved keywords, only the latest five are shown.
        historyList = searchDriverDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%"))
                .offset(0)
                .limit(5)
                .orderDesc(SearchDriverDao.Properties.CreatedAt)
                .list();

        historyAdapter.setNewData(historyList);
    }

    @Override
    protected void initViewListener() {
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wipes the whole history table, and the reload then hands the adapter an empty
                // list.
                searchDriverDao.deleteAll();

                loadSearchHistory();
            }
        });

        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher's empty branch, which resets the screen to
                // the history panel.
                mEtSearch.setText("");
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box hides the clear icon, drops any shown results and brings the
                // history panel back.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);

                    sentCarAdapter.setNewData(null);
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
                boolean isProcessed = true;
                // Only the Enter key's release is handled; Enter's press and every other key
                // return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // The trimmed local copy only decides whether the input is empty.
                    // performSearch still uses the keyword field, so an input of "  abc " is
                    // searched untrimmed.
                    String keyword = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showLongToast("请输入搜索条件");
                    } else {
                        // After a search has started the event is left unconsumed, whereas an
                        // empty query is consumed after the toast.
                        isProcessed = false;
                        performSearch();
                    }

                } else {
                    isProcessed = false;
                }
                return isProcessed;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity comes back to the foreground, the history panel is shown again
        // and the result list is hidden.
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }

    /**
     * 调车列表
     */
    private void requestSentCars() {

        // Old results are cleared before the request, so a failed or empty search leaves no stale
        // cars on screen.
        sentCarAdapter.setNewData(null);

        // The session key is read from the "ebus_admin" preferences and sent as a URL query
        // parameter, not in the body.
        String sessionkey = new SPUtils("ebus_admin").getString("sessionKey");
        String url = ApiUrls.getCarsUrl + "?sessionKey=" + sessionkey;

        JSONObject json = new JSONObject();                                       //constructs a new, empty JSONObject.
        // All body values are sent as strings. Status, Lat and Lng are sent as empty strings.
        json.put("IsShared", String.valueOf(searchType));
        json.put("Status", "");                                       //一定穿空值
        json.put("PageIndex", String.valueOf(pageIndex));                           //页码
        json.put("RequestId", SpUtils.getString("sent_car_request_id"));//唯一标识码
        json.put("Lat", "");
        json.put("Lng", "");

        json.put("QueryKeyword", keyword);

        OkHttpUtils.postString()                 //post请求
                .url(url)            //地址
                .content(json.toString())            //添加请求参数
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)                                              // 添加tag
                .build()                                             //创建
                .execute(new ResultCallback() {                             //执行回调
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

                    // The dialog is dismissed first, so every path below, including a parse
                    // exception or a null bean, closes it.
                    public void handleResponse(String response, int id) {
                        LogUtils.i(TAG, "response - " + response);
                        dismissProgressDialog();
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String message = baseBean.getMessage();
                                // A code of 1 means success; any other code shows the server's
                                // message and leaves the current panel unchanged.
                                if (1 == code) {
                                    JSONArray list = (JSONArray) baseBean.getList();
                                    // A null or empty list counts as no match: it shows a toast
                                    // and switches back to the history panel.
                                    if (list != null && list.size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);
                                        // The JSON array is converted back to a string and parsed
                                        // into CarEntity objects, which replace carList and then
                                        // feed the adapter.
                                        carList = FastJsonUtils.getBeanList(list.toString(), CarEntity.class);
                                        // 设置适配器数据
                                        sentCarAdapter.setNewData(carList);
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
                });
    }
}
