/*
 * ButterKnife binding that assigns the activity's RecyclerView from R.id.recyclerView on
 * construction and nulls it in unbind().
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class WZSelectIllegalStatusActivity_ViewBinding<T extends WZSelectIllegalStatusActivity> implements Unbinder {
  protected T target;

  public WZSelectIllegalStatusActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() throws if it is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
