/*
 * Connects the views of CMUpdateCarActivity's car form to its fields and sends taps on sixteen of
 * them to target.onViewClicked. The constructor looks up every view by id in source. It also keeps
 * each clickable view in a private field of this class so that unbind can remove its listener
 * later. unbind nulls the activity's view fields, detaches the listeners and drops target, so
 * calling it a second time throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AddCarItem;
import com.priderex.adminbaipao.widget.custom.AddCarItemSelect;
import com.priderex.adminbaipao.widget.custom.CheckItem;

public class CMUpdateCarActivity_ViewBinding<T extends CMUpdateCarActivity> implements Unbinder {
    protected T target;

    /**
     * Each of the sixteen view fields below holds a view that was given a click listener and is
     * kept only so unbind can detach it; input-only views have no field here.
     */
    private View viewItemDeviceType;

    private View viewItemCarBrand;

    private View viewItemCarTypeNumber;

    private View viewItemCarUsing;

    private View viewItemRentPlace;

    private View viewItemRentStatus;

    private View viewItemMonthRentModel;

    private View viewItemTripStatus;

    private View viewIvCarPic;

    private View viewIvCarRegPic;

    private View viewItemCarType;

    private View viewIvDrilicense;

    private View viewIvDrilicenseBack;

    private View viewIvNetCarPic;

    private View viewItemDrivingDate;

    private View viewItemBuyat;

    /**
     * source must contain all twenty-seven ids; findRequiredView and findRequiredViewAsType throw
     * IllegalStateException with the given description when an id is absent.
     */
    public CMUpdateCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for every clickable view: the view is found as a plain View, then cast to the
        // field's type, so one reference serves both the activity field and the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.itemDeviceType, "field 'mItemDeviceType' and method 'onViewClicked'");
        // castView throws if the view with this id is not an AddCarItemSelect, and its message
        // names the field.
        target.mItemDeviceType = Utils.castView(view, R.id.itemDeviceType, "field 'mItemDeviceType'", AddCarItemSelect.class);
        viewItemDeviceType = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one is
        // released. Its enabled flag is shared by every instance, so a tap on one item also
        // briefly blocks taps on the others.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same method with the tapped view, so onViewClicked has
                // to tell the items apart by v.getId().
                target.onViewClicked(v);
            }
        });
        // Views that take no taps use findRequiredViewAsType, which finds and casts in one step
        // and keeps no extra reference.
        target.mItemDeviceNumber = Utils.findRequiredViewAsType(source, R.id.itemDeviceNumber, "field 'mItemDeviceNumber'", AddCarItem.class);
        // The field name is used exactly as the activity declares it.
        target.mItemGpsNumner = Utils.findRequiredViewAsType(source, R.id.itemGpsNumner, "field 'mItemGpsNumner'", AddCarItem.class);
        target.mItemCarNumber = Utils.findRequiredViewAsType(source, R.id.itemCarNumber, "field 'mItemCarNumber'", AddCarItem.class);
        // Uses the same find, cast, store and listen steps as the device type item.
        view = Utils.findRequiredView(source, R.id.itemCarBrand, "field 'mItemCarBrand' and method 'onViewClicked'");
        target.mItemCarBrand = Utils.castView(view, R.id.itemCarBrand, "field 'mItemCarBrand'", AddCarItemSelect.class);
        viewItemCarBrand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Another select item; its tap goes to the same shared handler.
        view = Utils.findRequiredView(source, R.id.itemCarTypeNumber, "field 'mItemCarTypeNumber' and method 'onViewClicked'");
        target.mItemCarTypeNumber = Utils.castView(view, R.id.itemCarTypeNumber, "field 'mItemCarTypeNumber'", AddCarItemSelect.class);
        viewItemCarTypeNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Two plain AddCarItem inputs, bound without listeners.
        target.mItemEngineNumber = Utils.findRequiredViewAsType(source, R.id.itemEngineNumber, "field 'mItemEngineNumber'", AddCarItem.class);
        target.mItemCarFrameNumber = Utils.findRequiredViewAsType(source, R.id.itemCarFrameNumber, "field 'mItemCarFrameNumber'", AddCarItem.class);
        // A select item handled like the others; what a tap does is decided in onViewClicked.
        view = Utils.findRequiredView(source, R.id.itemCarUsing, "field 'mItemCarUsing' and method 'onViewClicked'");
        target.mItemCarUsing = Utils.castView(view, R.id.itemCarUsing, "field 'mItemCarUsing'", AddCarItemSelect.class);
        viewItemCarUsing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only forwards the tap to onViewClicked, like the other select items; this class does not
        // decide what happens next.
        view = Utils.findRequiredView(source, R.id.itemRentPlace, "field 'mItemRentPlace' and method 'onViewClicked'");
        target.mItemRentPlace = Utils.castView(view, R.id.itemRentPlace, "field 'mItemRentPlace'", AddCarItemSelect.class);
        viewItemRentPlace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Handled the same way as the rent place item.
        view = Utils.findRequiredView(source, R.id.itemRentStatus, "field 'mItemRentStatus' and method 'onViewClicked'");
        target.mItemRentStatus = Utils.castView(view, R.id.itemRentStatus, "field 'mItemRentStatus'", AddCarItemSelect.class);
        viewItemRentStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Handled the same way as the other select items.
        view = Utils.findRequiredView(source, R.id.itemMonthRentModel, "field 'mItemMonthRentModel' and method 'onViewClicked'");
        target.mItemMonthRentModel = Utils.castView(view, R.id.itemMonthRentModel, "field 'mItemMonthRentModel'", AddCarItemSelect.class);
        viewItemMonthRentModel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These are CheckItem rather than AddCarItem, so a layout view of another type under these
        // ids makes the cast throw.
        target.mItemCheckSoon = Utils.findRequiredViewAsType(source, R.id.itemCheckSoon, "field 'mItemCheckSoon'", CheckItem.class);
        target.mItemCheckAuditing = Utils.findRequiredViewAsType(source, R.id.itemCheckAuditing, "field 'mItemCheckAuditing'", CheckItem.class);
        // Two more AddCarItem inputs with no listeners.
        target.mItemLowElectricity = Utils.findRequiredViewAsType(source, R.id.itemLowElectricity, "field 'mItemLowElectricity'", AddCarItem.class);
        target.mItemMaxMileage = Utils.findRequiredViewAsType(source, R.id.itemMaxMileage, "field 'mItemMaxMileage'", AddCarItem.class);
        // The last AddCarItemSelect before the image views.
        view = Utils.findRequiredView(source, R.id.itemTripStatus, "field 'mItemTripStatus' and method 'onViewClicked'");
        target.mItemTripStatus = Utils.castView(view, R.id.itemTripStatus, "field 'mItemTripStatus'", AddCarItemSelect.class);
        viewItemTripStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // An ImageView rather than a custom item, yet taps still reach the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivCarPic, "field 'mIvCarPic' and method 'onViewClicked'");
        target.mIvCarPic = Utils.castView(view, R.id.ivCarPic, "field 'mIvCarPic'", ImageView.class);
        viewIvCarPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A second image view, bound the same way.
        view = Utils.findRequiredView(source, R.id.ivCarRegPic, "field 'mIvCarRegPic' and method 'onViewClicked'");
        target.mIvCarRegPic = Utils.castView(view, R.id.ivCarRegPic, "field 'mIvCarRegPic'", ImageView.class);
        viewIvCarRegPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A plain input between the image views and the car type item; it gets no listener.
        target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);
        // A select item placed after the remark field; the bindings are independent, so their
        // order here has no effect.
        view = Utils.findRequiredView(source, R.id.itemCarType, "field 'mItemCarType' and method 'onViewClicked'");
        target.mItemCarType = Utils.castView(view, R.id.itemCarType, "field 'mItemCarType'", AddCarItemSelect.class);
        viewItemCarType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A plain AddCarItem input.
        target.mItemCarSeat = Utils.findRequiredViewAsType(source, R.id.itemCarSeat, "field 'mItemCarSeat'", AddCarItem.class);
        // The front and back image views each get their own listener and their own stored
        // reference.
        view = Utils.findRequiredView(source, R.id.ivDrilicense, "field 'mIvDrilicense' and method 'onViewClicked'");
        target.mIvDrilicense = Utils.castView(view, R.id.ivDrilicense, "field 'mIvDrilicense'", ImageView.class);
        viewIvDrilicense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound the same way as mIvDrilicense.
        view = Utils.findRequiredView(source, R.id.ivDrilicenseBack, "field 'mIvDrilicenseBack' and method 'onViewClicked'");
        target.mIvDrilicenseBack = Utils.castView(view, R.id.ivDrilicenseBack, "field 'mIvDrilicenseBack'", ImageView.class);
        viewIvDrilicenseBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fourth and last clickable ImageView.
        view = Utils.findRequiredView(source, R.id.ivNetCarPic, "field 'mIvNetCarPic' and method 'onViewClicked'");
        target.mIvNetCarPic = Utils.castView(view, R.id.ivNetCarPic, "field 'mIvNetCarPic'", ImageView.class);
        viewIvNetCarPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A select item, typed AddCarItemSelect like the other clickable items.
        view = Utils.findRequiredView(source, R.id.itemDrivingDate, "field 'mItemDrivingDate' and method 'onViewClicked'");
        target.mItemDrivingDate = Utils.castView(view, R.id.itemDrivingDate, "field 'mItemDrivingDate'", AddCarItemSelect.class);
        viewItemDrivingDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last clickable binding; with it, all sixteen stored view fields are set.
        view = Utils.findRequiredView(source, R.id.itemBuyat, "field 'mItemBuyat' and method 'onViewClicked'");
        target.mItemBuyat = Utils.castView(view, R.id.itemBuyat, "field 'mItemBuyat'", AddCarItemSelect.class);
        viewItemBuyat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Runs in this order: activity fields first, listeners next, target last. Nulling target makes
     * the check below fail on any later call.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all twenty-seven view fields set in the constructor, so the activity holds no
        // views after unbinding.
        target.mItemDeviceType = null;
        target.mItemDeviceNumber = null;
        target.mItemGpsNumner = null;
        target.mItemCarNumber = null;
        target.mItemCarBrand = null;
        target.mItemCarTypeNumber = null;
        target.mItemEngineNumber = null;
        target.mItemCarFrameNumber = null;
        target.mItemCarUsing = null;
        target.mItemRentPlace = null;
        target.mItemRentStatus = null;
        target.mItemMonthRentModel = null;
        target.mItemCheckSoon = null;
        target.mItemCheckAuditing = null;
        target.mItemLowElectricity = null;
        target.mItemMaxMileage = null;
        target.mItemTripStatus = null;
        target.mIvCarPic = null;
        target.mIvCarRegPic = null;
        target.mItemRemark = null;
        target.mItemCarType = null;
        target.mItemCarSeat = null;
        target.mIvDrilicense = null;
        target.mIvDrilicenseBack = null;
        target.mIvNetCarPic = null;
        target.mItemDrivingDate = null;
        target.mItemBuyat = null;

        // Removing each listener drops the anonymous class that captures target, and then the
        // stored reference is dropped. These calls expect the constructor to have run to the end;
        // a field left null would throw a NullPointerException here.
        this.viewItemDeviceType.setOnClickListener(null);
        this.viewItemDeviceType = null;
        this.viewItemCarBrand.setOnClickListener(null);
        this.viewItemCarBrand = null;
        this.viewItemCarTypeNumber.setOnClickListener(null);
        this.viewItemCarTypeNumber = null;
        this.viewItemCarUsing.setOnClickListener(null);
        this.viewItemCarUsing = null;
        this.viewItemRentPlace.setOnClickListener(null);
        this.viewItemRentPlace = null;
        this.viewItemRentStatus.setOnClickListener(null);
        this.viewItemRentStatus = null;
        this.viewItemMonthRentModel.setOnClickListener(null);
        this.viewItemMonthRentModel = null;
        this.viewItemTripStatus.setOnClickListener(null);
        this.viewItemTripStatus = null;
        this.viewIvCarPic.setOnClickListener(null);
        this.viewIvCarPic = null;
        this.viewIvCarRegPic.setOnClickListener(null);
        this.viewIvCarRegPic = null;
        this.viewItemCarType.setOnClickListener(null);
        this.viewItemCarType = null;
        this.viewIvDrilicense.setOnClickListener(null);
        this.viewIvDrilicense = null;
        this.viewIvDrilicenseBack.setOnClickListener(null);
        this.viewIvDrilicenseBack = null;
        this.viewIvNetCarPic.setOnClickListener(null);
        this.viewIvNetCarPic = null;
        this.viewItemDrivingDate.setOnClickListener(null);
        this.viewItemDrivingDate = null;
        this.viewItemBuyat.setOnClickListener(null);
        this.viewItemBuyat = null;

        // Nulling target last makes this binding unusable, and the guard at the top of unbind
        // relies on it.
        this.target = null;
    }
}
