/*
 * Connects a DriverManagerAdapter.ViewHolder's view fields to views inside one row and later
 * clears them. The constructor finds each of the eight views by id and expected type and assigns
 * it to the holder. unbind sets the same fields back to null and drops the target, so each
 * instance can be unbound only once.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class DriverManagerAdapter$ViewHolder_ViewBinding<T extends DriverManagerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Takes the holder to fill and the inflated row view to search; the holder keeps every
     * reference until unbind.
     */
    public DriverManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.mIvSex, "field 'mIvSex'", ImageView.class);
        target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.mTvPhoneNumber, "field 'mTvPhoneNumber'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.mTvJob, "field 'mTvJob'", TextView.class);
        target.mTvDepart = Utils.findRequiredViewAsType(source, R.id.mTvDepart, "field 'mTvDepart'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
        target.mClAction = Utils.findRequiredViewAsType(source, R.id.mClAction, "field 'mClAction'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call set target to null on its last
        // step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHead = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.mTvPhoneNumber = null;
        target.mTvJob = null;
        target.mTvDepart = null;
        target.mTvStatus = null;
        target.mClAction = null;

        this.target = null;
    }
}
