/*
 * Binds the four views of a MaintenanceAdapter.ViewHolder to its fields and later clears them. The
 * constructor resolves each view by id from the item view, and unbind reverses that and may run
 * only once.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class MaintenanceAdapter$ViewHolder_ViewBinding<T extends MaintenanceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MaintenanceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.mCarNumber, "field 'mCarNumber'", TextView.class);
    target.mBtText = Utils.findRequiredViewAsType(source, R.id.mBtText, "field 'mBtText'", Button.class);
    target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.mTvRmb, "field 'mTvRmb'", TextView.class);
    target.mTvRmbNum = Utils.findRequiredViewAsType(source, R.id.mTvRmbNum, "field 'mTvRmbNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCarNumber = null;
    target.mBtText = null;
    target.mTvRmb = null;
    target.mTvRmbNum = null;

    this.target = null;
  }
}
