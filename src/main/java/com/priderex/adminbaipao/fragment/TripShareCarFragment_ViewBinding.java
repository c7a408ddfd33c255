/*
 * Connects a TripShareCarFragment to its inflated layout by looking up each view by id, casting it
 * and storing it in the fragment's fields. The two filter containers are wired to the fragment's
 * onViewClicked through debouncing click listeners and kept in fields. unbind undoes all of this:
 * it nulls every field on the target, removes both click listeners and drops the target, so it may
 * run only once per binding.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

public class TripShareCarFragment_ViewBinding<T extends TripShareCarFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the distance container.
   */
  private View noDistanceView;

  /**
   * Kept so unbind can remove the click listener from the failure-warning container.
   */
  private View failureWarmingView;

  public TripShareCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    target.mTvShareCarInFree = Utils.findRequiredViewAsType(source, R.id.mTvShareCar_InFree, "field 'mTvShareCarInFree'", TextView.class);
    target.mTvShareCarInFreeNumber = Utils.findRequiredViewAsType(source, R.id.mTvShareCar_InFreeNumber, "field 'mTvShareCarInFreeNumber'", TextView.class);
    target.mTvShareCarHasSent = Utils.findRequiredViewAsType(source, R.id.mTvShareCar_HasSent, "field 'mTvShareCarHasSent'", TextView.class);
    target.mTvShareCarHasSentNumber = Utils.findRequiredViewAsType(source, R.id.mTvShareCar_HasSentNumber, "field 'mTvShareCarHasSentNumber'", TextView.class);
    target.mTvShareCarFailureWarming = Utils.findRequiredViewAsType(source, R.id.mTvShareCar_FailureWarming, "field 'mTvShareCarFailureWarming'", TextView.class);
    target.mTvShareCarFailureWarmingNumber = Utils.findRequiredViewAsType(source, R.id.mTvShareCar_FailureWarmingNumber, "field 'mTvShareCarFailureWarmingNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShareCar, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mTvNoDistanceTitle = Utils.findRequiredViewAsType(source, R.id.mTvShareCarNoDistance_Title, "field 'mTvNoDistanceTitle'", TextView.class);
    // Found as a plain View first so the same reference serves both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.mLlShareCar_NoDistance, "field 'mLlShareCarNoDistance' and method 'onViewClicked'");
    target.mLlShareCarNoDistance = Utils.castView(view, R.id.mLlShareCar_NoDistance, "field 'mLlShareCarNoDistance'", LinearLayout.class);
    noDistanceView = view;
    // The debouncing listener ignores clicks that come in rapid succession, so the popup or toggle
    // does not fire twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvNoDistance = Utils.findRequiredViewAsType(source, R.id.mIvShareCar_NoDistance, "field 'mIvNoDistance'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLlShareCar_FailureWarming, "field 'mLlShareCarFailureWarming' and method 'onViewClicked'");
    target.mLlShareCarFailureWarming = Utils.castView(view, R.id.mLlShareCar_FailureWarming, "field 'mLlShareCarFailureWarming'", LinearLayout.class);
    failureWarmingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvShareCarInFree = null;
    target.mTvShareCarInFreeNumber = null;
    target.mTvShareCarHasSent = null;
    target.mTvShareCarHasSentNumber = null;
    target.mTvShareCarFailureWarming = null;
    target.mTvShareCarFailureWarmingNumber = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvNoDistanceTitle = null;
    target.mLlShareCarNoDistance = null;
    target.mIvNoDistance = null;
    target.mLlShareCarFailureWarming = null;

    // Detaching the listeners removes the views' references to the listeners, which hold the
    // fragment through target.
    noDistanceView.setOnClickListener(null);
    noDistanceView = null;
    failureWarmingView.setOnClickListener(null);
    failureWarmingView = null;

    this.target = null;
  }
}
