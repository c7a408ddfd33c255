/*
 * Binds the fragment's recyclerView field to the view with that id in the inflated layout, failing
 * if it is missing or of another type; unbind clears the field and the target, and a second unbind
 * throws IllegalStateException.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CMMoreFragment_ViewBinding<T extends CMMoreFragment> implements Unbinder {
  protected T target;

  public CMMoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
