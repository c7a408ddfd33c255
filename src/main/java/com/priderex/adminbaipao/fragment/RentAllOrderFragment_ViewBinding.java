package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RentAllOrderFragment_ViewBinding<T extends RentAllOrderFragment> implements Unbinder {
  protected T target;

  public RentAllOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required, so a layout missing either id fails here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvListh = Utils.findRequiredViewAsType(source, R.id.rvListh, "field 'rvListh'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no views after unbind.
    target.refreshLayout = null;
    target.rvListh = null;

    this.target = null;
  }
}
