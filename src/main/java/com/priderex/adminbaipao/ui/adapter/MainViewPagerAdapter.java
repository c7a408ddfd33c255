/*
 * Pages through a fixed list of BaseFragmentN in a ViewPager and tracks which one is showing. The
 * pager calls setPrimaryItem when the visible page changes; the adapter records that fragment, and
 * getCurrentFragment returns it to callers.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.priderex.adminbaipao.base.BaseFragmentN;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private BaseFragmentN currentFragment;
    private List<BaseFragmentN> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public MainViewPagerAdapter(FragmentManager fm, List<BaseFragmentN> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size, so the list must not be null.
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // Compares references and replaces the stored fragment only when a different page becomes
        // primary.
        if (getCurrentFragment() != object) {
            currentFragment = ((BaseFragmentN) object);
        }

        // The base call is still needed, because FragmentPagerAdapter updates the visibility hints
        // of the fragments there.
        super.setPrimaryItem(container, position, object);
    }

    public BaseFragmentN getCurrentFragment() {
        return currentFragment;
    }

}
