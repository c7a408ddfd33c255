/*
 * Binds the eleven TextViews and the Button of a RowIconViewSendCar to its fields by id, and sets
 * all twelve back to null on unbind.
 */
package com.priderex.adminbaipao.widget.custom;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RowIconViewSendCar_ViewBinding<T extends RowIconViewSendCar> implements Unbinder {
  /**
   * Holds the view being bound; it is null after unbind, which is how a repeated call is detected.
   */
  protected T target;

  public RowIconViewSendCar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id and checks the class. A missing or mistyped view
    // makes findRequiredViewAsType throw, and the field name appears in its message.
    target.mTripApplicantName = Utils.findRequiredViewAsType(source, R.id.mTripApplicantName, "field 'mTripApplicantName'", TextView.class);
    target.mTripDepartmentName = Utils.findRequiredViewAsType(source, R.id.mTripDepartmentName, "field 'mTripDepartmentName'", TextView.class);
    target.mTripApplicantNumber = Utils.findRequiredViewAsType(source, R.id.mTripApplicantNumber, "field 'mTripApplicantNumber'", TextView.class);
    // The send button is the only view bound as a Button.
    target.mTripBtSendCar = Utils.findRequiredViewAsType(source, R.id.mTripBtSendCar, "field 'mTripBtSendCar'", Button.class);
    target.mTripEndAddress = Utils.findRequiredViewAsType(source, R.id.mTripEndAddress, "field 'mTripEndAddress'", TextView.class);
    target.mTripBeMadeOf = Utils.findRequiredViewAsType(source, R.id.mTripBeMadeOf, "field 'mTripBeMadeOf'", TextView.class);
    target.mTripDateYear = Utils.findRequiredViewAsType(source, R.id.mTripDateYear, "field 'mTripDateYear'", TextView.class);
    target.mTripDateHourStart = Utils.findRequiredViewAsType(source, R.id.mTripDateHourStart, "field 'mTripDateHourStart'", TextView.class);
    target.mTripDateHourEnd = Utils.findRequiredViewAsType(source, R.id.mTripDateHourEnd, "field 'mTripDateHourEnd'", TextView.class);
    target.mTripDriverNumber = Utils.findRequiredViewAsType(source, R.id.mTripDriverNumber, "field 'mTripDriverNumber'", TextView.class);
    target.mTripCarNumber = Utils.findRequiredViewAsType(source, R.id.mTripCarNumber, "field 'mTripCarNumber'", TextView.class);
    // The history state view is bound last here although it comes first in the target's fields;
    // the lookups do not depend on order.
    target.mTripHistoryState = Utils.findRequiredViewAsType(source, R.id.mTripHistoryState, "field 'mTripHistoryState'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTripApplicantName = null;
    target.mTripDepartmentName = null;
    target.mTripApplicantNumber = null;
    target.mTripBtSendCar = null;
    target.mTripEndAddress = null;
    target.mTripBeMadeOf = null;
    target.mTripDateYear = null;
    target.mTripDateHourStart = null;
    target.mTripDateHourEnd = null;
    target.mTripDriverNumber = null;
    target.mTripCarNumber = null;
    target.mTripHistoryState = null;

    // Dropping target last marks this binding as used up.
    this.target = null;
  }
}
