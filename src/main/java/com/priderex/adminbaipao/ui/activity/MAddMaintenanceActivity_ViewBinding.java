/*
 * Connects a maintenance-record screen's layout to a MAddMaintenanceActivity. The constructor
 * finds each view by id in the source view, casts it to the declared type and stores it in the
 * target's field. Ten rows forward clicks to the single onViewClicked method, five EditText fields
 * forward edits to their own change callbacks, and nine views are only assigned. The binding keeps
 * its own references to every view and watcher it attached, so that a later unbind can detach them
 * after clearing the target's fields.
 */
package com.priderex.adminbaipao.ui.activity;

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

public class MAddMaintenanceActivity_ViewBinding<T extends MAddMaintenanceActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is what its guard
   * checks to reject a second call.
   */
  protected T target;

  /**
   * Each listener-bearing view is kept here as well as in the target, because unbind nulls the
   * target's fields before it removes the listeners and needs these references to reach the views.
   */
  private View viewRowMaintainType;

  private View viewRowCarNum;

  private View viewETFactory;

  /**
   * The exact watcher instance must be kept, since removeTextChangedListener only detaches the
   * object that was added.
   */
  private TextWatcher watcherETFactory;

  private View viewRowHandPersonAdd;

  private TextWatcher watcherETReason;

  private View viewETReason;

  private View viewRowMaintainingDateAction;

  private View viewRowGetCarPlanTimeAction;

  private View viewRowWxStatusAction;

  private TextWatcher watcherETRmb;

  private TextWatcher watcherETRemark;

  private View viewRowNextTimeAction;

  private TextWatcher watcherETWXRmb;

  private View viewETRmb;

  private View viewETRemark;

  private View viewRowGEtCarTimeAction;

  private View viewETWXRmb;

  private View viewNewRowOrderPic;

  private View viewNewRowGetCarPlanTIme;

  /**
   * Every lookup is required. If an id is absent from source, or a view is not of the cast type,
   * the library helper throws an IllegalStateException whose message includes the quoted
   * description. Views bound before the failure stay assigned.
   */
  public MAddMaintenanceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failure message shows what this
    // view was needed for.
    view = Utils.findRequiredView(source, R.id.mRowMaintainType, "field 'mRowMaintainType' and method 'onViewClicked'");
    target.mRowMaintainType = Utils.castView(view, R.id.mRowMaintainType, "field 'mRowMaintainType'", RowIconView.class);
    viewRowMaintainType = view;
    // The debouncing listener drops repeated clicks that arrive before its reset runs, so a fast
    // double tap reaches onViewClicked once. Every click row shares that handler, which must tell
    // the rows apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowCarNum, "field 'mRowCarNum' and method 'onViewClicked'");
    target.mRowCarNum = Utils.castView(view, R.id.mRowCarNum, "field 'mRowCarNum'", RowIconView.class);
    viewRowCarNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The watcher is attached after the field is assigned, so the activity can read mETFactory by
    // the time a callback fires.
    view = Utils.findRequiredView(source, R.id.mETFactory, "field 'mETFactory' and method 'onFactoryChanged'");
    target.mETFactory = Utils.castView(view, R.id.mETFactory, "field 'mETFactory'", EditText.class);
    viewETFactory = view;
    // Only afterTextChanged forwards to the activity. The other two callbacks are empty, so the
    // activity sees the final text of an edit and never the range that changed.
    watcherETFactory = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // This also fires for text set from code, not only for typing. Setting the text inside
        // onFactoryChanged would call it again.
        target.onFactoryChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(watcherETFactory);
    view = Utils.findRequiredView(source, R.id.mRowHandPersonAdd, "field 'mRowHandPersonAdd' and method 'onViewClicked'");
    target.mRowHandPersonAdd = Utils.castView(view, R.id.mRowHandPersonAdd, "field 'mRowHandPersonAdd'", RowIconView.class);
    viewRowHandPersonAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reason field is bound the same way as the factory field, with its edits going to
    // onReasonChanged.
    view = Utils.findRequiredView(source, R.id.mETReason, "field 'mETReason' and method 'onReasonChanged'");
    target.mETReason = Utils.castView(view, R.id.mETReason, "field 'mETReason'", EditText.class);
    viewETReason = view;
    watcherETReason = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The Editable passed on is the field's own live buffer, not a snapshot.
        target.onReasonChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(watcherETReason);
    view = Utils.findRequiredView(source, R.id.mRowMaintainingDateAction, "field 'mRowMaintainingDateAction' and method 'onViewClicked'");
    target.mRowMaintainingDateAction = Utils.castView(view, R.id.mRowMaintainingDateAction, "field 'mRowMaintainingDateAction'", RowIconView.class);
    viewRowMaintainingDateAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowGetCarPlanTimeAction, "field 'mRowGetCarPlanTimeAction' and method 'onViewClicked'");
    target.mRowGetCarPlanTimeAction = Utils.castView(view, R.id.mRowGetCarPlanTimeAction, "field 'mRowGetCarPlanTimeAction'", RowIconView.class);
    viewRowGetCarPlanTimeAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowWxStatusAction, "field 'mRowWxStatusAction' and method 'onViewClicked'");
    target.mRowWxStatusAction = Utils.castView(view, R.id.mRowWxStatusAction, "field 'mRowWxStatusAction'", RowIconView.class);
    viewRowWxStatusAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout gets no listener, so the binding keeps no private reference to it, and unbind
    // only clears the target's field.
    target.mLlIsWxAction = Utils.findRequiredViewAsType(source, R.id.mLlIsWxAction, "field 'mLlIsWxAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction' and method 'onViewClicked'");
    target.mRowNextTimeAction = Utils.castView(view, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction'", RowIconView.class);
    viewRowNextTimeAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The amount field forwards each finished edit to onRmbChanged as the raw Editable. Any
    // parsing of the number happens in the activity.
    view = Utils.findRequiredView(source, R.id.mETRmb, "field 'mETRmb' and method 'onRmbChanged'");
    target.mETRmb = Utils.castView(view, R.id.mETRmb, "field 'mETRmb'", EditText.class);
    viewETRmb = view;
    watcherETRmb = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onRmbChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(watcherETRmb);
    // This layout is bound between the amount and remark fields and, like the other plain layouts,
    // carries no listener.
    target.mLlIsByAction = Utils.findRequiredViewAsType(source, R.id.mLlIsByAction, "field 'mLlIsByAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mETRemark, "field 'mETRemark' and method 'onRemarkChanged'");
    target.mETRemark = Utils.castView(view, R.id.mETRemark, "field 'mETRemark'", EditText.class);
    viewETRemark = view;
    watcherETRemark = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Remark edits go to onRemarkChanged through their own watcher, separate from the other
        // fields' watchers.
        target.onRemarkChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(watcherETRemark);
    view = Utils.findRequiredView(source, R.id.mRowGEtCarTimeAction, "field 'mRowGEtCarTimeAction' and method 'onViewClicked'");
    target.mRowGEtCarTimeAction = Utils.castView(view, R.id.mRowGEtCarTimeAction, "field 'mRowGEtCarTimeAction'", RowIconView.class);
    viewRowGEtCarTimeAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the fifth and last text field with a watcher; its edits go to onWxRmbChanged.
    view = Utils.findRequiredView(source, R.id.mETWXRmb, "field 'mETWXRmb' and method 'onWxRmbChanged'");
    target.mETWXRmb = Utils.castView(view, R.id.mETWXRmb, "field 'mETWXRmb'", EditText.class);
    viewETWXRmb = view;
    watcherETWXRmb = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onWxRmbChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(watcherETWXRmb);
    target.mLlIsWXAction2 = Utils.findRequiredViewAsType(source, R.id.mLlIsWXAction2, "field 'mLlIsWXAction2'", LinearLayout.class);
    // The mileage rows are bound only by type and get no click or text listener here.
    target.mRowCurrentMileage = Utils.findRequiredViewAsType(source, R.id.mRowCurrentMileage, "field 'mRowCurrentMileage'", RowIconViewET.class);
    target.mRowRemindMileage = Utils.findRequiredViewAsType(source, R.id.mRowRemindMileage, "field 'mRowRemindMileage'", RowIconViewET.class);
    target.mLlNewBY1 = Utils.findRequiredViewAsType(source, R.id.mLlNewBY1, "field 'mLlNewBY1'", LinearLayout.class);
    target.mRowNextBYMileage = Utils.findRequiredViewAsType(source, R.id.mRowNextBYMileage, "field 'mRowNextBYMileage'", RowIconViewET.class);
    target.mLlNewBY2 = Utils.findRequiredViewAsType(source, R.id.mLlNewBY2, "field 'mLlNewBY2'", LinearLayout.class);
    target.mNewRowLastMileage = Utils.findRequiredViewAsType(source, R.id.mNewRowLastMileage, "field 'mNewRowLastMileage'", RowIconViewET.class);
    view = Utils.findRequiredView(source, R.id.mNewRowOrderPic, "field 'mNewRowOrderPic' and method 'onViewClicked'");
    // This row is bound as a RowIconViewET yet is still given a click listener, like the
    // RowIconView rows.
    target.mNewRowOrderPic = Utils.castView(view, R.id.mNewRowOrderPic, "field 'mNewRowOrderPic'", RowIconViewET.class);
    viewNewRowOrderPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last click row bound; unbind detaches its listener last as well.
    view = Utils.findRequiredView(source, R.id.mNewRowGetCarPlanTIme, "field 'mNewRowGetCarPlanTIme' and method 'onViewClicked'");
    target.mNewRowGetCarPlanTIme = Utils.castView(view, R.id.mNewRowGetCarPlanTIme, "field 'mNewRowGetCarPlanTIme'", RowIconView.class);
    viewNewRowGetCarPlanTIme = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Runs at most once per binding. A second call finds target null and throws instead of touching
   * views that were already released.
   */
  @Override
  public void unbind() {
    // A local copy is used so that the field can be cleared at the end while the method still
    // works through the local.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 24 view fields set by the constructor are nulled, so the activity no longer holds the
    // views after unbinding.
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
    target.mNewRowLastMileage = null;
    target.mNewRowOrderPic = null;
    target.mNewRowGetCarPlanTIme = null;

    // Listeners are removed through the private references, since the target's fields were just
    // cleared. Each reference is then dropped so the binding holds no view.
    viewRowMaintainType.setOnClickListener(null);
    viewRowMaintainType = null;
    viewRowCarNum.setOnClickListener(null);
    viewRowCarNum = null;
    ((TextView)viewETFactory).removeTextChangedListener(watcherETFactory);
    // The watcher is dropped only after it has been removed from the view that still holds it.
    watcherETFactory = null;
    viewETFactory = null;
    viewRowHandPersonAdd.setOnClickListener(null);
    viewRowHandPersonAdd = null;
    ((TextView)viewETReason).removeTextChangedListener(watcherETReason);
    watcherETReason = null;
    viewETReason = null;
    viewRowMaintainingDateAction.setOnClickListener(null);
    viewRowMaintainingDateAction = null;
    viewRowGetCarPlanTimeAction.setOnClickListener(null);
    viewRowGetCarPlanTimeAction = null;
    viewRowWxStatusAction.setOnClickListener(null);
    viewRowWxStatusAction = null;
    viewRowNextTimeAction.setOnClickListener(null);
    viewRowNextTimeAction = null;
    ((TextView)viewETRmb).removeTextChangedListener(watcherETRmb);
    watcherETRmb = null;
    viewETRmb = null;
    ((TextView)viewETRemark).removeTextChangedListener(watcherETRemark);
    watcherETRemark = null;
    viewETRemark = null;
    viewRowGEtCarTimeAction.setOnClickListener(null);
    viewRowGEtCarTimeAction = null;
    ((TextView)viewETWXRmb).removeTextChangedListener(watcherETWXRmb);
    watcherETWXRmb = null;
    viewETWXRmb = null;
    viewNewRowOrderPic.setOnClickListener(null);
    viewNewRowOrderPic = null;
    viewNewRowGetCarPlanTIme.setOnClickListener(null);
    viewNewRowGetCarPlanTIme = null;

    // Clearing target last marks the binding as released, which makes the guard above throw on any
    // further call.
    this.target = null;
  }
}
