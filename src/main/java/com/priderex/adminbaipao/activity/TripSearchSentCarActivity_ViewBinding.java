/*
 * Binds the eight views of the car-search screen to fields of TripSearchSentCarActivity and clears
 * them again. The constructor resolves each id inside the inflated root and stores the view in the
 * target's field, and it throws if any view is missing or of another class. Unbind nulls those
 * fields and then its own target reference, so calling it a second time throws.
 */
package com.priderex.adminbaipao.activity;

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

public class TripSearchSentCarActivity_ViewBinding<T extends TripSearchSentCarActivity> implements Unbinder {
    protected T target;

    public TripSearchSentCarActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRightAction = Utils.findRequiredViewAsType(source, R.id.mRightAction, "field 'mRightAction'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.mRvHistory, "field 'mRvHistory'", RecyclerView.class);
        // The clear-history text view has the layout id mTvClean but is stored in mTvCleanHis; the
        // quoted name in the error message is the field's name.
        target.mTvCleanHis = Utils.findRequiredViewAsType(source, R.id.mTvClean, "field 'mTvCleanHis'", TextView.class);
        target.mRightLabel = Utils.findRequiredViewAsType(source, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
        target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.mFlHistory, "field 'mFlHistory'", FrameLayout.class);
        target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.mIvClearText, "field 'mIvClearText'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRightAction = null;
        target.mRecyclerView = null;
        target.mRvHistory = null;
        target.mTvCleanHis = null;
        target.mRightLabel = null;
        target.mFlHistory = null;
        target.mIvClearText = null;
        target.mEtSearch = null;

        // Clearing target last is what makes the null check above reject a repeated unbind.
        this.target = null;
    }
}
