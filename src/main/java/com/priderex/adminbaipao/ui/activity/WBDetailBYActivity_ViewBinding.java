/*
 * Binds the ten RowIconView fields of WBDetailBYActivity to views in its layout by id, and clears
 * them again. The constructor looks up each id under the given root view and casts it to
 * RowIconView. The description string names the field in the error raised when a view is missing
 * or has the wrong type. unbind nulls every field and then the target, so the activity's views are
 * no longer held.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;

public class WBDetailBYActivity_ViewBinding<T extends WBDetailBYActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and the null check in unbind makes a second call do nothing.
     */
    protected T target;

    public WBDetailBYActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.mRowWBOrderNo = Utils.findRequiredViewAsType(view, R.id.mRowWBOrderNo, "field 'mRowWBOrderNo'", RowIconView.class);
        target.mRowWBType = Utils.findRequiredViewAsType(view, R.id.mRowWBType, "field 'mRowWBType'", RowIconView.class);
        target.mRowWBCarNo = Utils.findRequiredViewAsType(view, R.id.mRowWBCarNo, "field 'mRowWBCarNo'", RowIconView.class);
        target.mRowWBFactory = Utils.findRequiredViewAsType(view, R.id.mRowWBFactory, "field 'mRowWBFactory'", RowIconView.class);
        target.mRowWBHandPerson = Utils.findRequiredViewAsType(view, R.id.mRowWBHandPerson, "field 'mRowWBHandPerson'", RowIconView.class);
        target.mRowWBReason = Utils.findRequiredViewAsType(view, R.id.mRowWBReason, "field 'mRowWBReason'", RowIconView.class);
        target.mRowWBTime = Utils.findRequiredViewAsType(view, R.id.mRowWBTime, "field 'mRowWBTime'", RowIconView.class);
        target.mRowWBNextTime = Utils.findRequiredViewAsType(view, R.id.mRowWBNextTime, "field 'mRowWBNextTime'", RowIconView.class);
        target.mRowWBWBRmb = Utils.findRequiredViewAsType(view, R.id.mRowWBWBRmb, "field 'mRowWBWBRmb'", RowIconView.class);
        target.mRowWBRemark = Utils.findRequiredViewAsType(view, R.id.mRowWBRemark, "field 'mRowWBRemark'", RowIconView.class);
    }

    @Override
    public void unbind() {
        // release the bound views
        if (target != null) {
            target.mRowWBOrderNo = null;
            target.mRowWBType = null;
            target.mRowWBCarNo = null;
            target.mRowWBFactory = null;
            target.mRowWBHandPerson = null;
            target.mRowWBReason = null;
            target.mRowWBTime = null;
            target.mRowWBNextTime = null;
            target.mRowWBWBRmb = null;
            target.mRowWBRemark = null;
            // Clearing target last lets the field assignments above still reach the activity.
            target = null;
        }
    }

}
