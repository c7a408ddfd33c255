/*
 * Binds the fragment's four view fields by looking up their ids in the source view, and sets them
 * back to null on unbind. findRequiredViewAsType throws if a view is missing or has the wrong
 * type, and names the field in its message.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RepertoryStatusFragment_ViewBinding<T extends RepertoryStatusFragment> implements Unbinder {
  protected T target;

  public RepertoryStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvListh = Utils.findRequiredViewAsType(source, R.id.rvListh, "field 'rvListh'", SwipeMenuRecyclerView.class);
    target.mCbCheckedWarn = Utils.findRequiredViewAsType(source, R.id.cb_checked_warn,
        "field 'mCbCheckedWarn'", CheckBox.class);
    target.mCbCheckedTimeout = Utils.findRequiredViewAsType(source, R.id.cb_checked_timeout,
        "field 'mCbCheckedTimeout'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because target is set to null at the end of the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rvListh = null;
    target.mCbCheckedWarn = null;
    target.mCbCheckedTimeout = null;

    this.target = null;
  }
}
