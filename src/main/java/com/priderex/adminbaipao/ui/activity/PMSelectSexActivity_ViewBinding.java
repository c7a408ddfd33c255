/*
 * Wires two views of a PMSelectSexActivity layout, mStaffAction and mCustomerAction, to the
 * activity's onViewClicked, passing along whichever view was tapped. The constructor looks up both
 * views, keeps references to them and sets debouncing click listeners. unbind removes both
 * listeners, drops every reference, and works only once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class PMSelectSexActivity_ViewBinding<T extends PMSelectSexActivity> implements Unbinder {
  protected T target;

  private View staffActionView;

  private View customerActionView;

  public PMSelectSexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the binding in that failure.
    view = Utils.findRequiredView(source, R.id.mStaffAction, "method 'onViewClicked'");
    staffActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCustomerAction, "method 'onViewClicked'");
    customerActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    staffActionView.setOnClickListener(null);
    staffActionView = null;
    customerActionView.setOnClickListener(null);
    customerActionView = null;

    this.target = null;
  }
}
