/*
 * Connects TripMainActivity's annotated view fields to views found under source. It routes clicks
 * on the back icon, the history text and the search bar to onViewClicked. Each clickable view is
 * kept in its own field so that unbind can remove its listener. unbind clears every bound field
 * and listener and works only once.
 */
package com.priderex.adminbaipao.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.AHViewPager;

public class TripMainActivity_ViewBinding<T extends TripMainActivity> implements Unbinder {
  protected T target;

  private View viewIvBack;

  private View viewTvHistoryOrder;

  private View viewLlSearch;

  /**
   * ButterKnife's findRequired helpers throw if an ID is missing or the view has the wrong type,
   * using the given description in the message.
   */
  public TripMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before handing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_order, "field 'mTvHistoryOrder' and method 'onViewClicked'");
    target.mTvHistoryOrder = Utils.castView(view, R.id.tv_history_order, "field 'mTvHistoryOrder'", TextView.class);
    viewTvHistoryOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab layout and pager have no click handler, so they are only looked up and cast.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", XTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", AHViewPager.class);
    view = Utils.findRequiredView(source, R.id.mLlSearch, "field 'mLlSearch' and method 'onViewClicked'");
    target.mLlSearch = Utils.castView(view, R.id.mLlSearch, "field 'mLlSearch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSearchHint = Utils.findRequiredViewAsType(source, R.id.mTvSearchHint, "field 'mTvSearchHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvHistoryOrder = null;
    target.mLlSearch = null;
    target.mTvSearchHint = null;

    // Listeners are removed so these views no longer hold the anonymous classes that reference the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvHistoryOrder.setOnClickListener(null);
    viewTvHistoryOrder = null;
    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;

    this.target = null;
  }
}
