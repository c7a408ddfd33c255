/*
 * Binds MRecordUpdateActivity's nine editable rows from a source view and sends clicks on the
 * handler and date rows to the activity's onViewClicked(View) through debouncing listeners; unbind
 * clears the fields and listeners and may run only once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

public class MRecordUpdateActivity_ViewBinding<T extends MRecordUpdateActivity> implements Unbinder {
  protected T target;

  /**
   * The date and handler row views are kept so unbind can remove their click listeners.
   */
  private View dateView;

  private View peopleView;

  public MRecordUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRowCurrentMileage = Utils.findRequiredViewAsType(source, R.id.mRowCurrentMileage, "field 'mRowCurrentMileage'", RowIconViewET.class);
    target.mRowRemindMileage = Utils.findRequiredViewAsType(source, R.id.mRowRemindMileage, "field 'mRowRemindMileage'", RowIconViewET.class);
    target.mRowFactoryService = Utils.findRequiredViewAsType(source, R.id.mRowFactoryService, "field 'mRowFactoryService'", RowIconViewET.class);
    // This row is both a field and a click target, so it is found once as a plain view and then
    // cast to RowIconViewET; a missing id or wrong type fails here while binding.
    view = Utils.findRequiredView(source, R.id.mRowPeople, "field 'mRowPeople' and method 'onViewClicked'");
    target.mRowPeople = Utils.castView(view, R.id.mRowPeople, "field 'mRowPeople'", RowIconViewET.class);
    peopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity can switch on its id.
        target.onViewClicked(v);
      }
    });
    target.mRowNext = Utils.findRequiredViewAsType(source, R.id.mRowNext, "field 'mRowNext'", RowIconViewET.class);
    view = Utils.findRequiredView(source, R.id.mRowDate, "field 'mRowDate' and method 'onViewClicked'");
    // Same find, cast and listener steps as the handler row.
    target.mRowDate = Utils.castView(view, R.id.mRowDate, "field 'mRowDate'", RowIconViewET.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRowRMB = Utils.findRequiredViewAsType(source, R.id.mRowRMB, "field 'mRowRMB'", RowIconViewET.class);
    target.mRowReason = Utils.findRequiredViewAsType(source, R.id.mRowReason, "field 'mRowReason'", RowIconViewET.class);
    target.mRowRemark = Utils.findRequiredViewAsType(source, R.id.mRowRemark, "field 'mRowRemark'", RowIconViewET.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRowCurrentMileage = null;
    target.mRowRemindMileage = null;
    target.mRowFactoryService = null;
    target.mRowPeople = null;
    target.mRowNext = null;
    target.mRowDate = null;
    target.mRowRMB = null;
    target.mRowReason = null;
    target.mRowRemark = null;

    // Listeners are removed before the references are dropped so the rows no longer call into the
    // activity.
    peopleView.setOnClickListener(null);
    peopleView = null;
    dateView.setOnClickListener(null);
    dateView = null;

    this.target = null;
  }
}
