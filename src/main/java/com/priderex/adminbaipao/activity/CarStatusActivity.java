/*
 * Shows a rental location's cars in three swipeable pages, one per status, with a tab strip above
 * them. initData reads the LocationBean extra and keeps its rent place id, then calls initTabs.
 * initTabs builds the three status fragments, each given that id, and hands them to the
 * FragmentPagerAdapter field. It then links the tabs to the pager. The list must exist before the
 * adapter is set, because the adapter reads it for its count and pages.
 */
package com.priderex.adminbaipao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.dialog.LoadingDialog;
import cn.priderex.ebusbar_lib.utilscode.util.ScreenUtils;
import cn.priderex.ebusbar_lib.utilscode.util.SizeUtils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.fragment.FreeStatusFragment;
import com.priderex.adminbaipao.fragment.StopStatusFragment;
import com.priderex.adminbaipao.fragment.UnFreeStatusFragment;

import java.util.ArrayList;
import java.util.List;

public class CarStatusActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private LocationBean locationBean;
    /**
     * Stays null when the intent has no LocationBean, and is then passed as null to every
     * fragment's newInstance.
     */
    private String rentPlaceId;

    private List<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            locationBean = (LocationBean) intent.getSerializableExtra("LocationBean");
        }
        // Defaults to an empty string so the dialog builder gets a non-null message when no
        // location was passed.
        String name = "";
        if (locationBean != null) {
            name = locationBean.getName();
            rentPlaceId = locationBean.getT_rent_place_id();
        }
        LoadingDialog loadingDialog = new LoadingDialog.Builder(context)
                .setMessage(name)
                .build();
        // Must run after rentPlaceId is assigned, since each fragment receives the id once, at
        // creation.
        initTabs();
    }


    private void initTabs() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Fixed mode with fill gravity splits the width evenly between the three tabs instead of
        // letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // The first argument is the unselected text colour and the second the selected one.
        tabLayout.setTabTextColors(Color.parseColor("#80606a81"), Color.parseColor("#606a81"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0bbf7f"));

        // List order sets the page positions 0, 1 and 2, which must match the cases in
        // getPageTitle.
        fragments = new ArrayList<>();
        fragments.add(FreeStatusFragment.newInstance(rentPlaceId));
        fragments.add(UnFreeStatusFragment.newInstance(rentPlaceId));
        fragments.add(StopStatusFragment.newInstance(rentPlaceId));
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers both other pages, so all three fragments stay alive once created and
        // are not rebuilt when swiping.
        viewPager.setOffscreenPageLimit(3);
        // Creates one tab per adapter page, titled from getPageTitle, and keeps the tab selection
        // and the pager in step.
        tabLayout.setupWithViewPager(viewPager);

        int screenWidth = ScreenUtils.getScreenWidth();
        // Example: a 1080 px wide screen over 3 pages gives 360 px; at density 3 that is 120 dp,
        // minus 36 is 84, and halving gives 42 (integer division throughout).
        final int indicatorWidth = (SizeUtils.px2dp(screenWidth / fragments.size()) - 36) / 2;

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Serves the fragments from the list built by initTabs by position.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position outside 0 to 2 gets the empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "待租";
                    break;
                case 1:
                    title = "已租";
                    break;
                case 2:
                    title = "停用";
                    break;

            }

            return title;
        }
    };

}
