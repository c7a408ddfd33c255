/*
 * Connects a WBDetailBYUpdateActivity to the views of its layout. The constructor finds each
 * required view in source, casts it and stores it on the target. Clickable rows get a debounced
 * click listener that forwards to target.onViewClicked. The four EditTexts each get a TextWatcher
 * that passes the final Editable to that field's own handler. Every view that received a listener
 * is kept in a private field, along with its watcher, so unbind can detach exactly what was
 * attached. unbind works once only: it clears target at the end, so a second call throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.RowIconView;

public class WBDetailBYUpdateActivity_ViewBinding<T extends WBDetailBYUpdateActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * These view fields are kept only so unbind can remove the listener that was attached to each
   * view.
   */
  private View viewMaintainType;

  private View viewCarNum;

  /**
   * The watcher instance itself must be kept, because removeTextChangedListener only detaches the
   * same object that was added.
   */
  private TextWatcher factoryTextWatcher;

  private View viewFactory;

  private TextWatcher reasonTextWatcher;

  private View viewHandPerson;

  private View viewReason;

  private View viewWBTimeAction;

  private View viewNextTimeAction;

  private TextWatcher rmbTextWatcher;

  private View viewRmb;

  private TextWatcher remarkTextWatcher;

  private View viewRemark;

  /**
   * Utils.findRequiredView throws when an id is missing from source, and the quoted description
   * names the field and method in that error, so a layout lacking any of these ids fails here at
   * bind time.
   */
  public WBDetailBYUpdateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The order-number row only displays data and gets no listener, so no private view field is
    // kept for it.
    target.mRowWBOrderNo = Utils.findRequiredViewAsType(source, R.id.mRowWBOrderNo, "field 'mRowWBOrderNo'", RowIconView.class);
    // The same View reference is both cast into the target field and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.mRowMaintainType, "field 'mRowMaintainType' and method 'onViewClicked'");
    target.mRowMaintainType = Utils.castView(view, R.id.mRowMaintainType, "field 'mRowMaintainType'", RowIconView.class);
    viewMaintainType = view;
    // Clicks are debounced so rapid repeats are dropped. All five clickable rows share
    // onViewClicked, so the activity must tell them apart by clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowCarNum, "field 'mRowCarNum' and method 'onViewClicked'");
    target.mRowCarNum = Utils.castView(view, R.id.mRowCarNum, "field 'mRowCarNum'", RowIconView.class);
    viewCarNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mETFactory, "field 'mETFactory' and method 'onFactoryChanged'");
    target.mETFactory = Utils.castView(view, R.id.mETFactory, "field 'mETFactory'", EditText.class);
    viewFactory = view;
    // Only afterTextChanged forwards, so the handler receives the text as it stands after each
    // edit; the other two callbacks are intentionally empty.
    factoryTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onFactoryChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(factoryTextWatcher);
    // The handler row is bound the same way as the other clickable rows and routes to the shared
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.mRowHandPerson, "field 'mRowHandPerson' and method 'onViewClicked'");
    target.mRowHandPerson = Utils.castView(view, R.id.mRowHandPerson, "field 'mRowHandPerson'", RowIconView.class);
    viewHandPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mETReason, "field 'mETReason' and method 'onReasonChanged'");
    target.mETReason = Utils.castView(view, R.id.mETReason, "field 'mETReason'", EditText.class);
    viewReason = view;
    reasonTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onReasonChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(reasonTextWatcher);
    view = Utils.findRequiredView(source, R.id.mRowWBTimeAction, "field 'mRowWBTimeAction' and method 'onViewClicked'");
    target.mRowWBTimeAction = Utils.castView(view, R.id.mRowWBTimeAction, "field 'mRowWBTimeAction'", RowIconView.class);
    viewWBTimeAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction' and method 'onViewClicked'");
    target.mRowNextTimeAction = Utils.castView(view, R.id.mRowNextTimeAction, "field 'mRowNextTimeAction'", RowIconView.class);
    viewNextTimeAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The amount field follows the same pattern as the factory and reason fields, but with its own
    // handler, onRmbChanged.
    view = Utils.findRequiredView(source, R.id.mETRmb, "field 'mETRmb' and method 'onRmbChanged'");
    target.mETRmb = Utils.castView(view, R.id.mETRmb, "field 'mETRmb'", EditText.class);
    viewRmb = view;
    rmbTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onRmbChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(rmbTextWatcher);
    view = Utils.findRequiredView(source, R.id.mETRemark, "field 'mETRemark' and method 'onRemarkChanged'");
    target.mETRemark = Utils.castView(view, R.id.mETRemark, "field 'mETRemark'", EditText.class);
    viewRemark = view;
    remarkTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onRemarkChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(remarkTextWatcher);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the null check and the clearing below work on one reference.
    T target = this.target;
    // A second unbind throws IllegalStateException rather than dereferencing the already-cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the target's fields releases its references to the views once the screen goes away.
    target.mRowWBOrderNo = null;
    target.mRowMaintainType = null;
    target.mRowCarNum = null;
    target.mETFactory = null;
    target.mRowHandPerson = null;
    target.mETReason = null;
    target.mRowWBTimeAction = null;
    target.mRowNextTimeAction = null;
    target.mETRmb = null;
    target.mETRemark = null;

    // Each listener is detached before its view reference is dropped, because the anonymous
    // listener captures target.
    viewMaintainType.setOnClickListener(null);
    viewMaintainType = null;
    viewCarNum.setOnClickListener(null);
    viewCarNum = null;
    ((TextView) viewFactory).removeTextChangedListener(factoryTextWatcher);
    // The watcher is nulled only after it has been removed; the removal needs the original
    // instance.
    factoryTextWatcher = null;
    viewFactory = null;
    viewHandPerson.setOnClickListener(null);
    viewHandPerson = null;
    ((TextView) viewReason).removeTextChangedListener(reasonTextWatcher);
    reasonTextWatcher = null;
    viewReason = null;
    viewWBTimeAction.setOnClickListener(null);
    viewWBTimeAction = null;
    viewNextTimeAction.setOnClickListener(null);
    viewNextTimeAction = null;
    ((TextView) viewRmb).removeTextChangedListener(rmbTextWatcher);
    rmbTextWatcher = null;
    viewRmb = null;
    ((TextView) viewRemark).removeTextChangedListener(remarkTextWatcher);
    remarkTextWatcher = null;
    viewRemark = null;

    // Clearing target marks the binding as released.
    this.target = null;
  }
}
