/*
 * Wires the add-car screen's views into a CMAddCarActivity and later removes that wiring. The
 * constructor looks up each view by id under a source view, casts it to the field's widget type
 * and stores it on the target. For 16 of the 27 fields it also keeps the view in a private field
 * and attaches a click listener that forwards to the target's onViewClicked. unbind may run once
 * after construction: it nulls all 27 target fields, detaches the 16 listeners and drops the
 * target, and a second call throws.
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

/**
 * Generic over T so the binding accepts CMAddCarActivity or any subclass. It writes the target's
 * fields and calls onViewClicked directly, so those members must be visible from this package.
 */
public class CMAddCarActivity_ViewBinding<T extends CMAddCarActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared only at the very end of unbind; unbind treats a null here
     * as proof that it already ran.
     */
    protected T target;
    /**
     * Each of these private fields holds the same object as the matching clickable target field.
     * The copy is kept here so unbind can still remove the listener after the target's field has
     * been nulled.
     */
    private View deviceTypeView;
    private View carBrandView;
    private View carTypeNumberView;
    private View carUsingView;
    private View rentPlaceView;
    private View rentStatusView;
    private View monthRentModelView;
    private View tripStatusView;
    private View carPicView;
    private View carRegPicView;
    private View carTypeView;
    private View drilicenseView;
    private View drilicenseBackView;
    private View netCarPicView;
    private View drivingDateView;
    private View buyatView;

    /**
     * Each lookup throws IllegalStateException if the id is absent under source or the view is not
     * of the requested type. Construction then stops at the first bad entry, and the entries after
     * it are never assigned.
     */
    public CMAddCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Scratch variable reused by every clickable entry. The found view is assigned here inside
        // the findRequiredView call, so the one reference is both cast for the target field and
        // saved uncast together with its listener.
        View view;
        target.mItemDeviceType = Utils.castView(view = Utils.findRequiredView(source, R.id.itemDeviceType, "field 'mItemDeviceType' and method 'onViewClicked'"), R.id.itemDeviceType, "field 'mItemDeviceType'", AddCarItemSelect.class);
        deviceTypeView = view;
        // DebouncingOnClickListener ignores further clicks, on any view that uses such a listener,
        // until a re-enable task it posts to the main thread has run. A quick double tap on a
        // selector therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // The clicked view itself is passed on, so one handler on the target serves all 16
                // clickable views and must tell them apart from v.
                target.onViewClicked(v);
            }
        });
        // Plain input rows get no listener and no private field. Only the target field is set
        // here, and unbind clears only that field.
        target.mItemDeviceNumber = Utils.findRequiredViewAsType(source, R.id.itemDeviceNumber, "field 'mItemDeviceNumber'", AddCarItem.class);
        target.mItemGpsNumner = Utils.findRequiredViewAsType(source, R.id.itemGpsNumner, "field 'mItemGpsNumner'", AddCarItem.class);
        target.mItemCarNumber = Utils.findRequiredViewAsType(source, R.id.itemCarNumber, "field 'mItemCarNumber'", AddCarItem.class);
        target.mItemCarBrand = Utils.castView(view = Utils.findRequiredView(source, R.id.itemCarBrand, "field 'mItemCarBrand' and method 'onViewClicked'"), R.id.itemCarBrand, "field 'mItemCarBrand'", AddCarItemSelect.class);
        carBrandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemCarTypeNumber = Utils.castView(view = Utils.findRequiredView(source, R.id.itemCarTypeNumber, "field 'mItemCarTypeNumber' and method 'onViewClicked'"), R.id.itemCarTypeNumber, "field 'mItemCarTypeNumber'", AddCarItemSelect.class);
        carTypeNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemEngineNumber = Utils.findRequiredViewAsType(source, R.id.itemEngineNumber, "field 'mItemEngineNumber'", AddCarItem.class);
        target.mItemCarFrameNumber = Utils.findRequiredViewAsType(source, R.id.itemCarFrameNumber, "field 'mItemCarFrameNumber'", AddCarItem.class);
        target.mItemCarUsing = Utils.castView(view = Utils.findRequiredView(source, R.id.itemCarUsing, "field 'mItemCarUsing' and method 'onViewClicked'"), R.id.itemCarUsing, "field 'mItemCarUsing'", AddCarItemSelect.class);
        carUsingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemRentPlace = Utils.castView(view = Utils.findRequiredView(source, R.id.itemRentPlace, "field 'mItemRentPlace' and method 'onViewClicked'"), R.id.itemRentPlace, "field 'mItemRentPlace'", AddCarItemSelect.class);
        rentPlaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemRentStatus = Utils.castView(view = Utils.findRequiredView(source, R.id.itemRentStatus, "field 'mItemRentStatus' and method 'onViewClicked'"), R.id.itemRentStatus, "field 'mItemRentStatus'", AddCarItemSelect.class);
        rentStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemMonthRentModel = Utils.castView(view = Utils.findRequiredView(source, R.id.itemMonthRentModel, "field 'mItemMonthRentModel' and method 'onViewClicked'"), R.id.itemMonthRentModel, "field 'mItemMonthRentModel'", AddCarItemSelect.class);
        monthRentModelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two CheckItem rows are bound like the other non-clickable rows, with a required
        // lookup and a type check but no click handling.
        target.mItemCheckSoon = Utils.findRequiredViewAsType(source, R.id.itemCheckSoon, "field 'mItemCheckSoon'", CheckItem.class);
        target.mItemCheckAuditing = Utils.findRequiredViewAsType(source, R.id.itemCheckAuditing, "field 'mItemCheckAuditing'", CheckItem.class);
        target.mItemLowElectricity = Utils.findRequiredViewAsType(source, R.id.itemLowElectricity, "field 'mItemLowElectricity'", AddCarItem.class);
        target.mItemMaxMileage = Utils.findRequiredViewAsType(source, R.id.itemMaxMileage, "field 'mItemMaxMileage'", AddCarItem.class);
        target.mItemTripStatus = Utils.castView(view = Utils.findRequiredView(source, R.id.itemTripStatus, "field 'mItemTripStatus' and method 'onViewClicked'"), R.id.itemTripStatus, "field 'mItemTripStatus'", AddCarItemSelect.class);
        tripStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Image views follow the same pattern as the selector rows: they are found, cast to
        // ImageView, saved in a private field and given a forwarding listener.
        target.mIvCarPic = Utils.castView(view = Utils.findRequiredView(source, R.id.ivCarPic, "field 'mIvCarPic' and method 'onViewClicked'"), R.id.ivCarPic, "field 'mIvCarPic'", ImageView.class);
        carPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvCarRegPic = Utils.castView(view = Utils.findRequiredView(source, R.id.ivCarRegPic, "field 'mIvCarRegPic' and method 'onViewClicked'"), R.id.ivCarRegPic, "field 'mIvCarRegPic'", ImageView.class);
        carRegPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemRemark = Utils.findRequiredViewAsType(source, R.id.itemRemark, "field 'mItemRemark'", AddCarItem.class);

        target.mItemCarType = Utils.castView(view = Utils.findRequiredView(source, R.id.itemCarType, "field 'mItemCarType' and method 'onViewClicked'"), R.id.itemCarType, "field 'mItemCarType'", AddCarItemSelect.class);
        carTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mItemCarSeat = Utils.findRequiredViewAsType(source, R.id.itemCarSeat, "field 'mItemCarSeat'", AddCarItem.class);
        target.mIvDrilicense = Utils.castView(view = Utils.findRequiredView(source, R.id.ivDrilicense, "field 'mIvDrilicense' and method 'onViewClicked'"), R.id.ivDrilicense, "field 'mIvDrilicense'", ImageView.class);
        drilicenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvDrilicenseBack = Utils.castView(view = Utils.findRequiredView(source, R.id.ivDrilicenseBack, "field 'mIvDrilicenseBack' and method 'onViewClicked'"), R.id.ivDrilicenseBack, "field 'mIvDrilicenseBack'", ImageView.class);
        drilicenseBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvNetCarPic = Utils.castView(view = Utils.findRequiredView(source, R.id.ivNetCarPic, "field 'mIvNetCarPic' and method 'onViewClicked'"), R.id.ivNetCarPic, "field 'mIvNetCarPic'", ImageView.class);
        netCarPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mItemDrivingDate = Utils.castView(view = Utils.findRequiredView(source, R.id.itemDrivingDate, "field 'mItemDrivingDate' and method 'onViewClicked'"), R.id.itemDrivingDate, "field 'mItemDrivingDate'", AddCarItemSelect.class);
        drivingDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // A new clickable entry needs four matching changes: a private field, a
        // find-cast-save-listen block like this one, nulling its target field in unbind and
        // clearing its listener there. If the last change is left out, the listener stays on the
        // view and keeps the target reachable through it.
        target.mItemBuyat = Utils.castView(view = Utils.findRequiredView(source, R.id.itemBuyat, "field 'mItemBuyat' and method 'onViewClicked'"), R.id.itemBuyat, "field 'mItemBuyat'", AddCarItemSelect.class);
        buyatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * Releases every reference this object created so the activity can be collected. Once it
     * returns, all 27 bound fields on the target read null.
     */
    public void unbind() {
        T target = this.target;
        // Guards against a second call. Because target is nulled only as the last step, a repeat
        // call stops here with a clear error instead of failing on a view field that is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields are cleared first. The listener removal below uses only the private
        // copies, so this order does not affect it.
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

        // Each anonymous listener captured target. A listener left on a view that outlives this
        // binding would keep the activity reachable, so each one is set to null before its private
        // reference is dropped.
        deviceTypeView.setOnClickListener(null);
        deviceTypeView = null;
        carBrandView.setOnClickListener(null);
        carBrandView = null;
        carTypeNumberView.setOnClickListener(null);
        carTypeNumberView = null;
        carUsingView.setOnClickListener(null);
        carUsingView = null;
        rentPlaceView.setOnClickListener(null);
        rentPlaceView = null;
        rentStatusView.setOnClickListener(null);
        rentStatusView = null;
        monthRentModelView.setOnClickListener(null);
        monthRentModelView = null;
        tripStatusView.setOnClickListener(null);
        tripStatusView = null;
        carPicView.setOnClickListener(null);
        carPicView = null;
        carRegPicView.setOnClickListener(null);
        carRegPicView = null;

        carTypeView.setOnClickListener(null);
        carTypeView = null;
        drilicenseView.setOnClickListener(null);
        drilicenseView = null;
        drilicenseBackView.setOnClickListener(null);
        drilicenseBackView = null;
        netCarPicView.setOnClickListener(null);
        netCarPicView = null;

        drivingDateView.setOnClickListener(null);
        drivingDateView = null;

        buyatView.setOnClickListener(null);
        buyatView = null;

        // Cleared last so the guard at the top of unbind reports a completed unbind only after
        // every field above has been released.
        this.target = null;
    }
}
