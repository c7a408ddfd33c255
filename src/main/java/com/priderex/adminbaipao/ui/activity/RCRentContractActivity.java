/*
 * Hosts the rental contract management screen: a navigation bar with search and add actions above
 * four tabbed fragment pages, titled All, Received, Pending and Overdue. The "FlagIndex" intent
 * extra chooses which tab opens first. initData builds the bar and then calls initTabLayout to
 * fill the pager.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.TabFragmentPagerAdapter;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.ui.fragment.RCAllContractFragment;
import com.priderex.adminbaipao.ui.fragment.RCExceedContractFragment;
import com.priderex.adminbaipao.ui.fragment.RCReceivedContractFragment;
import com.priderex.adminbaipao.ui.fragment.RCWaitContractFragment;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车合同
 */
public class RCRentContractActivity extends BaseActivity {


    @BindView(R.id.xTablayout)
    XTabLayout mXTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private List<Fragment> mTabFragments = new ArrayList<>();
    /**
     * Titles pair with mTabFragments by position, so this order must match the order the fragments
     * are added in initTabLayout.
     */
    String[] mTabNames = new String[]{"全部", "已收", "待收", "逾期"};
    private int mFlagIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rent_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle(R.string.contract_manage);
        navigationBar.setRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,RCSearchActivity.class);
                // The search screen is opened with "mmQueryExpiryFlag" set to false.
                intent.putExtra("mmQueryExpiryFlag",false);
                startActivity(intent);
            }
        }).setSecondRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, RCAddContractActivity.class));
            }
        });

        if (getIntent() != null) {
            // Defaults to 0, the All tab.
            mFlagIndex = getIntent().getIntExtra("FlagIndex", 0);

        }
        initTabLayout();

    }

    /**
     * 初始化TabLayout
     */

    private void initTabLayout() {
        // One empty Bundle instance is passed to all four fragment factories.
        Bundle bundle = new Bundle();
        mTabFragments.add(RCAllContractFragment.newInstance(bundle));
        mTabFragments.add(RCReceivedContractFragment.newInstance(bundle));
        mTabFragments.add(RCWaitContractFragment.newInstance(bundle));
        mTabFragments.add(RCExceedContractFragment.newInstance(bundle));

        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mTabFragments, mTabNames);
        mViewpager.setAdapter(tabFragmentPagerAdapter);
        // With four pages, a limit of 4 covers every neighbour of any page, so all tab fragments
        // stay alive while the user switches tabs.
        mViewpager.setOffscreenPageLimit(4);
        // ViewPager clamps the index to the page range, so FlagIndex 7 opens the last (Overdue)
        // tab and -1 opens the first.
        mViewpager.setCurrentItem(mFlagIndex);
        //设置关联
        mXTablayout.setupWithViewPager(mViewpager);//将TabLayout和ViewPager关联起来
        mXTablayout.setTabGravity(0);
        mXTablayout.setTabMode(1);
    }


}
