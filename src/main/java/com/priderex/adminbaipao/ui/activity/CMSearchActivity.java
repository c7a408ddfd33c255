/*
 * Searches the vehicle list by keyword and keeps a short local history of past keywords. Typing,
 * or tapping a history entry, sets searchKeyword. startSearch then saves that keyword to the
 * database, switches from the history panel to the result list and posts a JSON query whose
 * endpoint depends on the IsAlarm extra. The response fills carAdapter, and tapping a result opens
 * CMDetailActivity with that item. Only one of mFlHistory and mRecyclerView is shown at a time:
 * clearing the text box, getting an empty result or resuming with no results brings the history
 * panel back.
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
import com.priderex.adminbaipao.bean.CMCarManager;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.model.greendao.SearchDriverDao;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;
import com.priderex.adminbaipao.ui.adapter.CMCarManagerAdapter;
import com.priderex.adminbaipao.ui.adapter.SearchHistoryAdapter;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.RecycleViewLineItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @描述 车辆信息搜索界面
 */
public class CMSearchActivity extends BaseActivityN {

    private static final String TAG = CMSearchActivity.class.getSimpleName();

    @BindView(R.id.mEtSearch)
    EditText mEtSearch;
    @BindView(R.id.mIvClearText)
    ImageView mIvClearText;
    @BindView(R.id.mRightAction)
    RelativeLayout mRightAction;
    @BindView(R.id.mRightLabel)
    TextView mRightLabel;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFlHistory)
    FrameLayout mFlHistory;
    /**
     * 最近搜索记录
     */
    @BindView(R.id.mRvHistory)
    RecyclerView mRvHistory;
    @BindView(R.id.mTvClean)
    TextView mTvCleanHis;

    /**
     * Built on carList in setupResultList; each search replaces its data with setNewData rather
     * than adding to it.
     */
    private CMCarManagerAdapter carAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Created lazily by loadHistory; the save, delete and clear handlers use it directly, so
     * loadHistory has to run before any of them.
     */
    private SearchDriverDao searchDao;


    /**
     * Written by afterTextChanged and by a history tap, then read by saveHistory and by the
     * request body.
     */
    private String searchKeyword;
    private String companyId;
    private int pageNo = 1;
    private int carCategory;    //车辆类型
    private int alarmFlag;   //是否是报警车辆 1： true

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pm_search;
    }

    @Override
    protected void initTitleBar() {
        Intent intent = getIntent();
        if (intent != null) {
            // An IsAlarm value of 1 picks the alarm-vehicle endpoint in requestSearch; a missing
            // extra or a null intent leaves 0, which picks the all-vehicles endpoint.
            alarmFlag = intent.getIntExtra("IsAlarm", 0); //是否是报警车辆
            carCategory = intent.getIntExtra("CarCategory", 0);  //车辆类型
        }
        mEtSearch.setHint(R.string.cm_car_manager_search);
        mRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setupResultList();
        setupHistoryList();
    }

    private void setupResultList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        //设置分隔线
        RecyclerView.ItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);

        carAdapter = new CMCarManagerAdapter(carList);
        mRecyclerView.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMCarManager item = (CMCarManager) adapter.getItem(position);
                Intent intent = new Intent(mContext, CMDetailActivity.class);
                intent.putExtra("CMCarManager", item);
                startActivity(intent);
            }
        });
    }

    private void setupHistoryList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHistory.setLayoutManager(layoutManager);

        RecyclerView.ItemDecoration decoration = new RecycleViewLineItemDecoration(SizeUtils.dp2px(10));
        historyAdapter = new SearchHistoryAdapter(historyList);
        mRvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    //处理item
                    case R.id.mRlTvAction:
                        //最近搜索记录
                        SearchHistory item = (SearchHistory) adapter.getItem(position);
                        // The field is set before startSearch because saveHistory and
                        // requestSearch read it. setText then fires afterTextChanged with the same
                        // text, so the keyword is unchanged, and because the text is not empty the
                        // results panel is not cleared.
                        searchKeyword = item.getKeyword();
                        startSearch();
                        mEtSearch.setText(item.getKeyword());
                        break;
                    case R.id.mRlIvDelete:
                        //删除历史记录
                        SearchHistory toDelete = historyList.get(position);
                        searchDao.delete(toDelete);
                        historyList.remove(position);
                        historyAdapter.setNewData(historyList);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private List<SearchHistory> historyList = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginBean.LogonUserBean loginBean = ApiUrls.getLoginUser();
        if (loginBean != null) {
            // With no logged-in user, companyId stays null and is still put into the search body.
            companyId = loginBean.getT_company_id();
        }
        loadHistory();
    }

    private void loadHistory() {
        if (null == searchDao) {
            searchDao = DaoManager.getInstance().getDaoSession().getSearchDriverDao();
        }
        // Replaces historyList with at most five records, newest CreatedAt first. The last step
        // calls historyAdapter, so setupHistoryList must already have run.
        historyList = searchDao.queryBuilder()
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
                // Reloads after deleting so the adapter shows the now-empty table.
                searchDao.deleteAll();
                loadHistory();
            }
        });
        mIvClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the empty branch of onTextChanged, which also clears the
                // results and shows the history panel.
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input drops the current results and goes back to the history panel; any
                // text just shows the clear button.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearText.setVisibility(View.GONE);
                    // 清空搜索数据
                    carAdapter.setNewData(null);
                    mRecyclerView.setVisibility(View.GONE);
                    mFlHistory.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
            }
        });
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one Enter press searches once instead of on both
                // down and up. Blank or whitespace-only input is consumed with a toast; otherwise
                // the search starts and the event is not consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        return true;
                    } else {
                        startSearch();
                        return false;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the screen resumes with no results loaded, it shows history and hides the results;
        // loaded results stay visible, for example on return from the detail screen.
        if (carAdapter.getData().isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            mFlHistory.setVisibility(View.VISIBLE);
        }
    }

    private void startSearch() {
        saveHistory(searchKeyword);
        mFlHistory.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        showProgressDialog();
        requestSearch();
    }

    private void saveHistory(String keyword) {
        // Looks for an existing row with this exact keyword, and unique() expects at most one. A
        // repeat keyword only gets a fresh timestamp, so searching "A123" twice leaves one row,
        // not two. The list is then reloaded.
        SearchHistory queryHistory = searchDao.queryBuilder()
                .where(SearchDriverDao.Properties.QueryKeyword.eq(keyword))
                .unique();
        if (null == queryHistory) {
            SearchHistory history = new SearchHistory();
            history.setKeyword(keyword);
            history.setTimestamp(System.currentTimeMillis());
            searchDao.insert(history);
        } else {
            queryHistory.setTimestamp(System.currentTimeMillis());
            searchDao.update(queryHistory);
        }
        loadHistory();

    }

    List<CMCarManager> carList = new ArrayList<>();

    /**
     * 请求SEARCH数据
     */
    private void requestSearch() {
        // Clears old results before the request goes out so they are not shown while it is
        // pending.
        carAdapter.setNewData(null);

        // The session key is read from the "ebus_admin" preferences and added to the URL as a
        // query parameter.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");


        String url = null;
        JSONObject object = new JSONObject();
        // Both branches build the same body; only the endpoint URL differs.
        if (1 == (alarmFlag)) {
            url = AppConfig.BASE_URL + "/api/AppManageClient/GetCarWithAlarmList?sessionKey=" + sessionKey; //报警车辆
            object.put("CompanyId", companyId);
            object.put("QueryKeyword", searchKeyword);  //搜索关键字
            object.put("CarCategory", carCategory); //车辆类型
        } else {
            url = AppConfig.BASE_URL + "/api/AppManageClient/GetPagedCars?sessionKey=" + sessionKey; //所有车辆
            object.put("CompanyId", companyId);
            object.put("QueryKeyword", searchKeyword);  //搜索关键字
            object.put("CarCategory", carCategory); //车辆类型
        }

        OkHttpUtils.postString()
                .url(url)
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(this)
                .build()
                .execute(new ResultCallback() {
                    public void handleResponse(String response, int id) {
                        LogUtils.i(TAG, "response - " + response);
                        // Dismissed before parsing so the dialog closes on every path below,
                        // including a parse exception.
                        dismissProgressDialog();
                        try {
                            BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                            if (baseBean != null) {
                                int code = baseBean.getCode();
                                String msg = baseBean.getMessage();
                                // Code 1 with a non-empty DataSource array shows the results. Code
                                // 1 with an empty or missing array shows a toast and returns to
                                // history. Any other code shows the server message. A null bean
                                // only closes the dialog.
                                if (1 == code) {
                                    JSONArray jsonArray = (JSONArray) baseBean.getDataSource();
                                    if (jsonArray != null && jsonArray.size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        mFlHistory.setVisibility(View.GONE);
                                        // carList is replaced by the parsed list; the adapter
                                        // receives this new list, not the one it was built with.
                                        carList = FastJsonUtils.getBeanList(jsonArray.toString(), CMCarManager.class);
                                        carAdapter.setNewData(carList);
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

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the dialog is closed and the error logged; the
                        // results panel stays visible and empty, as startSearch left it.
                        dismissProgressDialog();
                        LogUtils.i(TAG, "onError - " + e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((String) response, id);
                    }
                });
    }
}
