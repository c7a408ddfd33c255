/*
 * Wires CarPathActivity's ButterKnife fields and click handler. The constructor looks up each view
 * by id in the given root, assigns it to the activity's package-visible fields and attaches click
 * listeners that all forward to onViewClicked; unbind reverses this. The constructor must run
 * before the activity touches any bound view, and unbind can succeed only once.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priderex.adminbaipao.R;

/**
 * Keeps the target and the five clickable views so that unbind can detach their listeners.
 */
public class CarPathActivity_ViewBinding<T extends CarPathActivity> implements Unbinder {
  protected T target;

  private View viewTvCustom;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvQuery;

  private View viewNavigation;

  /**
   * Every lookup is required: a missing id or a wrong view type throws, and the quoted field or
   * method text names what was expected.
   */
  public CarPathActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);
    target.mTvCarAdress = Utils.findRequiredViewAsType(source, R.id.tv_car_adress, "field 'mTvCarAdress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCustom, "field 'mTvCustom' and method 'onViewClicked'");
    target.mTvCustom = Utils.castView(view, R.id.tvCustom, "field 'mTvCustom'", TextView.class);
    viewTvCustom = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlFoldedView = Utils.findRequiredViewAsType(source, R.id.llFoldedView, "field 'mLlFoldedView'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRbToday = Utils.findRequiredViewAsType(source, R.id.rbToday, "field 'mRbToday'", RadioButton.class);
    target.mRbYesterday = Utils.findRequiredViewAsType(source, R.id.rbYesterday, "field 'mRbYesterday'", RadioButton.class);
    target.mRbBeforeday = Utils.findRequiredViewAsType(source, R.id.rbBeforeday, "field 'mRbBeforeday'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQuery, "field 'mTvQuery' and method 'onViewClicked'");
    target.mTvQuery = Utils.castView(view, R.id.tvQuery, "field 'mTvQuery'", TextView.class);
    viewTvQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The navigation view has no field on the activity; it is kept here only so its listener can
    // be cleared.
    view = Utils.findRequiredView(source, R.id.mActionNavigation, "method 'onViewClicked'");
    viewNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws, because target is nulled at the end. Clearing the fields and listeners
   * drops the binding's hold on the activity's views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlBottom = null;
    target.mMapView = null;
    target.mLlRoot = null;
    target.mTvCarNo = null;
    target.mTvCarAdress = null;
    target.mTvCustom = null;
    target.mLlFoldedView = null;
    target.mRadioGroup = null;
    target.mRbToday = null;
    target.mRbYesterday = null;
    target.mRbBeforeday = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvQuery = null;

    // Removing each listener stops the views from holding the anonymous listeners, which reference
    // the target.
    viewTvCustom.setOnClickListener(null);
    viewTvCustom = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvQuery.setOnClickListener(null);
    viewTvQuery = null;
    viewNavigation.setOnClickListener(null);
    viewNavigation = null;

    this.target = null;
  }
}
