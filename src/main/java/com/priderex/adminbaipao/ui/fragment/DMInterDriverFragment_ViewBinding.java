/*
 * Connects a DMInterDriverFragment to its inflated layout. The constructor finds six required
 * views by id and assigns them to the fragment's bound fields, and sends clicks on the license row
 * to onViewClickLl through a debouncing listener. unbind reverses this by nulling the fields and
 * detaching the listener, and it throws if called a second time.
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

public class DMInterDriverFragment_ViewBinding<T extends DMInterDriverFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable row separately so that unbind can remove its listener even after
   * mLlDriverLicense has been nulled on the target.
   */
  private View licenseView;

  public DMInterDriverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mDriverLicense = Utils.findRequiredViewAsType(source, R.id.mDriverLicense, "field 'mDriverLicense'", TextView.class);
    target.mDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.mDriverLicenseNumber, "field 'mDriverLicenseNumber'", TextView.class);
    View view;
    // The same view serves as both the bound field and the click source, so it is found once and
    // then cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.mLlDriverLicense, "field 'mLlDriverLicense' and method 'onViewClickLl'");
    target.mLlDriverLicense = Utils.castView(view, R.id.mLlDriverLicense, "field 'mLlDriverLicense'", LinearLayout.class);
    licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // A null target means unbind has already run, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDriverLicense = null;
    target.mDriverLicenseNumber = null;
    target.mLlDriverLicense = null;
    target.mRecyclerView = null;
    target.mLlEmptyView = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listener drops the anonymous class's reference to the fragment held by this
    // row view.
    licenseView.setOnClickListener(null);
    licenseView = null;

    this.target = null;
  }
}
