/*
 * Connects CMSearchActivity's annotated fields to views in its layout. The constructor looks up
 * each required view by ID, checks its type and stores it in the matching field. unbind() sets all
 * of them back to null.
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

public class CMSearchActivity_ViewBinding<T extends CMSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing ID or a wrong view type fails here, naming the field in
   * the message.
   */
  public CMSearchActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mRightAction = Utils.findRequiredViewAsType(view, R.id.mRightAction, "field 'mRightAction'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvHistory = Utils.findRequiredViewAsType(view, R.id.mRvHistory, "field 'mRvHistory'", RecyclerView.class);
    target.mTvCleanHis = Utils.findRequiredViewAsType(view, R.id.mTvClean, "field 'mTvCleanHis'", TextView.class);
    target.mRightLabel = Utils.findRequiredViewAsType(view, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
    target.mFlHistory = Utils.findRequiredViewAsType(view, R.id.mFlHistory, "field 'mFlHistory'", FrameLayout.class);
    target.mIvClearText = Utils.findRequiredViewAsType(view, R.id.mIvClearText, "field 'mIvClearText'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(view, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
