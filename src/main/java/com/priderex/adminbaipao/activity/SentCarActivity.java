/*
 * Shows cars waiting for dispatch in two tabs, own cars and shared cars, each a fragment in a
 * ViewPager linked to a TabLayout with custom tab views. On setup it posts one JSON query and, on
 * a success code, writes the two free-car counts into the tabs' number fields. A tab listener
 * recolors the selected and deselected tabs, and the search icon opens the search screen with the
 * current page index. The fragments list is filled before the adapter is created, because the
 * adapter reads it for the page count and for each page.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.okhttp.OkHttpUtils;
import cn.priderex.ebusbar_lib.okhttp.callback.ResultCallback;
import cn.priderex.ebusbar_lib.utilscode.FastJsonUtils;
import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;
import cn.priderex.ebusbar_lib.utilscode.util.NetworkUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SPUtils;
import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.base.BaseTripFragment;
import com.priderex.adminbaipao.bean.BaseBean;
import com.priderex.adminbaipao.bean.SentCarActivityEntity;
import com.priderex.adminbaipao.fragment.SentCarOwnCarFragment;
import com.priderex.adminbaipao.fragment.SentCarShareCarFragment;
import com.priderex.adminbaipao.uitils.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 待派车
 */
public class SentCarActivity extends BaseActivityN {
    private static final String TAG = SentCarActivity.class.getSimpleName();
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Index 0 is the own-car page and index 1 the shared-car page, matching tab positions 0 and 1.
     */
    private List<BaseTripFragment> fragments;

    private PagerAdapter pagerAdapter;

    /**
     * This field and the next three are never changed in this class, so every request sends
     * PageIndex 1, Status 0, IsShared 0 and Destance 0.
     */
    private int pageIndex = 1;
    private int status = 0;
    private int isShared = 0;
    private int distance;

    public SentCarActivity() {
        this.fragments = new ArrayList<>();
    }

    @Override
    protected void initTitleBarCustom() {
        setTitleColor(R.string.trip_sent_car, R.color.color_green_normal);
        //右侧点击跳转
        setRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TripSearchSentCarActivity.class);
                // Passes the visible page: 0 for own cars, 1 for shared cars.
                intent.putExtra("TripSearchType", mViewPager.getCurrentItem());
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sent_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragments();
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // setupWithViewPager builds the tabs from the adapter, so the custom views can only be
        // attached after it. getTabAt(0) and getTabAt(1) exist because the adapter reports two
        // pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setCustomView(createTabView(0));
        mTabLayout.getTabAt(1).setCustomView(createTabView(1));
        // A limit of 2 keeps both pages alive when switching tabs.
        mViewPager.setOffscreenPageLimit(2);

