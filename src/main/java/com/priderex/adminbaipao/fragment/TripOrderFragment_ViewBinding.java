/*
 * Binds TripOrderFragment's swipe-menu list and refresh layout by id from the inflated view,
 * failing if either is missing or of another type. unbind nulls both fields and the stored target.
 * A second unbind call throws, because target is then null.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class TripOrderFragment_ViewBinding<T extends TripOrderFragment> implements Unbinder {
	protected T target;

	public TripOrderFragment_ViewBinding(T target, View view) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.mRecyclerViewTripOrder, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mRecyclerView = null;
		target.mSwipeRefreshLayout = null;

		this.target = null;
	}
}
