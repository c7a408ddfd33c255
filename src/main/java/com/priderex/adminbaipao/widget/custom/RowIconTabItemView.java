/*
 * A FrameLayout tab item that shows a name and a number in two TextViews, filled from XML
 * attributes or from two setters. Every constructor ends in the three-argument one, which inflates
 * and binds the layout first and only then reads the attributes, because applying them needs the
 * bound views.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;

/**
 * tab布局
 *
 */

public class RowIconTabItemView extends FrameLayout {

    @BindView(R.id.mTvTabItem_Name)
    TextView mTvTabItemName;

    @BindView(R.id.mTvTabItem_Number)
    TextView mTvTabItemNumber;

    private Context mContext;
    private int mTabItemNumber;
    private int mTabItemName;

    public RowIconTabItemView(Context context) {
        this(context, null);
    }

    public RowIconTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowIconTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView, which inflates with it.
        mContext = context;
        // Must come before the attribute block below; the TextView fields stay null until
        // ButterKnife binds them.
        initView();

        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RowIconTabItemView, defStyleAttr, 0);

        try {

            // Attributes are read via the R.styleable.RowIconTabItemView_* constants. A missing
            // attribute falls back to defStyleAttr, which the shorter constructors pass as 0.
            mTabItemName = a.getResourceId(R.styleable.RowIconTabItemView_tabItemName, defStyleAttr);
            mTabItemNumber = a.getResourceId(R.styleable.RowIconTabItemView_tabItemNumber, defStyleAttr);
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            a.recycle();
        }

        if (mTabItemName != 0) {
            // setText(int) treats the value as a string resource id, so the attribute must point
            // at a string.
            mTvTabItemName.setText(mTabItemName);
        }

        if (mTabItemNumber != 0) {
            mTvTabItemNumber.setText(mTabItemNumber);
        }

    }

    public void setTextTabItemName(String str) {
        // Null or empty input is ignored, so these setters cannot clear a label.
        if (str != null && str.length() > 0) {
            mTvTabItemName.setText(str);
        }
    }

    public void setTextTabItemNumber(String str) {
        if (str != null && str.length() > 0) {
            mTvTabItemNumber.setText(str);
        }
    }

    private void initView() {
        View view = inflate(mContext, R.layout.view_tab_item, this);
        ButterKnife.bind(this, view);
    }
}
