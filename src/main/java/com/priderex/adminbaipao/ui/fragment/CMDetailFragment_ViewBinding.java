/*
 * Connects CMDetailFragment to its layout. The constructor looks up each widget by id in the
 * source view and stores it in the fragment's field. It also attaches debounced click listeners
 * that call the fragment's two onViewClicked methods. unbind reverses this by clearing every field
 * and listener, and a second unbind throws because target is already null.
 */
package com.priderex.adminbaipao.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.CheckItem;

/**
 * Keeps the fragment and every clickable view so unbind can reach them after binding.
 */
public class CMDetailFragment_ViewBinding<T extends CMDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held apart from the fragment's fields so unbind can still remove their
   * listeners after those fields are set to null.
   */
  private View viewCarPic;

  private View viewCarRegPic;

  private View viewNetCarPic;

  private View viewDrilicense;

  private View viewDrilicenseBack;

  /**
   * The action button has no field in the fragment, so this is its only stored reference.
   */
  private View viewActionCarAdd;

  public CMDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has another type, so a layout change fails at bind time instead of as a
    // later null.
    target.mItemDeviceType = Utils.findRequiredViewAsType(source, R.id.itemDeviceType, "field 'mItemDeviceType'", AddCarItemSelect.class);
    target.mItemDeviceNumber = Utils.findRequiredViewAsType(source, R.id.itemDeviceNumber, "field 'mItemDeviceNumber'", AddCarItem.class);
    target.mItemGpsNumner = Utils.findRequiredViewAsType(source, R.id.itemGpsNumner, "field 'mItemGpsNumner'", AddCarItem.class);
    target.mItemCarNumber = Utils.findRequiredViewAsType(source, R.id.itemCarNumber, "field 'mItemCarNumber'", AddCarItem.class);
    target.mItemCarBrand = Utils.findRequiredViewAsType(source, R.id.itemCarBrand, "field 'mItemCarBrand'", AddCarItemSelect.class);
    target.mItemCarTypeNumber = Utils.findRequiredViewAsType(source, R.id.itemCarTypeNumber, "field 'mItemCarTypeNumber'", AddCarItemSelect.class);
    target.mItemEngineNumber = Utils.findRequiredViewAsType(source, R.id.itemEngineNumber, "field 'mItemEngineNumber'", AddCarItem.class);
    target.mItemCarFrameNumber = Utils.findRequiredViewAsType(source, R.id.itemCarFrameNumber, "field 'mItemCarFrameNumber'", AddCarItem.class);
    target.mItemCarUsing = Utils.findRequiredViewAsType(source, R.id.itemCarUsing, "field 'mItemCarUsing'", AddCarItemSelect.class);
    target.mItemRentPlace = Utils.findRequiredViewAsType(source, R.id.itemRentPlace, "field 'mItemRentPlace'", AddCarItemSelect.class);
    target.mItemRentStatus = Utils.findRequiredViewAsType(source, R.id.itemRentStatus, "field 'mItemRentStatus'", AddCarItemSelect.class);
    target.mItemMonthRentModel = Utils.findRequiredViewAsType(source, R.id.itemMonthRentModel, "field 'mItemMonthRentModel'", AddCarItemSelect.class);
    target.mItemCheckSoon = Utils.findRequiredViewAsType(source, R.id.itemCheckSoon, "field 'mItemCheckSoon'", CheckItem.class);
    target.mItemCheckAuditing = Utils.findRequiredViewAsType(source, R.id.itemCheckAuditing, "field 'mItemCheckAuditing'", CheckItem.class);
    target.mItemLowElectricity = Utils.findRequiredViewAsType(source, R.id.itemLowElectricity, "field 'mItemLowElectricity'", AddCarItem.class);
    target.mItemMaxMileage = Utils.findRequiredViewAsType(source, R.id.itemMaxMileage, "field 'mItemMaxMileage'", AddCarItem.class);
    target.mItemTripStatus = Utils.findRequiredViewAsType(source, R.id.itemTripStatus, "field 'mItemTripStatus'", AddCarItemSelect.class);
    // Each clickable image is looked up once, cast into its field, remembered for unbind, and
    // given a listener. The debounce drops a second tap arriving before it resets, so one quick
    // double tap opens one photo screen.
    view = Utils.findRequiredView(source, R.id.ivCarPic, "field 'mIvCarPic' and method 'onViewClicked'");
    target.mIvCarPic = Utils.castView(view, R.id.ivCarPic, "field 'mIvCarPic'", ImageView.class);
    viewCarPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view so the fragment can tell the five images apart by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCarRegPic, "field 'mIvCarRegPic' and method 'onViewClicked'");
    target.mIvCarRegPic = Utils.castView(view, R.id.ivCarRegPic, "field 'mIvCarRegPic'", ImageView.class);
    viewCarRegPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain display rows need only the typed lookup; they get no listener and are not remembered
    // here.
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
    target.mItemCarType = Utils.findRequiredViewAsType(source, R.id.itemCarType, "field 'mItemCarType'", AddCarItemSelect.class);
    target.mItemCarSeat = Utils.findRequiredViewAsType(source, R.id.itemCarSeat, "field 'mItemCarSeat'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.ivDrilicense, "field 'mIvDrilicense' and method 'onViewClicked'");
    target.mIvDrilicense = Utils.castView(view, R.id.ivDrilicense, "field 'mIvDrilicense'", ImageView.class);
    viewDrilicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDrilicenseBack, "field 'mIvDrilicenseBack' and method 'onViewClicked'");
    target.mIvDrilicenseBack = Utils.castView(view, R.id.ivDrilicenseBack, "field 'mIvDrilicenseBack'", ImageView.class);
    viewDrilicenseBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNetCarPic, "field 'mIvNetCarPic' and method 'onViewClicked'");
    target.mIvNetCarPic = Utils.castView(view, R.id.ivNetCarPic, "field 'mIvNetCarPic'", ImageView.class);
    viewNetCarPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemDrivingDate = Utils.findRequiredViewAsType(source, R.id.itemDrivingDate, "field 'mItemDrivingDate'", AddCarItemSelect.class);
    target.mItemBuyat = Utils.findRequiredViewAsType(source, R.id.itemBuyat, "field 'mItemBuyat'", AddCarItemSelect.class);
    // Bound only for its click, which calls the no-argument onViewClicked and so opens the map
    // choice dialog.
    view = Utils.findRequiredView(source, R.id.mActionCarAdd, "method 'onViewClicked'");
    viewActionCarAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears the fragment's widget fields first, then detaches and forgets each listener. The null
   * check at the start makes a repeated call fail loudly instead of running on a cleared binding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDeviceType = null;
    target.mItemDeviceNumber = null;
    target.mItemGpsNumner = null;
    target.mItemCarNumber = null;
    target.mItemCarBrand = null;
    target.mItemCarTypeNumber = null;
    target.mItemEngineNumber = null;
    target.mItemCarFrameNumber = null;
    target.mItemCarUsing = null;
    target.mItemRentPlace = null;
    target.mItemRentStatus = null;
    target.mItemMonthRentModel = null;
    target.mItemCheckSoon = null;
    target.mItemCheckAuditing = null;
    target.mItemLowElectricity = null;
    target.mItemMaxMileage = null;
    target.mItemTripStatus = null;
    target.mIvCarPic = null;
    target.mIvCarRegPic = null;
    target.mItemRemark = null;
    target.mItemCarType = null;
    target.mItemCarSeat = null;
    target.mIvDrilicense = null;
    target.mIvDrilicenseBack = null;
    target.mIvNetCarPic = null;
    target.mItemDrivingDate = null;
    target.mItemBuyat = null;

    // Removing the listeners stops these views from calling back into the fragment after
    // unbinding.
    viewCarPic.setOnClickListener(null);
    viewCarPic = null;
    viewCarRegPic.setOnClickListener(null);
    viewCarRegPic = null;
    viewDrilicense.setOnClickListener(null);
    viewDrilicense = null;
    viewDrilicenseBack.setOnClickListener(null);
    viewDrilicenseBack = null;
    viewNetCarPic.setOnClickListener(null);
    viewNetCarPic = null;
    viewActionCarAdd.setOnClickListener(null);
    viewActionCarAdd = null;

    this.target = null;
  }
}
