/*
 * Connects the label and root layout fields of a SearchKeyHistoryAdapter.ViewHolder to the views
 * found in its row, and clears them again on unbind.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class SearchKeyHistoryAdapter$ViewHolder_ViewBinding<T extends SearchKeyHistoryAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    public SearchKeyHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mLabel = Utils.findRequiredViewAsType(source, R.id.mLabel, "field 'mLabel'", TextView.class);
        target.mRootAction = Utils.findRequiredViewAsType(source, R.id.mRootAction, "field 'mRootAction'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLabel = null;
        target.mRootAction = null;

        this.target = null;
    }
}
