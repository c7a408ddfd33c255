/*
 * Thin SwipeRefreshLayout subclass whose two constructors only forward to the parent, so instances
 * built in code or from XML act as the base layout.
 */
package com.priderex.adminbaipao.widget.sliderefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，列表页都用它（用法同 SwipeRefreshLayout）
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
