/*
 * Binds RentCarListActivity's views. The constructor finds five views in source by id, stores them
 * in the target's fields, and routes clicks on the phone and rent buttons through
 * DebouncingOnClickListener to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and it may run only once per binding.
 */
package com.priderex.adminbaipao.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RentCarListActivity_ViewBinding<T extends RentCarListActivity> implements Unbinder {
  protected T target;

  private View viewTvCallPhone;

  private View viewTvRentCar;

  @UiThread
  public RentCarListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when an id is missing or its view has another type; the description string names the
    // field in that message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.cbOpear = Utils.findRequiredViewAsType(source, R.id.cb_opear, "field 'cbOpear'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_call_phone, "field 'tvCallPhone' and method 'onViewClicked'");
    target.tvCallPhone = Utils.castView(view, R.id.tv_call_phone, "field 'tvCallPhone'", TextView.class);
    // Kept so unbind can remove the click listener after the target fields are cleared.
    viewTvCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rent_car, "field 'tvRentCar' and method 'onViewClicked'");
    target.tvRentCar = Utils.castView(view, R.id.tv_rent_car, "field 'tvRentCar'", TextView.class);
    viewTvRentCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvList = null;
    target.refreshLayout = null;
    target.cbOpear = null;
    target.tvCallPhone = null;
    target.tvRentCar = null;

    viewTvCallPhone.setOnClickListener(null);
    viewTvCallPhone = null;
    viewTvRentCar.setOnClickListener(null);
    viewTvRentCar = null;

    this.target = null;
  }
}
