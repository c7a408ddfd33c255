/*
 * Binds UnFreeStatusFragment's four view fields by id from the inflated layout and sets them back
 * to null on unbind.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class UnFreeStatusFragment_ViewBinding<T extends UnFreeStatusFragment> implements Unbinder {
  protected T target;

  public UnFreeStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the view is missing or has the
    // wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvListh = Utils.findRequiredViewAsType(source, R.id.rvListh, "field 'rvListh'", SwipeMenuRecyclerView.class);
    target.mCbCheckedWarn = Utils.findRequiredViewAsType(source, R.id.cb_checked_warn, "field 'mCbCheckedWarn'", CheckBox.class);
    target.mCbCheckedTimeout = Utils.findRequiredViewAsType(source, R.id.cb_checked_timeout, "field 'mCbCheckedTimeout'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rvListh = null;
    target.mCbCheckedWarn = null;
    target.mCbCheckedTimeout = null;

    // Clearing target makes a second unbind fail the null check above.
    this.target = null;
  }
}
