/*
 * Shows one car's details in two swipeable tabs, both built from the car id in the CMCarManager
 * extra. initData reads the car and sets up the navigation bar's update action, then initTabs
 * creates the detail and more fragments and links the pager to the tab bar. The update action
 * reads category and status fields from the current detail fragment and refuses to open the edit
 * screen while the car is rented or dispatched; otherwise it starts CMUpdateCarActivity with the
 * car id.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.utilscode.util.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.CMCarManager;
import com.priderex.adminbaipao.ui.fragment.CMDetailFragment;
import com.priderex.adminbaipao.ui.fragment.CMMoreFragment;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆详情
 */
public class CMDetailActivity extends BaseActivity {

    @BindView(R.id.xTablayout)
    XTabLayout mXTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Titles are matched by position, so they must follow the order the fragments are added in
     * initTabs.
     */
    String[] tabTitles = new String[]{"详情", "更多"};

    private CMCarManager car;

    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Kept so the update action can read the fragment's status fields; the pager adapter replaces
     * it when the pager returns another instance.
     */
    private CMDetailFragment detailFragment;
    private Fragment moreFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_manager_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            car = (CMCarManager) intent.getSerializableExtra("CMCarManager");
        }

        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle("车辆详情").setRightText(R.string.text_update, R.color.color_green_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //车辆类别!车辆状态
                if (detailFragment != null) {
                    // Category 0 is blocked when carStatus is 1 and category 1 when tripStatus is
                    // 1; other categories, or a null fragment, go straight to the edit screen.
                    switch (detailFragment.carCategory) {
                        case 0:
                            if (1 == detailFragment.carStatus) {
                                ToastUtils.showLongToast("该车为已租状态，不能修改");
                                return;
                            }
                            break;
                        case 1:
                            if (1 == detailFragment.tripStatus) {
                                ToastUtils.showLongToast("该车为已派状态，不能修改");
                                return;
                            }
                            break;
                    }
                }

                Intent intent = new Intent(context, CMUpdateCarActivity.class);
                // car is used without a null check here, so this step needs the CMCarManager extra
                // to have been present.
                intent.putExtra("CarId", car.carId);
                startActivity(intent);
            }
        });

        initTabs();
    }

    private void initTabs() {
        Bundle bundle = new Bundle();
        // Without a car the bundle has no CarId; both fragments receive this same bundle.
        if (car != null) {
            bundle.putString("CarId", car.carId);
        }
        detailFragment = CMDetailFragment.newInstance(bundle);
        moreFragment = CMMoreFragment.newInstance(bundle);

        fragments.add(detailFragment);
        fragments.add(moreFragment);

        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(tabFragmentPagerAdapter);
        // A limit of 2 keeps both pages alive, so the detail fragment's fields stay readable while
        // the other tab is shown.
        mViewpager.setOffscreenPageLimit(2);
        mXTablayout.setupWithViewPager(mViewpager);
        mXTablayout.setTabGravity(0);
        mXTablayout.setTabMode(1);
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // When the activity is recreated the pager can return a restored fragment instead of
            // the one built in initTabs; capturing it keeps detailFragment pointing at the one on
            // screen.
            if (position == 0 && item instanceof CMDetailFragment) {
                detailFragment = (CMDetailFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles == null ? "" : tabTitles[position];
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the base class here is printed and swallowed so paging
            // carries on.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
            }
        }
    }
}
