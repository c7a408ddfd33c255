/*
 * Binds the swipe-menu recycler view and the swipe-refresh layout of a RentSearchOrderActivity
 * from a source view. unbind nulls both fields and then the target, so calling it again throws
 * IllegalStateException.
 */
package com.priderex.adminbaipao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RentSearchOrderActivity_ViewBinding<T extends RentSearchOrderActivity> implements Unbinder {
    protected T target;

    public RentSearchOrderActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails if the id is missing or its view is of another type, and the quoted
        // field name goes into that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        this.target = null;
    }
}
