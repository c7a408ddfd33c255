/*
 * Wires the two rows of a PMSelectPersonnelCategoryActivity layout to its onViewClicked method.
 * The constructor finds each required view in source and sets a debouncing listener that passes
 * the clicked view on, so the switch there can choose by id. unbind undoes both.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class PMSelectPersonnelCategoryActivity_ViewBinding<T extends PMSelectPersonnelCategoryActivity> implements Unbinder {
  protected T target;

  private View staffActionView;

  private View customerActionView;

  public PMSelectPersonnelCategoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    staffActionView = Utils.findRequiredView(source, R.id.mStaffAction, "method 'onViewClicked'");
    // Debouncing drops a second click that comes before the first has been handled, so one tap
    // posts one MessageEvent even on a quick double tap.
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
   * Detaches both listeners and nulls the references so the activity is no longer held; a repeated
   * call throws because target is already null.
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
