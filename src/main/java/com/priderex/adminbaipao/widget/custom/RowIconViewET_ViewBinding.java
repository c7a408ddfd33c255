/*
 * Binds the label, icon, arrow and edit field of a RowIconViewET by id, and nulls all four on
 * unbind.
 */
package com.priderex.adminbaipao.widget.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RowIconViewET_ViewBinding<T extends RowIconViewET> implements Unbinder {
  protected T target;

  public RowIconViewET_ViewBinding(T target, View source) {
    this.target = target;

    target.mRowLabel = Utils.findRequiredViewAsType(source, R.id.mRowLabel, "field 'mRowLabel'", TextView.class);
    // The icon view is looked up as a TextView, which matches the field's declared type.
    target.mRowIconImg = Utils.findRequiredViewAsType(source, R.id.mRowIconImg, "field 'mRowIconImg'", TextView.class);
    target.mRowArrow = Utils.findRequiredViewAsType(source, R.id.mRowArrow, "field 'mRowArrow'", ImageView.class);
    // The view at this id must be an MEditText, or the type check throws.
    target.mRowRightLabelHint = Utils.findRequiredViewAsType(source, R.id.mRowRightLabelHint, "field 'mRowRightLabelHint'", MEditText.class);
  }

  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRowLabel = null;
    target.mRowIconImg = null;
    target.mRowArrow = null;
    target.mRowRightLabelHint = null;

    this.target = null;
  }
}
