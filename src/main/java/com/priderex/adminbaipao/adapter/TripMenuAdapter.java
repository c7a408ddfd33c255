/*
 * Pairs a list of trip fragments with a list of menu entries by position. Each page's fragment
 * gets the matching menu id as its "trip_item_id" argument, and the menu title becomes its tab
 * title.
 */
package com.priderex.adminbaipao.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.priderex.adminbaipao.base.BaseTripFragment;
import com.priderex.adminbaipao.bean.TripMenuEntity;

import java.util.List;

/**
 * 行程单--订单历史菜单--历史
 */
public class TripMenuAdapter extends FragmentStatePagerAdapter {
    private List<BaseTripFragment> fragments;
    private List<TripMenuEntity> menus;

    public TripMenuAdapter(FragmentManager fm, List<BaseTripFragment> fragments
            , List<TripMenuEntity> menus) {
        super(fm);
        this.fragments = fragments;
        this.menus = menus;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment and menu at the same position must belong together, and the fragment list
        // must be at least as long as the menu list.
        BaseTripFragment tripFragment = fragments.get(position);
        Bundle bundle = new Bundle();
        // Arguments are rebuilt from the menu each time the pager asks for this page.
        bundle.putString("trip_item_id",menus.get(position).id);
        tripFragment.setArguments(bundle);
        return tripFragment;
    }

    @Override
    public int getCount() {
        // The page count comes from the menu list only.
        return menus.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menus.get(position).title;
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so changed menus
        // or ids reach the fragments.
        return POSITION_NONE;
    }
}
