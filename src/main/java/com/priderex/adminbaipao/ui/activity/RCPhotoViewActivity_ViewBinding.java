/*
 * Binds the activity's photo pager from the inflated layout when constructed, and clears it again
 * on unbind. The binding keeps its target only until unbind runs, so a second unbind call finds it
 * null and throws.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.PhotoViewPager;

/**
 * Binds the photo pager of RCPhotoViewActivity; the lookup throws if the layout lacks it.
 */
public class RCPhotoViewActivity_ViewBinding<T extends RCPhotoViewActivity> implements Unbinder {
  protected T target;

  public RCPhotoViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PhotoViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    // The target is dropped last, so the null check above rejects every later unbind call.
    this.target = null;
  }
}
