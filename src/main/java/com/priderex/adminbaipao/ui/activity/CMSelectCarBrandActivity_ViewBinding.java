/*
 * Connects CMSelectCarBrandActivity's single RecyclerView field to the layout view with that ID.
 * The constructor fails if the view is missing or of another type, and unbind() clears the field;
 * a second unbind() throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CMSelectCarBrandActivity_ViewBinding<T extends CMSelectCarBrandActivity> implements Unbinder {
  protected T target;

  public CMSelectCarBrandActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
