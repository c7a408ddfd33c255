/*
 * Binds AASearchActivity's view fields from a root view and clears them again. The constructor
 * looks up each id in source and assigns the typed view to the matching field;
 * findRequiredViewAsType throws IllegalStateException, naming the field, when a view is missing or
 * of another type. unbind nulls every field and then the target, so a second call throws.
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

public class AASearchActivity_ViewBinding<T extends AASearchActivity> implements Unbinder {
    protected T target;

    public AASearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRightAction = Utils.findRequiredViewAsType(source, R.id.mRightAction, "field 'mRightAction'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.mRvHistory, "field 'mRvHistory'", RecyclerView.class);
        // The mTvClean id fills the field named mTvCleanHis.
        target.mTvCleanHis = Utils.findRequiredViewAsType(source, R.id.mTvClean, "field 'mTvCleanHis'", TextView.class);
        target.mRightLabel = Utils.findRequiredViewAsType(source, R.id.mRightLabel, "field 'mRightLabel'", TextView.class);
        target.mFlHistory = Utils.findRequiredViewAsType(source, R.id.mFlHistory, "field 'mFlHistory'", FrameLayout.class);
        target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.mIvClearText, "field 'mIvClearText'", ImageView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.mEtSearch, "field 'mEtSearch'", EditText.class);
    }


    @Override
    public void unbind() {
        T target = this.target;
        // target serves as the bound flag: null means unbind has already run.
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
