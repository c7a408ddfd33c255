/*
 * Binds the RCDetailActivity layout's views into the activity's fields through ButterKnife, and
 * undoes that binding in unbind. The constructor looks up each required view in source by id and
 * assigns it to the matching field of target. It also wires the before-picture and after-picture
 * buttons to target.onViewClicked. unbind nulls those same fields, removes both click listeners
 * and drops the target, so it can run only once after construction.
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

/**
 * The type parameter lets this binding serve RCDetailActivity or any subclass of it, and the same
 * target instance is cleared later in unbind.
 */
public class RCDetailActivity_ViewBinding<T extends RCDetailActivity> implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept apart from target.mBtnBeforePic so unbind can still reach the view to remove its click
     * listener after that field has been nulled.
     */
    private View btnBeforePicView;

    private View btnAfterPicView;

    /**
     * Every lookup here uses ButterKnife's required-view helpers, which throw
     * IllegalStateException naming the field when the id is missing from source or the view is not
     * of the requested class. A layout change that drops any of these ids therefore fails at bind
     * time, not later with a NullPointerException.
     */
    public RCDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted strings only feed those error messages, and each field must be declared with
        // the class passed here: AddCarItem, AddCarItemSelect or TextView.
        target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo, "field 'mItemOrderNo'", AddCarItem.class);
        target.mItemCreateAt = Utils.findRequiredViewAsType(source, R.id.itemCreateAt, "field 'mItemCreateAt'", AddCarItem.class);
        target.mItemOrderStatus = Utils.findRequiredViewAsType(source, R.id.itemOrderStatus, "field 'mItemOrderStatus'", AddCarItemSelect.class);
        target.mItemCarNo = Utils.findRequiredViewAsType(source, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
        target.mItemContractType = Utils.findRequiredViewAsType(source, R.id.itemContractType, "field 'mItemContractType'", AddCarItemSelect.class);
        target.mItemPersonName = Utils.findRequiredViewAsType(source, R.id.itemPersonName, "field 'mItemPersonName'", AddCarItem.class);
        target.mItemPersonPhone = Utils.findRequiredViewAsType(source, R.id.itemPersonPhone, "field 'mItemPersonPhone'", AddCarItem.class);
        target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'mTvStartDate'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'mTvStartTime'", TextView.class);
        target.mTvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'mTvEndDate'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'mTvEndTime'", TextView.class);
        target.mItemMileageStart = Utils.findRequiredViewAsType(source, R.id.itemMileageStart, "field 'mItemMileageStart'", AddCarItem.class);
        target.mItemMileageMax = Utils.findRequiredViewAsType(source, R.id.itemMileageMax, "field 'mItemMileageMax'", AddCarItem.class);
        target.mItemPayAmount = Utils.findRequiredViewAsType(source, R.id.itemPayAmount, "field 'mItemPayAmount'", AddCarItem.class);
        target.mItemOrderAmount = Utils.findRequiredViewAsType(source, R.id.itemOrderAmount, "field 'mItemOrderAmount'", AddCarItem.class);
        target.mItemPayMethod = Utils.findRequiredViewAsType(source, R.id.itemPayMethod, "field 'mItemPayMethod'", AddCarItemSelect.class);
        target.mTvPayTimeLeft = Utils.findRequiredViewAsType(source, R.id.tvPayTimeLeft, "field 'mTvPayTimeLeft'", TextView.class);
        target.mTvPayDate = Utils.findRequiredViewAsType(source, R.id.tvPayDate, "field 'mTvPayDate'", TextView.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'mTvPayTime'", TextView.class);
        target.mItemDeposit = Utils.findRequiredViewAsType(source, R.id.itemDeposit, "field 'mItemDeposit'", AddCarItem.class);
        target.mItemDownPayments = Utils.findRequiredViewAsType(source, R.id.itemDownPayments, "field 'mItemDownPayments'", AddCarItem.class);
        target.mItemMonthlyPayment = Utils.findRequiredViewAsType(source, R.id.itemMonthlyPayment, "field 'mItemMonthlyPayment'", AddCarItem.class);
        target.mItemRentRecordDate = Utils.findRequiredViewAsType(source, R.id.itemRentRecordDate, "field 'mItemRentRecordDate'", AddCarItemSelect.class);
        target.mItemCompanyName = Utils.findRequiredViewAsType(source, R.id.itemCompanyName, "field 'mItemCompanyName'", AddCarItem.class);
        target.mItemPlaceName = Utils.findRequiredViewAsType(source, R.id.itemPlaceName, "field 'mItemPlaceName'", AddCarItem.class);
        target.mItemRentMonthCount = Utils.findRequiredViewAsType(source, R.id.itemRentMonthCount, "field 'mItemRentMonthCount'", AddCarItem.class);
        // The button is first fetched as a plain View so the same reference can be cast into the
        // field and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.btnBeforePic, "field 'mBtnBeforePic' and method 'onViewClicked'");
        target.mBtnBeforePic = Utils.castView(view, R.id.btnBeforePic, "field 'mBtnBeforePic'", Button.class);
        btnBeforePicView = view;
        // The debouncing listener ignores further clicks on bound views until the current one has
        // been dispatched, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons call the same onViewClicked, so the activity has to tell them apart
                // by the id of v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnAfterPic, "field 'mBtnAfterPic' and method 'onViewClicked'");
        target.mBtnAfterPic = Utils.castView(view, R.id.btnAfterPic, "field 'mBtnAfterPic'", Button.class);
        btnAfterPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called at most once; a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field drops the activity's references into the view tree, so those views
        // are no longer held by the activity.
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
        target.mBtnBeforePic = null;
        target.mBtnAfterPic = null;

        // Listeners are removed through the saved views because the button fields were nulled just
        // above; otherwise the views would keep the anonymous listeners, which hold target.
        btnBeforePicView.setOnClickListener(null);
        btnBeforePicView = null;

        btnAfterPicView.setOnClickListener(null);
        btnAfterPicView = null;

        // Nulling target last is what lets a repeated unbind be detected by the check at the top.
        this.target = null;
    }
}
