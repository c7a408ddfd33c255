/*
 * Assigns the photo screen's grid and pager fields from the layout by view id and sets them to
 * null on unbind, which may run only once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.PhotoViewPager;

public class RCCarPhotoActivity_ViewBinding<T extends RCCarPhotoActivity> implements Unbinder {
    protected T target;

    public RCCarPhotoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup: a missing view or a view of the wrong type fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PhotoViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is set to null below, so unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mViewPager = null;

        this.target = null;
    }
}
