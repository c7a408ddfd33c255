package com.priderex.adminbaipao.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

/**
 * Looks up each MWxAdapter.ViewHolder field by id; every id must exist in the wx item layout with
 * the given type.
 */
public class MWxAdapter$ViewHolder_ViewBinding<T extends MWxAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MWxAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted name only labels the field if its lookup fails.
        target.mCarNumber = Utils.a(source, R.id.mCarNumber, "field 'mCarNumber'", TextView.class);
        target.mTvMaintainType = Utils.a(source, R.id.mTvMaintainType, "field 'mTvMaintainType'", TextView.class);
        target.mTvRepairFactory = Utils.a(source, R.id.mTvRepairFactory, "field 'mTvRepairFactory'", TextView.class);
        target.mTvGetCarTime = Utils.a(source, R.id.mTvGetCarTime, "field 'mTvGetCarTime'", TextView.class);
        target.mTvGetCarStatus = Utils.a(source, R.id.mTvGetCarStatus, "field 'mTvGetCarStatus'", TextView.class);
        target.mTvRmb = Utils.a(source, R.id.mTvRmb, "field 'mTvRmb'", TextView.class);
        target.mTvRmbNum = Utils.a(source, R.id.mTvRmbNum, "field 'mTvRmbNum'", TextView.class);
    }
}
