/*
 * Wires the views of a layout into fields of a WZUpdateIllegalActivity and sends clicks on six of
 * them to its onViewClicked. The constructor looks up each id in the source view and assigns the
 * typed view to the target field. For each clickable item it also keeps the raw view in a private
 * field, so unbind can later detach the listener. unbind undoes all of this: it nulls every target
 * field, removes the six click listeners and drops the target, so it may run only once per
 * binding.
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
 * The type parameter lets one binding serve subclasses of the activity, because target is typed T.
 */
public class WZUpdateIllegalActivity_ViewBinding<T extends WZUpdateIllegalActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on null here to detect a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the listener set on this view; the activity field holds the same
   * view cast to AddCarItemSelect.
   */
  private View viewItemCarNo;

  private View viewItemIllegalDate;

  private View viewItemIllegalStatus;

  private View viewItemManager;

  private View viewItemHandleTime;

  private View viewNewRowPic;



  /**
   * Each required lookup fails, with the quoted field or method description in its message, if the
   * id is missing from source or the view has another type. The layout must therefore contain
   * every id listed here.
   */
  public WZUpdateIllegalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo,"field 'mItemOrderNo'", AddCarItem.class);
    View view;
    // Looked up as a plain View first and cast afterwards, because the same view is needed both
    // for the typed field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.itemCarNo,"field 'mItemCarNo' and method 'onViewClicked'");
    target.mItemCarNo = Utils.castView(view,R.id.itemCarNo,"field 'mItemCarNo'",AddCarItemSelect.class);
    viewItemCarNo = view;
    // The debouncing listener drops rapid repeat clicks before forwarding. Every bound click goes
    // to the same onViewClicked, which gets the clicked view to tell the items apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text-only items are fetched and cast in one step and get no listener, so they need no extra
    // view field.
    target.mItemIllegalProject = Utils.findRequiredViewAsType(source, R.id.itemIllegalProject,"field 'mItemIllegalProject'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemIllegalDate,"field 'mItemIllegalDate' and method 'onViewClicked'");
    target.mItemIllegalDate = Utils.castView(view,R.id.itemIllegalDate,"field 'mItemIllegalDate'",AddCarItemSelect.class);
    viewItemIllegalDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemIllegalAmount = Utils.findRequiredViewAsType(source, R.id.itemIllegalAmount,"field 'mItemIllegalAmount'", AddCarItem.class);
    target.mItemIllegalScore = Utils.findRequiredViewAsType(source, R.id.itemIllegalScore,"field 'mItemIllegalScore'", AddCarItem.class);
    target.mItemIllegalDriver = Utils.findRequiredViewAsType(source, R.id.itemIllegalDriver,"field 'mItemIllegalDriver'", AddCarItem.class);
    target.mItemIllegalAdress = Utils.findRequiredViewAsType(source, R.id.itemIllegalAdress,"field 'mItemIllegalAdress'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemIllegalStatus,"field 'mItemIllegalStatus' and method 'onViewClicked'");
    target.mItemIllegalStatus = Utils.castView(view,R.id.itemIllegalStatus,"field 'mItemIllegalStatus'",AddCarItemSelect.class);
    viewItemIllegalStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemManager,"field 'mItemManager' and method 'onViewClicked'");
    target.mItemManager = Utils.castView(view,R.id.itemManager,"field 'mItemManager'",AddCarItemSelect.class);
    viewItemManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemProcessingMethed = Utils.findRequiredViewAsType(source, R.id.itemProcessingMethed,"field 'mItemProcessingMethed'", AddCarItem.class);
    target.mItemProcessResult = Utils.findRequiredViewAsType(source, R.id.itemProcessResult,"field 'mItemProcessResult'", AddCarItem.class);
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark,"field 'mItemRemark'", AddCarItem.class);
    target.mRowDriverPhoneNum = Utils.findRequiredViewAsType(source, R.id.mRowDriverPhoneNum,"field 'mRowDriverPhoneNum'", AddCarItem.class);
    target.mRowWzType = Utils.findRequiredViewAsType(source, R.id.mRowWzType,"field 'mRowWzType'", AddCarItem.class);
    target.mItemAgency = Utils.findRequiredViewAsType(source, R.id.itemAgency,"field 'mItemAgency'", AddCarItem.class);
    target.mItemLegalnum = Utils.findRequiredViewAsType(source, R.id.itemLegalnum,"field 'mItemLegalnum'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemHandleTime,"field 'mItemHandleTime' and method 'onViewClicked'");
    target.mItemHandleTime = Utils.castView(view,R.id.itemHandleTime,"field 'mItemHandleTime'",AddCarItemSelect.class);
    viewItemHandleTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id has no activity field; only its click is bound, so the view is remembered only in
    // viewNewRowPic.
    view = Utils.findRequiredView(source, R.id.mNewRowPic,"method 'onViewClicked'");
    viewNewRowPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemOrderNo = null;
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

    // Removing the listeners stops these views from holding the anonymous listeners that capture
    // target.
    viewItemCarNo.setOnClickListener(null);
    viewItemCarNo = null;
    viewItemIllegalDate.setOnClickListener(null);
    viewItemIllegalDate = null;
    viewItemIllegalStatus.setOnClickListener(null);
    viewItemIllegalStatus = null;
    viewItemManager.setOnClickListener(null);
    viewItemManager = null;
    viewItemHandleTime.setOnClickListener(null);
    viewItemHandleTime = null;
    viewNewRowPic.setOnClickListener(null);
    viewNewRowPic = null;

    // Cleared last, so the guard above trips only after a complete unbind.
    this.target = null;
  }
}
