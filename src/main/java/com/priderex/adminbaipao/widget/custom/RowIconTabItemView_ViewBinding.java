/*
 * Binds the name and number TextViews of a RowIconTabItemView by id, and clears both on unbind.
 */
package com.priderex.adminbaipao.widget.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RowIconTabItemView_ViewBinding<T extends RowIconTabItemView> implements Unbinder {
  protected T target;

  public RowIconTabItemView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if the inflated layout lacks either id or holds another view type there.
    target.mTvTabItemName = Utils.findRequiredViewAsType(source, R.id.mTvTabItem_Name, "field 'mTvTabItemName'", TextView.class);
    target.mTvTabItemNumber = Utils.findRequiredViewAsType(source, R.id.mTvTabItem_Number, "field 'mTvTabItemNumber'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTabItemName = null;
    target.mTvTabItemNumber = null;

    this.target = null;
  }
}
