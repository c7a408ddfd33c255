/*
 * Connects TripCarPathActivity's five view fields to views found by ID, and routes clicks on the
 * address view to onViewClicked. Each lookup fails with its field description if the view is
 * missing or of the wrong type. unbind reverses all of it: it clears the fields, detaches the
 * click listener and drops the target.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.priderex.adminbaipao.R;

public class TripCarPathActivity_ViewBinding<T extends TripCarPathActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener it attached to the address view.
     */
    private View clickView;


    public TripCarPathActivity_ViewBinding(final T target, View source) {
        this.target = target;


        target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
        target.mTvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'mTvCarNo'", TextView.class);

        // One lookup serves both the mTvCarAdress field and the click binding, so the view is
        // found once and then cast.
        clickView = Utils.findRequiredView(source, R.id.tv_car_adress, "field 'mTvCarAdress' and method 'onViewClicked'");
        target.mTvCarAdress = Utils.castView(clickView, R.id.tv_car_adress, "field 'mTvCarAdress'", TextView.class);
        // A DebouncingOnClickListener collapses rapid repeated clicks before forwarding to the
        // activity's onViewClicked.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind returns early, so clickView is never touched after being cleared.
        if (target == null) {
            return;
        }
        target.mLlBottom = null;
        target.mMapView = null;
        target.mLlRoot = null;
        target.mTvCarNo = null;
        target.mTvCarAdress = null;
        clickView.setOnClickListener(null);
        clickView = null;
        this.target = null;
    }

}
