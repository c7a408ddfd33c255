/*
 * Butter Knife view binding for CISearchActivity: the constructor finds each annotated view by id
 * in source and assigns it to the matching activity field, and unbind() nulls those fields so the
 * views can be released.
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

public class CISearchActivity_ViewBinding<T extends CISearchActivity> implements Unbinder {
  protected T target;

  public CISearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type.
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
    // A second unbind() call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightAction = null;
    target.mRecyclerView = null;
    target.mRvHistory = null;
    target.mTvCleanHis = null;
    target.mRightLabel = null;
    target.mFlHistory = null;
    target.mIvClearText = null;
    target.mEtSearch = null;

    this.target = null;
  }
}
