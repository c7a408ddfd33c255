/*
 * Binds the swipe-refresh layout and the swipe-menu recycler view of a RentSearchCarActivity from
 * a source view. On unbind it nulls both fields and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.priderex.adminbaipao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RentSearchCarActivity_ViewBinding<T extends RentSearchCarActivity> implements Unbinder {
    protected T target;

    public RentSearchCarActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when the id is absent or the view has another type; the string names
        // the field in that error.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
