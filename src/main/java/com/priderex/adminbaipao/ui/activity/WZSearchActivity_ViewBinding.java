/*
 * ButterKnife view binding for WZSearchActivity. The constructor finds each @BindView field's view
 * inside the source view and assigns it to the activity, and unbind() nulls those fields again. It
 * must run after the layout is inflated, and unbind() may run only once.
 */
package com.priderex.adminbaipao.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class WZSearchActivity_ViewBinding<T extends WZSearchActivity> implements Unbinder {
  protected T target;

  public WZSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that error message.
    target.mRightAction = Utils.findRequiredViewAsType(source, R.id.mRightAction, "field 'mRightAction'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.mRvHistory, "field 'mRvHistory'", RecyclerView.class);
    target.mTvCleanHis = Utils.findRequiredViewAsType(source, R.id.mTvClean, "field 'mTvCleanHis'", TextView.class);
    target.mRightLabel = Utils.findRequiredViewAsType(source, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
    target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.mFlHistory, "field 'mFlHistory'", FrameLayout.class);
    target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.mIvClearText, "field 'mIvClearText'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails fast, and the target reference is cleared so the binding no longer
    // holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view fields are null, so the activity must not touch them.
    target.mRightAction = null;
    target.mRecyclerView = null;
    target.mRvHistory = null;
    target.mTvCleanHis = null;
    target.mRightLabel = null;
    target.mFlHistory = null;
    target.mIvClearText = null;
    target.mEtSearch = null;
  }
}
