/*
 * Connects a DMExpireDriverFragment to its inflated layout. The constructor looks up six required
 * views by id, stores them in the target's fields, and sends clicks on the license row to
 * onViewClickLl through a debouncing listener. unbind then nulls those fields and detaches the
 * listener, and it can run only once.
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

public class DMExpireDriverFragment_ViewBinding<T extends DMExpireDriverFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still reach the clicked view and remove
   * its listener after that field is nulled.
   */
  private View licenseView;

  public DMExpireDriverFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mDriverLicense = Utils.findRequiredViewAsType(source, R.id.mDriverLicense, "field 'mDriverLicense'", TextView.class);
    target.mDriverLicenseNumber = Utils.findRequiredViewAsType(source, R.id.mDriverLicenseNumber, "field 'mDriverLicenseNumber'", TextView.class);
    View view;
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
    // A second call finds target already null and throws, instead of acting on bindings that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDriverLicense = null;
    target.mDriverLicenseNumber = null;
    target.mLlDriverLicense = null;
    target.mRecyclerView = null;
    target.mLlEmptyView = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listener drops the anonymous class's hold on the target, so the row view no
    // longer keeps the fragment reachable.
    licenseView.setOnClickListener(null);
    licenseView = null;

    this.target = null;
  }
}
