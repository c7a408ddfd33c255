/*
 * Connects MConfirmServiceActivity's view fields to the views under a given root and routes clicks
 * on the two date rows and two buttons to its onViewClicked. The constructor finds each view by
 * ID, casts it to the field's type and assigns it to the target. It also keeps the four clickable
 * views so unbind can detach their listeners. unbind clears every field and listener and may be
 * called only once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;

public class MConfirmServiceActivity_ViewBinding<T extends MConfirmServiceActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  protected T target;

  private View viewMaintainingDate;

  private View viewNextDate;

  private View viewConfirm;

  private View viewCancel;

  public MConfirmServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.mRowMaintainingDateAction, "field 'mRowMaintainingDateAction' and method 'onViewClicked'");
    target.mRowMaintainingDateAction = Utils.castView(view, R.id.mRowMaintainingDateAction, "field 'mRowMaintainingDateAction'", RowIconView.class);
    viewMaintainingDate = view;
    // The debouncing listener forwards clicks to onViewClicked but drops a click that follows
    // another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowNextDateAction, "field 'mRowNextDateAction' and method 'onViewClicked'");
    target.mRowNextDateAction = Utils.castView(view, R.id.mRowNextDateAction, "field 'mRowNextDateAction'", RowIconView.class);
    viewNextDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fee field has no click handler, so it is only found and cast, not kept for unbind.
    target.mETMaintainRmb = Utils.findRequiredViewAsType(source, R.id.mETMaintainRmb, "field 'mETMaintainRmb'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mBtConfirm, "field 'mBtConfirm' and method 'onViewClicked'");
    target.mBtConfirm = Utils.castView(view, R.id.mBtConfirm, "field 'mBtConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtCancel, "field 'mBtCancel' and method 'onViewClicked'");
    target.mBtCancel = Utils.castView(view, R.id.mBtCancel, "field 'mBtCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  public void unbind() {
    T target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRowMaintainingDateAction = null;
    target.mRowNextDateAction = null;
    target.mETMaintainRmb = null;
    target.mBtConfirm = null;
    target.mBtCancel = null;

    // Detaching each listener drops the reference it holds to the activity before the view
    // references are cleared.
    viewMaintainingDate.setOnClickListener(null);
    viewMaintainingDate = null;
    viewNextDate.setOnClickListener(null);
    viewNextDate = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
