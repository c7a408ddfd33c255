/*
 * Binds RCRentContractActivity's tab strip and view pager into its two fields, throwing if either
 * id is missing or is the wrong type. unbind nulls both fields again.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;

public class RCRentContractActivity_ViewBinding<T extends RCRentContractActivity> implements Unbinder {
    protected T target;

    public RCRentContractActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mXTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTablayout'", XTabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mXTablayout = null;
        target.mViewpager = null;

        this.target = null;
    }
}
