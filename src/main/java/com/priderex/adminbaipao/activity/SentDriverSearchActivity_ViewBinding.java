/*
 * Connects SentDriverSearchActivity's eight view fields to views found by ID in a source view, and
 * clears them again on unbind. findRequiredViewAsType fails with the given field description if an
 * ID is missing or has the wrong type, so every one of these views must be present in the layout.
 * No click listeners are attached here; the activity sets its own.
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

public class SentDriverSearchActivity_ViewBinding<T extends SentDriverSearchActivity> implements Unbinder {
    protected T target;

    public SentDriverSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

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
        // A second unbind finds target already null and returns without touching anything.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.mRightAction = null;
        target.mRecyclerView = null;
        target.mRvHistory = null;
        target.mTvCleanHis = null;
        target.mRightLabel = null;
        target.mFlHistory = null;
        target.mIvClearText = null;
        target.mEtSearch = null;
        // Dropping the target last lets the early return above detect an earlier unbind.
        this.target = null;
    }
}
