/*
 * Connects CarDetailActivity to its layout: the constructor finds each required view by id, casts
 * it and stores it in the activity's fields. The four action items also get debouncing click
 * listeners that forward to onViewClicked. unbind reverses this by clearing every field and
 * listener, and must follow the constructor because it uses the saved item views.
 */
package com.priderex.adminbaipao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.custom.ItemIconView;
import com.priderex.adminbaipao.widget.custom.RowIconView;

/**
 * Generic over T so a subclass of CarDetailActivity can be bound through this same class.
 */
public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so unbind can detach their listeners without looking them up
   * again.
   */
  private View openView;

  private View searchView;

  private View lockView;

  private View trackView;

  public CarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with this description string in the error
    // message; castView likewise fails on a view of the wrong type.
    view = Utils.findRequiredView(source, R.id.mItemOpen, "field 'mItemOpen' and method 'onViewClicked'");
    target.mItemOpen = Utils.castView(view, R.id.mItemOpen, "field 'mItemOpen'", ItemIconView.class);
    openView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // finished, so one quick double tap sends a single command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mItemSearch, "field 'mItemSearch' and method 'onViewClicked'");
    target.mItemSearch = Utils.castView(view, R.id.mItemSearch, "field 'mItemSearch'", ItemIconView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mItemLock, "field 'mItemLock' and method 'onViewClicked'");
    target.mItemLock = Utils.castView(view, R.id.mItemLock, "field 'mItemLock'", ItemIconView.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mItemTrack, "field 'mItemTrack' and method 'onViewClicked'");
    target.mItemTrack = Utils.castView(view, R.id.mItemTrack, "field 'mItemTrack'", ItemIconView.class);
    trackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The lookup and the cast are combined in one call for views that need no listener.
    target.mRowEquipmentType = Utils.findRequiredViewAsType(source, R.id.mRowEquipmentType, "field 'mRowEquipmentType'", RowIconView.class);
    target.mRowEquipmentNo = Utils.findRequiredViewAsType(source, R.id.mRowEquipmentNo, "field 'mRowEquipmentNo'", RowIconView.class);
    target.mRowGPSNo = Utils.findRequiredViewAsType(source, R.id.mRowGPSNo, "field 'mRowGPSNo'", RowIconView.class);
    target.mRowCarNo = Utils.findRequiredViewAsType(source, R.id.mRowCarNo, "field 'mRowCarNo'", RowIconView.class);
    target.mRowSpeed = Utils.findRequiredViewAsType(source, R.id.mRowSpeed, "field 'mRowSpeed'", RowIconView.class);
    target.mRowLocationTime = Utils.findRequiredViewAsType(source, R.id.mRowLocationTime, "field 'mRowLocationTime'", RowIconView.class);
    target.mRowAcceptTime = Utils.findRequiredViewAsType(source, R.id.mRowAcceptTime, "field 'mRowAcceptTime'", RowIconView.class);
    target.mRowCarStatus = Utils.findRequiredViewAsType(source, R.id.mRowCarStatus, "field 'mRowCarStatus'", TextView.class);
    target.mRowVIN = Utils.findRequiredViewAsType(source, R.id.mRowVIN, "field 'mRowVIN'", RowIconView.class);
    target.mRowTrackStatus = Utils.findRequiredViewAsType(source, R.id.mRowTrack, "field 'mRowTrackStatus'", RowIconView.class);
    target.mLl = Utils.findRequiredViewAsType(source, R.id.mLl, "field 'mLl'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and returns, so the views below are never detached
    // twice.
    if (target == null) {
      return;
    }

    target.mItemOpen = null;
    target.mItemSearch = null;
    target.mItemLock = null;
    target.mItemTrack = null;
    target.mRowEquipmentType = null;
    target.mRowEquipmentNo = null;
    target.mRowGPSNo = null;
    target.mRowCarNo = null;
    target.mRowSpeed = null;
    target.mRowLocationTime = null;
    target.mRowAcceptTime = null;
    target.mRowCarStatus = null;
    target.mRowVIN = null;
    target.mRowTrackStatus = null;
    target.mLl = null;
    target.mRecyclerView = null;

    // Detaching the listeners stops them from keeping the activity reachable through its views.
    openView.setOnClickListener(null);
    openView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    trackView.setOnClickListener(null);
    trackView = null;

    // Clearing target last is what makes a repeated unbind a no-op.
    this.target = null;
  }
}
