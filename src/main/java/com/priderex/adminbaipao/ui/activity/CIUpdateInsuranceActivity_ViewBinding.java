/*
 * Binds the form views and click handlers of CIUpdateInsuranceActivity with ButterKnife. The
 * constructor looks up each required view in source by id, casts it to AddCarItem or
 * AddCarItemSelect and assigns it to the matching activity field. For the six clickable items it
 * also sets a DebouncingOnClickListener that forwards to onViewClicked. Those six views are kept
 * in fields so unbind can detach their listeners. unbind then clears target, which makes a second
 * call return at once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;

public class CIUpdateInsuranceActivity_ViewBinding<T extends CIUpdateInsuranceActivity> implements Unbinder {

    /**
     * Set once in the constructor and cleared by unbind. unbind uses this null value to detect
     * that it already ran.
     */
    protected T target;

    /**
     * Each of these six fields holds a view whose listener must be removed in unbind.
     */
    private View viewItemCarNo;
    private View viewItemInsuranceStartAt;
    private View viewItemInsuranceType;
    private View viewIteminsuranceLastAt;
    private View viewItemInsuranceManager;
    private View viewItemPic;


    public CIUpdateInsuranceActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // A required lookup throws an exception naming the field when the id is absent from source
        // or the view has another type.
        target.mItemOrderNo = Utils.findRequiredViewAsType(source, R.id.itemOrderNo, "field 'mItemOrderNo'", AddCarItem.class);
        View view;
        // The description names both the field and the click method, so a lookup failure reports
        // what this view was needed for.
        view = Utils.findRequiredView(source, R.id.itemCarNo, "field 'mItemCarNo' and method 'onViewClicked'");
        target.mItemCarNo = Utils.castView(view, R.id.itemCarNo, "field 'mItemCarNo'", AddCarItemSelect.class);
        viewItemCarNo = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain input items get only a field and no listener, so unbind has nothing to detach for
        // them.
        target.mItemInsuranceNo = Utils.findRequiredViewAsType(source, R.id.itemInsuranceNo, "field 'mItemInsuranceNo'", AddCarItem.class);
        view = Utils.findRequiredView(source, R.id.itemInsuranceStartAt, "field 'mItemInsuranceStartAt' and method 'onViewClicked'");
        target.mItemInsuranceStartAt = Utils.castView(view, R.id.itemInsuranceStartAt, "field 'mItemInsuranceStartAt'", AddCarItemSelect.class);
        viewItemInsuranceStartAt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemInsuranceType, "field 'mItemInsuranceType' and method 'onViewClicked'");
        target.mItemInsuranceType = Utils.castView(view, R.id.itemInsuranceType, "field 'mItemInsuranceType'", AddCarItemSelect.class);
        viewItemInsuranceType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemInsuranceCompany = Utils.findRequiredViewAsType(source, R.id.itemInsuranceCompany, "field 'mItemInsuranceCompany'", AddCarItem.class);
        target.mItemInsuranceAmount = Utils.findRequiredViewAsType(source, R.id.itemInsuranceAmount, "field 'mItemInsuranceAmount'", AddCarItem.class);
        view = Utils.findRequiredView(source, R.id.iteminsuranceLastAt, "field 'mIteminsuranceLastAt' and method 'onViewClicked'");
        target.mIteminsuranceLastAt = Utils.castView(view, R.id.iteminsuranceLastAt, "field 'mIteminsuranceLastAt'", AddCarItemSelect.class);
        viewIteminsuranceLastAt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemInsuranceManager, "field 'mItemInsuranceManager' and method 'onViewClicked'");
        target.mItemInsuranceManager = Utils.castView(view, R.id.itemInsuranceManager, "field 'mItemInsuranceManager'", AddCarItemSelect.class);
        viewItemInsuranceManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
        target.mItemAccidentCount = Utils.findRequiredViewAsType(source, R.id.itemAccidentCount, "field 'mItemAccidentCount'", AddCarItem.class);
        target.mItemReportedCaseCount = Utils.findRequiredViewAsType(source, R.id.itemReportedCaseCount, "field 'mItemReportedCaseCount'", AddCarItem.class);
        view = Utils.findRequiredView(source, R.id.itemPic, "field 'mItemPic' and method 'onViewClicked'");
        target.mItemPic = Utils.castView(view, R.id.itemPic, "field 'mItemPic'", AddCarItemSelect.class);
        viewItemPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Every listener set in the constructor is detached here. Without the early return, a second
     * call would dereference view fields already set to null.
     */
    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        // detach the click listeners set in the constructor
        viewItemCarNo.setOnClickListener(null);
        viewItemCarNo = null;
        viewItemInsuranceStartAt.setOnClickListener(null);
        viewItemInsuranceStartAt = null;
        viewItemInsuranceType.setOnClickListener(null);
        viewItemInsuranceType = null;
        viewIteminsuranceLastAt.setOnClickListener(null);
        viewIteminsuranceLastAt = null;
        viewItemInsuranceManager.setOnClickListener(null);
        viewItemInsuranceManager = null;
        viewItemPic.setOnClickListener(null);
        viewItemPic = null;
        // Clearing target last makes any further unbind call a no-op.
        target = null;
    }
}
