/*
 * Connects ReturnCarListActivity's annotated fields to views found under the given source view,
 * and sends clicks on the call and confirm buttons to onViewClicked. unbind undoes both steps and
 * may run only once.
 */
package com.priderex.adminbaipao.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class ReturnCarListActivity_ViewBinding<T extends ReturnCarListActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listeners after the activity's own fields are cleared.
     */
    private View tvCallPhoneView;
    private View tvRentCarView;

    public ReturnCarListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup, so a missing id or a wrong view type fails here with the field named
        // in the message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.cbOpear = Utils.findRequiredViewAsType(source, R.id.cb_opear, "field 'cbOpear'", CheckBox.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
        target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
        tvCallPhoneView = view;
        // Both buttons share onViewClicked, which tells them apart by view id; the debouncing
        // listener drops a rapid second tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rent_car, "field 'tvRentCar' and method 'onViewClicked'");
        target.tvRentCar = Utils.castView(view, R.id.tv_rent_car, "field 'tvRentCar'", TextView.class);
        tvRentCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvList = null;
        target.refreshLayout = null;
        target.cbOpear = null;
        target.tvCallPhone = null;
        target.tvRentCar = null;

        tvCallPhoneView.setOnClickListener(null);
        tvCallPhoneView = null;
        tvRentCarView.setOnClickListener(null);
        tvRentCarView = null;

        this.target = null;
    }
}