        // The listener is added after setup, so tab 0's initial selection does not pass through
        // it. createTabView colors tab 0 black directly instead.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabColor(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabColor(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Called only once here, so the tab counts are not refreshed on resume.
        requestSentCarList();
    }

    /**
     * When offline it shows a toast and returns. The session key goes in the query string, and the
     * filters go in a JSON body with every number sent as a string and both coordinates empty.
     */
    private void requestSentCarList() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortToast(getString(R.string.net_error_msg));
            return;
        }

        SPUtils spUtils = new SPUtils("ebus_admin");
        String sessionKey = spUtils.getString("sessionKey");
        JSONObject params = new JSONObject();
        params.put("IsShared", isShared + "");
        params.put("Status", status + "");
        params.put("Destance", distance + "");
        params.put("PageIndex", pageIndex + "");
        params.put("Lat", "");
        params.put("Lng", "");

        OkHttpUtils.postString()
                .url(ApiUrls.getCarsUrl + "?sessionKey=" + sessionKey)
                .content(params.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .tag(SentCarActivity.this)
                .build()
                .execute(new SentCarResponseCallback());
    }

    /**
     * Depends on the custom views from createTabView. A tab without one would throw here, and
     * handleResponse would catch it.
     */
    private void setTabCounts(String selfFreeCount, String shareFreeCount) {
        TextView mTvTabItem_Number_First = (TextView) mTabLayout.getTabAt(0).getCustomView()
                .findViewById(R.id.mTvTabItem_Number);

        TextView mTvTabItem_Number_Second = (TextView) mTabLayout.getTabAt(1).getCustomView()
                .findViewById(R.id.mTvTabItem_Number);

        mTvTabItem_Number_First.setText(selfFreeCount);
        mTvTabItem_Number_Second.setText(shareFreeCount);
    }

    /**
     * The selected tab gets black name and number; the deselected one gets gray.
     */
    private void updateTabColor(TabLayout.Tab tab, boolean isChecked) {
        View view = tab.getCustomView();
        TextView mTvTabItem_Name = view.findViewById(R.id.mTvTabItem_Name);
        TextView mTvTabItem_Number = view.findViewById(R.id.mTvTabItem_Number);
        if (isChecked) {
            mTvTabItem_Name.setTextColor(getResources().getColor(R.color.color_text_black));
            mTvTabItem_Number.setTextColor(getResources().getColor(R.color.color_text_black));
        } else {
            mTvTabItem_Name.setTextColor(getResources().getColor(R.color.color_text_gary));
            mTvTabItem_Number.setTextColor(getResources().getColor(R.color.color_text_gary));
        }
    }

    /**
     * Clearing first keeps a repeated call from adding a second pair of fragments.
     */
    private void initFragments() {
        fragments.clear();
        fragments.add(0, new SentCarOwnCarFragment());
        fragments.add(1, new SentCarShareCarFragment());
    }

    /**
     * Inflated with no parent because TabLayout attaches the view itself. Only tab 0 is colored
     * black here; tab 1 keeps the layout's own text color until it is selected.
     */
    private View createTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_tab_item, null);

        TextView mTvTabItem_Name = (TextView) view.findViewById(R.id.mTvTabItem_Name);
        TextView mTvTabItem_Number = (TextView) view.findViewById(R.id.mTvTabItem_Number);

        switch (position) {
            case 0:
                mTvTabItem_Name.setText("自有车");
                mTvTabItem_Name.setTextColor(getResources().getColor(R.color.color_text_black));
                mTvTabItem_Number.setTextColor(getResources().getColor(R.color.color_text_black));
                break;
            case 1:
                mTvTabItem_Name.setText("共享车");
                break;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the custom view switches the page, and the page-change listener then
                // moves the tab selection.
                mViewPager.setCurrentItem(position);
            }
        });

        return view;
    }


    private class SentCarResponseCallback extends ResultCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showLongToast(getString(R.string.server_error_msg));
        }

        @Override
        public void onResponse(Object response, int id) {
            handleResponse((String) response, id);
        }

        /**
         * Logs the raw body, parses the envelope and runs the login-redirect check on every parsed
         * reply. For code 1 with data present, counts such as selfFreeCount 3 and shareFreeCount 5
         * show as "3" on tab 0 and "5" on tab 1. Any other code shows the server's message.
         * Exceptions print the trace and show the server-error toast.
         */
        public void handleResponse(String response, int id) {
            try {
                LogUtils.i(TAG, "sent ---- response ----- " + response);
                BaseBean baseBean = FastJsonUtils.getSingleBean(response, BaseBean.class);
                if (baseBean != null) {
                    int statusCode = baseBean.getCode();
                    String message = baseBean.getMessage();
                    ApiUrls.redirectToLoginIfUnauthorized(SentCarActivity.this, statusCode);
                    if (1 == statusCode) {
                        if (baseBean.getData() != null) {
                            SentCarActivityEntity sentCarActivityEntity = FastJsonUtils.getSingleBean(
                                    baseBean.getData().toString(), SentCarActivityEntity.class);
                            setTabCounts("" + sentCarActivityEntity.getSelfFreeCount(),
                                    "" + sentCarActivityEntity.getShareFreeCount());
                        }
                    } else {
                        ToastUtils.showShortToast(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLongToast(getString(R.string.server_error_msg));
            }
        }
    }

    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null when the list is empty; otherwise position must be 0 or 1.
            return fragments.size() > 0 ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
