/*
 * Connects the add-violation form's views to the activity's fields and sends clicks on six of them
 * to its single onViewClicked handler. The constructor looks up every view by id in the source
 * view. Each clickable view is first fetched untyped, then cast for its field, kept in a private
 * view field and given a debouncing listener. unbind nulls every field, removes the six listeners
 * through the saved views and drops the target, so a second call throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class WZAddIllegalActivity_ViewBinding<T extends WZAddIllegalActivity> implements Unbinder {
  protected T target;

  /**
   * These six fields keep the clickable views so unbind can remove their listeners.
   */
  private View viewCarNo;

  private View viewIllegalDate;

  private View viewIllegalStatus;

  private View viewManager;

  private View viewHandleTime;

  private View viewNewRowPic;

  /**
   * target is final so the anonymous listeners can capture it; they call onViewClicked on that
   * instance with the clicked view, whose id picks the branch.
   */
  public WZAddIllegalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, and its value is copied into the matching private
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.itemCarNo, "field 'mItemCarNo' and method 'onViewClicked'");
    target.mItemCarNo = Utils.castView(view, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
    viewCarNo = view;
    // The debouncing listener ignores further clicks until the first click's handling has finished
    // and the main thread enables clicks again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemIllegalProject = Utils.findRequiredViewAsType(source, R.id.itemIllegalProject, "field 'mItemIllegalProject'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemIllegalDate, "field 'mItemIllegalDate' and method 'onViewClicked'");
    target.mItemIllegalDate = Utils.castView(view, R.id.itemIllegalDate, "field 'mItemIllegalDate'", AddCarItemSelect.class);
    viewIllegalDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemIllegalAmount = Utils.findRequiredViewAsType(source, R.id.itemIllegalAmount, "field 'mItemIllegalAmount'", AddCarItem.class);
    target.mItemIllegalScore = Utils.findRequiredViewAsType(source, R.id.itemIllegalScore, "field 'mItemIllegalScore'", AddCarItem.class);
    target.mItemIllegalDriver = Utils.findRequiredViewAsType(source, R.id.itemIllegalDriver, "field 'mItemIllegalDriver'", AddCarItem.class);
    target.mItemIllegalAdress = Utils.findRequiredViewAsType(source, R.id.itemIllegalAdress, "field 'mItemIllegalAdress'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemIllegalStatus, "field 'mItemIllegalStatus' and method 'onViewClicked'");
    target.mItemIllegalStatus = Utils.castView(view, R.id.itemIllegalStatus, "field 'mItemIllegalStatus'", AddCarItemSelect.class);
    viewIllegalStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemManager, "field 'mItemManager' and method 'onViewClicked'");
    target.mItemManager = Utils.castView(view, R.id.itemManager, "field 'mItemManager'", AddCarItemSelect.class);
    viewManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mItemProcessingMethed = Utils.findRequiredViewAsType(source, R.id.itemProcessingMethed, "field 'mItemProcessingMethed'", AddCarItem.class);
    target.mItemProcessResult = Utils.findRequiredViewAsType(source, R.id.itemProcessResult, "field 'mItemProcessResult'", AddCarItem.class);
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
    target.mRowDriverPhoneNum = Utils.findRequiredViewAsType(source, R.id.mRowDriverPhoneNum, "field 'mRowDriverPhoneNum'", AddCarItem.class);
    target.mRowWzType = Utils.findRequiredViewAsType(source, R.id.mRowWzType, "field 'mRowWzType'", AddCarItem.class);
    target.mItemAgency = Utils.findRequiredViewAsType(source, R.id.itemAgency, "field 'mItemAgency'", AddCarItem.class);
    target.mItemLegalnum = Utils.findRequiredViewAsType(source, R.id.itemLegalnum, "field 'mItemLegalnum'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemHandleTime, "field 'mItemHandleTime' and method 'onViewClicked'");
    target.mItemHandleTime = Utils.castView(view, R.id.itemHandleTime, "field 'mItemHandleTime'", AddCarItemSelect.class);
    viewHandleTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mNewRowPic has no field in the activity; only its view is kept here, so unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.mNewRowPic, "method 'onViewClicked'");
    viewNewRowPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemCarNo = null;
    target.mItemIllegalProject = null;
    target.mItemIllegalDate = null;
    target.mItemIllegalAmount = null;
    target.mItemIllegalScore = null;
    target.mItemIllegalDriver = null;
    target.mItemIllegalAdress = null;
    target.mItemIllegalStatus = null;
    target.mItemManager = null;
    target.mItemProcessingMethed = null;
    target.mItemProcessResult = null;
    target.mItemRemark = null;
    target.mRowDriverPhoneNum = null;
    target.mRowWzType = null;
    target.mItemAgency = null;
    target.mItemLegalnum = null;
    target.mItemHandleTime = null;

    // Listeners are removed through the saved views, not the activity fields, because mNewRowPic
    // has no field and the fields were already cleared above.
    viewCarNo.setOnClickListener(null);
    viewCarNo = null;
    viewIllegalDate.setOnClickListener(null);
    viewIllegalDate = null;
    viewIllegalStatus.setOnClickListener(null);
    viewIllegalStatus = null;
    viewManager.setOnClickListener(null);
    viewManager = null;
    viewHandleTime.setOnClickListener(null);
    viewHandleTime = null;
    viewNewRowPic.setOnClickListener(null);
    viewNewRowPic = null;

    this.target = null;
  }
}
