/*
 * Binds the nine RowIconViewET rows of the add-record screen to the activity's fields and routes
 * taps on the handler and date rows, the only two with listeners, to the activity's
 * onViewClicked(View). A missing id or a wrong view class throws during construction. unbind
 * clears the nine fields and detaches both click listeners; a second call throws
 * IllegalStateException.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

public class MAddNewRecordActivity_ViewBinding<T extends MAddNewRecordActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listeners from these two views.
     */
    private View viewPeople;
    private View viewDate;

    public MAddNewRecordActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mRowCurrentMileage = Utils.findRequiredViewAsType(source, R.id.mRowCurrentMileage, "field 'mRowCurrentMileage'", RowIconViewET.class);
        target.mRowRemindMileage = Utils.findRequiredViewAsType(source, R.id.mRowRemindMileage, "field 'mRowRemindMileage'", RowIconViewET.class);
        target.mRowFactoryService = Utils.findRequiredViewAsType(source, R.id.mRowFactoryService, "field 'mRowFactoryService'", RowIconViewET.class);
        // The handler and date rows need both a field and a listener, so the untyped view is cast
        // for the field and kept for unbind.
        View rowPeople = Utils.findRequiredView(source, R.id.mRowPeople, "field 'mRowPeople' and method 'onViewClicked'");
        target.mRowPeople = Utils.castView(rowPeople, R.id.mRowPeople, "field 'mRowPeople'", RowIconViewET.class);
        this.viewPeople = rowPeople;
        // Both listeners call the same onViewClicked, which chooses an action by view id.
        rowPeople.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRowNext = Utils.findRequiredViewAsType(source, R.id.mRowNext, "field 'mRowNext'", RowIconViewET.class);
        View rowDate = Utils.findRequiredView(source, R.id.mRowDate, "field 'mRowDate' and method 'onViewClicked'");
        target.mRowDate = Utils.castView(rowDate, R.id.mRowDate, "field 'mRowDate'", RowIconViewET.class);
        this.viewDate = rowDate;
        rowDate.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRowRMB = Utils.findRequiredViewAsType(source, R.id.mRowRMB, "field 'mRowRMB'", RowIconViewET.class);
        target.mRowReason = Utils.findRequiredViewAsType(source, R.id.mRowReason, "field 'mRowReason'", RowIconViewET.class);
        target.mRowRemark = Utils.findRequiredViewAsType(source, R.id.mRowRemark, "field 'mRowRemark'", RowIconViewET.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRowCurrentMileage = null;
        target.mRowRemindMileage = null;
        target.mRowFactoryService = null;
        target.mRowPeople = null;
        target.mRowNext = null;
        target.mRowDate = null;
        target.mRowRMB = null;
        target.mRowReason = null;
        target.mRowRemark = null;
        // Removing the listeners releases the anonymous classes that capture target.
        this.viewPeople.setOnClickListener(null);
        this.viewPeople = null;
        this.viewDate.setOnClickListener(null);
        this.viewDate = null;
        // Nulled last, because the null check at the top of unbind depends on it.
        this.target = null;
    }
}
