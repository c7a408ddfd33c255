/*
 * Connects the nine display rows of MRecordDetailActivity to views found by id in a source view
 * and clears them again on unbind; no click listeners are set here, since the activity's only
 * action lives in its title bar.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

public class MRecordDetailActivity_ViewBinding<T extends MRecordDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a layout missing any of these ids, or holding one of another type,
   * fails while binding rather than later.
   */
  public MRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRowCurrentMileage = Utils.findRequiredViewAsType(source, R.id.mRowCurrentMileage, "field 'mRowCurrentMileage'", RowIconViewET.class);
    target.mRowRemindMileage = Utils.findRequiredViewAsType(source, R.id.mRowRemindMileage, "field 'mRowRemindMileage'", RowIconViewET.class);
    target.mRowFactoryService = Utils.findRequiredViewAsType(source, R.id.mRowFactoryService, "field 'mRowFactoryService'", RowIconViewET.class);
    target.mRowPeople = Utils.findRequiredViewAsType(source, R.id.mRowPeople, "field 'mRowPeople'", RowIconViewET.class);
    target.mRowNext = Utils.findRequiredViewAsType(source, R.id.mRowNext, "field 'mRowNext'", RowIconViewET.class);
    target.mRowDate = Utils.findRequiredViewAsType(source, R.id.mRowDate, "field 'mRowDate'", RowIconViewET.class);
    target.mRowRMB = Utils.findRequiredViewAsType(source, R.id.mRowRMB, "field 'mRowRMB'", RowIconViewET.class);
    target.mRowReason = Utils.findRequiredViewAsType(source, R.id.mRowReason, "field 'mRowReason'", TextView.class);
    target.mRowRemark = Utils.findRequiredViewAsType(source, R.id.mRowRemark, "field 'mRowRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's row fields are null, so code running later must not touch them.
    target.mRowCurrentMileage = null;
    target.mRowRemindMileage = null;
    target.mRowFactoryService = null;
    target.mRowPeople = null;
    target.mRowNext = null;
    target.mRowDate = null;
    target.mRowRMB = null;
    target.mRowReason = null;
    target.mRowRemark = null;

    this.target = null;
  }
}
