/*
 * Looks up the list activity's four views by id in the given source view and stores them in its
 * fields; a lookup fails if a view is missing or of the wrong type. unbind clears those fields
 * again.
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

public class CICarInsuranceActivity_ViewBinding<T extends CICarInsuranceActivity> implements Unbinder {
  protected T target;

  public CICarInsuranceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mCbLastAt = Utils.findRequiredViewAsType(source, R.id.cbLastAt, "field 'mCbLastAt'", CheckBox.class);
    target.mTvLastAtCount = Utils.findRequiredViewAsType(source, R.id.tvLastAtCount, "field 'mTvLastAtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it nulls target, so a second call throws instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mCbLastAt = null;
    target.mTvLastAtCount = null;
  }
}
