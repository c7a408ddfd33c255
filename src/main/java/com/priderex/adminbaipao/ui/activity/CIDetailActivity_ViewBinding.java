/*
 * Looks up CIDetailActivity's twelve item rows by id in the given source view and stores them in
 * its fields. It also attaches a debouncing click listener to the itemPic view that forwards to
 * onViewClicked. unbind nulls each field, removes that listener and drops its own references;
 * calling it a second time throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class CIDetailActivity_ViewBinding<T extends CIDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener. itemPic has no field on the activity.
   */
  private View itemPicView;

  public CIDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo, "field 'mItemOrderNo'", AddCarItem.class);
    target.mItemCarNo = Utils.findRequiredViewAsType(source, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
    target.mItemInsuranceNo = Utils.findRequiredViewAsType(source, R.id.itemInsuranceNo, "field 'mItemInsuranceNo'", AddCarItem.class);
    target.mItemInsuranceStartAt = Utils.findRequiredViewAsType(source, R.id.itemInsuranceStartAt, "field 'mItemInsuranceStartAt'", AddCarItemSelect.class);
    target.mItemInsuranceType = Utils.findRequiredViewAsType(source, R.id.itemInsuranceType, "field 'mItemInsuranceType'", AddCarItem.class);
    target.mItemInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.itemInsuranceCompany, "field 'mItemInsuranceCompany'", AddCarItem.class);
    target.mItemInsuranceAmount = Utils.findRequiredViewAsType(source, R.id.itemInsuranceAmount, "field 'mItemInsuranceAmount'", AddCarItem.class);
    target.mIteminsuranceLastAt = Utils.findRequiredViewAsType(source, R.id.iteminsuranceLastAt, "field 'mIteminsuranceLastAt'", AddCarItemSelect.class);
    target.mItemInsuranceManager = Utils.findRequiredViewAsType(source, R.id.itemInsuranceManager, "field 'mItemInsuranceManager'", AddCarItem.class);
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
    target.mItemAccidentCount = Utils.findRequiredViewAsType(source, R.id.itemAccidentCount, "field 'mItemAccidentCount'", AddCarItem.class);
    target.mItemReportedCaseCount = Utils.findRequiredViewAsType(source, R.id.itemReportedCaseCount, "field 'mItemReportedCaseCount'", AddCarItem.class);
    View view;
    // The description string names the method that needs the view, and is used in the error if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.itemPic, "method 'onViewClicked'");
    itemPicView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled and re-enabled, so rapid taps open the viewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here instead of
    // half-clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemOrderNo = null;
    target.mItemCarNo = null;
    target.mItemInsuranceNo = null;
    target.mItemInsuranceStartAt = null;
    target.mItemInsuranceType = null;
    target.mItemInsuranceCompany = null;
    target.mItemInsuranceAmount = null;
    target.mIteminsuranceLastAt = null;
    target.mItemInsuranceManager = null;
    target.mItemRemark = null;
    target.mItemAccidentCount = null;
    target.mItemReportedCaseCount = null;

    // Removing the listener releases the anonymous listener, which captured target, from the view
    // before the reference is dropped.
    itemPicView.setOnClickListener(null);
    itemPicView = null;
  }
}
