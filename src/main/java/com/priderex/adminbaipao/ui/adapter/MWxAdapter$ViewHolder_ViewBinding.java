/*
 * Connects an MWxAdapter.ViewHolder's seven text fields to views in a repair-list row and later
 * clears them. The constructor looks up each view by id and checks its type. unbind nulls the same
 * fields and then the target, so the binding works once per instance.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class MWxAdapter$ViewHolder_ViewBinding<T extends MWxAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MWxAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a TextView, and names the field in the error.
        target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.mCarNumber, "field 'mCarNumber'", TextView.class);
        target.mTvMaintainType = Utils.findRequiredViewAsType(source, R.id.mTvMaintainType, "field 'mTvMaintainType'", TextView.class);
        target.mTvRepairFactory = Utils.findRequiredViewAsType(source, R.id.mTvRepairFactory, "field 'mTvRepairFactory'", TextView.class);
        target.mTvGetCarTime = Utils.findRequiredViewAsType(source, R.id.mTvGetCarTime, "field 'mTvGetCarTime'", TextView.class);
        target.mTvGetCarStatus = Utils.findRequiredViewAsType(source, R.id.mTvGetCarStatus, "field 'mTvGetCarStatus'", TextView.class);
        target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.mTvRmb, "field 'mTvRmb'", TextView.class);
        target.mTvRmbNum = Utils.findRequiredViewAsType(source, R.id.mTvRmbNum, "field 'mTvRmbNum'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first call ends by clearing target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCarNumber = null;
        target.mTvMaintainType = null;
        target.mTvRepairFactory = null;
        target.mTvGetCarTime = null;
        target.mTvGetCarStatus = null;
        target.mTvRmb = null;
        target.mTvRmbNum = null;

        this.target = null;
    }
}
