/*
 * Wires a TripDriverFragment's text views, list and refresh layout from an inflated view tree, and
 * routes taps on two row containers to the fragment's onViewClicked. The constructor looks each
 * view up by id and fails if it is missing or of another type. unbind undoes this by clearing the
 * fields and removing the listeners. It may run only once: a second call finds target null and
 * throws.
 */
package com.priderex.adminbaipao.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.widget.sliderefresh.AutoSwipeRefreshLayout;

public class TripDriverFragment_ViewBinding<T extends TripDriverFragment> implements Unbinder {
	protected T target;
	/**
	 * Both clickable rows are kept so unbind can detach their listeners; the fragment never
	 * receives these views as fields.
	 */
	private View inFreeView;
	private View hasSentView;

	public TripDriverFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.mTvDriverInFree = Utils.findRequiredViewAsType(source, R.id.mTvDriver_InFree, "field 'mTvDriverInFree'", TextView.class);
		target.mTvDriverInFreeNumber = Utils.findRequiredViewAsType(source, R.id.mTvDriver_InFreeNumber, "field 'mTvDriverInFreeNumber'", TextView.class);
		target.mTvDriverHasSent = Utils.findRequiredViewAsType(source, R.id.mTvDriver_HasSent, "field 'mTvDriverHasSent'", TextView.class);
		target.mTvDriverHasSentNumber = Utils.findRequiredViewAsType(source, R.id.mTvDriver_HasSentNumber, "field 'mTvDriverHasSentNumber'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewDriver, "field 'mRecyclerView'", RecyclerView.class);
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
		inFreeView = Utils.findRequiredView(source, R.id.mLlDriver_InFree, "method 'onViewClicked'");
		// ButterKnife's debouncing listener drops a repeat click that arrives before the previous
		// one settles. Both rows pass the tapped view, so onViewClicked must tell them apart by
		// its id.
		inFreeView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		hasSentView = Utils.findRequiredView(source, R.id.mLlDriver_HasSent, "method 'onViewClicked'");
		hasSentView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran, so a repeat call is refused here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvDriverInFree = null;
		target.mTvDriverInFreeNumber = null;
		target.mTvDriverHasSent = null;
		target.mTvDriverHasSentNumber = null;
		target.mRecyclerView = null;
		target.mSwipeRefreshLayout = null;

		// Listeners are removed before the references are dropped so the views no longer hold the
		// anonymous classes, which capture the fragment.
		inFreeView.setOnClickListener(null);
		inFreeView = null;
		hasSentView.setOnClickListener(null);
		hasSentView = null;

		this.target = null;
	}
}
