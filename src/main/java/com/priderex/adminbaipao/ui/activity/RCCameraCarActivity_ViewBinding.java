/*
 * Binds the camera-car screen's two text views and its recycler view to the activity, and sends
 * taps on both text views to the activity's onViewClicked. The constructor stores the clickable
 * views so unbind can detach their listeners after nulling the activity's fields. unbind fails if
 * it is called a second time.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class RCCameraCarActivity_ViewBinding<T extends RCCameraCarActivity> implements Unbinder {
  protected T target;

  private View viewTvExamples;

  private View viewTvDesc;

  public RCCameraCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvExamples, "field 'mTvExamples' and method 'onViewClicked'");
    target.mTvExamples = Utils.castView(view, R.id.tvExamples, "field 'mTvExamples'", TextView.class);
    this.viewTvExamples = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener, because item taps are handled by the adapter the activity
    // attaches.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvDesc, "field 'mTvDesc' and method 'onViewClicked'");
    target.mTvDesc = Utils.castView(view, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    this.viewTvDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a repeated unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvExamples = null;
    target.mRecyclerView = null;
    target.mTvDesc = null;

    // Clearing the listeners releases the anonymous classes that hold the activity.
    viewTvExamples.setOnClickListener(null);
    viewTvExamples = null;
    viewTvDesc.setOnClickListener(null);
    viewTvDesc = null;

    this.target = null;
  }
}
