/*
 * Connects the accident-entry screen's layout to its activity. The constructor looks up each
 * required view in the source hierarchy and stores it, typed, into the activity's fields. It then
 * attaches debounced click listeners that all forward to the activity's single onViewClicked(View)
 * handler. The private View fields keep the clickable rows so unbind can later detach their
 * listeners. The constructor must run before the activity uses its row fields, and unbind may run
 * only once; after it, the activity's fields and this object's references are all null.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

/**
 * Generic over the activity type, so the same wiring also serves subclasses of
 * AAccidentAddActivity. target is the only link to the activity; unbind sets it to null, which is
 * how a second unbind is detected.
 */
public class AAccidentAddActivity_ViewBinding<T extends AAccidentAddActivity> implements Unbinder {
	protected T target;
	/**
	 * Each of these fields holds a row that received a click listener, kept only so unbind can
	 * remove that listener; rows bound without a listener have no field here.
	 */
	private View newRowAccidentTypeView;
	private View rowCarNoView;
	private View rowDriverNameView;
	private View rowDriverPhoneNoView;
	private View rowAccidentTimeView;
	private View rowProcessStatusView;
	private View newRowPicView;
	private View rowAddressView;
	private View rowRemarkView;
	private View rowReasonView;
	private View rowProcessInfoView;
	private View rowFeePeopleView;
	private View rowWXAddressView;
	private View rowDutyView;
	private View rowCompensationView;
	private View rowProcessResultView;

	/**
	 * Runs the lookups in order and stops at the first failure: findRequiredView throws when an id
	 * is absent from source, and castView throws when the found view is not a RowIconViewET. In
	 * both cases the quoted description names the field or method in the message.
	 */
	public AAccidentAddActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// One local variable is reused for every lookup; each value is copied into its own field
		// before the next findRequiredView overwrites it.
		View view;
		view = Utils.findRequiredView(source, R.id.mRowProcessStatus, "field 'mRowProcessStatus' and method 'onViewClicked'");
		target.mRowProcessStatus = Utils.castView(view, R.id.mRowProcessStatus, "field 'mRowProcessStatus'", RowIconViewET.class);
		rowProcessStatusView = view;
		// The listener captures the final target parameter, so the activity stays reachable from
		// the view until unbind clears the listener. DebouncingOnClickListener filters rapid
		// repeat clicks before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view is passed on, so onViewClicked must tell the rows apart by v's
				// id; every clickable row in this binding uses this same call.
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
		// Because lookups run in order, an id missing here leaves every row after it unbound,
		// since the constructor throws before reaching them.
		view = Utils.findRequiredView(source, R.id.mNewRowAccidentType, "field 'mNewRowAccidentType' and method 'onViewClicked'");
		target.mNewRowAccidentType = Utils.castView(view, R.id.mNewRowAccidentType, "field 'mNewRowAccidentType'", RowIconViewET.class);
		newRowAccidentTypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// These three rows are only looked up and typed, with no listener, so clicks on them never
		// reach onViewClicked and unbind has nothing to detach for them.
		target.mNewRowDutyType = Utils.findRequiredViewAsType(source, R.id.mNewRowDutyType, "field 'mNewRowDutyType'", RowIconViewET.class);
		target.mNewRowInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.mNewRowInsuranceCompany, "field 'mNewRowInsuranceCompany'", RowIconViewET.class);
		target.mNewRowDSRMB = Utils.findRequiredViewAsType(source, R.id.mNewRowDSRMB, "field 'mNewRowDSRMB'", RowIconViewET.class);
		// The picture row is needed only for its click, so the description mentions just the
		// method and no activity field receives it.
		view = Utils.findRequiredView(source, R.id.mNewRowPic, "method 'onViewClicked'");
		newRowPicView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		// Reads target into a local first; a null value means unbind already ran, so a second call
		// fails loudly instead of touching cleared views.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Clearing the activity's fields lets the view hierarchy be released; any activity code
		// that reads these fields after unbind gets null.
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

		// Each listener is removed before its reference is dropped, which breaks the
		// view-to-activity link held by the anonymous listener. A row found in the constructor is
		// never null here, because a missing one would have thrown there.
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
		newRowPicView.setOnClickListener(null);
		newRowPicView = null;

		// Nulled last so that the guard above trips on any later unbind.
		this.target = null;
	}
}
