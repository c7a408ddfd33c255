/*
 * Binds the expiry list's RecyclerView and SwipeRefreshLayout into CEContracExpiretActivity by id
 * and nulls them on unbind; the activity's request callbacks null-check mSwipeRefreshLayout
 * because it can be cleared here while a request is still running.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CEContracExpiretActivity_ViewBinding<T extends CEContracExpiretActivity> implements Unbinder {
  protected T target;

  public CEContracExpiretActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
