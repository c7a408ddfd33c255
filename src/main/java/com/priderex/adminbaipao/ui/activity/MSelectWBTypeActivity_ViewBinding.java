/*
 * Wires the two rows of an MSelectWBTypeActivity layout to its onViewClicked method. Each required
 * row view is found in source and given its own debouncing click listener, which forwards the
 * clicked view so the switch there can tell the rows apart by id. unbind removes both listeners
 * and drops the references.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class MSelectWBTypeActivity_ViewBinding<T extends MSelectWBTypeActivity> implements Unbinder {
  protected T target;

  private View wxActionView;

  private View byActionView;

  public MSelectWBTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    wxActionView = Utils.findRequiredView(source, R.id.mRowWxAction, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so a quick double tap does not post two events.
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
