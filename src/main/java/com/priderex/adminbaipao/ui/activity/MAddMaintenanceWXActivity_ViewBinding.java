/*
 * Looks up each widget of the maintenance and repair add screen in the given root view, stores it
 * in the activity's field, and connects it to an activity callback. Row views and the order
 * picture forward taps to the single onViewClicked(View). The five edit texts forward each
 * finished edit to onFactoryChanged, onReasonChanged, onRmbChanged, onRemarkChanged or
 * onWxRmbChanged. Each view that got a listener, and each watcher, is also kept here so unbind can
 * detach exactly those listeners; unbind may run only once and leaves the activity's fields null.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.annotation.CallSuper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;
import com.priderex.adminbaipao.widget.custom.RowIconViewET;

/**
 * T is the activity whose package-visible fields are written and whose handler methods are called;
 * it is held in target until unbind.
 */
public class MAddMaintenanceWXActivity_ViewBinding<T extends MAddMaintenanceWXActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects
     * a second call.
     */
    protected T target;
    /**
     * Views that received a click listener or text watcher are kept so unbind can remove the
     * listener without looking the view up again.
     */
    private View viewMaintainType;
    private View viewCarNum;
    private View viewFactory;
    /**
     * Watchers are stored because removeTextChangedListener removes only the exact instance that
     * was added.
     */
    private TextWatcher factoryWatcher;
    private View viewHandPersonAdd;
    private View viewReason;
    private TextWatcher reasonWatcher;
    private View viewMaintainingDate;
    private View viewGetCarPlanTime;
    private View viewWxStatus;
    private View viewNextTime;
    private View viewRmb;
    private TextWatcher rmbWatcher;
    private View viewRemark;
    private TextWatcher remarkWatcher;
    private View viewGetCarTime;
    private View viewWxRmb;
    private TextWatcher wxRmbWatcher;
    private View viewNewOrderPic;

    /**
     * source is the root view searched by id. A missing id makes Utils.findRequiredView throw
     * IllegalStateException with the quoted field name in its message, and a view of the wrong
     * class makes castView throw, so the layout must contain every id used here with the expected
     * type.
     */
    public MAddMaintenanceWXActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView followed by castView is used when a view needs both a field and a
        // listener: the untyped View is kept for the listener and for unbind, and the cast one
        // goes into the field.
        View rowMaintainType = Utils.findRequiredView(source, R.id.mRowMaintainType, "field 'mRowMaintainType' and method 'onViewClicked'");
        target.mRowMaintainType = Utils.castView(rowMaintainType, R.id.mRowMaintainType, "field 'mRowMaintainType'", RowIconView.class);
        this.viewMaintainType = rowMaintainType;
        // Butter Knife's DebouncingOnClickListener shares one enabled flag across all debounced
        // views, so a tap arriving before the previous one's re-enable has run is dropped.
        rowMaintainType.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // Every row forwards to the same method, so onViewClicked has to tell rows apart
                // by v.getId().
                target.onViewClicked(v);
            }
        });
        View rowCarNum = Utils.findRequiredView(source, R.id.mRowCarNum, "field 'mRowCarNum' and method 'onViewClicked'");
        target.mRowCarNum = Utils.castView(rowCarNum, R.id.mRowCarNum, "field 'mRowCarNum'", RowIconView.class);
        this.viewCarNum = rowCarNum;
        rowCarNum.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View etFactory = Utils.findRequiredView(source, R.id.mETFactory, "field 'mETFactory' and method 'onFactoryChanged'");
        target.mETFactory = Utils.castView(etFactory, R.id.mETFactory, "field 'mETFactory'", EditText.class);
        this.viewFactory = etFactory;
        // Only afterTextChanged forwards; the other two callbacks are empty. It fires after each
        // keystroke, paste or setText, including text the activity sets itself, and the handler
        // receives the live Editable.
        this.factoryWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                target.onFactoryChanged(s);
            }
        };
        ((TextView) etFactory).addTextChangedListener(this.factoryWatcher);
        View rowHandPersonAdd = Utils.findRequiredView(source, R.id.mRowHandPersonAdd, "field 'mRowHandPersonAdd' and method 'onViewClicked'");
        target.mRowHandPersonAdd = Utils.castView(rowHandPersonAdd, R.id.mRowHandPersonAdd, "field 'mRowHandPersonAdd'", RowIconView.class);
        this.viewHandPersonAdd = rowHandPersonAdd;
        rowHandPersonAdd.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View etReason = Utils.findRequiredView(source, R.id.mETReason, "field 'mETReason' and method 'onReasonChanged'");
        target.mETReason = Utils.castView(etReason, R.id.mETReason, "field 'mETReason'", EditText.class);
        this.viewReason = etReason;
        this.reasonWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                target.onReasonChanged(s);
            }
        };
        ((TextView) etReason).addTextChangedListener(this.reasonWatcher);
        View rowMaintainingDate = Utils.findRequiredView(source, R.id.mRowMaintainingDateAction, "field 'mRowMaintainingDateAction' and method 'onViewClicked'");
        target.mRowMaintainingDateAction = Utils.castView(rowMaintainingDate, R.id.mRowMaintainingDateAction, "field 'mRowMaintainingDateAction'", RowIconView.class);
        this.viewMaintainingDate = rowMaintainingDate;
        rowMaintainingDate.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rowGetCarPlanTime = Utils.findRequiredView(source, R.id.mRowGetCarPlanTimeAction, "field 'mRowGetCarPlanTimeAction' and method 'onViewClicked'");
        target.mRowGetCarPlanTimeAction = Utils.castView(rowGetCarPlanTime, R.id.mRowGetCarPlanTimeAction, "field 'mRowGetCarPlanTimeAction'", RowIconView.class);
        this.viewGetCarPlanTime = rowGetCarPlanTime;
        rowGetCarPlanTime.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rowWxStatus = Utils.findRequiredView(source, R.id.mRowWxStatusAction, "field 'mRowWxStatusAction' and method 'onViewClicked'");
        target.mRowWxStatusAction = Utils.castView(rowWxStatus, R.id.mRowWxStatusAction, "field 'mRowWxStatusAction'", RowIconView.class);
        this.viewWxStatus = rowWxStatus;
        rowWxStatus.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Containers bound with findRequiredViewAsType get no listener, so they are neither stored
        // in this object nor detached in unbind.
        target.mLlIsWxAction = Utils.findRequiredViewAsType(source, R.id.mLlIsWxAction, "field 'mLlIsWxAction'", LinearLayout.class);
        View rowNextTime = Utils.findRequiredView(source, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction' and method 'onViewClicked'");
        target.mRowNextTimeAction = Utils.castView(rowNextTime, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction'", RowIconView.class);
        this.viewNextTime = rowNextTime;
        rowNextTime.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View etRmb = Utils.findRequiredView(source, R.id.mETRmb, "field 'mETRmb' and method 'onRmbChanged'");
        target.mETRmb = Utils.castView(etRmb, R.id.mETRmb, "field 'mETRmb'", EditText.class);
        this.viewRmb = etRmb;
        this.rmbWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                target.onRmbChanged(s);
            }
        };
        ((TextView) etRmb).addTextChangedListener(this.rmbWatcher);
        target.mLlIsByAction = Utils.findRequiredViewAsType(source, R.id.mLlIsByAction, "field 'mLlIsByAction'", LinearLayout.class);
        View etRemark = Utils.findRequiredView(source, R.id.mETRemark, "field 'mETRemark' and method 'onRemarkChanged'");
        target.mETRemark = Utils.castView(etRemark, R.id.mETRemark, "field 'mETRemark'", EditText.class);
        this.viewRemark = etRemark;
        this.remarkWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                target.onRemarkChanged(s);
            }
        };
        ((TextView) etRemark).addTextChangedListener(this.remarkWatcher);
        View rowGetCarTime = Utils.findRequiredView(source, R.id.mRowGEtCarTimeAction, "field 'mRowGEtCarTimeAction' and method 'onViewClicked'");
        target.mRowGEtCarTimeAction = Utils.castView(rowGetCarTime, R.id.mRowGEtCarTimeAction, "field 'mRowGEtCarTimeAction'", RowIconView.class);
        this.viewGetCarTime = rowGetCarTime;
        rowGetCarTime.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View etWxRmb = Utils.findRequiredView(source, R.id.mETWXRmb, "field 'mETWXRmb' and method 'onWxRmbChanged'");
        target.mETWXRmb = Utils.castView(etWxRmb, R.id.mETWXRmb, "field 'mETWXRmb'", EditText.class);
        this.viewWxRmb = etWxRmb;
        this.wxRmbWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                target.onWxRmbChanged(s);
            }
        };
        ((TextView) etWxRmb).addTextChangedListener(this.wxRmbWatcher);
        // The mileage rows are RowIconViewET rather than RowIconView; a layout that gives these
        // ids another class fails while binding.
        target.mLlIsWXAction2 = Utils.findRequiredViewAsType(source, R.id.mLlIsWXAction2, "field 'mLlIsWXAction2'", LinearLayout.class);
        target.mRowCurrentMileage = Utils.findRequiredViewAsType(source, R.id.mRowCurrentMileage, "field 'mRowCurrentMileage'", RowIconViewET.class);
        target.mRowRemindMileage = Utils.findRequiredViewAsType(source, R.id.mRowRemindMileage, "field 'mRowRemindMileage'", RowIconViewET.class);
        target.mLlNewBY1 = Utils.findRequiredViewAsType(source, R.id.mLlNewBY1, "field 'mLlNewBY1'", LinearLayout.class);
        target.mRowNextBYMileage = Utils.findRequiredViewAsType(source, R.id.mRowNextBYMileage, "field 'mRowNextBYMileage'", RowIconViewET.class);
        target.mLlNewBY2 = Utils.findRequiredViewAsType(source, R.id.mLlNewBY2, "field 'mLlNewBY2'", LinearLayout.class);
        // mNewOrderPic has a click handler but no activity field, so the activity reaches it only
        // through the View passed to onViewClicked.
        this.viewNewOrderPic = Utils.findRequiredView(source, R.id.mNewOrderPic, "method 'onViewClicked'");
        this.viewNewOrderPic.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A subclass that overrides unbind must call this version so these listeners are removed too.
     */
    @CallSuper
    public void unbind() {
        // Copying target to a local and rejecting null makes a second unbind fail with
        // IllegalStateException rather than a NullPointerException on the views below.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The activity fields are cleared first; the views stay reachable through this object's
        // own fields for the listener removal that follows.
        target.mRowMaintainType = null;
        target.mRowCarNum = null;
        target.mETFactory = null;
        target.mRowHandPersonAdd = null;
        target.mETReason = null;
        target.mRowMaintainingDateAction = null;
        target.mRowGetCarPlanTimeAction = null;
        target.mRowWxStatusAction = null;
        target.mLlIsWxAction = null;
        target.mRowNextTimeAction = null;
        target.mETRmb = null;
        target.mLlIsByAction = null;
        target.mETRemark = null;
        target.mRowGEtCarTimeAction = null;
        target.mETWXRmb = null;
        target.mLlIsWXAction2 = null;
        target.mRowCurrentMileage = null;
        target.mRowRemindMileage = null;
        target.mLlNewBY1 = null;
        target.mRowNextBYMileage = null;
        target.mLlNewBY2 = null;
        // Clearing each listener drops an anonymous class that captures target, so the views no
        // longer keep the activity reachable.
        this.viewMaintainType.setOnClickListener(null);
        this.viewMaintainType = null;
        this.viewCarNum.setOnClickListener(null);
        this.viewCarNum = null;
        ((TextView) this.viewFactory).removeTextChangedListener(this.factoryWatcher);
        // The watcher is removed before it is nulled; reversing the two steps would pass null to
        // removeTextChangedListener and leave the original watcher attached.
        this.factoryWatcher = null;
        this.viewFactory = null;
        this.viewHandPersonAdd.setOnClickListener(null);
        this.viewHandPersonAdd = null;
        ((TextView) this.viewReason).removeTextChangedListener(this.reasonWatcher);
        this.reasonWatcher = null;
        this.viewReason = null;
        this.viewMaintainingDate.setOnClickListener(null);
        this.viewMaintainingDate = null;
        this.viewGetCarPlanTime.setOnClickListener(null);
        this.viewGetCarPlanTime = null;
        this.viewWxStatus.setOnClickListener(null);
        this.viewWxStatus = null;
        this.viewNextTime.setOnClickListener(null);
        this.viewNextTime = null;
        ((TextView) this.viewRmb).removeTextChangedListener(this.rmbWatcher);
        this.rmbWatcher = null;
        this.viewRmb = null;
        ((TextView) this.viewRemark).removeTextChangedListener(this.remarkWatcher);
        this.remarkWatcher = null;
        this.viewRemark = null;
        this.viewGetCarTime.setOnClickListener(null);
        this.viewGetCarTime = null;
        ((TextView) this.viewWxRmb).removeTextChangedListener(this.wxRmbWatcher);
        this.wxRmbWatcher = null;
        this.viewWxRmb = null;
        this.viewNewOrderPic.setOnClickListener(null);
        this.viewNewOrderPic = null;
        // Cleared last so that the null check at the top of unbind rejects any later call.
        this.target = null;
    }
}
