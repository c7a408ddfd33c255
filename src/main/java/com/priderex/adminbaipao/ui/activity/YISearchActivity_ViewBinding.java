/*
 * Binds the search screen's views onto an activity's fields and clears them again on unbind. Each
 * field is filled by looking up its layout id in the given root view and casting it to the
 * declared type. The constructor must run after the layout is inflated, because every lookup is
 * required and fails if the id is absent or has another type.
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

public class YISearchActivity_ViewBinding<T extends YISearchActivity> implements Unbinder {
    protected T target;

    public YISearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRightAction = Utils.findRequiredViewAsType(source, R.id.mRightAction, "field 'mRightAction'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.mRvHistory, "field 'mRvHistory'", RecyclerView.class);
        // The field name and the layout id differ here: mTvCleanHis is filled from R.id.mTvClean,
        // so renaming either one means keeping the other in step.
        target.mTvCleanHis = Utils.findRequiredViewAsType(source, R.id.mTvClean, "field 'mTvCleanHis'", TextView.class);
        target.mRightLabel = Utils.findRequiredViewAsType(source, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
        target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.mFlHistory, "field 'mFlHistory'", FrameLayout.class);
        target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.mIvClearText, "field 'mIvClearText'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    }
    @Override
    public void unbind() {
        // this.target is cleared before the fields are nulled, so a second unbind hits the null
        // check and throws instead of silently running again.
        T target = this.target;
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
