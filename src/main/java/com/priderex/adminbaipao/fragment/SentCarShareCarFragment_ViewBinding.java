/*
 * Binds the fragment's views for ButterKnife: the constructor looks up each required view by id in
 * the root view, assigns it to the matching fragment field and wires the distance layout's click
 * to onViewClicked. unbind reverses this by clearing the fields and the click listener, and can
 * run once per binding.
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

public class SentCarShareCarFragment_ViewBinding<T extends SentCarShareCarFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View clickView;

  public SentCarShareCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of the wrong type, naming the field in
    // the message.
    target.mTvWarmingNumber = Utils.findRequiredViewAsType(source, R.id.mTvSentShareCar_FailureWarmingNumber, "field 'mTvWarmingNumber'", TextView.class);
    target.mTvNoDistanceTitle = Utils.findRequiredViewAsType(source, R.id.mTvNoDistance_Title, "field 'mTvNoDistanceTitle'", TextView.class);
    target.mIvNoDistance = Utils.findRequiredViewAsType(source, R.id.mIvSentCar_NoDistance, "field 'mIvNoDistance'", ImageView.class);
    // One view is both a field and the click target, so it is looked up once and then cast.
    clickView = Utils.findRequiredView(source, R.id.mLlSentShareCar_NoDistance, "field 'mLlShareCarNoDistance' and method 'onViewClicked'");
    target.mLlShareCarNoDistance = Utils.castView(clickView, R.id.mLlSentShareCar_NoDistance, "field 'mLlShareCarNoDistance'", LinearLayout.class);
    // The debouncing listener drops rapid repeated clicks before calling onViewClicked.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_SentShareCar, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mTvAlarmTxt = Utils.findRequiredViewAsType(source, R.id.mTvAlarmTxt, "field 'mTvAlarmTxt'", TextView.class);
    target.mLlWarmingAlarm = Utils.findRequiredViewAsType(source, R.id.mLlWarmingAlarm, "field 'mLlWarmingAlarm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWarmingNumber = null;
    target.mTvNoDistanceTitle = null;
    target.mIvNoDistance = null;
    target.mLlShareCarNoDistance = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvAlarmTxt = null;
    target.mLlWarmingAlarm = null;

    // Detaching the listener stops the view from holding a reference to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
