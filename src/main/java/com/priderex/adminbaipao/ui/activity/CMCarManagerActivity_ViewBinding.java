/*
 * Links the car list activity's seven view fields to their layout views by id and clears them
 * again. The constructor fills each field from the source view and fails, naming the field in
 * quotes, if a view is missing or of the wrong type; unbind sets the fields and the target to
 * null, so a second call throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CMCarManagerActivity_ViewBinding<T extends CMCarManagerActivity> implements Unbinder {
    protected T target;

    public CMCarManagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in this order, so a missing id fails at the first field that needs it.
        target.mRadioButtonTrip = Utils.findRequiredViewAsType(source, R.id.radioButtonTrip, "field 'mRadioButtonTrip'", RadioButton.class);
        target.mRadioButtonRent = Utils.findRequiredViewAsType(source, R.id.radioButtonRent, "field 'mRadioButtonRent'", RadioButton.class);
        target.mRadioButtonStartup = Utils.findRequiredViewAsType(source, R.id.radioButtonStartup, "field 'mRadioButtonStartup'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
        target.mCheckBoxAlarm = Utils.findRequiredViewAsType(source, R.id.checkBoxAlarm, "field 'mCheckBoxAlarm'", CheckBox.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, and repeating it is reported as an error.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRadioButtonTrip = null;
        target.mRadioButtonRent = null;
        target.mRadioButtonStartup = null;
        target.mRadioGroup = null;
        target.mCheckBoxAlarm = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;

        // Dropping the target means this object no longer refers to the activity.
        this.target = null;
    }
}
