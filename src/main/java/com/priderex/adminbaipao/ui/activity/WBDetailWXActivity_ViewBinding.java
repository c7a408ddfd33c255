/*
 * Binds the thirteen display views of WBDetailWXActivity by id and routes clicks on mNewOrderPic
 * to target.onViewClicked(). unbind nulls those fields, removes the click listener and drops
 * target, so a second unbind throws IllegalStateException.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;

public class WBDetailWXActivity_ViewBinding<T extends WBDetailWXActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewNewOrderPic;

  public WBDetailWXActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source, so a layout change that drops a row
    // fails here rather than later in showDetail.
    target.mRowWBOrderNo = Utils.findRequiredViewAsType(source, R.id.mRowWBOrderNo, "field 'mRowWBOrderNo'", RowIconView.class);
    target.mRowWBType = Utils.findRequiredViewAsType(source, R.id.mRowWBType, "field 'mRowWBType'", RowIconView.class);
    target.mRowWBCarNo = Utils.findRequiredViewAsType(source, R.id.mRowWBCarNo, "field 'mRowWBCarNo'", RowIconView.class);
    target.mRowWBFactory = Utils.findRequiredViewAsType(source, R.id.mRowWBFactory, "field 'mRowWBFactory'", RowIconView.class);
    target.mRowWBHandPerson = Utils.findRequiredViewAsType(source, R.id.mRowWBHandPerson, "field 'mRowWBHandPerson'", RowIconView.class);
    target.mRowWBReason = Utils.findRequiredViewAsType(source, R.id.mRowWBReason, "field 'mRowWBReason'", RowIconView.class);
    target.mRowWBTime = Utils.findRequiredViewAsType(source, R.id.mRowWBTime, "field 'mRowWBTime'", RowIconView.class);
    target.mRowWBGetCarPlanTime = Utils.findRequiredViewAsType(source, R.id.mRowWBGetCarPlanTime, "field 'mRowWBGetCarPlanTime'", RowIconView.class);
    target.mRowWBWXStatus = Utils.findRequiredViewAsType(source, R.id.mRowWBWXStatus, "field 'mRowWBWXStatus'", RowIconView.class);
    target.mRowWBGetCarTime = Utils.findRequiredViewAsType(source, R.id.mRowWBGetCarTime, "field 'mRowWBGetCarTime'", RowIconView.class);
    target.mRowWBWXRmb = Utils.findRequiredViewAsType(source, R.id.mRowWBWXRmb, "field 'mRowWBWXRmb'", RowIconView.class);
    target.mRowWBRemark = Utils.findRequiredViewAsType(source, R.id.mRowWBRemark, "field 'mRowWBRemark'", RowIconView.class);
    target.mLlIsGetCar = Utils.findRequiredViewAsType(source, R.id.mLlIsGetCar, "field 'mLlIsGetCar'", LinearLayout.class);
    // mNewOrderPic is not stored on the target; only its click is used.
    view = Utils.findRequiredView(source, R.id.mNewOrderPic, "method 'onViewClicked'");
    viewNewOrderPic = view;
    // Clicks are debounced, and the handler takes no view argument because only one view routes to
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here instead of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mRowWBOrderNo = null;
    target.mRowWBType = null;
    target.mRowWBCarNo = null;
    target.mRowWBFactory = null;
    target.mRowWBHandPerson = null;
    target.mRowWBReason = null;
    target.mRowWBTime = null;
    target.mRowWBGetCarPlanTime = null;
    target.mRowWBWXStatus = null;
    target.mRowWBGetCarTime = null;
    target.mRowWBWXRmb = null;
    target.mRowWBRemark = null;
    target.mLlIsGetCar = null;

    // The listener is removed before the reference is dropped, because it captures target.
    viewNewOrderPic.setOnClickListener(null);
    viewNewOrderPic = null;

    this.target = null;
  }
}
