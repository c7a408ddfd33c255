/*
 * A ViewPager that survives an IllegalArgumentException thrown while it decides whether to
 * intercept a touch.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);

    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // On that exception the stack trace is printed, a log line is written and false is
            // returned, so the pager does not take over that event.
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            Log.e("TAG", "onInterceptTouchEvent: ");
            return false;
        }
    }


}
