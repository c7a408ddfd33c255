/*
 * ButterKnife binding that looks up the result list by id, stores it on the activity, and nulls it
 * on unbind; a second unbind throws.
 */
package com.priderex.adminbaipao.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;

public class SearchResultCompanyActivity_ViewBinding<T extends SearchResultCompanyActivity> implements Unbinder {
  protected T target;

  public SearchResultCompanyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
