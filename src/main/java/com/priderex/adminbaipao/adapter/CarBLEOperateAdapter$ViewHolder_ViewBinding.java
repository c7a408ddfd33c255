/*
 * Binds a CarBLEOperateAdapter.ViewHolder to its row view, filling the icon, action-container and
 * label fields from source by id. unbind clears them and throws if it is called twice.
 */
package com.priderex.adminbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class CarBLEOperateAdapter$ViewHolder_ViewBinding<T extends CarBLEOperateAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CarBLEOperateAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the row layout lacks the id or the view has
    // another type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
    target.mCIVAction = Utils.findRequiredViewAsType(source, R.id.mCIVAction, "field 'mCIVAction'", RelativeLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.mTvLabel, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mCIVAction = null;
    target.mTvLabel = null;

    this.target = null;
  }
}
