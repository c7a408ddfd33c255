/*
 * Binds RentSearchActivity's mRecyclerView to the rv_rent_search view under a source view and
 * nulls it on unbind; a second unbind throws IllegalStateException.
 */
package com.priderex.adminbaipao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RentSearchActivity_ViewBinding<T extends RentSearchActivity> implements Unbinder {
    protected T target;

    public RentSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if the view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rent_search, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
