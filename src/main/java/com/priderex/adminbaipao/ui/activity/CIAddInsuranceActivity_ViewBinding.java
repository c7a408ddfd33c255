/*
 * Connects the activity's layout views to its fields and routes taps on six rows to onViewClicked.
 * The constructor looks up each required view by id in source, casts it to its widget type and
 * stores it in the target. For each clickable row it also keeps the view and sets a debouncing
 * click listener on it. unbind undoes all of this: it clears the fields, removes the listeners and
 * drops the target, and a second call throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

/**
 * The type parameter lets the binding set fields on CIAddInsuranceActivity or any subclass.
 */
public class CIAddInsuranceActivity_ViewBinding<T extends CIAddInsuranceActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so that unbind can take their listeners off again.
   */
  private View viewItemCarNo;

  private View viewItemInsuranceStartAt;

  private View viewItemInsuranceType;

  private View viewIteminsuranceLastAt;

  private View viewItemInsuranceManager;

  private View viewItemPic;

  /**
   * findRequiredView throws when an id is missing from source, and the description string names
   * the field and method in that error.
   */
  public CIAddInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up and cast in two steps because it serves both as the field value and as
    // the listener holder.
    view = Utils.findRequiredView(source, R.id.itemCarNo, "field 'mItemCarNo' and method 'onViewClicked'");
    target.mItemCarNo = Utils.castView(view, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
    viewItemCarNo = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the car selection
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Rows without click handling are fetched and cast in a single call.
    target.mItemInsuranceNo = Utils.findRequiredViewAsType(source, R.id.itemInsuranceNo, "field 'mItemInsuranceNo'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemInsuranceStartAt, "field 'mItemInsuranceStartAt' and method 'onViewClicked'");
    target.mItemInsuranceStartAt = Utils.castView(view, R.id.itemInsuranceStartAt, "field 'mItemInsuranceStartAt'", AddCarItemSelect.class);
    viewItemInsuranceStartAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemInsuranceType, "field 'mItemInsuranceType' and method 'onViewClicked'");
    target.mItemInsuranceType = Utils.castView(view, R.id.itemInsuranceType, "field 'mItemInsuranceType'", AddCarItemSelect.class);
    viewItemInsuranceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.itemInsuranceCompany, "field 'mItemInsuranceCompany'", AddCarItem.class);
    target.mItemInsuranceAmount = Utils.findRequiredViewAsType(source, R.id.itemInsuranceAmount, "field 'mItemInsuranceAmount'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.iteminsuranceLastAt, "field 'mIteminsuranceLastAt' and method 'onViewClicked'");
    target.mIteminsuranceLastAt = Utils.castView(view, R.id.iteminsuranceLastAt, "field 'mIteminsuranceLastAt'", AddCarItemSelect.class);
    viewIteminsuranceLastAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemInsuranceManager, "field 'mItemInsuranceManager' and method 'onViewClicked'");
    target.mItemInsuranceManager = Utils.castView(view, R.id.itemInsuranceManager, "field 'mItemInsuranceManager'", AddCarItemSelect.class);
    viewItemInsuranceManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
    target.mItemAccidentCount = Utils.findRequiredViewAsType(source, R.id.itemAccidentCount, "field 'mItemAccidentCount'", AddCarItem.class);
    target.mItemReportedCaseCount = Utils.findRequiredViewAsType(source, R.id.itemReportedCaseCount, "field 'mItemReportedCaseCount'", AddCarItem.class);
    // The picture row is bound the same way as the other clickable rows and also goes to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.itemPic, "field 'mItemPic' and method 'onViewClicked'");
    target.mItemPic = Utils.castView(view, R.id.itemPic, "field 'mItemPic'", AddCarItemSelect.class);
    viewItemPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so the second call throws instead of clearing again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null stops the activity from keeping references to the views.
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
    target.mItemPic = null;

    // Each listener is removed before its view is dropped because the listener holds the target.
    viewItemCarNo.setOnClickListener(null);
    viewItemCarNo = null;
    viewItemInsuranceStartAt.setOnClickListener(null);
    viewItemInsuranceStartAt = null;
    viewItemInsuranceType.setOnClickListener(null);
    viewItemInsuranceType = null;
    viewIteminsuranceLastAt.setOnClickListener(null);
    viewIteminsuranceLastAt = null;
    viewItemInsuranceManager.setOnClickListener(null);
    viewItemInsuranceManager = null;
    viewItemPic.setOnClickListener(null);
    viewItemPic = null;

    // Clearing the target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
