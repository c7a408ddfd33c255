package com.priderex.adminbaipao.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

/**
 * Fills each ViewHolder field from the row view by id, so every id listed must exist in
 * moudel_recyclerview_item_driver with the given type.
 */
public class DriverManagerAdapter$ViewHolder_ViewBinding<T extends DriverManagerAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public DriverManagerAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is only a description used when a view lookup fails.
        target.mIvHead = Utils.a(source, R.id.mIvHead, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.a(source, R.id.mTvName, "field 'mTvName'", TextView.class);
        target.mIvSex = Utils.a(source, R.id.mIvSex, "field 'mIvSex'", ImageView.class);
        target.mTvPhoneNumber = Utils.a(source, R.id.mTvPhoneNumber, "field 'mTvPhoneNumber'", TextView.class);
        target.mTvJob = Utils.a(source, R.id.mTvJob, "field 'mTvJob'", TextView.class);
        target.mTvDepart = Utils.a(source, R.id.mTvDepart, "field 'mTvDepart'", TextView.class);
        target.mTvStatus = Utils.a(source, R.id.mTvStatus, "field 'mTvStatus'", TextView.class);
        target.mClAction = Utils.a(source, R.id.mClAction, "field 'mClAction'", ConstraintLayout.class);
    }
}
