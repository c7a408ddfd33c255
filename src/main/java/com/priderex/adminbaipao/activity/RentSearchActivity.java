/*
 * Keeps a local history of search keywords in a greenDAO table, shows it as a list filtered live
 * while the user types, and opens a result screen when Enter is pressed. initData reads the
 * launcher's mPosition extra, which picks both the input hint and the result screen, then builds
 * the list and loads it with an empty filter. Each text change posts a message that is delayed 200
 * ms, and the handler re-runs the filter query through setSearchData. The footer clears the whole
 * history, and each row can delete itself or copy its text into the input. A CloseEvent finishes
 * the screen.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.RentSearchAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.LoginBean;
import com.priderex.adminbaipao.database.DaoManager;
import com.priderex.adminbaipao.dbentity.RentSearch;
import com.priderex.adminbaipao.event.CloseEvent;
import com.priderex.adminbaipao.model.greendao.RentSearchDao;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.widget.navigationbar.RentSearchNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RentSearchActivity extends BaseActivity {


    /**
     * Message code that both the TextWatcher and the handler use, so pending filter requests can
     * be found and replaced.
     */
    private static final int SEARCH_TEXT = 10;
    @BindView(R.id.rv_rent_search)
    RecyclerView mRecyclerView;
    private String mT_com_admin_id;
    private List<RentSearch> mDatas = new ArrayList<>();
    private RentSearchNavigationBar mRentSearchNavigationBar;
    private RentSearchDao mRentSearchDao;
    /**
     * Values 0–3 set the plate-number hint and open RentSearchCarActivity; 4 sets the wider hint
     * and opens RentSearchOrderActivity. Without the extra it defaults to 0.
     */
    private int mPosition;
    private EditText mEditText;
    private RentSearchAdapter mAdapter;


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clears every stored keyword, then empties the adapter and drops the footer so the
            // clear button disappears along with the rows.
            mRentSearchDao.deleteAll();
            mAdapter.setNewData(null);
            mAdapter.removeAllFooterView();
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Runs on the thread that created the activity, so setSearchData touches the adapter from that
     * thread even though the message is delayed.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SEARCH_TEXT:
                    String text = (String) msg.obj;
                    LogUtils.i("text = " + text);
                    setSearchData(text);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRentSearchDao = DaoManager.getInstance().getDaoSession().getRentSearchDao();
        LoginBean.LogonUserBean loginUser = ApiUrls.getLoginUser();
        if (loginUser != null) {
            mT_com_admin_id = loginUser.getT_com_admin_id();
        }
        // The input field belongs to the navigation bar, so the bar must be built before the hint
        // and listeners are set on mEditText.
        mRentSearchNavigationBar = (RentSearchNavigationBar) new RentSearchNavigationBar.Builder(context).build();
        mEditText = (EditText) mRentSearchNavigationBar.findView(R.id.et_rent_search);
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra("mPosition", 0);
        }
        switch (mPosition) {
            case 0:
            case 1:
            case 2:
            case 3:
                mEditText.setHint("请输入车牌号");

                break;
            case 4:
                mEditText.setHint("请输入车牌号、用户名、手机号、订单号");

                break;
            default:
                break;
        }
        // Must run before setSearchData, which reads and fills mAdapter.
        initRecycleView();
        setSearchData("");
        mEditText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Enter arrives as a key-down and a key-up. Acting only on ACTION_UP starts the
                // search once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {//这是回车键
                    String keyword = mEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showLongToast("请输入搜索条件");
                        handled = true;
                    } else {
                        // A keyword is inserted only when no row already holds it, so each text is
                        // stored once. greenDAO's unique() throws if more than one row matches.
                        RentSearch rentSearch = mRentSearchDao.queryBuilder().where(RentSearchDao.Properties.Text.eq(keyword)).unique();
                        if (rentSearch == null) {
                            RentSearch rentSearch1 = new RentSearch();
                            rentSearch1.setText(keyword);
                            // The timestamp orders the history, newest first, in setSearchData.
                            rentSearch1.setCreatedAt(System.currentTimeMillis());
                            mRentSearchDao.insert(rentSearch1);
                        }
                        Intent intent1;
                        if (4 == mPosition) {
                            //订单管理
                            intent1 = new Intent(context, RentSearchOrderActivity.class);
                            intent1.putExtra("searchContext", keyword);
                            startActivity(intent1);
                        } else {
                            intent1 = new Intent(context, RentSearchCarActivity.class);
                            intent1.putExtra("searchContext", keyword);
                            startActivity(intent1);
                        }

                        handled = false;
                    }
                }
                return handled;

            }

        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtils.i("beforeTextChanged = " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i("onTextChanged = " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.i("afterTextChanged = " + s);
                if (TextUtils.isEmpty(s)) {

                }
                // Debounce: a pending request is dropped before a new one is queued. If "A" and
                // then "AB" are typed within 200 ms, only "AB" is queried.
                if (mHandle.hasMessages(SEARCH_TEXT)) {
                    mHandle.removeMessages(SEARCH_TEXT);
                }
                Message message = mHandle.obtainMessage();
                message.what = SEARCH_TEXT;
                // The text is copied to a String now because the Editable keeps changing before
                // the message runs.
                message.obj = String.valueOf(s);
                mHandle.sendMessageDelayed(message, 200);
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mAdapter = new RentSearchAdapter(mDatas);
        // The row's view is read from the adapter's current data, not from mDatas, because
        // setSearchData replaces that list.
        mAdapter.setAutoLoadMoreSize(1);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                RentSearch rentSearch = (RentSearch) adapter.getData().get(position);
                String text = rentSearch.getText();
                switch (view.getId()) {
                    case R.id.iv_search_del:
                        // The row is deleted from the database first and then from the adapter.
                        // When the last row goes, the footer is removed so an empty list shows no
                        // clear button.
                        mRentSearchDao.delete(rentSearch);
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                        List data = adapter.getData();
                        if (data == null || data.size() <= 0) {
                            adapter.removeAllFooterView();
                        }
                        break;
                    case R.id.ll_root:
                        // Setting the text fires the TextWatcher, so the list is filtered again to
                        // this keyword after the usual delay.
                        mEditText.setText(text);
                        break;
                }

            }

        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 搜索结果里停用或启用车辆后关闭搜索页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(CloseEvent event) {
        finish();
    }

    private View getFooterView() {
        // The view is inflated against the RecyclerView's parent to get layout params, but it is
        // not attached there, because the adapter adds it as a footer.
        View footer = getLayoutInflater().inflate(R.layout.footer_rent_search, (ViewGroup) mRecyclerView.getParent(), false);
        footer.setOnClickListener(mOnClickListener);

        return footer;
    }

    private void setSearchData(String etContext) {

        // The query matches rows whose text contains the typed string anywhere, newest first. An
        // empty string gives the pattern "%%", which matches every row with non-null text.
        mDatas = mRentSearchDao.queryBuilder().where(RentSearchDao.Properties.Text.like("%" + etContext + "%")).orderDesc(RentSearchDao.Properties.CreatedAt).list();
        // The footer count is read before the data is replaced. That way at most one footer is
        // added: with a count of 1 the existing footer is kept, and with 0 a new one is added.
        int footerLayoutCount = mAdapter.getFooterLayoutCount();

        LogUtils.i("list.size()  = " + mDatas.size());

        mAdapter.setNewData(mDatas);
        mAdapter.notifyDataSetChanged();
        // An empty result hides the clear-history footer, so it never shows without rows.
        if (mDatas == null || mDatas.size() <= 0) {
            mAdapter.removeAllFooterView();
        } else {
            if (footerLayoutCount == 0) {
                mAdapter.addFooterView(getFooterView());
            }
        }
    }
}
