/*
 * Connects the layout's views to YIDetailActivity's fields and forwards clicks on the
 * upload-picture item to onViewClicked. The constructor looks up each view by id, and fails if one
 * is missing or has the wrong type. unbind reverses the binding once, then rejects a second call.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class YIDetailActivity_ViewBinding<T extends YIDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    private View uploadPicView;

    public YIDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo, "field 'mItemOrderNo'", AddCarItem.class);
        target.mItemCarNo = Utils.findRequiredViewAsType(source, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
        target.mItemInspectionNo = Utils.findRequiredViewAsType(source, R.id.itemInspectionNo, "field 'mItemInspectionNo'", AddCarItem.class);
        target.mItemStartAt = Utils.findRequiredViewAsType(source, R.id.itemStartAt, "field 'mItemStartAt'", AddCarItemSelect.class);
        target.mItemInspectionAmount = Utils.findRequiredViewAsType(source, R.id.itemInspectionAmount, "field 'mItemInspectionAmount'", AddCarItem.class);
        target.mItemCarManager = Utils.findRequiredViewAsType(source, R.id.itemCarManager, "field 'mItemCarManager'", AddCarItem.class);
        target.mItemManager = Utils.findRequiredViewAsType(source, R.id.itemManager, "field 'mItemManager'", AddCarItem.class);
        target.mItemLastAt = Utils.findRequiredViewAsType(source, R.id.itemLastAt, "field 'mItemLastAt'", AddCarItemSelect.class);
        target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
        target.mItemBeforeAt = Utils.findRequiredViewAsType(source, R.id.itemBeforeAt, "field 'mItemBeforeAt'", AddCarItemSelect.class);

        View view;
        // Looked up untyped first, because the same view both fills a field and receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.itemUploadPic, "field 'mItemUploadPic' and method 'onViewClicked'");
        target.mItemUploadPic = Utils.castView(view, R.id.itemUploadPic, "field 'mItemUploadPic'", AddCarItemSelect.class);

        uploadPicView = view;
        // DebouncingOnClickListener drops rapid repeated taps, so a double tap opens the picture
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mItemYearlyInspectOrg = Utils.findRequiredViewAsType(source, R.id.itemYearlyInspectOrg, "field 'mItemYearlyInspectOrg'", AddCarItem.class);
        target.mItemBeforeOrg = Utils.findRequiredViewAsType(source, R.id.itemBeforeOrg, "field 'mItemBeforeOrg'", AddCarItem.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; failing here stops a second call from silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Removing the listener also drops the anonymous class's reference to the old target
        // activity.
        uploadPicView.setOnClickListener(null);
        uploadPicView = null;
    }
}
