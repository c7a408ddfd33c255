/*
 * Binds the rent-record screen's views to the activity's fields and sends clicks on five of them
 * to the activity's onViewClicked handler. The constructor looks up each view by id in the source
 * view and casts it to the field's type. For each clickable view it also keeps its own reference,
 * so unbind can detach the listener later. unbind reverses this: it nulls the activity's fields,
 * clears each stored listener and then drops the target, so a second call fails.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class RCAddRentRecordActivity_ViewBinding<T extends RCAddRentRecordActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept apart from the activity's field because unbind nulls that field first and still needs
   * this reference to remove the listener.
   */
  private View viewItemRentRecordDate;

  private View viewItemPayMethod;

  private View viewItemStatus;

  private View viewBtnComfrim;

  private View viewBtnCancel;

  public RCAddRentRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the message
    // names the field. This view gets no click listener.
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemRentRecordDate, "field 'mItemRentRecordDate' and method 'onViewClicked'");
    target.mItemRentRecordDate = Utils.castView(view, R.id.itemRentRecordDate, "field 'mItemRentRecordDate'", AddCarItemSelect.class);
    this.viewItemRentRecordDate = view;
    // The debouncing listener drops rapid repeated taps. It passes the clicked view on, so
    // onViewClicked can tell the five sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemPayMethod, "field 'mItemPayMethod' and method 'onViewClicked'");
    target.mItemPayMethod = Utils.castView(view, R.id.itemPayMethod, "field 'mItemPayMethod'", AddCarItemSelect.class);
    this.viewItemPayMethod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The amount item is bound as a plain field, with no click handler.
    target.mItemAmount = Utils.findRequiredViewAsType(source, R.id.itemAmount, "field 'mItemAmount'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemStatus, "field 'mItemStatus' and method 'onViewClicked'");
    target.mItemStatus = Utils.castView(view, R.id.itemStatus, "field 'mItemStatus'", AddCarItemSelect.class);
    this.viewItemStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnComfrim, "field 'mBtnComfrim' and method 'onViewClicked'");
    target.mBtnComfrim = Utils.castView(view, R.id.btnComfrim, "field 'mBtnComfrim'", Button.class);
    this.viewBtnComfrim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    this.viewBtnCancel = view;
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
    // target is nulled at the end of this method, so a second unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvInfo = null;
    target.mItemRentRecordDate = null;
    target.mItemPayMethod = null;
    target.mItemAmount = null;
    target.mItemStatus = null;
    target.mBtnComfrim = null;
    target.mBtnCancel = null;

    // Each anonymous listener holds the final target, so clearing it stops the view from keeping
    // the activity reachable.
    viewItemRentRecordDate.setOnClickListener(null);
    viewItemRentRecordDate = null;
    viewItemPayMethod.setOnClickListener(null);
    viewItemPayMethod = null;
    viewItemStatus.setOnClickListener(null);
    viewItemStatus = null;
    viewBtnComfrim.setOnClickListener(null);
    viewBtnComfrim = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;

    this.target = null;
  }
}
