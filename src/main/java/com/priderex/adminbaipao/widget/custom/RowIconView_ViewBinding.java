/*
 * Binds four child views of a RowIconView into its fields when built from a source view, and
 * clears them again on unbind; one instance serves one bind and unbind cycle.
 */
package com.priderex.adminbaipao.widget.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

/**
 * Binds the four row views of a RowIconView. All are required, and a missing id fails at bind time.
 */
public class RowIconView_ViewBinding<T extends RowIconView> implements Unbinder {
  protected T target;

  public RowIconView_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception that is thrown when the id is
    // missing or has another type.
    target.mRowLabel = Utils.findRequiredViewAsType(source, R.id.mRowLabel, "field 'mRowLabel'", TextView.class);
    target.mRowIconImg = Utils.findRequiredViewAsType(source, R.id.mRowIconImg, "field 'mRowIconImg'", TextView.class);
    target.mRowArrow = Utils.findRequiredViewAsType(source, R.id.mRowArrow, "field 'mRowArrow'", ImageView.class);
    target.mRowRightLabelHint = Utils.findRequiredViewAsType(source, R.id.mRowRightLabelHint, "field 'mRowRightLabelHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRowLabel = null;
    target.mRowIconImg = null;
    target.mRowArrow = null;
    target.mRowRightLabelHint = null;

    // Dropping target releases the view and marks this binding as used.
    this.target = null;
  }
}
