/*
 * Looks up the swipe-refresh layout and the recycler view by id when constructed, and stores both
 * in the fragment's fields. Unbind nulls both fields and then drops the target. A second unbind
 * therefore finds no target and throws IllegalStateException.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

/**
 * Binds the refresh layout and the contract list of RCExceedContractFragment; each lookup throws if the
 * layout lacks that id.
 */
public class RCExceedContractFragment_ViewBinding<T extends RCExceedContractFragment> implements Unbinder {
  protected T target;

  public RCExceedContractFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // This uses the same ids as the all-contracts binding, so both fragments need the same two
    // widget ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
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
