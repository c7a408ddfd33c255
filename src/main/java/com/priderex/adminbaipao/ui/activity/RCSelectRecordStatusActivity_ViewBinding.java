package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

/**
 * Binds the single recycler view of the record-status picker, failing at bind time if the layout lacks it.
 */
public class RCSelectRecordStatusActivity_ViewBinding<T extends RCSelectRecordStatusActivity> implements Unbinder {
  protected T target;

  public RCSelectRecordStatusActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This direct assignment requires mRecyclerView to be non-private and visible from this
    // package.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling drops the activity's reference to the list view once the binding is released.
    target.mRecyclerView = null;

    this.target = null;
  }
}
