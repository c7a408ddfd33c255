/*
 * Connects the activity's annotated view fields and click handlers through ButterKnife. The
 * constructor finds each required view in source, casts it into the target's field, and attaches
 * debounced click listeners that call the two onViewClicked overloads. unbind clears those fields
 * and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.priderex.adminbaipao.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.priderex.adminbaipao.R;

public class SearchResultRentCarReportActivity_ViewBinding<T extends SearchResultRentCarReportActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener after the target's field is nulled.
   */
  private View selectMonthOrYearView;

  private View leftActionView;

  public SearchResultRentCarReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mChart = Utils.findRequiredViewAsType(source, R.id.mLineChart, "field 'mChart'", LineChart.class);
    target.mCBLabel = Utils.findRequiredViewAsType(source, R.id.mCBLabel, "field 'mCBLabel'", AppCompatCheckBox.class);
    target.mCBReport = Utils.findRequiredViewAsType(source, R.id.mCBReport, "field 'mCBReport'", CheckBox.class);
    // This view is both a field and a click target, so it is found once and then cast, instead of
    // going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.mActionSelectMonthOrYear, "field 'mActionSelectMonthOrYear' and method 'onViewClicked'");
    target.mActionSelectMonthOrYear = Utils.castView(view, R.id.mActionSelectMonthOrYear, "field 'mActionSelectMonthOrYear'", ImageView.class);
    selectMonthOrYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mLlRoot, "field 'mLlRoot'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mLeftAction has no field; only its listener is bound. The clicked view is passed on so
    // onViewClicked(View) can match its id.
    view = Utils.findRequiredView(source, R.id.mLeftAction, "method 'onViewClicked'");
    leftActionView = view;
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
    // A null target means unbind has already completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChart = null;
    target.mCBLabel = null;
    target.mCBReport = null;
    target.mActionSelectMonthOrYear = null;
    target.mLlRoot = null;
    target.mToolbar = null;

    // Removing the listeners stops these views from holding references back to the target.
    selectMonthOrYearView.setOnClickListener(null);
    selectMonthOrYearView = null;
    leftActionView.setOnClickListener(null);
    leftActionView = null;

    this.target = null;
  }
}
