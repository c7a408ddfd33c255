/*
 * Lets the user search cars by keyword, showing up to five recent keywords until a search runs and
 * then the matching cars. initView builds the result and history lists, initData reads the company
 * id and loads the saved history, and initViewListener wires the text box, the Enter key and the
 * clear buttons. Each search saves the keyword, swaps the history panel for the results, and posts
 * the keyword and car type to the server; the reply fills the car adapter or brings the history
 * panel back. The keyword field is shared by the text watcher, the history click handler and the
 * request.
 */
package com.priderex.adminbaipao.activity;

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
import com.priderex.adminbaipao.adapter.OwnOrShareCarAdapter_BQ;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.CarEntity;
import com.priderex.adminbaipao.bean.LoginBean;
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
import okhttp3.MediaType;

/**
 * loadHistory pushes rows into historyAdapter, which initHistoryView creates, so initView must
 * have run before initData calls it.
 */
public class TripMainSearchCarActivity extends BaseActivityN {

    private static final String TAG = TripSearchSentCarActivity.class.getSimpleName();

    @BindView(R.id.mRightAction)
    RelativeLayout mRightAction;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;
    @BindView(R.id.mIvClearText)
    ImageView mIvClearText;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFlHistory)
    FrameLayout mFlHistory;
    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;
    @BindView(R.id.mTvClean)
    TextView mTvCleanHis;

    /**
     * Read from the "search_car_type" extra, defaulting to 0; it picks the adapter mode, is sent
     * as IsShared and is passed on to the detail screen.
     */
    private int carType;
    /**
     * Sent as PageIndex; nothing in this class changes it, so every request sends 1.
     */
    private int pageIndex = 1;
    /**
     * False only when carType is 1; it sets the adapter mode and decides whether tapping a car
     * does anything.
     */
    private boolean ownMode;
    /**
     * Holds the last text of the search box, or the keyword of a tapped history row; it is saved
     * to history and sent as QueryKeyword.
     */
    private String keyword;
    /**
     * Stays null when no user is logged in.
     */
    private String companyId;
    /**
     * Replaced by a newly parsed list on each non-empty response.
     */
    List<CarEntity> carList = new ArrayList<>();
    /**
     * Created lazily in loadHistory; saving, deleting and clearing history all use it, so they
     * rely on loadHistory having run first.
     */
    private SearchDriverDao searchDao;
    private SearchHistoryAdapter historyAdapter;//搜索历史
    private OwnOrShareCarAdapter_BQ carAdapter;//车辆列表
    /**
     * Each loadHistory replaces this with a fresh query result and gives that same list to the
     * adapter, so row positions match list indexes.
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

    /**
     * The keyword is saved before the request is sent, and the progress dialog shown here is
     * dismissed in both onError and handleResponse.
     */
    private void startSearch() {
        saveHistory(keyword);
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showProgressDialog();
        requestCarList();
    }

    @Override
    protected void initView() {

        initSearchView();
        initHistoryView();

    }

    private void initHistoryView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));

        historyAdapter = new SearchHistoryAdapter(historyList);
        mRvHistory.setAdapter(historyAdapter);

        // Each history row has two targets: tapping the text reruns that keyword, and tapping the
        // delete icon removes the row from the database and from the list.
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mRlTvAction: {
                        SearchHistory item = (SearchHistory) adapter.getItem(position);
                        // The keyword field is set before startSearch because the request reads
                        // the field; the later setText fires the watcher, which writes the same
                        // text back and only shows the clear icon, since the text is not empty.
                        keyword = item.getKeyword();
                        startSearch();
                        mEtSearch.setText(item.getKeyword());
                        break;
                    }
                    case R.id.mRlIvDelete: {
                        // Indexing historyList by adapter position works because the adapter was
                        // given this same list.
                        SearchHistory item = historyList.get(position);
                        searchDao.delete(item);
                        historyList.remove(position);
                        historyAdapter.setNewData(historyList);
                        break;
                    }
                }
            }
        });

    }

    private void initSearchView() {
        //1. 检查是传入的车辆的何种类型的
        if (getIntent() != null) {
            carType = getIntent().getIntExtra("search_car_type", 0);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration itemDecoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(itemDecoration);
        // Any carType other than 0 or 1 leaves ownMode at this default of true.
        ownMode = true;
        switch (carType) {
            case 0:
                ownMode = true;
                break;
            case 1:
                ownMode = false;
                break;
        }
        carAdapter = new OwnOrShareCarAdapter_BQ(carList, ownMode);
        mRecyclerView.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In shared mode a tap does nothing; in own mode it opens the detail screen with
                // the car id and type, then closes this screen.
                if (ownMode) {
                    CarEntity carEntity = (CarEntity) adapter.getItem(position);
                    Intent intent = new Intent(mContext, CarDetailActivity.class);
                    intent.putExtra("car_id", carEntity.getCarId());
                    intent.putExtra("car_type", carType);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Keeps one row per keyword: if no row matches, a new one is inserted, and otherwise the
     * existing row only gets a new timestamp. greenDAO's unique() returns null when nothing
     * matches.
     */
    private void saveHistory(String keyword) {
        SearchHistory historys = searchDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.eq(keyword))
                .unique();
        if (historys == null) {
            historys = new SearchHistory();
            historys.setKeyword(keyword);
            historys.setTimestamp(System.currentTimeMillis());
            searchDao.insert(historys);
        } else {
            historys.setTimestamp(System.currentTimeMillis());
            searchDao.update(historys);
        }
        loadHistory();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        LoginBean.LogonUserBean logonUserBean = ApiUrls.getLoginUser();
        if (logonUserBean != null) {
            companyId = logonUserBean.getT_company_id();
        }
        loadHistory();

    }

    /**
     * The like pattern "%%" matches any non-null keyword, so the query returns the five newest
     * rows by CreatedAt, newest first; with seven saved keywords, for example, only five are
     * shown.
     */
    private void loadHistory() {
        if (searchDao == null) {
            searchDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        }
        historyList = searchDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.like("%" + "" + "%"))//
                .offset(0).limit(5).orderDesc(SearchDriverDao.Properties.CreatedAt)
                .list();
        historyAdapter.setNewData(historyList);
    }


    @Override
    protected void initViewListener() {
        /*****
         * 清空历史搜索
         */
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes every saved keyword; the reload then hands the adapter an empty list.
                searchDao.deleteAll();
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clearing the box empties the results and shows the history panel again. Typing
                // text only shows the clear icon, because a search starts only on Enter or on a
                // history tap.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    carAdapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The keyword is stored untrimmed; only the emptiness check on Enter trims it.
                keyword = editable.toString();
            }
        });

        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter is reported on both key down and key up, and checking ACTION_UP runs one
                // search per press. Blank input shows a toast and consumes the event; a real
                // search returns false, so the key event keeps going to the default handling.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    //点击了回车键
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        ToastUtils.showLongToast("请输入搜索条件");
                    } else {
                        startSearch();
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, including on return from another screen, the history panel
        // is shown and the results are hidden.
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }

    private void requestCarList() {
        // Old results are cleared first so stale cars are not shown while the request is in
        // flight.
        carAdapter.setNewData(null);
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        // The session key from the "ebus_admin" preferences goes in the query string, not in the
        // JSON body.
        String url = ApiUrls.getCarsUrl + "?sessionKey=" + sessionKey;
        JSONObject param = new JSONObject();
        // Every value is sent as a string; IsShared is carType, and Status, Lat and Lng are sent
        // empty.
        param.put("IsShared", String.valueOf(carType));
        param.put("Status", "");
        param.put("PageIndex", String.valueOf(pageIndex));
        param.put("Lat", "");
        param.put("Lng", "");
        param.put("QueryKeyword", keyword);
        OkHttpUtils
                .postString()
                .url(url)
                .content(param.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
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

                    // A code of 1 means success. A non-empty list replaces carList and shows the
                    // results, while an empty list shows a toast and returns to history. Any other
                    // code shows the server's message, and a null bean only dismisses the dialog.
                    // Parse or cast failures land in the catch block and show the generic error.
                    public void handleResponse(String response, int flag) {
                        LogUtils.i(TAG, "response - " + response);
                        dismissProgressDialog();
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int returnCode = baseBean.getCode();
                                String object = baseBean.getMessage();
                                if (1 == returnCode) {
                                    // If the list is not a JSONArray, this cast throws, and the
                                    // catch below turns that into the generic server error toast.
                                    JSONArray jsonArray = (JSONArray) baseBean.getList();
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);
                                        carList = FastJsonUtils.getBeanList(jsonArray.toString(), CarEntity.class);
                                        carAdapter.setNewData(carList);
                                    } else {
                                        ToastUtils2.showToast(mContext, "您搜索的内容不存在，请重新搜索！");
                                        mRecyclerView.setVisibility(View.GONE);
                                        mFlHistory.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtils2.showToast(mContext, object);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils2.showToast(mContext, getString(R.string
                                    .server_error_msg));
                        }
                    }
                });
    }

}
