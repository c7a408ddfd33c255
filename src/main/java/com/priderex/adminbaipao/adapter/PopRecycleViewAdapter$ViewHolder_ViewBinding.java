/*
 * Looks up the row's divider, clickable layout and distance text by id and stores them in the
 * ViewHolder; unbind clears all three and can run only once.
 */
package com.priderex.adminbaipao.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class PopRecycleViewAdapter$ViewHolder_ViewBinding<T extends PopRecycleViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PopRecycleViewAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // The divider is kept as a plain View, so no type check is applied to it.
    target.mViewLine = Utils.findRequiredView(view, R.id.mViewLine, "field 'mViewLine'");
    target.mLlItem = Utils.findRequiredViewAsType(view, R.id.mLlItem, "field 'mLlItem'", LinearLayout.class);
    target.mTvDistance = Utils.findRequiredViewAsType(view, R.id.mTvDistance, "field 'mTvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewLine = null;
    target.mLlItem = null;
    target.mTvDistance = null;

    this.target = null;
  }
}
