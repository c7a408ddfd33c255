/*
 * Looks up the recycler view and refresh layout of an AAccidentActivity in its root view by id and
 * stores them in its fields, then clears them on unbind. The required lookup throws if either id
 * is missing or has a different type.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

public class AAccidentActivity_ViewBinding<T extends AAccidentActivity> implements Unbinder {
    protected T target;

    public AAccidentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // After a first unbind, target is null, so any further call returns at once.
        if (target == null) {
            return;
        }
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target = null;
    }
}
