/*
 * LinearLayout used as a checkable list row. It keeps its own checked flag, copies it to its
 * direct Checkable children and exposes it as state_checked, so a state-list background can react.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.priderex.adminbaipao.R;

/**
 * 可勾选的列表行：默认背景选中时浅绿、未选中白色（背景按 state_checked 变化）；选中状态也传给里面可勾选的子控件
 */
public class ChoiceItemLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public ChoiceItemLayout(Context context) {
        this(context, null);
    }

    public ChoiceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里自己给了背景（比如另一种选中样式）就用布局的
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.widget_choice_item_bg);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early for an unchanged value avoids updating children and redrawing for
        // nothing.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // Only direct children are updated; Checkable views nested deeper are left alone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            }
        }
        // refreshDrawableState calls onCreateDrawableState below, which is how the new flag
        // reaches the background.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room to write state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
