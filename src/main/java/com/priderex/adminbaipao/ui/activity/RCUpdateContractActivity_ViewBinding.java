/*
 * Looks up each of the activity's widgets in the inflated source view by resource id and stores
 * them in the target's fields, then wires eleven of them to a shared click callback on the target.
 * The constructor must run after the layout exists in source, because every lookup is required and
 * stops with an error when an id is absent or of the wrong class. Views that get listeners are
 * also kept in private fields, since unbind() needs them to detach the listeners after the
 * target's fields are nulled. unbind() may run once; the cleared target reference marks the
 * binding as spent.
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

public class RCUpdateContractActivity_ViewBinding<T extends RCUpdateContractActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads it to detect a second call.
   */
  protected T target;

  /**
   * Holds the raw view behind mItemOrderStatus so its listener can still be removed in unbind()
   * after the target field is set to null; the other fields ending in View below do the same for
   * their clickable views.
   */
  private View itemOrderStatusView;

  private View itemCarNoView;

  private View itemContractTypeView;

  private View tvStartDateView;

  private View tvStartTimeView;

  private View tvEndDateView;

  private View tvEndTimeView;

  private View itemPayMethodView;

  private View tvPayDateView;

  private View tvPayTimeView;

  private View itemRentRecordDateView;

  /**
   * target is final because each anonymous listener captures it; source is the root whose
   * descendants are searched by id.
   */
  public RCUpdateContractActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing from source or the view is not an AddCarItem,
    // and the quoted text names the field in that error.
    target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo, "field 'mItemOrderNo'", AddCarItem.class);
    target.mItemCreateAt = Utils.findRequiredViewAsType(source, R.id.itemCreateAt, "field 'mItemCreateAt'", AddCarItem.class);
    // Scratch variable reused for every clickable view, so each raw view must be saved into its
    // own field before the next lookup overwrites it.
    View view;
    // Clickable views are found and cast in two steps, keeping the uncast View for
    // setOnClickListener and the saved field; the description names both the field and
    // onViewClicked for error messages.
    view = Utils.findRequiredView(source, R.id.itemOrderStatus, "field 'mItemOrderStatus' and method 'onViewClicked'");
    target.mItemOrderStatus = Utils.castView(view, R.id.itemOrderStatus, "field 'mItemOrderStatus'", AddCarItemSelect.class);
    itemOrderStatusView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled in the same frame, which keeps a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view itself is passed, so one handler on the target serves all eleven
        // clickable views.
        target.onViewClicked(v);
      }
    });
    // Same find, cast, save and listen sequence as above; leaving out the save line would leave
    // unbind() without the reference it detaches.
    view = Utils.findRequiredView(source, R.id.itemCarNo, "field 'mItemCarNo' and method 'onViewClicked'");
    target.mItemCarNo = Utils.castView(view, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
    itemCarNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Contract type is also an AddCarItemSelect and routes to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.itemContractType, "field 'mItemContractType' and method 'onViewClicked'");
    target.mItemContractType = Utils.castView(view, R.id.itemContractType, "field 'mItemContractType'", AddCarItemSelect.class);
    itemContractTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Name and phone are bound as fields only, with no listener attached here.
    target.mItemPersonName = Utils.findRequiredViewAsType(source, R.id.itemPersonName, "field 'mItemPersonName'", AddCarItem.class);
    target.mItemPersonPhone = Utils.findRequiredViewAsType(source, R.id.itemPersonPhone, "field 'mItemPersonPhone'", AddCarItem.class);
    // The start and end date and time fields are plain TextViews, yet each gets its own listener
    // and saved reference.
    view = Utils.findRequiredView(source, R.id.tvStartDate, "field 'mTvStartDate' and method 'onViewClicked'");
    target.mTvStartDate = Utils.castView(view, R.id.tvStartDate, "field 'mTvStartDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStartTime, "field 'mTvStartTime' and method 'onViewClicked'");
    target.mTvStartTime = Utils.castView(view, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndDate, "field 'mTvEndDate' and method 'onViewClicked'");
    target.mTvEndDate = Utils.castView(view, R.id.tvEndDate, "field 'mTvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEndTime, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Mileage and amount rows are bound as fields only, with no click binding.
    target.mItemMileageStart = Utils.findRequiredViewAsType(source, R.id.itemMileageStart, "field 'mItemMileageStart'", AddCarItem.class);
    target.mItemMileageMax = Utils.findRequiredViewAsType(source, R.id.itemMileageMax, "field 'mItemMileageMax'", AddCarItem.class);
    target.mItemPayAmount = Utils.findRequiredViewAsType(source, R.id.itemPayAmount, "field 'mItemPayAmount'", AddCarItem.class);
    target.mItemOrderAmount = Utils.findRequiredViewAsType(source, R.id.itemOrderAmount, "field 'mItemOrderAmount'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemPayMethod, "field 'mItemPayMethod' and method 'onViewClicked'");
    target.mItemPayMethod = Utils.castView(view, R.id.itemPayMethod, "field 'mItemPayMethod'", AddCarItemSelect.class);
    itemPayMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mTvPayTimeLeft sits between clickable views but is bound as a field only, so it has no saved
    // View field and nothing to detach.
    target.mTvPayTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvPayTimeLeft, "field 'mTvPayTimeLeft'", TextView.class);
    // Pay date and pay time are separate clickable views, each with its own listener.
    view = Utils.findRequiredView(source, R.id.tvPayDate, "field 'mTvPayDate' and method 'onViewClicked'");
    target.mTvPayDate = Utils.castView(view, R.id.tvPayDate, "field 'mTvPayDate'", TextView.class);
    tvPayDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPayTime, "field 'mTvPayTime' and method 'onViewClicked'");
    target.mTvPayTime = Utils.castView(view, R.id.tvPayTime, "field 'mTvPayTime'", TextView.class);
    tvPayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemDeposit = Utils.findRequiredViewAsType(source, R.id.itemDeposit, "field 'mItemDeposit'", AddCarItem.class);
    target.mItemDownPayments = Utils.findRequiredViewAsType(source, R.id.itemDownPayments, "field 'mItemDownPayments'", AddCarItem.class);
    target.mItemMonthlyPayment = Utils.findRequiredViewAsType(source, R.id.itemMonthlyPayment, "field 'mItemMonthlyPayment'", AddCarItem.class);
    // Last clickable view; the rows after it are fields only.
    view = Utils.findRequiredView(source, R.id.itemRentRecordDate, "field 'mItemRentRecordDate' and method 'onViewClicked'");
    target.mItemRentRecordDate = Utils.castView(view, R.id.itemRentRecordDate, "field 'mItemRentRecordDate'", AddCarItemSelect.class);
    itemRentRecordDateView = view;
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
   * Clears the target's view fields, detaches every listener set in the constructor and drops this
   * object's references.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the views be released even if the activity object outlives
    // its layout.
    target.mItemOrderNo = null;
    target.mItemCreateAt = null;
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
    target.mTvPayDate = null;
    target.mTvPayTime = null;
    target.mItemDeposit = null;
    target.mItemDownPayments = null;
    target.mItemMonthlyPayment = null;
    target.mItemRentRecordDate = null;
    target.mItemCompanyName = null;
    target.mItemPlaceName = null;
    target.mItemRentMonthCount = null;

    // Each listener is detached before its reference is dropped; the anonymous listeners capture
    // target, so leaving them attached would keep the activity reachable from the views.
    itemOrderStatusView.setOnClickListener(null);
    itemOrderStatusView = null;
    itemCarNoView.setOnClickListener(null);
    itemCarNoView = null;
    itemContractTypeView.setOnClickListener(null);
    itemContractTypeView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    itemPayMethodView.setOnClickListener(null);
    itemPayMethodView = null;
    tvPayDateView.setOnClickListener(null);
    tvPayDateView = null;
    tvPayTimeView.setOnClickListener(null);
    tvPayTimeView = null;
    itemRentRecordDateView.setOnClickListener(null);
    itemRentRecordDateView = null;

    // Cleared only after all fields and listeners, so the guard at the top throws on any later
    // call.
    this.target = null;
  }
}
