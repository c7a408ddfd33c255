/*
 * Butter Knife view binding for CISelectInsuranceTypeActivity: it binds the recyclerView id to
 * mRecyclerView and clears it again in unbind(), which throws if called a second time.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CISelectInsuranceTypeActivity_ViewBinding<T extends CISelectInsuranceTypeActivity> implements Unbinder {
  protected T target;

  public CISelectInsuranceTypeActivity_ViewBinding(T target, View source) {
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
