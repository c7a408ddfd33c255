/*
 * Binds the two views of DMDriverManagerActivity. The constructor finds each required view in
 * source by id and casts it into the activity's field. unbind clears those fields and the target.
 */
package com.priderex.adminbaipao.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.NoScrollViewPager;

public class DMDriverManagerActivity_ViewBinding<T extends DMDriverManagerActivity> implements Unbinder {
  protected T target;

  public DMDriverManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'mXTablayout'", XTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXTablayout = null;
    target.mViewpager = null;

    this.target = null;
  }
}
