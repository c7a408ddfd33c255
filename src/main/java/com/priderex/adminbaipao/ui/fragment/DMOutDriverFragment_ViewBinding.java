/*
 * Connects the fragment's annotated view fields to views found by id in the inflated layout, and
 * sends clicks on the licence row to onViewClickLl through a debouncing listener. unbind reverses
 * this: it nulls each field, detaches the click listener and clears the target, so a second unbind
 * throws IllegalStateException.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class DMOutDriverFragment_ViewBinding<T extends DMOutDriverFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can remove the click listener it set.
   */
  private View llDriverLicenseView;

  public DMOutDriverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mDriverLicense = Utils.findRequiredViewAsType(source, R.id.mDriverLicense, "field 'mDriverLicense'", TextView.class);
    target.mDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.mDriverLicenseNumber, "field 'mDriverLicenseNumber'", TextView.class);
    View view;
    // The same view serves both the field and the click handler, so the lookup is done once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.mLlDriverLicense, "field 'mLlDriverLicense' and method 'onViewClickLl'");
    target.mLlDriverLicense = Utils.castView(view, R.id.mLlDriverLicense, "field 'mLlDriverLicense'", LinearLayout.class);
    this.llDriverLicenseView = view;
    llDriverLicenseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickLl(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.mLlEmptyView, "field 'mLlEmptyView'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this guards against clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDriverLicense = null;
    target.mDriverLicenseNumber = null;
    target.mLlDriverLicense = null;
    target.mRecyclerView = null;
    target.mLlEmptyView = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listener stops later clicks from calling into the fragment after its fields
    // are cleared.
    llDriverLicenseView.setOnClickListener(null);
    llDriverLicenseView = null;

    this.target = null;
  }
}
