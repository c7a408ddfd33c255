/*
 * Shows a four-tab admin screen (orders, own cars, shared cars, drivers), with one fragment per
 * page in a swipeable pager. Tabs 1 to 3 carry "free/total" counts fetched from the server.
 * initData asks for storage and location permissions, sends the menu request, builds the fragment
 * list, then attaches the adapter and the custom tab views. The response callback stores six
 * counts in fields and writes them into the tab views. currentPage, updated on page change,
 * decides which search screen the search bar opens, and tab, fragment and switch indexes all share
 * the same 0 to 3 order.
 */
package com.priderex.adminbaipao.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.base.BaseTripFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.TripMainMenuEntity;
import com.priderex.adminbaipao.fragment.TripDriverFragment;
import com.priderex.adminbaipao.fragment.TripOrderFragment;
import com.priderex.adminbaipao.fragment.TripOwnCarFragment;
import com.priderex.adminbaipao.fragment.TripShareCarFragment;
import com.priderex.adminbaipao.uitils.ApiUrls;
import com.priderex.adminbaipao.uitils.ToastUtils2;
import com.priderex.adminbaipao.widget.custom.AHViewPager;
import com.priderex.adminbaipao.widget.dialog.RequestDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

public class TripMainActivity extends BaseActivity {
    private static final String TAG = TripMainActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.mTabLayout)
    XTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    AHViewPager mViewPager;
    @BindView(R.id.tv_history_order)
    TextView mTvHistoryOrder;
    @BindView(R.id.mLlSearch)
    LinearLayout mLlSearch;
    @BindView(R.id.mTvSearchHint)
    TextView mTvSearchHint;

    /**
     * Created in initData; it keeps no list of its own and reads the activity's fragments field
     * directly.
     */
    private PagerAdapter pagerAdapter;

    /**
     * List position is the page position, so it must match the tab labels in createTabView: 0
     * orders, 1 own cars, 2 shared cars, 3 drivers.
     */
    private List<BaseTripFragment> fragments = new ArrayList<>();
    /**
     * All six counts stay 0 until a successful menu response fills them; each pair is shown on its
     * tab as free/total.
     */
    private int mShareCarTotal;
    private int mShareCarFreeCount;

    private int mSelfCarTotal;
    private int mSelfCarFreeCount;

    private int mDriverTotal;
    private int mDriverFreeCount;
    /**
     * Starts at 0 and is updated only by onPageSelected; onViewClicked reads it to choose the
     * search target.
     */
    private int currentPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trip_main;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //申请权限
        requestPermissions();
        //加载菜单数据
        loadMenuData();
        //初始化Frag
        initFragments();
        // The menu request was already sent above, but updateTabNumbers reads the custom tab views
        // set below, so it depends on the response arriving after initData has finished.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPagingEnabled(true);
        mViewPager.addOnPageChangeListener(new XTabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.setupWithViewPager(mViewPager);
        // These four calls assume setupWithViewPager has just created one tab per fragment, that
        // is exactly four tabs.
        mTabLayout.getTabAt(0).setCustomView(createTabView(0));
        mTabLayout.getTabAt(1).setCustomView(createTabView(1));
        mTabLayout.getTabAt(2).setCustomView(createTabView(2));
        mTabLayout.getTabAt(3).setCustomView(createTabView(3));
        // With four pages, a limit of 4 keeps every fragment alive instead of recreating them as
        // the user swipes.
        mViewPager.setOffscreenPageLimit(4);
        // This listener is attached after setup, so the initial selection of tab 0 never passes
        // through updateTabColor; createTabView colours tab 0 green itself.
        mTabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                updateTabColor(tab, true);
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                updateTabColor(tab, false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 leaves the current hint unchanged; pages 1 and 2 share the plate number
                // hint, page 3 asks for a driver name.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                    case 2:
                        mTvSearchHint.setText("请输入车牌号");
                        break;
                    case 3:
                        mTvSearchHint.setText("请输入司机姓名");
                        break;
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * RxPermissions reports true only when all four permissions are granted, so one denial is
     * enough to reach the dialog branch. Its button calls this method again, so the request can
     * repeat.
     */
    private void requestPermissions() {
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean permitted) {
                        if (!permitted) {
                            new RequestDialog(context).setSubMessage("不开启定位权限, 会导致无法准确查询到附近车辆...").setPositiveButton("继续申请", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestPermissions();
                                }
                            });
                        }
                    }
                });
    }

    private void loadMenuData() {
        // Without a connection it toasts and returns, so the counts stay 0 and the tab numbers
        // keep the layout's default text.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }
        // The session key comes from the "ebus_admin" preferences; Category 0 and PageIndex 1 are
        // sent as fixed values.
        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        OkHttpUtils
                .newRequest()
                .url(ApiUrls.TRIP_MAIN_MENU)
                .addParam("sessionKey", sessionKey)        //SessionKey
                .addParam("Category", "0")
                .addParam("PageIndex", "1")
                .tag(this)
                .build()
                .execute(new TripMenuCallback());
    }

    /**
     * Tab 0's number view is hidden in createTabView, so only tabs 1 to 3 are written. Own cars go
     * to tab 1 and shared cars to tab 2, matching the fragment order; for example 3 free of 10 own
     * cars shows "3/10" on tab 1.
     */
    private void updateTabNumbers() {
        TextView tab1Number = (TextView) mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.mTvTabItem_Number);
        TextView tab2Number = (TextView) mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.mTvTabItem_Number);
        TextView tab3Number = (TextView) mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.mTvTabItem_Number);

        //固定显示为 前面为空闲车辆, 后面为全部车辆
        tab1Number.setText(mSelfCarFreeCount + "/" + mSelfCarTotal);
        tab2Number.setText(mShareCarFreeCount + "/" + mShareCarTotal);
        tab3Number.setText(mDriverFreeCount + "/" + mDriverTotal);
    }

    /**
     * The tab listener calls this for the newly selected tab with true and for the tab being left
     * with false, so the highlight moves from the old tab to the new one.
     */
    private void updateTabColor(XTabLayout.Tab tab, boolean isSelected) {
        final View view = tab.getCustomView();
        TextView mTvTabItem_Name = (TextView) view.findViewById(R.id.mTvTabItem_Name);
        TextView mTvTabItem_Number = (TextView) view.findViewById(R.id.mTvTabItem_Number);

        if (isSelected) {
            //选中后, 字体变绿色
            mTvTabItem_Name.setTextColor(getResources().getColor(R.color.color_text_green));
            mTvTabItem_Number.setTextColor(getResources().getColor(R.color.color_text_green));
        } else {
            //未选中后, 字体变灰色
            mTvTabItem_Name.setTextColor(getResources().getColor(R.color.color_text_gary));
            mTvTabItem_Number.setTextColor(getResources().getColor(R.color.color_text_gary));
        }

    }

    /**
     * Only tab 0 starts green and hides its number; the other tabs keep layout defaults until
     * updateTabNumbers fills them. Clicking the view switches the pager by index, which then
     * drives tab selection.
     */
    private View createTabView(final int tabIndex) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_tab_item, null);
        TextView mTvTabItem_Name = (TextView) view.findViewById(R.id.mTvTabItem_Name);
        TextView mTvTabItem_Number = (TextView) view.findViewById(R.id.mTvTabItem_Number);
        switch (tabIndex) {
            case 0:
                mTvTabItem_Name.setText("订单");
                mTvTabItem_Name.setTextColor(getResources().getColor(R.color.color_text_green));
                mTvTabItem_Number.setVisibility(View.GONE);
                break;
            case 1:
                mTvTabItem_Name.setText("自有车");
                break;
            case 2:
                mTvTabItem_Name.setText("共享车");
                break;
            case 3:
                mTvTabItem_Name.setText("司机");
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(tabIndex);
            }
        });
        LogUtils.i(TAG, "mSelfCarTotal --view- " + mSelfCarTotal);
        return view;
    }

    /**
     * Clearing first means a repeat call rebuilds the four pages instead of appending duplicates;
     * insertion order sets page positions.
     */
    private void initFragments() {
        fragments.clear();
        fragments.add(0, new TripOrderFragment());
        fragments.add(1, new TripOwnCarFragment());
        fragments.add(2, new TripShareCarFragment());
        fragments.add(3, new TripDriverFragment());
    }

    @OnClick({R.id.iv_back, R.id.tv_history_order, R.id.mLlSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(this, SelectMainActivity.class));
                break;
            //订单记录
            case R.id.tv_history_order:
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            //查找车辆/司机
            case R.id.mLlSearch:
                // Page 1 (own cars) sends search_car_type 0 and page 2 (shared cars) sends 1 to
                // the same car search screen; page 3 opens driver search and page 0 only shows a
                // toast.
                switch (currentPage) {
                    case 0:
                        ToastUtils2.showToast(context,"订单暂不支持搜索");
                        break;
                    case 1:
                    case 2:
                        //车辆搜索
                        Intent intent = new Intent(this, TripMainSearchCarActivity.class);
                        if (currentPage == 1) {
                            intent.putExtra("search_car_type", 0);
                        } else {
                            intent.putExtra("search_car_type", 1);
                        }
                        startActivity(intent);
                        break;
                    case 3:
                        startActivity(new Intent(this, TripMainSearchDriverActivity.class));
                        break;
                }

                break;
        }
    }

    /**
     * 加载菜单数据回调
     */
    private class TripMenuCallback extends ResultCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        /**
         * Code 1 means success; any other code shows the server message, and
         * redirectToLoginIfUnauthorized sees the code first. A null bean is ignored without
         * feedback, while any exception, such as malformed JSON or null data, ends in the server
         * error toast.
         */
        public void handleResponse(String response, int id) {
            LogUtils.i(TAG, "response ----------" + response);
            try {
                BaseBean bean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (bean != null) {
                    int code = bean.getCode();
                    String msg = bean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(context, code);
                    if (1 == code) {
                        // The data object is turned back into a string and parsed again, this time
                        // as the menu entity.
                        TripMainMenuEntity driverListEntity = FastJsonUtils.getSingleBean(bean.getData().toString(), TripMainMenuEntity.class);
                        mShareCarTotal = driverListEntity.getShareCarTotal();
                        mShareCarFreeCount = driverListEntity.getShareCarFreeCount();
                        mSelfCarTotal = driverListEntity.getSelfCarTotal();
                        mSelfCarFreeCount = driverListEntity.getSelfCarFreeCount();
                        mDriverTotal = driverListEntity.getDriverTotal();
                        mDriverFreeCount = driverListEntity.getDriverFreeCount();

                        //更新Tab上面的数量标识
                        updateTabNumbers();

                        LogUtils.i(TAG, "mSelfCarTotal --menuEntity- " + mSelfCarTotal);
                    } else {
                        ToastUtils.showShortToast(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    /**
     * Positions map straight into the fragments list, so page order equals list order and the
     * count follows the list size.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments.size() > 0) {
                return fragments.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
