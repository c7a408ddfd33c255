/*
 * Finds the five views MBYFragment needs by id in the inflated layout and assigns them to its
 * fields; a missing view, or one of the wrong type, fails the lookup. unbind nulls those fields
 * and drops the target.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

public class MBYFragment_ViewBinding<T extends MBYFragment> implements Unbinder {
  protected T target;

  public MBYFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvMDue = Utils.findRequiredViewAsType(source, R.id.mTvMDue, "field 'mTvMDue'", TextView.class);
    target.mTvMDueNumber = Utils.findRequiredViewAsType(source, R.id.mTvMDueNumber, "field 'mTvMDueNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlMaintenanceAction = Utils.findRequiredViewAsType(source, R.id.mLlMaintenanceAction, "field 'mLlMaintenanceAction'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call returns here and does nothing.
    if (target == null) return;

    target.mTvMDue = null;
    target.mTvMDueNumber = null;
    target.mRecyclerView = null;
    target.mLlMaintenanceAction = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
