/*
 * Wires the accident-update screen's views into an AAccidentUpdateActivity and clears them again.
 * The constructor finds each row by id under the given root view, stores it into the activity's
 * RowIconViewET fields, and gives sixteen of the views a click listener that forwards to the
 * activity's single onViewClicked handler. The clickable views are also kept here, so unbind can
 * later null the nineteen activity fields, detach every listener and mark the binding as cleared.
 * Construction needs a root view that already holds all these ids, and unbind may be called only
 * once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

/**
 * Generic over the activity type so a subclass of AAccidentUpdateActivity can be bound by the same
 * code; the direct writes to target's fields compile only because those fields are not private.
 */
public class AAccidentUpdateActivity_ViewBinding<T extends AAccidentUpdateActivity> implements Unbinder {
  /**
   * The bound activity; it stays set until unbind nulls it, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other fifteen view
   * fields below serve the same purpose.
   */
  private View rowProcessStatusView;

  private View rowCarNoView;

  private View rowDriverNameView;

  private View rowDriverPhoneNoView;

  private View rowAccidentTimeView;

  private View rowAddressView;

  private View rowReasonView;

  private View rowProcessInfoView;

  private View rowProcessResultView;

  private View rowFeePeopleView;

  private View rowWXAddressView;

  private View rowDutyView;

  private View rowCompensationView;

  private View rowRemarkView;

  private View newRowAccidentTypeView;

  private View rowPicView;

