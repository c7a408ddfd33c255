/*
 * Connects LineChartReportActivity's fields to views by id and routes clicks on three views to the
 * activity's two onViewClicked overloads. The constructor finds each view, casts and stores it,
 * and attaches debouncing listeners. unbind nulls the fields, detaches the listeners and clears
 * target, so a second unbind throws.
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

public class LineChartReportActivity_ViewBinding<T extends LineChartReportActivity> implements Unbinder {

    protected T target;
    /**
     * Keeps the clicked views so that unbind can remove their listeners after the target fields
     * are nulled.
     */
    private View mActionSelectMonthOrYearView;
    private View mLeftActionView;
    private View mRightActionView;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing or the view has the
     * wrong type, so binding fails as soon as the activity is bound.
     */
    public LineChartReportActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mChart = Utils.findRequiredViewAsType(source, R.id.mLineChart, "field 'mChart'", LineChart.class);
        target.mCBLabel= Utils.findRequiredViewAsType(source, R.id.mCBLabel, "field 'mCBLabel'", AppCompatCheckBox.class);
        target.mCBReport = Utils.findRequiredViewAsType(source, R.id.mCBReport, "field 'mCBReport'", CheckBox.class);
        // The selector view is found once and used both as the field and as the click source;
        // castView then checks that it is an ImageView.
        View actionSelectMonthOrYearView = Utils.findRequiredView(source, R.id.mActionSelectMonthOrYear, "field 'mActionSelectMonthOrYear' and method 'onViewClicked'");
        target.mActionSelectMonthOrYear = Utils.castView(actionSelectMonthOrYearView, R.id.mActionSelectMonthOrYear, "field 'mActionSelectMonthOrYear'", ImageView.class);
        mActionSelectMonthOrYearView = actionSelectMonthOrYearView;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // does not open two pickers.
        mActionSelectMonthOrYearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Calls the no-argument overload, which picks the picker from reportType.
                target.onViewClicked();
            }
        });
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mLlRoot, "field 'mLlRoot'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.mLeftAction, "method 'onViewClicked'");
        mLeftActionView = view;
        mLeftActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Passes the view on so the activity's switch on its id can tell the left action
                // from the right one.
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRightAction, "method 'onViewClicked'");
        mRightActionView = view;
        mRightActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mChart = null;
        target.mCBLabel = null;
        target.mCBReport = null;
        target.mActionSelectMonthOrYear = null;
        target.mLlRoot = null;
        target.mToolbar = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listeners after unbinding.
        mActionSelectMonthOrYearView.setOnClickListener(null);
        mActionSelectMonthOrYearView = null;
        mLeftActionView.setOnClickListener(null);
        mLeftActionView = null;
        mRightActionView.setOnClickListener(null);
        mRightActionView = null;

        this.target = null;
    }
}
