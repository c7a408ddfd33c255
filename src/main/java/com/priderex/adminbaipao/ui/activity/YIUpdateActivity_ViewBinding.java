/*
 * Wires the update screen's inspection rows to the activity: each row is looked up by id in the
 * inflated layout and cast to its custom type. The six tappable rows also get a debouncing click
 * listener that forwards the tap to onViewClicked. Those rows are kept in fields so unbind can
 * detach their listeners. Unbind nulls the activity's fields, removes each listener and drops the
 * target last, so a second call throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class YIUpdateActivity_ViewBinding<T extends YIUpdateActivity> implements Unbinder {
    protected T target;
    /**
     * These views are kept only so unbind can remove their click listeners; the constructor sets
     * each one.
     */
    private View carNoView;
    private View startAtView;
    private View managerView;
    private View lastAtView;
    private View beforeAtView;
    private View uploadPicView;

    public YIUpdateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo, "field 'mItemOrderNo'", AddCarItem.class);

        // Lookup and cast are split so the same View both fills the field and takes a listener; a
        // missing id or wrong type fails here, with the quoted text naming the field and method.
        View carNoItem = Utils.findRequiredView(source, R.id.itemCarNo, "field 'mItemCarNo' and method 'onViewClicked'");
        target.mItemCarNo = Utils.castView(carNoItem, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
        carNoView = carNoItem;
        // DebouncingOnClickListener passes a click on to doClick only when no earlier debounced
        // click is still pending, so a quick double tap does not open a dialog or screen twice.
        carNoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mItemInspectionNo = Utils.findRequiredViewAsType(source, R.id.itemInspectionNo, "field 'mItemInspectionNo'", AddCarItem.class);

        View startAtItem = Utils.findRequiredView(source, R.id.itemStartAt, "field 'mItemStartAt' and method 'onViewClicked'");
        target.mItemStartAt = Utils.castView(startAtItem, R.id.itemStartAt, "field 'mItemStartAt'", AddCarItemSelect.class);
        startAtView = startAtItem;
        startAtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mItemInspectionAmount = Utils.findRequiredViewAsType(source, R.id.itemInspectionAmount, "field 'mItemInspectionAmount'", AddCarItem.class);
        target.mItemCarManager = Utils.findRequiredViewAsType(source, R.id.itemCarManager, "field 'mItemCarManager'", AddCarItem.class);

        View managerItem = Utils.findRequiredView(source, R.id.itemManager, "field 'mItemManager' and method 'onViewClicked'");
        target.mItemManager = Utils.castView(managerItem, R.id.itemManager, "field 'mItemManager'", AddCarItemSelect.class);
        managerView = managerItem;
        managerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View lastAtItem = Utils.findRequiredView(source, R.id.itemLastAt, "field 'mItemLastAt' and method 'onViewClicked'");
        target.mItemLastAt = Utils.castView(lastAtItem, R.id.itemLastAt, "field 'mItemLastAt'", AddCarItemSelect.class);
        lastAtView = lastAtItem;
        lastAtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);

        View beforeAtItem = Utils.findRequiredView(source, R.id.itemBeforeAt, "field 'mItemBeforeAt' and method 'onViewClicked'");
        target.mItemBeforeAt = Utils.castView(beforeAtItem, R.id.itemBeforeAt, "field 'mItemBeforeAt'", AddCarItemSelect.class);
        beforeAtView = beforeAtItem;
        beforeAtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View uploadPicItem = Utils.findRequiredView(source, R.id.itemUploadPic, "field 'mItemUploadPic' and method 'onViewClicked'");
        target.mItemUploadPic = Utils.castView(uploadPicItem, R.id.itemUploadPic, "field 'mItemUploadPic'", AddCarItemSelect.class);
        uploadPicView = uploadPicItem;
        uploadPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mItemYearlyInspectOrg = Utils.findRequiredViewAsType(source, R.id.itemYearlyInspectOrg, "field 'mItemYearlyInspectOrg'", AddCarItem.class);
        target.mItemBeforeOrg = Utils.findRequiredViewAsType(source, R.id.itemBeforeOrg, "field 'mItemBeforeOrg'", AddCarItem.class);
    }
    @Override
    public void unbind() {
        T target = this.target;
        // This null check must come first, because target is cleared only at the very end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mItemOrderNo = null;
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

        // Removing each listener drops the reference the anonymous listener holds to the activity
        // before the view itself is released.
        carNoView.setOnClickListener(null);
        carNoView = null;
        startAtView.setOnClickListener(null);
        startAtView = null;
        managerView.setOnClickListener(null);
        managerView = null;
        lastAtView.setOnClickListener(null);
        lastAtView = null;
        beforeAtView.setOnClickListener(null);
        beforeAtView = null;
        uploadPicView.setOnClickListener(null);
        uploadPicView = null;

        // Cleared last, so if any step above throws, target is still set.
        this.target = null;
    }
}
