/*
 * Connects an MSelectHandPersonActivity to its layout: the constructor looks up the required
 * mRecyclerView in source and assigns it to the activity; unbind sets it back to null.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class MSelectHandPersonActivity_ViewBinding<T extends MSelectHandPersonActivity> implements Unbinder {
  protected T target;

  public MSelectHandPersonActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
