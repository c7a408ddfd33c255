/*
 * Wires both type rows of AASelectATypeActivity to its onViewClicked handler and removes that
 * wiring again. The row views are kept in fields so unbind can detach their listeners.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class AASelectATypeActivity_ViewBinding<T extends AASelectATypeActivity> implements Unbinder {
    protected T target;
    private View wxActionView;
    private View byActionView;


    public AASelectATypeActivity_ViewBinding(final T target, View source) {
        this.target = target;


        wxActionView = Utils.findRequiredView(source, R.id.mRowWxAction, "method 'onViewClicked'");

        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not
        // post two events.
        wxActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        byActionView = Utils.findRequiredView(source, R.id.mRowByAction, "method 'onViewClicked'");

        byActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; listeners are cleared before the references
        // are dropped, so the views stop calling into the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        wxActionView.setOnClickListener(null);
        wxActionView = null;

        byActionView.setOnClickListener(null);
        byActionView = null;
        this.target = null;
    }
}
