/*
 * Wires the two rows of an MSelectWXStatusActivity layout to its onViewClicked method. Each
 * required row is found in source and gets a debouncing listener that forwards the clicked view,
 * so that method can switch on its id. unbind removes the listeners and nulls the view fields.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class MSelectWXStatusActivity_ViewBinding<T extends MSelectWXStatusActivity> implements Unbinder {
  protected T target;

  private View wxActionView;

  private View byActionView;

  public MSelectWXStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    wxActionView = Utils.findRequiredView(source, R.id.mRowWxAction, "method 'onViewClicked'");
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // which keeps a double tap from posting two events.
    wxActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    byActionView = Utils.findRequiredView(source, R.id.mRowByAction, "method 'onViewClicked'");
    byActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Detaches both listeners and clears the references; calling it again throws because target was
   * nulled.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    wxActionView.setOnClickListener(null);
    wxActionView = null;

    byActionView.setOnClickListener(null);
    byActionView = null;

    this.target = null;
  }
}
