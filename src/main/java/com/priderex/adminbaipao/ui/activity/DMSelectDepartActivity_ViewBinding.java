/*
 * Binds the single RecyclerView of DMSelectDepartActivity by id into its field. unbind clears that
 * field and the target, and a second unbind throws because target is already null.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class DMSelectDepartActivity_ViewBinding<T extends DMSelectDepartActivity> implements Unbinder {
  protected T target;

  public DMSelectDepartActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
