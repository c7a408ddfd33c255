/*
 * Links the detail activity's tab bar and pager fields to their layout views by id; unbind clears
 * both fields and the target, and throws if called a second time.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;

public class CMDetailActivity_ViewBinding<T extends CMDetailActivity> implements Unbinder {
    protected T target;

    public CMDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mXTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTablayout'", XTabLayout.class);
        // Each lookup fails, naming the field in quotes, if its view is missing or of another
        // type.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mXTablayout = null;
        target.mViewpager = null;

        this.target = null;
    }
}
