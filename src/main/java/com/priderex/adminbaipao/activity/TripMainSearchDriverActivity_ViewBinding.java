/*
 * Binds the driver search screen's views. The constructor looks up each id in source and stores
 * the typed view in the matching field of target. unbind sets those fields, and the held target,
 * back to null. Every lookup is required, so the layout must already contain each id, and unbind
 * can succeed only once.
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

public class TripMainSearchDriverActivity_ViewBinding<T extends TripMainSearchDriverActivity> implements Unbinder {
    /**
     * Held only between construction and unbind; null means the bindings are cleared.
     */
    protected T target;

    public TripMainSearchDriverActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType looks up the id in source and casts it to the given class. The quoted text names
        // the field in the error it raises.
        target.mRightAction = Utils.findRequiredViewAsType(source, R.id.mRightAction, "field 'mRightAction'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.mRvHistory, "field 'mRvHistory'", RecyclerView.class);
        // The field name and the id differ here: mTvCleanHis is bound to R.id.mTvClean.
        target.mTvCleanHis = Utils.findRequiredViewAsType(source, R.id.mTvClean, "field 'mTvCleanHis'", TextView.class);
        target.mRightLabel = Utils.findRequiredViewAsType(source, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
        target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.mFlHistory, "field 'mFlHistory'", FrameLayout.class);
        target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.mIvClearText, "field 'mIvClearText'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of doing nothing.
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
