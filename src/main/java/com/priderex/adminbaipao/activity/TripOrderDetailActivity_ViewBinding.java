/*
 * Connects the order-detail screen's row views and its two layout sections to fields of the
 * activity, and later clears them. The constructor looks up each view by resource id inside the
 * given root view and assigns it to the matching target field. Unbind sets the same fields back to
 * null. The two calls are meant as a pair: construct once after the layout is inflated, and unbind
 * once when the views are no longer used.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;

/**
 * Generic over T, so the same binding fills the fields of TripOrderDetailActivity or of any
 * subclass of it.
 */
public class TripOrderDetailActivity_ViewBinding<T extends TripOrderDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup below is required. ButterKnife's findRequiredViewAsType throws an
     * IllegalStateException naming the quoted field when the id is absent from source, and it also
     * fails when the view it finds is not of the given class, so the layout must contain all
     * sixteen views.
     */
    public TripOrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRowODOrderNo = Utils.findRequiredViewAsType(source, R.id.mRowOD_OrderNo, "field 'mRowODOrderNo'", RowIconView.class);
        target.mRowODOrigin = Utils.findRequiredViewAsType(source, R.id.mRowOD_Origin, "field 'mRowODOrigin'", RowIconView.class);
        target.mRowODDestination = Utils.findRequiredViewAsType(source, R.id.mRowOD_Destination, "field 'mRowODDestination'", RowIconView.class);
        target.mRowODReason = Utils.findRequiredViewAsType(source, R.id.mRowOD_Reason, "field 'mRowODReason'", RowIconView.class);
        target.mRowODDriverName = Utils.findRequiredViewAsType(source, R.id.mRowOD_DriverName, "field 'mRowODDriverName'", RowIconView.class);
        target.mRowODPassengerName = Utils.findRequiredViewAsType(source, R.id.mRowOD_PassengerName, "field 'mRowODPassengerName'", RowIconView.class);
        target.mRowODStartTime = Utils.findRequiredViewAsType(source, R.id.mRowOD_StartTime, "field 'mRowODStartTime'", RowIconView.class);
        target.mRowODEndTime = Utils.findRequiredViewAsType(source, R.id.mRowOD_EndTime, "field 'mRowODEndTime'", RowIconView.class);
        target.mRowODOrderStatus = Utils.findRequiredViewAsType(source, R.id.mRowOD_OrderStatus, "field 'mRowODOrderStatus'", RowIconView.class);
        target.mRowODCarNo = Utils.findRequiredViewAsType(source, R.id.mRowOD_CarNo, "field 'mRowODCarNo'", RowIconView.class);
        target.mRowODCarType = Utils.findRequiredViewAsType(source, R.id.mRowOD_CarType, "field 'mRowODCarType'", RowIconView.class);
        target.mLlIsHasSentCar = Utils.findRequiredViewAsType(source, R.id.mLlIsHasSentCar, "field 'mLlIsHasSentCar'", LinearLayout.class);
        target.mRowODCustomRange = Utils.findRequiredViewAsType(source, R.id.mRowOD_CustomRange, "field 'mRowODCustomRange'", RowIconView.class);
        target.mRowODCustomBilling = Utils.findRequiredViewAsType(source, R.id.mRowOD_CustomBilling, "field 'mRowODCustomBilling'", RowIconView.class);
        target.mLlIsOnTheRoad = Utils.findRequiredViewAsType(source, R.id.mLlIsOnTheRoad, "field 'mLlIsOnTheRoad'", LinearLayout.class);
        target.mRowODCustomConsuming = Utils.findRequiredViewAsType(source, R.id.mRowOD_CustomConsuming, "field 'mRowODCustomConsuming'", RowIconView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local so that the null check and the clearing below act on one
        // reference.
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRowODOrderNo = null;
        target.mRowODOrigin = null;
        target.mRowODDestination = null;
        target.mRowODReason = null;
        target.mRowODDriverName = null;
        target.mRowODPassengerName = null;
        target.mRowODStartTime = null;
        target.mRowODEndTime = null;
        target.mRowODOrderStatus = null;
        target.mRowODCarNo = null;
        target.mRowODCarType = null;
        target.mLlIsHasSentCar = null;
        target.mRowODCustomRange = null;
        target.mRowODCustomBilling = null;
        target.mLlIsOnTheRoad = null;
        target.mRowODCustomConsuming = null;

        // Dropping the reference last releases the activity and arms the check above against a
        // repeated call.
        this.target = null;
    }
}
