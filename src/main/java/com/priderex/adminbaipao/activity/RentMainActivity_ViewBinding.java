/*
 * Butter Knife binding for RentMainActivity: the constructor looks up the tab layout and view
 * pager in the given root view and assigns them to the activity's fields, and unbind clears them.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.NoScrollViewPager;

public class RentMainActivity_ViewBinding<T extends RentMainActivity> implements Unbinder {
    protected T target;

    public RentMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", XTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;

        this.target = null;
    }
}
