package com.priderex.adminbaipao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.priderex.adminbaipao.base.BaseFragmentN;

import java.util.List;

/**
 * Remembers which fragment the ViewPager currently shows.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private BaseFragmentN currentFragment;
    private List<BaseFragmentN> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected MainViewPagerAdapter() {
        // Passes a null FragmentManager, and fragments is never assigned here, so getCount fails
        // until the list is set.
        super(null);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // The reference check skips the cast when the primary page has not changed.
        if (getCurrentFragment() != object) {
            currentFragment = ((BaseFragmentN) object);
        }

        // The base call still runs every time so the page's visibility state is updated.
        super.setPrimaryItem(container, position, object);
    }

    public BaseFragmentN getCurrentFragment() {
        return currentFragment;
    }

}
