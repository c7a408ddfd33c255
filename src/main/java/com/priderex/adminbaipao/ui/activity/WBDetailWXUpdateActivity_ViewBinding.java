/*
 * Wires the search-form views of a WBDetailWXUpdateActivity to its fields and callbacks, and later
 * undoes that wiring. The constructor looks up each view by id in the source view and stores it on
 * the target. It forwards taps on the selectable rows to the single onViewClicked handler, and
 * forwards finished edits in each text box to a per-field callback. It keeps its own references to
 * every view and watcher it attached, so that unbind can detach them and clear the target's
 * fields. Unbind may run only once.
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

/**
 * Implements ButterKnife's Unbinder for any WBDetailWXUpdateActivity subtype T. Each instance
 * serves exactly one target, from construction until unbind.
 */
public class WBDetailWXUpdateActivity_ViewBinding<T extends WBDetailWXUpdateActivity> implements Unbinder {
  /**
   * Holds the activity being bound. Unbind sets it to null, and unbind uses that null to detect a
   * second call.
   */
  protected T target;

  /**
   * Each of these View fields keeps the view that received a listener. Unbind can then detach the
   * listener even though it has already cleared the matching target field.
   */
  private View maintainTypeView;

  private View carNumView;

  private View factoryView;

  /**
   * Each watcher is kept so the same instance can be passed to removeTextChangedListener. A new
   * instance would not match the one that was registered.
   */
  private TextWatcher factoryWatcher;

  private View handPersonView;

  private View reasonView;

  private TextWatcher reasonWatcher;

  private View wbTimeView;

  private View getCarPlanTimeView;

  private View wxStatusView;

  private View nextTimeView;

  private View rmbView;

  private TextWatcher rmbWatcher;

  private View getCarTimeView;

  private View wxRmbView;

  private TextWatcher wxRmbWatcher;

  private View remarkView;

  private TextWatcher remarkWatcher;

  private View newOrderPicView;

