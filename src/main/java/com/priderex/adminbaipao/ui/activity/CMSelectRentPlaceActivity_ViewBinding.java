/*
 * Binds CMSelectRentPlaceActivity's recyclerView into mRecyclerView on construction and clears it
 * on unbind; findRequiredViewAsType throws when the id is missing from source.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CMSelectRentPlaceActivity_ViewBinding<T extends CMSelectRentPlaceActivity> implements Unbinder {
    protected T target;

    public CMSelectRentPlaceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
