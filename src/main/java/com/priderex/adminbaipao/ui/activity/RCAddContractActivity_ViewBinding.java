/*
 * Looks up the views of an RCAddContractActivity layout inside a source view, stores them in the
 * activity's fields, and routes clicks on eleven of them to the activity's single onViewClicked
 * method. The constructor does every lookup and all the wiring in one pass. unbind undoes that
 * work and can run only once per binder. Each clickable view is also kept in a private field here,
 * so unbind can still detach its listener after it has cleared the activity's fields.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class RCAddContractActivity_ViewBinding<T extends RCAddContractActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Private copies of the clickable views. Keeping them here lets unbind remove each listener even
   * though the matching activity fields are nulled first.
   */
  private View viewItemOrderStatus;

  private View viewItemCarNo;

  private View viewItemContractType;

  private View viewTvStartDate;

  private View viewTvStartTime;

  private View viewTvEndDate;

  private View viewTvEndTime;

  private View viewItemPayMethod;

  private View viewTvPayDate;

  private View viewTvPayTime;

  private View viewItemRentRecordDate;

  /**
   * Fails fast: each findRequired call throws if the id is missing from source or the view is not
   * the expected type, and the quoted field name goes into the message. Display-only views are
   * found and typed in one findRequiredViewAsType step. Clickable views are found, cast, stored
   * here and then given a listener.
   */
  public RCAddContractActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.itemOrderStatus, "field 'mItemOrderStatus' and method 'onViewClicked'");
    target.mItemOrderStatus = Utils.castView(view, R.id.itemOrderStatus, "field 'mItemOrderStatus'", AddCarItemSelect.class);
    viewItemOrderStatus = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so the activity has to tell them apart by
        // the view passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemCarNo, "field 'mItemCarNo' and method 'onViewClicked'");
    target.mItemCarNo = Utils.castView(view, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
    viewItemCarNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemContractType, "field 'mItemContractType' and method 'onViewClicked'");
    target.mItemContractType = Utils.castView(view, R.id.itemContractType, "field 'mItemContractType'", AddCarItemSelect.class);
    viewItemContractType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The person name and phone rows are bound as fields only. They get no listener and no private
    // copy, so unbind just nulls them.
    target.mItemPersonName = Utils.findRequiredViewAsType(source, R.id.itemPersonName, "field 'mItemPersonName'", AddCarItem.class);
    target.mItemPersonPhone = Utils.findRequiredViewAsType(source, R.id.itemPersonPhone, "field 'mItemPersonPhone'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.tvStartDate, "field 'mTvStartDate' and method 'onViewClicked'");
    target.mTvStartDate = Utils.castView(view, R.id.tvStartDate, "field 'mTvStartDate'", TextView.class);
    viewTvStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndDate, "field 'mTvEndDate' and method 'onViewClicked'");
    target.mTvEndDate = Utils.castView(view, R.id.tvEndDate, "field 'mTvEndDate'", TextView.class);
    viewTvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemMileageStart = Utils.findRequiredViewAsType(source, R.id.itemMileageStart, "field 'mItemMileageStart'", AddCarItem.class);
    target.mItemMileageMax = Utils.findRequiredViewAsType(source, R.id.itemMileageMax, "field 'mItemMileageMax'", AddCarItem.class);
    target.mItemPayAmount = Utils.findRequiredViewAsType(source, R.id.itemPayAmount, "field 'mItemPayAmount'", AddCarItem.class);
    target.mItemOrderAmount = Utils.findRequiredViewAsType(source, R.id.itemOrderAmount, "field 'mItemOrderAmount'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemPayMethod, "field 'mItemPayMethod' and method 'onViewClicked'");
    target.mItemPayMethod = Utils.castView(view, R.id.itemPayMethod, "field 'mItemPayMethod'", AddCarItemSelect.class);
    viewItemPayMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only, unlike the pay date and pay time views next to it, which are
    // clickable.
    target.mTvPayTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvPayTimeLeft, "field 'mTvPayTimeLeft'", TextView.class);
    // The target field is spelled mtvPayDate with a lowercase t. The lookup message and unbind use
    // the same spelling, so a rename in the activity has to match it.
    view = Utils.findRequiredView(source, R.id.tvPayDate, "field 'mtvPayDate' and method 'onViewClicked'");
    target.mtvPayDate = Utils.castView(view, R.id.tvPayDate, "field 'mtvPayDate'", TextView.class);
    viewTvPayDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayTime, "field 'mTvPayTime' and method 'onViewClicked'");
    target.mTvPayTime = Utils.castView(view, R.id.tvPayTime, "field 'mTvPayTime'", TextView.class);
    viewTvPayTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemDeposit = Utils.findRequiredViewAsType(source, R.id.itemDeposit, "field 'mItemDeposit'", AddCarItem.class);
    target.mItemDownPayments = Utils.findRequiredViewAsType(source, R.id.itemDownPayments, "field 'mItemDownPayments'", AddCarItem.class);
    target.mItemMonthlyPayment = Utils.findRequiredViewAsType(source, R.id.itemMonthlyPayment, "field 'mItemMonthlyPayment'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemRentRecordDate, "field 'mItemRentRecordDate' and method 'onViewClicked'");
    target.mItemRentRecordDate = Utils.castView(view, R.id.itemRentRecordDate, "field 'mItemRentRecordDate'", AddCarItemSelect.class);
    viewItemRentRecordDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemCompanyName = Utils.findRequiredViewAsType(source, R.id.itemCompanyName, "field 'mItemCompanyName'", AddCarItem.class);
    target.mItemPlaceName = Utils.findRequiredViewAsType(source, R.id.itemPlaceName, "field 'mItemPlaceName'", AddCarItem.class);
    target.mItemRentMonthCount = Utils.findRequiredViewAsType(source, R.id.itemRentMonthCount, "field 'mItemRentMonthCount'", AddCarItem.class);
  }

  /**
   * Clears the activity's view references first, then detaches listeners through the private
   * copies, and drops target last. A second call throws IllegalStateException because target is
   * already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemOrderStatus = null;
    target.mItemCarNo = null;
    target.mItemContractType = null;
    target.mItemPersonName = null;
    target.mItemPersonPhone = null;
    target.mTvStartDate = null;
    target.mTvStartTime = null;
    target.mTvEndDate = null;
    target.mTvEndTime = null;
    target.mItemMileageStart = null;
    target.mItemMileageMax = null;
    target.mItemPayAmount = null;
    target.mItemOrderAmount = null;
    target.mItemPayMethod = null;
    target.mTvPayTimeLeft = null;
    target.mtvPayDate = null;
    target.mTvPayTime = null;
    target.mItemDeposit = null;
    target.mItemDownPayments = null;
    target.mItemMonthlyPayment = null;
    target.mItemRentRecordDate = null;
    target.mItemCompanyName = null;
    target.mItemPlaceName = null;
    target.mItemRentMonthCount = null;

    // Setting each listener to null stops the views from holding the anonymous listeners, which in
    // turn hold the target activity.
    viewItemOrderStatus.setOnClickListener(null);
    viewItemOrderStatus = null;
    viewItemCarNo.setOnClickListener(null);
    viewItemCarNo = null;
    viewItemContractType.setOnClickListener(null);
    viewItemContractType = null;
    viewTvStartDate.setOnClickListener(null);
    viewTvStartDate = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndDate.setOnClickListener(null);
    viewTvEndDate = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewItemPayMethod.setOnClickListener(null);
    viewItemPayMethod = null;
    viewTvPayDate.setOnClickListener(null);
    viewTvPayDate = null;
    viewTvPayTime.setOnClickListener(null);
    viewTvPayTime = null;
    viewItemRentRecordDate.setOnClickListener(null);
    viewItemRentRecordDate = null;

    // Clearing target last marks this binder as used, and the null check at the top of unbind
    // relies on that.
    this.target = null;
  }
}
