/*
 * Connects the two status rows of ASelectProcessStatusActivity to its onViewClicked handler
 * through debouncing click listeners, and keeps both views so unbind can detach those listeners.
 * Neither row is stored on the activity, so it sees them only as the argument of a click.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class ASelectProcessStatusActivity_ViewBinding<T extends ASelectProcessStatusActivity> implements Unbinder {
  protected T target;

  private View rowWCLView;

  private View rowYCLView;

  public ASelectProcessStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mRowWCL, "method 'onViewClicked'");
    rowWCLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowYCL, "method 'onViewClicked'");
    rowYCLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Runs once; a second call finds target null above and throws, and clearing each listener
    // drops its captured reference to the activity.
    rowWCLView.setOnClickListener(null);
    rowWCLView = null;
    rowYCLView.setOnClickListener(null);
    rowYCLView = null;

    this.target = null;
  }
}
