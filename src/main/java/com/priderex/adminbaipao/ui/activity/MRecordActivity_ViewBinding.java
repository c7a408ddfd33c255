/*
 * Binds MRecordActivity's swipe-menu list and auto-refresh layout from a source view and sends
 * clicks on the add-new row to the activity's onViewClicked through a debouncing listener; unbind
 * undoes both and may run only once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MRecordActivity_ViewBinding<T extends MRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the add-new row.
   */
  private View addNewView;

  public MRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mLlAddNew, "method 'onViewClicked'");
    addNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    addNewView.setOnClickListener(null);
    addNewView = null;

    this.target = null;
  }
}
