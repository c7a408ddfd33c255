/*
 * Binds CMSelectDeviceTypeActivity's mRecyclerView to the recyclerView view found under the source
 * view, throwing if it is missing or has the wrong type.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CMSelectDeviceTypeActivity_ViewBinding<T extends CMSelectDeviceTypeActivity> implements Unbinder {
    protected T target;

    public CMSelectDeviceTypeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is nulled on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
