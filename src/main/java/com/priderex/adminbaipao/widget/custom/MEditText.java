/*
 * An AppCompatEditText that pins the caret to the end of its text and ignores touches until
 * setPagingEnabled(true) is called.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MEditText extends AppCompatEditText {
    /**
     * Defaults to false, so a new field does not react to touch.
     */
    private boolean pagingEnabled = false;

    public MEditText(Context context) {
        super(context);
    }

    public MEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a bare caret moves; a range selection stays. A tap that places the caret at 1 in
        // "abc" ends with the caret at 3.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }
}
