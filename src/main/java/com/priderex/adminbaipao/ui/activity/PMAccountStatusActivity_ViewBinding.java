/*
 * Wires the two rows of a PMAccountStatusActivity layout to its onViewClicked method. Each
 * required view is looked up in source and given a debouncing listener that forwards the clicked
 * view, so the switch can tell them apart by id. unbind later detaches both.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class PMAccountStatusActivity_ViewBinding<T extends PMAccountStatusActivity> implements Unbinder {
  protected T target;

  private View staffActionView;

  private View customerActionView;

  public PMAccountStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    staffActionView = Utils.findRequiredView(source, R.id.mStaffAction, "method 'onViewClicked'");
    // Debouncing ignores a repeat click that comes before the previous one has been handled, so a
    // double tap posts only one TextHolder.
    staffActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    customerActionView = Utils.findRequiredView(source, R.id.mCustomerAction, "method 'onViewClicked'");
    customerActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Removes both click listeners and view references; a second call throws, since target is
   * already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    staffActionView.setOnClickListener(null);
    staffActionView = null;

    customerActionView.setOnClickListener(null);
    customerActionView = null;

    this.target = null;
  }
}
