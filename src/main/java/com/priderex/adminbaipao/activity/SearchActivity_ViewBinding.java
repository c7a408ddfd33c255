/*
 * ButterKnife binding for the search screen. The constructor looks up the field, the clear icon
 * and the list by id, stores them on the activity, and wires both clear views to onViewClicked
 * through debounced click listeners. unbind clears those fields and listeners, and it throws if it
 * is called twice.
 */
package com.priderex.adminbaipao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View viewActionClearText;

  private View viewActionClear;

  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mActionSearch = Utils.findRequiredViewAsType(source, R.id.mActionSearch, "field 'mActionSearch'", EditText.class);
    // The description string appears in the exception thrown when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.mActionClearText, "field 'mActionClearText' and method 'onViewClicked'");
    target.mActionClearText = Utils.castView(view, R.id.mActionClearText, "field 'mActionClearText'", ImageView.class);
    viewActionClearText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The clear-all view is bound only for its click, with no activity field.
    view = Utils.findRequiredView(source, R.id.mActionClear, "method 'onViewClicked'");
    viewActionClear = view;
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
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mActionSearch = null;
    target.mActionClearText = null;
    target.mRecyclerView = null;

    viewActionClearText.setOnClickListener(null);
    viewActionClearText = null;
    viewActionClear.setOnClickListener(null);
    viewActionClear = null;

    this.target = null;
  }
}
