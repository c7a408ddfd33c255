/*
 * Looks up the swipe-refresh layout and the recycler view by id when constructed, and writes both
 * into the activity's fields. Unbind nulls both fields and then drops the target. Because the
 * target is gone after that, unbind may be called only once; a repeat call throws
 * IllegalStateException.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

/**
 * Binds the refresh layout and the record list of RCRentRecordActivity; each lookup throws if the layout
 * lacks that id.
 */
public class RCRentRecordActivity_ViewBinding<T extends RCRentRecordActivity> implements Unbinder {
  protected T target;

  public RCRentRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Both lookups take the same source view, so both widgets must live in the one inflated
    // layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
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
