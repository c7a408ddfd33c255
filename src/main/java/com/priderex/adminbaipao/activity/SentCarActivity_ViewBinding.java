/*
 * Binds a SentCarActivity's recycler view, tab layout and view pager from the given root view when
 * constructed, and clears those three fields on unbind; each binding can be unbound once, and a
 * second call throws.
 */
package com.priderex.adminbaipao.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class SentCarActivity_ViewBinding<T extends SentCarActivity> implements Unbinder {
  protected T target;

  public SentCarActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at construction with an exception if the layout lacks the id or the view
    // there has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView_SentCar, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout_SentCar, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Setting target to null before clearing the fields marks the binding as spent, so a repeated
    // unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
