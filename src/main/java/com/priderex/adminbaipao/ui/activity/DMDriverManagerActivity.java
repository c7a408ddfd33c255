/*
 * Shows the driver management screen: a fixed tab bar over a pager holding three driver list
 * fragments for internal drivers, external drivers and drivers whose licence has expired.
 * getLayoutId, initTitleBar and initData override the base activity hooks. initData builds the
 * pages once through setupViewPager. The title bar's two icons open the search and add-driver
 * screens.
 */
package com.priderex.adminbaipao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.adapter.TabFragmentPagerAdapter;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.ui.fragment.DMExpireDriverFragment;
import com.priderex.adminbaipao.ui.fragment.DMInterDriverFragment;
import com.priderex.adminbaipao.ui.fragment.DMOutDriverFragment;
import com.priderex.adminbaipao.widget.custom.NoScrollViewPager;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class DMDriverManagerActivity extends BaseActivityN {
	private static final String TAG = DMDriverManagerActivity.class.getSimpleName();

	@BindView(R.id.xTablayout)
	XTabLayout mXTablayout;
	@BindView(R.id.viewpager)
	NoScrollViewPager mViewpager;

	private List<Fragment> fragments = new ArrayList<>();
	/**
	 * Tab titles, in the same order as the fragments added in setupViewPager: internal drivers,
	 * external drivers, expired driving licence.
	 */
	String[] titles = {"内部司机", "外部司机", "驾驶证过期"};


	@Override
	protected int getLayoutId() {
		return R.layout.activity_personal_manager;
	}

	@Override
	protected void initTitleBar() {
		NavigationBar navigationBar = new NavigationBar(mContext);
		// The search icon opens DMSearchActivity and the second icon opens DMAddDriverActivity.
		// Neither intent carries extras.
		navigationBar.setTitle(R.string.title_driver_manager).setRightIcon(R.drawable.icon_seach_hd, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, DMSearchActivity.class));
			}
		}).setSecondRightIcon(R.drawable.icon_tj, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(mContext, DMAddDriverActivity.class));
			}
		});
	}

	@Override
	protected void initView() {

	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		setupViewPager();
	}

	private void setupViewPager() {
		// One empty Bundle is shared by all three fragment factories, so none of them gets
		// arguments from here.
		Bundle bundle = new Bundle();
		fragments.add(DMInterDriverFragment.newInstance(bundle));
		fragments.add(DMOutDriverFragment.newInstance(bundle));
		fragments.add(DMExpireDriverFragment.newInstance(bundle));
		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
		mViewpager.setAdapter(adapter);
		// Swiping is turned off, so pages change only through the tab bar.
		mViewpager.setNoScroll(true);
		// With three pages, a limit of 3 keeps every fragment alive while switching tabs, so their
		// loaded lists are kept.
		mViewpager.setOffscreenPageLimit(3);
		// The tabs are linked only after the adapter is set, so they are built from the adapter's
		// three pages.
		mXTablayout.setupWithViewPager(mViewpager);
		mXTablayout.setTabGravity(0);
		mXTablayout.setTabMode(XTabLayout.MODE_FIXED);

	}
}
