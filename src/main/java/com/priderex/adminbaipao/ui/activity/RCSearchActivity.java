/*
 * Searches rental contracts by keyword and keeps a short keyword history in a local greenDAO
 * table. When no results are shown, the history panel lists the five newest keywords. Pressing
 * Enter or tapping a history entry runs startQueryData, which saves the keyword, switches to the
 * result list and calls QueryData to post the search. A result opens the contract detail screen,
 * or its rent records through the item's button. query_keyword is kept in step with the input box
 * by the TextWatcher and is read both by the history save and by the request.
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
import com.priderex.adminbaipao.AppConfig;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.bean.RCRenContract;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.RCRentContractAdapter;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 类描述：收租合同 - 搜索
 */
public class RCSearchActivity extends BaseActivityN {
    private static final String TAG = RCSearchActivity.class.getSimpleName();
    @BindView(R.id.mRightAction)
    RelativeLayout mRightAction;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mIvClearText)
    ImageView mIvClearText;
    @BindView(R.id.mFlHistory)
    FrameLayout mFlHistory;
    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;
    @BindView(R.id.mTvCleanHis)
    TextView mTvCleanHis;

    /**
     * Sent as PageIndex; starts at 1 and is overwritten with the server's current_page_index after
     * each parsed response.
     */
    private int mPageIndex = 1;
    /**
     * Current search text, set by afterTextChanged and by history taps; it is not trimmed, so
     * surrounding spaces are sent as typed.
     */
    private String query_keyword;
    private String mT_company_id;
    private RCRentContractAdapter mAdapter;
    List<RCRenContract> mDatas = new ArrayList<>();
    /**
     * Created lazily in initGreenDao and reused for all history reads and writes.
     */
    private SearchDriverDao mSearchDao;   //查询历史
    /**
     * Replaced by each initGreenDao reload; single deletions remove from it directly, so it
     * matches the table without a reload.
     */
    private List<SearchHistory> mHistoryEntity = new ArrayList<>();    //历史记录列表
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * From the mmQueryExpiryFlag extra, false by default, sent as query_expiry_flag.
     */
    private boolean mQueryExpiryFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        mEtSearch.setHint(R.string.rc_search_rent_contract);
        // The right-hand action only closes the screen.
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 关键词存入查询历史，再异步调用后台查询合同列表
     */
    private void startQueryData() {
        // The keyword is saved before the request, so it is recorded even when the search fails or
        // finds nothing.
        setGreenDaoData(query_keyword);

        // Results are shown at once; QueryData switches back to the history panel when nothing is
        // found.
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);

        showProgressDialog();
        QueryData();
    }

    @Override
    protected void initView() {
        initRecycleView();
        initHisRecycleView();
    }

    /**
     * 查询历史列表 初始化
     */
    private void initHisRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(layoutManager);
        RecycleViewLineItemDecoration itemDecoration =
                new RecycleViewLineItemDecoration(SizeUtils.dp2px(10f));
        mHistoryAdapter = new SearchHistoryAdapter(mHistoryEntity);
        mRvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mRlTvAction://文字点击处理
                        // Runs the search before setText. setText then fires the TextWatcher,
                        // which sets the same keyword and shows the clear icon. It does not hide
                        // the results, because the text is not empty.
                        SearchHistory item = (SearchHistory) adapter.getItem(position);
                        query_keyword = item.getKeyword();
                        startQueryData();
                        //点击文字后，将文字赋值到输入框，
                        mEtSearch.setText(item.getKeyword());
                        break;
                    case R.id.mRlIvDelete://删除条目
                        // Removes the row from the table and the same position from the in-memory
                        // list, then rebinds, so the panel updates without a new query.
                        SearchHistory history = mHistoryEntity.get(position);
                        //删除数据库内容
                        mSearchDao.delete(history);
                        mHistoryEntity.remove(position);
                        mHistoryAdapter.setNewData(mHistoryEntity);
                        break;
                }
            }
        });
    }

    /**
     * 合同列表
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        RecycleViewLineItemDecoration itemDecoration =
                new RecycleViewLineItemDecoration(SizeUtils.dp2px(10f));
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new RCRentContractAdapter(mDatas);//初始化适配器
        mRecyclerView.setAdapter(mAdapter);
        //事件处理
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RCRenContract bean = (RCRenContract) adapter.getItem(position);
                Intent intent = new Intent(mContext, RCDetailActivity.class);
                intent.putExtra("CarRentId", bean.t_carrent_id);
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnRentRecord://查看收租记录
                        // The record screen gets no PhaseStatus extra here, so it falls back to
                        // -1.
                        RCRenContract bean = (RCRenContract) adapter.getItem(position);
                        Intent intent = new Intent(mContext, RCRentRecordActivity.class);
                        intent.putExtra("CarRentId", bean.t_carrent_id);
                        intent.putExtra("CarRentAll", 1); //是否查询全部
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 写入查询历史到缓存
     * <p>
     * 列表控件启动时，加载该缓存数据
     * 删除查询历史，删除该缓存数据
     *
     * @param keyword
     */
    private void setGreenDaoData(String keyword) {
        // Looks the keyword up first, so a repeated search updates one row instead of adding a
        // second; unique() gives null when no row matches.
        SearchHistory historyEntity =
                mSearchDao.queryBuilder().where(SearchDriverDao.Properties.QueryKeyword.eq(keyword))
                        .unique();
        if (historyEntity == null) {
            historyEntity = new SearchHistory();
            historyEntity.setKeyword(keyword);
            historyEntity.setTimestamp(Long.valueOf(System.currentTimeMillis()));
            mSearchDao.insert(historyEntity);
        } else {//历史记录中存在关键词，则修改时间戳，以达到根据时间戳排序显示
            historyEntity.setTimestamp(Long.valueOf(System.currentTimeMillis()));
            mSearchDao.update(historyEntity);
        }
        //重新获取一次列表数据
        initGreenDao();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The company id stays null when no logged-in user is found.
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            mT_company_id = loginUser.getT_company_id();
        }
        if (getIntent() != null) {
            mQueryExpiryFlag = getIntent().getBooleanExtra("mmQueryExpiryFlag", false);
        }
        // mHistoryAdapter must already exist, because the reload pushes its rows into it; it is
        // built by initHisRecycleView from initView.
        initGreenDao();
    }

    /**
     * GreenDao使用
     */
    private void initGreenDao() {
        if (mSearchDao == null) {//从数据库获取查询历史记录
            mSearchDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        }

        // The empty pattern makes the filter %%, which matches every stored keyword, so only the
        // limit and the order choose the rows.
        String str = "";
        // Newest five by CreatedAt. Example: with seven saved keywords, the two oldest stay in the
        // table but are not shown.
        mHistoryEntity =
                mSearchDao.queryBuilder().where(
                        SearchDriverDao.Properties.QueryKeyword.like("%" + str + "%"))
                        .offset(0).limit(5).orderDesc(SearchDriverDao.Properties.CreatedAt).list();
        mHistoryAdapter.setNewData(mHistoryEntity);
    }

    @Override
    protected void initViewListener() {
        /** 清除全部查询历史*/
        mTvCleanHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the whole history table, then reloads so the panel clears.
                mSearchDao.deleteAll();
                initGreenDao();
            }
        });
        /** 清除输入框内容*/
        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
        /** 查询关键词输入监听，不为空显示可取消x*/
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box drops the old results and returns to the history panel; typing
                // only reveals the clear icon and does not search.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    mAdapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps query_keyword equal to the box text on every change, including changes
                // made by setText.
                query_keyword = editable.toString();
            }
        });
        /** 按回车键进行查询*/
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter is handled, so one press starts one search rather than
                // one per down and up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {  //修改回车键功能
                    // Blank or spaces-only input is refused and the key is consumed; otherwise the
                    // key is passed on after the search starts.
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        ToastUtils.showLongToast("请输入搜索条件");
                    } else {
                        startQueryData();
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
        //显示默认layout
        mRecyclerView.setVisibility(View.GONE);
        mFlHistory.setVisibility(View.VISIBLE);
    }

    private void QueryData() {
        // Clears the old results before the request, so they never show beside the answer for a
        // new keyword.
        mAdapter.setNewData(null);

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        // The session key goes in the query string and the search fields go in the JSON body.
        String url = AppConfig.BASE_URL + "/api/CarRent/GetCarRent2?sessionKey=" + sessionKey;
        JSONObject jo = new JSONObject();
        jo.put("t_company_id", mT_company_id);
        jo.put("query_keyword", query_keyword);
        jo.put("query_expiry_flag", mQueryExpiryFlag);
        jo.put("PageIndex", mPageIndex);
        // Page size and phase_status are sent as strings; -1 asks for every phase.
        jo.put("PageSize", "100");//每页条目数
        jo.put("phase_status", "-1"); //-1 全部
        OkHttpUtils.postString()
                .url(url)
                .content(jo.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress dialog opened by startQueryData is closed here on error,
                        // and first thing in onResponse otherwise.
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onError - " + e);
                        ToastUtils2.showToast(mContext, R.string.server_error_msg);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(TAG, "response - " + response);
                        // Dismissed before parsing, so a parse exception cannot leave it open.
                        dismissProgressDialog();
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response,
                                    BaseBean.class);
                            // A null parse result does nothing beyond closing the dialog, and the
                            // cleared result list stays empty.
                            if (baseBean != null) {
                                int code = baseBean.getCode();//1成功
                                String mes = baseBean.getMessage();
                                // The page index follows the server's reply even when the code is
                                // not 1.
                                mPageIndex = baseBean.getCurrent_page_index();
                                if (1 == code) {
                                    //有结果，显示结果列表
                                    JSONArray array = (JSONArray) baseBean.getList();
                                    //如果结果列表size为0时，则提示无结果，还是显示查询界面，不显示列表
                                    if (null != array && array.size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);


                                        // mDatas is replaced by the parsed list rather than
                                        // filled, and the adapter is given that new list.
                                        String dataStr = array.toString();
                                        mDatas = FastJsonUtils.getBeanList(dataStr,
                                                RCRenContract.class);
                                        mAdapter.setNewData(mDatas);

                                    } else {
                                        //显示无结果
                                        ToastUtils2.showToast(mContext, "您搜索的内容不存在，请重新搜索！");

                                        //显示默认layout
                                        mRecyclerView.setVisibility(View.GONE);
                                        mFlHistory.setVisibility(View.VISIBLE);
                                    }
                                } else {    //获取是失败/没结果
                                    // A failure code leaves the result list visible but empty,
                                    // since it was cleared before the request.
                                    ToastUtils2.showToast(mContext, mes);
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
