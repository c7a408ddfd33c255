/*
 * Adds ViewPager-style visibility tracking to BaseTripFragment: onViewCreated and
 * setUserVisibleHint report visibility changes to lazyLoad, and the flags keep a hidden-again
 * signal from firing twice.
 */
package com.priderex.adminbaipao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class BaseLazyFragment extends BaseTripFragment {
    protected boolean isVisibleToUser;
    protected boolean isViewCreated;//Fragment的View是否被创建
    protected boolean isDataLoaded;//是否加载完数据


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isVisibleToUser = false;
        isViewCreated = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a visible hint that was set before the view existed, which setUserVisibleHint
        // dropped because mRootView was still null.
        if (!isViewCreated && getUserVisibleHint()) {
            // view创建好，并且设为可见时，才加载
            isVisibleToUser = true;
            lazyLoad(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //重置加载标记
        isDataLoaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //view还没有创建好时不加载数据
        if (mRootView == null) {
            return;
        }
        isViewCreated = true;
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            lazyLoad(true);
        } else {
            // lazyLoad(false) fires only on a change from visible to hidden; repeated false hints
            // are ignored.
            if (this.isVisibleToUser) {
                this.isVisibleToUser = false;
                lazyLoad(false);
            }
        }
    }

    /**
     * Fragment可见状态变化时回调
     */
    protected void lazyLoad(boolean isDataLoaded) {
        // The default marks data as loaded whatever the argument is; onPause clears the mark
        // again.
        this.isDataLoaded = true;
    }

}
