/*
 * ViewPager with a flag that can switch off its own swipe handling. When the flag is off, touches
 * skip the pager and go to its children.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关掉左右滑动翻页的 ViewPager（关掉后只能用 setCurrentItem 切页），默认可以滑动
 */
public class AHViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public AHViewPager(Context context) {
        super(context);
    }

    public AHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The short-circuit stops super from seeing the event while paging is disabled, so no drag
        // starts and the event is reported as unconsumed.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
