/*
 * Serves a fixed list of fragments as ViewPager pages, with titles taken by position from a
 * parallel array.
 */
package com.priderex.adminbaipao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;


    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments
            , String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list yields no page and, through getCount, a count of zero.
        return fragments == null ? null: fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list, or a title lookup goes
        // out of bounds.
        return titles == null ? "" : titles[position];
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the base class's finishUpdate is printed and swallowed
        // instead of crashing the pager.
        try{
            super.finishUpdate(container);
        }catch (NullPointerException  e){
            e.printStackTrace();
        }
    }
}
