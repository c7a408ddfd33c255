/*
 * Binds three child views of an ItemIconView to its fields by id in the constructor, and unbind
 * sets them back to null.
 */
package com.priderex.adminbaipao.widget.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class ItemIconView_ViewBinding<T extends ItemIconView> implements Unbinder {
  protected T target;

  public ItemIconView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view found there has another
    // class.
    target.mCIVAction = Utils.findRequiredViewAsType(source, R.id.mCIVAction, "field 'mCIVAction'", RelativeLayout.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.mTvLabel, "field 'mTvLabel'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.mIvIcon, "field 'mIvIcon'", ImageView.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCIVAction = null;
    target.mTvLabel = null;
    target.mIvIcon = null;

    this.target = null;
  }
}
