/*
 * Passes ViewPager visibility hints to the abstract lazyLoad, but only after onActivityCreated has
 * run; hints that arrive earlier are dropped.
 */
package com.priderex.adminbaipao.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseLazyFragmentN extends BaseFragmentN {
    private boolean isUserVisible;
    private boolean isActivityCreated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        // Runs after isActivityCreated is set, so every later hint reaches lazyLoad.
        initAfterActivityCreated();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isActivityCreated){
            lazyLoad(isVisibleToUser);
            // Records the last visibility passed to lazyLoad.
            isUserVisible=isVisibleToUser;
        }
    }

    /**
     * Activity创建完成后调用
     */
    protected void initAfterActivityCreated() {
    }

    /**
     * ViewPager情况下的的懒加载
     */
    public abstract void lazyLoad(boolean isVisibleToUser);
}
