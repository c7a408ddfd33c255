/*
 * Extends BaseFragmentN with the host Activity cached in onAttach and an EventBus switch:
 * registerEventBus returns useEventBus, which is false unless a subclass overrides it.
 */
package com.priderex.adminbaipao.base;

import android.app.Activity;
import android.content.Context;

/**
 * Fragment 基类：在 BaseFragmentN 之上提供 context（宿主 Activity）和 useEventBus()
 */
public abstract class BaseFragment extends BaseFragmentN {
    /**
     * 宿主 Activity，onAttach 之后可用
     */
    protected Activity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other Context throws ClassCastException.
        this.context = (Activity) context;
    }

    /**
     * 是否使用EventBus,默认为false
     */
    public boolean useEventBus() {
        return false;
    }

    @Override
    public boolean registerEventBus() {
        return useEventBus();
    }
}
