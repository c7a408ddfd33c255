/*
 * Connects the accident detail layout to AAccidentDetailActivity. The constructor looks up each
 * required view in source and stores it, typed, into the activity's fields. It also gives the
 * picture row a debounced listener that calls the activity's no-argument onViewClicked. unbind
 * reverses this once, nulling the fields and the listener, and throws if called again.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;

public class AAccidentDetailActivity_ViewBinding<T extends AAccidentDetailActivity> implements Unbinder {
	protected T target;
	/**
	 * Kept only so unbind can detach the picture row's listener, since that row has no field in
	 * the activity.
	 */
	private View newRowPicView;

	public AAccidentDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from source or the view is not the requested
		// class. mRowExplain and mRowRemark are requested as TextView and every other row as
		// RowIconView, matching the activity's field types.
		target.mRowOrderNo = Utils.findRequiredViewAsType(source, R.id.mRowOrderNo, "field 'mRowOrderNo'", RowIconView.class);
		target.mRowPStatus = Utils.findRequiredViewAsType(source, R.id.mRowPStatus, "field 'mRowPStatus'", RowIconView.class);
		target.mRowCarNo = Utils.findRequiredViewAsType(source, R.id.mRowCarNo, "field 'mRowCarNo'", RowIconView.class);
		target.mRowDN = Utils.findRequiredViewAsType(source, R.id.mRowDN, "field 'mRowDN'", RowIconView.class);
		target.mRowDP = Utils.findRequiredViewAsType(source, R.id.mRowDP, "field 'mRowDP'", RowIconView.class);
		target.mRowTime = Utils.findRequiredViewAsType(source, R.id.mRowTime, "field 'mRowTime'", RowIconView.class);
		target.mRowSAddress = Utils.findRequiredViewAsType(source, R.id.mRowSAddress, "field 'mRowSAddress'", RowIconView.class);
		target.mRowExplain = Utils.findRequiredViewAsType(source, R.id.mRowExplain, "field 'mRowExplain'", TextView.class);
		target.mRowPI = Utils.findRequiredViewAsType(source, R.id.mRowPI, "field 'mRowPI'", RowIconView.class);
		target.mRowPR = Utils.findRequiredViewAsType(source, R.id.mRowPR, "field 'mRowPR'", RowIconView.class);
		target.mRowPeople = Utils.findRequiredViewAsType(source, R.id.mRowPeople, "field 'mRowPeople'", RowIconView.class);
		target.mRowWXAddress = Utils.findRequiredViewAsType(source, R.id.mRowWXAddress, "field 'mRowWXAddress'", RowIconView.class);
		target.mRowDuty = Utils.findRequiredViewAsType(source, R.id.mRowDuty, "field 'mRowDuty'", RowIconView.class);
		target.mRowCompensation = Utils.findRequiredViewAsType(source, R.id.mRowCompensation, "field 'mRowCompensation'", RowIconView.class);
		target.mRowRemark = Utils.findRequiredViewAsType(source, R.id.mRowRemark, "field 'mRowRemark'", TextView.class);
		target.mNewRowAccidentType = Utils.findRequiredViewAsType(source, R.id.mNewRowAccidentType, "field 'mNewRowAccidentType'", RowIconView.class);
		target.mNewRowDutyType = Utils.findRequiredViewAsType(source, R.id.mNewRowDutyType, "field 'mNewRowDutyType'", RowIconView.class);
		target.mNewRowInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.mNewRowInsuranceCompany, "field 'mNewRowInsuranceCompany'", RowIconView.class);
		target.mNewRowDSRmb = Utils.findRequiredViewAsType(source, R.id.mNewRowDSRmb, "field 'mNewRowDSRmb'", RowIconView.class);
		// Bound for its click only. The listener ignores the clicked view and calls onViewClicked
		// without arguments, and that method builds its photo list from the activity's loaded
		// accident rather than from the view.
		newRowPicView = Utils.findRequiredView(source, R.id.mNewRowPic, "method 'onViewClicked'");
		newRowPicView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means the bindings were already cleared, so a repeated unbind throws
		// instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// After this the activity's row fields are all null, so any code still using them,
		// showAccident included, has to run before unbind.
		target.mRowOrderNo = null;
		target.mRowPStatus = null;
		target.mRowCarNo = null;
		target.mRowDN = null;
		target.mRowDP = null;
		target.mRowTime = null;
		target.mRowSAddress = null;
		target.mRowExplain = null;
		target.mRowPI = null;
		target.mRowPR = null;
		target.mRowPeople = null;
		target.mRowWXAddress = null;
		target.mRowDuty = null;
		target.mRowCompensation = null;
		target.mRowRemark = null;
		target.mNewRowAccidentType = null;
		target.mNewRowDutyType = null;
		target.mNewRowInsuranceCompany = null;
		target.mNewRowDSRmb = null;

		// Removing the listener drops the picture row's reference to the activity, which it held
		// through the captured target.
		newRowPicView.setOnClickListener(null);
		newRowPicView = null;

		this.target = null;
	}
}