  /**
   * Binds views in a fixed order. Any lookup that fails throws at once, so an id missing from the
   * layout stops construction part way through.
   */
  public WBDetailWXUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This row is only assigned to the target and receives no listener, so unbind just nulls it.
    target.mRowWBOrderNo = Utils.findRequiredViewAsType(source, R.id.mRowWBOrderNo, "field 'mRowWBOrderNo'", RowIconView.class);
    // The description string is used in the exception message when the id is not found in source.
    // Casting then checks the view really is a RowIconView.
    view = Utils.findRequiredView(source, R.id.mRowMaintainType, "field 'mRowMaintainType' and method 'onViewClicked'");
    target.mRowMaintainType = Utils.castView(view, R.id.mRowMaintainType, "field 'mRowMaintainType'", RowIconView.class);
    maintainTypeView = view;
    // Every clickable row uses a debouncing listener that calls the same onViewClicked. The target
    // therefore has to tell rows apart from the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowCarNum, "field 'mRowCarNum' and method 'onViewClicked'");
    target.mRowCarNum = Utils.castView(view, R.id.mRowCarNum, "field 'mRowCarNum'", RowIconView.class);
    carNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // For text fields the view is bound as an EditText, then a watcher is attached through the
    // TextView API it inherits.
    view = Utils.findRequiredView(source, R.id.mETFactory, "field 'mETFactory' and method 'onFactoryChanged'");
    target.mETFactory = Utils.castView(view, R.id.mETFactory, "field 'mETFactory'", EditText.class);
    factoryView = view;
    // Only afterTextChanged forwards to the target, with the final Editable. The other two
    // callbacks are left empty, so the target sees one call per edit, after the change is applied.
    factoryWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onFactoryChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(factoryWatcher);
    view = Utils.findRequiredView(source, R.id.mRowHandPerson, "field 'mRowHandPerson' and method 'onViewClicked'");
    target.mRowHandPerson = Utils.castView(view, R.id.mRowHandPerson, "field 'mRowHandPerson'", RowIconView.class);
    handPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mETReason, "field 'mETReason' and method 'onReasonChanged'");
    target.mETReason = Utils.castView(view, R.id.mETReason, "field 'mETReason'", EditText.class);
    reasonView = view;
    reasonWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onReasonChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(reasonWatcher);
    view = Utils.findRequiredView(source, R.id.mRowWBTimeAction, "field 'mRowWBTimeAction' and method 'onViewClicked'");
    target.mRowWBTimeAction = Utils.castView(view, R.id.mRowWBTimeAction, "field 'mRowWBTimeAction'", RowIconView.class);
    wbTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowGetCarPlanTimeAction, "field 'mRowGetCarPlanTimeAction' and method 'onViewClicked'");
    target.mRowGetCarPlanTimeAction = Utils.castView(view, R.id.mRowGetCarPlanTimeAction, "field 'mRowGetCarPlanTimeAction'", RowIconView.class);
    getCarPlanTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowWxStatusAction, "field 'mRowWxStatusAction' and method 'onViewClicked'");
    target.mRowWxStatusAction = Utils.castView(view, R.id.mRowWxStatusAction, "field 'mRowWxStatusAction'", RowIconView.class);
    wxStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout containers are bound as plain fields with no listeners, so unbind only has to
    // null them.
    target.mLlIsWxAction = Utils.findRequiredViewAsType(source, R.id.mLlIsWxAction, "field 'mLlIsWxAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction' and method 'onViewClicked'");
    target.mRowNextTimeAction = Utils.castView(view, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction'", RowIconView.class);
    nextTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mETRmb, "field 'mETRmb' and method 'onRmbChanged'");
    target.mETRmb = Utils.castView(view, R.id.mETRmb, "field 'mETRmb'", EditText.class);
    rmbView = view;
    rmbWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(rmbWatcher);
    target.mLlIsByAction = Utils.findRequiredViewAsType(source, R.id.mLlIsByAction, "field 'mLlIsByAction'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mRowGEtCarTimeAction, "field 'mRowGEtCarTimeAction' and method 'onViewClicked'");
    target.mRowGEtCarTimeAction = Utils.castView(view, R.id.mRowGEtCarTimeAction, "field 'mRowGEtCarTimeAction'", RowIconView.class);
    getCarTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mETWXRmb, "field 'mETWXRmb' and method 'onWxRmbChanged'");
    target.mETWXRmb = Utils.castView(view, R.id.mETWXRmb, "field 'mETWXRmb'", EditText.class);
    wxRmbView = view;
    wxRmbWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(wxRmbWatcher);
    target.mLlIsWXAction2 = Utils.findRequiredViewAsType(source, R.id.mLlIsWXAction2, "field 'mLlIsWXAction2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mETRemark, "field 'mETRemark' and method 'onRemarkChanged'");
    target.mETRemark = Utils.castView(view, R.id.mETRemark, "field 'mETRemark'", EditText.class);
    remarkView = view;
    remarkWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onRemarkChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(remarkWatcher);
    // This view gets a click listener but no target field, which is why unbind only clears its
    // listener and its stored reference.
    view = Utils.findRequiredView(source, R.id.mNewOrderPic, "method 'onViewClicked'");
    newOrderPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local before the check. Setting this.target to null at the end
    // therefore does not affect the clearing steps.
    T target = this.target;
    // A second unbind, or an unbind after a failed construction, finds target null and throws
    // instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRowWBOrderNo = null;
    target.mRowMaintainType = null;
    target.mRowCarNum = null;
    ((TextView)factoryView).removeTextChangedListener(factoryWatcher);
    // The watcher is removed from the stored view before the reference is dropped. Without this,
    // edits after unbind would still call into a target whose fields are null.
    factoryWatcher = null;
    target.mETFactory = null;
    target.mRowHandPerson = null;
    ((TextView)reasonView).removeTextChangedListener(reasonWatcher);
    reasonWatcher = null;
    target.mETReason = null;
    target.mRowWBTimeAction = null;
    target.mRowGetCarPlanTimeAction = null;
    target.mRowWxStatusAction = null;
    target.mLlIsWxAction = null;
    target.mRowNextTimeAction = null;
    ((TextView)rmbView).removeTextChangedListener(rmbWatcher);
    rmbWatcher = null;
    target.mETRmb = null;
    target.mLlIsByAction = null;
    target.mRowGEtCarTimeAction = null;
    ((TextView)wxRmbView).removeTextChangedListener(wxRmbWatcher);
    wxRmbWatcher = null;
    target.mETWXRmb = null;
    target.mLlIsWXAction2 = null;
    ((TextView)remarkView).removeTextChangedListener(remarkWatcher);
    remarkWatcher = null;
    target.mETRemark = null;

    // Click listeners are set to null on the stored views. This releases the anonymous listeners,
    // which hold a reference to the target.
    maintainTypeView.setOnClickListener(null);
    maintainTypeView = null;
    carNumView.setOnClickListener(null);
    carNumView = null;
    // The text-field views never received a click listener, so their stored references are only
    // nulled.
    factoryView = null;
    handPersonView.setOnClickListener(null);
    handPersonView = null;
    reasonView = null;
    wbTimeView.setOnClickListener(null);
    wbTimeView = null;
    getCarPlanTimeView.setOnClickListener(null);
    getCarPlanTimeView = null;
    wxStatusView.setOnClickListener(null);
    wxStatusView = null;
    nextTimeView.setOnClickListener(null);
    nextTimeView = null;
    rmbView = null;
    getCarTimeView.setOnClickListener(null);
    getCarTimeView = null;
    wxRmbView = null;
    remarkView = null;
    newOrderPicView.setOnClickListener(null);
    newOrderPicView = null;

    // Marks the binding as cleared, so a later unbind call trips the check above.
    this.target = null;
  }
}
