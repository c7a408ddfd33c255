/*
 * Fills the inspection list's recycler view, refresh layout, due-only checkbox and due-count text
 * view from the layout by id. Unbind clears those four fields. The stored target is cleared before
 * the fields, and a second unbind throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

/**
 * 年检列表页的四个控件按 id 绑定到字段（布局同保险列表 activity_car_insurance）。
 */
public class YIYearlyInspectionActivity_ViewBinding<T extends YIYearlyInspectionActivity> implements Unbinder {
  protected T target;

  public YIYearlyInspectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCbLastAt = Utils.findRequiredViewAsType(source, R.id.cbLastAt, "field 'mCbLastAt'", CheckBox.class);
    target.mTvLastAtCount = Utils.findRequiredViewAsType(source, R.id.tvLastAtCount, "field 'mTvLastAtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first uses the local copy for the field resets, so the outcome
    // matches clearing it last.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mCbLastAt = null;
    target.mTvLastAtCount = null;
  }
}
