/*
 * Connects WZDetailActivity's annotated fields and click handler to the views under a given root.
 * The constructor looks up each id, casts the view to the field's type and assigns it on the
 * target, then wires the linked-order label and the photo row to onViewClicked. unbind removes
 * those two listeners and drops the references it kept.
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

public class WZDetailActivity_ViewBinding<T extends WZDetailActivity> implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null.
     */
    protected T target;
    /**
     * Kept only so unbind can remove the label's click listener.
     */
    private View linkOrderView;
    /**
     * Kept only so unbind can remove the photo row's click listener.
     */
    private View newRowPicView;

    public WZDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup is required: a missing id or a view of another type makes Butter Knife throw
        // with the quoted field name in its message, so the layout and the fields must stay in
        // step.
        target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo, "field 'mItemOrderNo'", AddCarItem.class);
        target.mItemCarNo = Utils.findRequiredViewAsType(source, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
        target.mItemIllegalProject = Utils.findRequiredViewAsType(source, R.id.itemIllegalProject, "field 'mItemIllegalProject'", AddCarItem.class);
        target.mItemIllegalDate = Utils.findRequiredViewAsType(source, R.id.itemIllegalDate, "field 'mItemIllegalDate'", AddCarItemSelect.class);
        target.mItemIllegalAmount = Utils.findRequiredViewAsType(source, R.id.itemIllegalAmount, "field 'mItemIllegalAmount'", AddCarItem.class);
        target.mItemIllegalScore = Utils.findRequiredViewAsType(source, R.id.itemIllegalScore, "field 'mItemIllegalScore'", AddCarItem.class);
        target.mItemIllegalDriver = Utils.findRequiredViewAsType(source, R.id.itemIllegalDriver, "field 'mItemIllegalDriver'", AddCarItem.class);
        target.mItemIllegalAdress = Utils.findRequiredViewAsType(source, R.id.itemIllegalAdress, "field 'mItemIllegalAdress'", AddCarItem.class);
        target.mItemIllegalStatus = Utils.findRequiredViewAsType(source, R.id.itemIllegalStatus, "field 'mItemIllegalStatus'", AddCarItemSelect.class);
        target.mItemManager = Utils.findRequiredViewAsType(source, R.id.itemManager, "field 'mItemManager'", AddCarItemSelect.class);
        target.mItemProcessingMethed = Utils.findRequiredViewAsType(source, R.id.itemProcessingMethed, "field 'mItemProcessingMethed'", AddCarItem.class);
        target.mItemProcessResult = Utils.findRequiredViewAsType(source, R.id.itemProcessResult, "field 'mItemProcessResult'", AddCarItem.class);
        target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
        target.mRowDriverPhoneNum = Utils.findRequiredViewAsType(source, R.id.mRowDriverPhoneNum, "field 'mRowDriverPhoneNum'", AddCarItem.class);
        target.mRowWzType = Utils.findRequiredViewAsType(source, R.id.mRowWzType, "field 'mRowWzType'", AddCarItem.class);
        target.mItemAgency = Utils.findRequiredViewAsType(source, R.id.itemAgency, "field 'mItemAgency'", AddCarItem.class);
        target.mItemLegalnum = Utils.findRequiredViewAsType(source, R.id.itemLegalnum, "field 'mItemLegalnum'", AddCarItem.class);
        target.mItemHandleTime = Utils.findRequiredViewAsType(source, R.id.itemHandleTime, "field 'mItemHandleTime'", AddCarItemSelect.class);
        // tvLinkOrder is both a field and a click source, so it is found once as a plain View,
        // then cast for the field and kept for its listener.
        View view = Utils.findRequiredView(source, R.id.tvLinkOrder, "field 'mTvLinkOrder' and method 'onViewClicked'");
        target.mTvLinkOrder = Utils.castView(view, R.id.tvLinkOrder, "field 'mTvLinkOrder'", TextView.class);
        linkOrderView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a fast double tap opens one screen.
        linkOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // mNewRowPic has no field and needs only the click listener, so no cast is done.
        view = Utils.findRequiredView(source, R.id.mNewRowPic, "method 'onViewClicked'");
        newRowPicView = view;
        newRowPicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Clearing the listeners stops the views from holding on to the activity through them.
     */
    @Override
    public void unbind() {
        linkOrderView.setOnClickListener(null);
        linkOrderView = null;
        newRowPicView.setOnClickListener(null);
        newRowPicView = null;
        target = null;
    }
}
