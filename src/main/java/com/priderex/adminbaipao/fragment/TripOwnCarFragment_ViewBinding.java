/*
 * Connects TripOwnCarFragment to its layout. The constructor finds each required view by id,
 * stores it in the matching fragment field, and routes clicks on the alarm layout to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and removing the
 * listener, and it works once per binding.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

public class TripOwnCarFragment_ViewBinding<T extends TripOwnCarFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View warmingClickView;

  public TripOwnCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup raises an error quoting the field description if the id is missing or the view
    // has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewOwnCar, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvOwnCarInFree = Utils.findRequiredViewAsType(source, R.id.mTvOwnCar_InFree, "field 'mTvOwnCarInFree'", TextView.class);
    target.mTvOwnCarInFreeNumber = Utils.findRequiredViewAsType(source, R.id.mTvOwnCar_InFreeNumber, "field 'mTvOwnCarInFreeNumber'", TextView.class);
    target.mTvOwnCarHasSent = Utils.findRequiredViewAsType(source, R.id.mTvOwnCar_HasSent, "field 'mTvOwnCarHasSent'", TextView.class);
    target.mTvOwnCarHasSentNumber = Utils.findRequiredViewAsType(source, R.id.mTvOwnCar_HasSentNumber, "field 'mTvOwnCarHasSentNumber'", TextView.class);
    target.mTvOwnCarFailureWarming = Utils.findRequiredViewAsType(source, R.id.mTvOwnCar_FailureWarming, "field 'mTvOwnCarFailureWarming'", TextView.class);
    target.mTvOwnCarFailureWarmingNumber = Utils.findRequiredViewAsType(source, R.id.mTvOwnCar_FailureWarmingNumber, "field 'mTvOwnCarFailureWarmingNumber'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.mLlOwnCar_Warming, "field 'mLlOwnCarWarming' and method 'onViewClicked'");
    target.mLlOwnCarWarming = Utils.castView(view, R.id.mLlOwnCar_Warming, "field 'mLlOwnCarWarming'", LinearLayout.class);
    warmingClickView = view;
    // DebouncingOnClickListener ignores a click that follows an accepted one before the main loop
    // re-enables clicks, so a quick double tap toggles the filter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's null checks on mSwipeRefreshLayout rely on these fields being cleared here.
    target.mRecyclerView = null;
    target.mTvOwnCarInFree = null;
    target.mTvOwnCarInFreeNumber = null;
    target.mTvOwnCarHasSent = null;
    target.mTvOwnCarHasSentNumber = null;
    target.mTvOwnCarFailureWarming = null;
    target.mTvOwnCarFailureWarmingNumber = null;
    target.mSwipeRefreshLayout = null;
    target.mLlOwnCarWarming = null;

    // Removes the listener so a late click cannot reach a fragment whose views are gone.
    warmingClickView.setOnClickListener(null);
    warmingClickView = null;

    // Clearing target is what makes a repeated unbind fail.
    this.target = null;
  }
}
