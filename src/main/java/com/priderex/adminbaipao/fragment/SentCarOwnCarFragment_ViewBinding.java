/*
 * Links the fragment's five view fields to views found by id in the inflated layout, and later
 * clears them. The constructor looks up each view and assigns it straight to the target's field,
 * and unbind sets the same fields and the stored target back to null, so unbind may be called once
 * only.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

public class SentCarOwnCarFragment_ViewBinding<T extends SentCarOwnCarFragment> implements Unbinder {
  protected T target;

  public SentCarOwnCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type, so a layout change surfaces at bind time.
    target.mTvWarmingNumber = Utils.findRequiredViewAsType(source, R.id.mTvSentOwnCar_FailureWarmingNumber, "field 'mTvWarmingNumber'", TextView.class);
    target.mTvAlarmTxt = Utils.findRequiredViewAsType(source, R.id.mTvSentOwnCar_FailureWarming, "field 'mTvAlarmTxt'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_SentOwnCar, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mLlWarmingAlarmOwn = Utils.findRequiredViewAsType(source, R.id.mLlWarmingAlarmOwn, "field 'mLlWarmingAlarmOwn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWarmingNumber = null;
    target.mTvAlarmTxt = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLlWarmingAlarmOwn = null;

    // Releasing the target keeps this binder from holding on to the fragment.
    this.target = null;
  }
}
