/*
 * Binds the views of the add-yearly-inspection layout to the fields of a
 * YIAddYearlyInspectionActivity. It forwards clicks on six of them, the same ids as the activity's
 * @OnClick list, to onViewClicked. The constructor must run before the activity reads any bound
 * field. unbind nulls all twelve fields and detaches the six listeners, and may run only once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class YIAddYearlyInspectionActivity_ViewBinding<T extends YIAddYearlyInspectionActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a second call.
   */
  protected T target;

  /**
   * Raw views kept only so unbind can remove their listeners.
   */
  private View viewItemCarNo;

  private View viewItemStartAt;

  private View viewItemManager;

  private View viewItemLastAt;

  private View viewItemBeforeAt;

  private View viewItemUploadPic;

  /**
   * Stops at the first id that is missing from source or has the wrong type, and names the field
   * in the message. The layout must therefore carry all twelve ids.
   */
  public YIAddYearlyInspectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.itemCarNo, "field 'mItemCarNo' and method 'onViewClicked'");
    target.mItemCarNo = Utils.castView(view, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
    viewItemCarNo = view;
    // Each debouncing listener ignores rapid repeat clicks and passes the clicked view on. The
    // activity switches on its id: a tap on itemStartAt, for example, sets its date index to 1 and
    // opens the picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemInspectionNo = Utils.findRequiredViewAsType(source, R.id.itemInspectionNo, "field 'mItemInspectionNo'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemStartAt, "field 'mItemStartAt' and method 'onViewClicked'");
    target.mItemStartAt = Utils.castView(view, R.id.itemStartAt, "field 'mItemStartAt'", AddCarItemSelect.class);
    viewItemStartAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemInspectionAmount = Utils.findRequiredViewAsType(source, R.id.itemInspectionAmount, "field 'mItemInspectionAmount'", AddCarItem.class);
    target.mItemCarManager = Utils.findRequiredViewAsType(source, R.id.itemCarManager, "field 'mItemCarManager'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemManager, "field 'mItemManager' and method 'onViewClicked'");
    target.mItemManager = Utils.castView(view, R.id.itemManager, "field 'mItemManager'", AddCarItemSelect.class);
    viewItemManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemLastAt, "field 'mItemLastAt' and method 'onViewClicked'");
    target.mItemLastAt = Utils.castView(view, R.id.itemLastAt, "field 'mItemLastAt'", AddCarItemSelect.class);
    viewItemLastAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
    view = Utils.findRequiredView(source, R.id.itemBeforeAt, "field 'mItemBeforeAt' and method 'onViewClicked'");
    target.mItemBeforeAt = Utils.castView(view, R.id.itemBeforeAt, "field 'mItemBeforeAt'", AddCarItemSelect.class);
    viewItemBeforeAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itemUploadPic, "field 'mItemUploadPic' and method 'onViewClicked'");
    target.mItemUploadPic = Utils.castView(view, R.id.itemUploadPic, "field 'mItemUploadPic'", AddCarItemSelect.class);
    viewItemUploadPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text-only items get no listener and so need no extra view field.
    target.mItemYearlyInspectOrg = Utils.findRequiredViewAsType(source, R.id.itemYearlyInspectOrg, "field 'mItemYearlyInspectOrg'", AddCarItem.class);
    target.mItemBeforeOrg = Utils.findRequiredViewAsType(source, R.id.itemBeforeOrg, "field 'mItemBeforeOrg'", AddCarItem.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemCarNo = null;
    target.mItemInspectionNo = null;
    target.mItemStartAt = null;
    target.mItemInspectionAmount = null;
    target.mItemCarManager = null;
    target.mItemManager = null;
    target.mItemLastAt = null;
    target.mItemRemark = null;
    target.mItemBeforeAt = null;
    target.mItemUploadPic = null;
    target.mItemYearlyInspectOrg = null;
    target.mItemBeforeOrg = null;

    // Dropping the listeners releases the anonymous listeners that hold target, after the fields
    // themselves are cleared.
    viewItemCarNo.setOnClickListener(null);
    viewItemCarNo = null;
    viewItemStartAt.setOnClickListener(null);
    viewItemStartAt = null;
    viewItemManager.setOnClickListener(null);
    viewItemManager = null;
    viewItemLastAt.setOnClickListener(null);
    viewItemLastAt = null;
    viewItemBeforeAt.setOnClickListener(null);
    viewItemBeforeAt = null;
    viewItemUploadPic.setOnClickListener(null);
    viewItemUploadPic = null;

    this.target = null;
  }
}