  /**
   * Every looked-up id must exist under source and have the requested type, otherwise Butter
   * Knife's Utils throws an IllegalStateException naming the field described in the string
   * argument, and the constructor stops part way with some activity fields already written.
   */
  public AAccidentUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The order-number row is looked up and cast in one step and gets no click listener, so it is
    // stored on the activity but never reaches onViewClicked.
    target.mRowOrderNo = Utils.findRequiredViewAsType(source, R.id.mRowOrderNo, "field 'mRowOrderNo'", RowIconViewET.class);
    // One local is reused for each clickable row: first found as a plain View, then cast,
    // remembered in a field here, and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.mRowProcessStatus, "field 'mRowProcessStatus' and method 'onViewClicked'");
    // Casting separately from the lookup lets the same View object become both the typed activity
    // field and the untyped reference kept for unbind.
    target.mRowProcessStatus = Utils.castView(view, R.id.mRowProcessStatus, "field 'mRowProcessStatus'", RowIconViewET.class);
    rowProcessStatusView = view;
    // The debouncing listener collapses a burst of quick taps into one onViewClicked call, and
    // passes the clicked view through unchanged so the activity can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowCarNo, "field 'mRowCarNo' and method 'onViewClicked'");
    target.mRowCarNo = Utils.castView(view, R.id.mRowCarNo, "field 'mRowCarNo'", RowIconViewET.class);
    rowCarNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowDriverName, "field 'mRowDriverName' and method 'onViewClicked'");
    target.mRowDriverName = Utils.castView(view, R.id.mRowDriverName, "field 'mRowDriverName'", RowIconViewET.class);
    rowDriverNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowDriverPhoneNo, "field 'mRowDriverPhoneNo' and method 'onViewClicked'");
    target.mRowDriverPhoneNo = Utils.castView(view, R.id.mRowDriverPhoneNo, "field 'mRowDriverPhoneNo'", RowIconViewET.class);
    rowDriverPhoneNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowAccidentTime, "field 'mRowAccidentTime' and method 'onViewClicked'");
    target.mRowAccidentTime = Utils.castView(view, R.id.mRowAccidentTime, "field 'mRowAccidentTime'", RowIconViewET.class);
    rowAccidentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowAddress, "field 'mRowAddress' and method 'onViewClicked'");
    target.mRowAddress = Utils.castView(view, R.id.mRowAddress, "field 'mRowAddress'", RowIconViewET.class);
    rowAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowReason, "field 'mRowReason' and method 'onViewClicked'");
    target.mRowReason = Utils.castView(view, R.id.mRowReason, "field 'mRowReason'", RowIconViewET.class);
    rowReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowProcessInfo, "field 'mRowProcessInfo' and method 'onViewClicked'");
    target.mRowProcessInfo = Utils.castView(view, R.id.mRowProcessInfo, "field 'mRowProcessInfo'", RowIconViewET.class);
    rowProcessInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowProcessResult, "field 'mRowProcessResult' and method 'onViewClicked'");
    target.mRowProcessResult = Utils.castView(view, R.id.mRowProcessResult, "field 'mRowProcessResult'", RowIconViewET.class);
    rowProcessResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowFeePeople, "field 'mRowFeePeople' and method 'onViewClicked'");
    target.mRowFeePeople = Utils.castView(view, R.id.mRowFeePeople, "field 'mRowFeePeople'", RowIconViewET.class);
    rowFeePeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowWXAddress, "field 'mRowWXAddress' and method 'onViewClicked'");
    target.mRowWXAddress = Utils.castView(view, R.id.mRowWXAddress, "field 'mRowWXAddress'", RowIconViewET.class);
    rowWXAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowDuty, "field 'mRowDuty' and method 'onViewClicked'");
    target.mRowDuty = Utils.castView(view, R.id.mRowDuty, "field 'mRowDuty'", RowIconViewET.class);
    rowDutyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowCompensation, "field 'mRowCompensation' and method 'onViewClicked'");
    target.mRowCompensation = Utils.castView(view, R.id.mRowCompensation, "field 'mRowCompensation'", RowIconViewET.class);
    rowCompensationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowRemark, "field 'mRowRemark' and method 'onViewClicked'");
    target.mRowRemark = Utils.castView(view, R.id.mRowRemark, "field 'mRowRemark'", RowIconViewET.class);
    rowRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The accident-type row is the last one that is both an activity field and clickable; the
    // three rows after it are fields only.
    view = Utils.findRequiredView(source, R.id.mNewRowAccidentType, "field 'mNewRowAccidentType' and method 'onViewClicked'");
    target.mNewRowAccidentType = Utils.castView(view, R.id.mNewRowAccidentType, "field 'mNewRowAccidentType'", RowIconViewET.class);
    newRowAccidentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mNewRowDutyType, mNewRowInsuranceCompany and mNewRowDSRMB are bound without listeners, so
    // clicks on them never reach onViewClicked and unbind has no listener to remove for them.
    target.mNewRowDutyType = Utils.findRequiredViewAsType(source, R.id.mNewRowDutyType, "field 'mNewRowDutyType'", RowIconViewET.class);
    target.mNewRowInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.mNewRowInsuranceCompany, "field 'mNewRowInsuranceCompany'", RowIconViewET.class);
    target.mNewRowDSRMB = Utils.findRequiredViewAsType(source, R.id.mNewRowDSRMB, "field 'mNewRowDSRMB'", RowIconViewET.class);
    // mRowPic is the reverse case: it gets a listener but no activity field, so the activity sees
    // it only as the View argument of onViewClicked.
    view = Utils.findRequiredView(source, R.id.mRowPic, "method 'onViewClicked'");
    rowPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor in three steps: activity fields first, then the listeners, then the
   * target reference.
   */
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its rows, so code running after
    // unbinding sees null instead of a stale view.
    target.mRowOrderNo = null;
    target.mRowProcessStatus = null;
    target.mRowCarNo = null;
    target.mRowDriverName = null;
    target.mRowDriverPhoneNo = null;
    target.mRowAccidentTime = null;
    target.mRowAddress = null;
    target.mRowReason = null;
    target.mRowProcessInfo = null;
    target.mRowProcessResult = null;
    target.mRowFeePeople = null;
    target.mRowWXAddress = null;
    target.mRowDuty = null;
    target.mRowCompensation = null;
    target.mRowRemark = null;
    target.mNewRowAccidentType = null;
    target.mNewRowDutyType = null;
    target.mNewRowInsuranceCompany = null;
    target.mNewRowDSRMB = null;

    // Each listener captures the activity, so clearing it breaks the view-to-activity reference
    // before this binding lets go of the view.
    rowProcessStatusView.setOnClickListener(null);
    rowProcessStatusView = null;
    rowCarNoView.setOnClickListener(null);
    rowCarNoView = null;
    rowDriverNameView.setOnClickListener(null);
    rowDriverNameView = null;
    rowDriverPhoneNoView.setOnClickListener(null);
    rowDriverPhoneNoView = null;
    rowAccidentTimeView.setOnClickListener(null);
    rowAccidentTimeView = null;
    rowAddressView.setOnClickListener(null);
    rowAddressView = null;
    rowReasonView.setOnClickListener(null);
    rowReasonView = null;
    rowProcessInfoView.setOnClickListener(null);
    rowProcessInfoView = null;
    rowProcessResultView.setOnClickListener(null);
    rowProcessResultView = null;
    rowFeePeopleView.setOnClickListener(null);
    rowFeePeopleView = null;
    rowWXAddressView.setOnClickListener(null);
    rowWXAddressView = null;
    rowDutyView.setOnClickListener(null);
    rowDutyView = null;
    rowCompensationView.setOnClickListener(null);
    rowCompensationView = null;
    rowRemarkView.setOnClickListener(null);
    rowRemarkView = null;
    newRowAccidentTypeView.setOnClickListener(null);
    newRowAccidentTypeView = null;
    rowPicView.setOnClickListener(null);
    rowPicView = null;

    // Marks the binding as cleared for the guard at the top of unbind.
    this.target = null;
  }
}
