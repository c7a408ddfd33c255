package cn.priderex.ebusbar_lib.binding;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * view binder
 *
 */

public class ViewBinder {

    /**
     * Returns Unbinder.EMPTY if the target is not an Activity, Dialog or View.
     */
    public static Unbinder bind(Object target) {
        Unbinder unbinder = Unbinder.EMPTY;
        if (target instanceof Activity) {
            unbinder = ButterKnife.bind((Activity) target);
        } else if (target instanceof Dialog) {
            unbinder = ButterKnife.bind((Dialog) target);
        } else if (target instanceof View) {
            unbinder = ButterKnife.bind((View) target);
        }
        return unbinder;
    }

    /**
     * Binds the fields of target to views found in source. The type of source picks the overload,
     * and any other source gives back Unbinder.EMPTY.
     */
    public static Unbinder bind(Object target, Object source) {
        Unbinder unbinder = Unbinder.EMPTY;
        if (source instanceof Activity) {
            unbinder = ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof Dialog) {
            unbinder = ButterKnife.bind(target, (Dialog) source);
        } else if (source instanceof View) {
            unbinder = ButterKnife.bind(target, (View) source);
        }
        return unbinder;
    }
}
