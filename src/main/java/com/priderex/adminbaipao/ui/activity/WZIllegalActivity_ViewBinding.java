/*
 * Assigns WZIllegalActivity's RecyclerView and SwipeRefreshLayout fields from the given root,
 * failing if either id is missing or has another type; unbind only drops the target reference,
 * since no listeners are set here.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class WZIllegalActivity_ViewBinding<T extends WZIllegalActivity> implements Unbinder {
    protected T target;

    public WZIllegalActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
