/*
 * Form row for a value chosen elsewhere. It inflates a label, a value TextView and an arrow into
 * this horizontal LinearLayout and takes the label and hint from XML. The caller can then show the
 * chosen value and switch the row between tappable and read-only.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 表单里点开去选择的一行：左侧标题，右侧选中的值（没选时显示提示）和箭头，点整行由调用方处理。
 * 布局属性：widgetLabel 标题，android:hint 提示。
 */
public class AddCarItemSelect extends LinearLayout {

    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvArrow;

    public AddCarItemSelect(Context context) {
        this(context, null);
    }

    public AddCarItemSelect(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Uses the same dp-to-pixel sizing as the other form rows, so density 2.0 gives a 96 px
        // minimum height and 30 px padding.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // All three ids must exist in the inflated layout. A missing one leaves a null field that
        // fails on first use.
        inflate(context, R.layout.widget_add_car_item_select, this);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvArrow = (TextView) findViewById(R.id.tv_arrow);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddCarItemSelect);
        try {
            mTvLeft.setText(a.getText(R.styleable.AddCarItemSelect_widgetLabel));
            mTvRight.setHint(a.getText(R.styleable.AddCarItemSelect_android_hint));
        } finally {
            a.recycle();
        }
    }

    public void setTvLeftText(CharSequence text) {
        mTvLeft.setText(text);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public void setRightTextHint(String hint) {
        mTvRight.setHint(hint);
    }

    /**
     * 右侧选中的值，没选时为 ""（提示不算）
     */
    public String getText() {
        return mTvRight.getText().toString().trim();
    }

    /**
     * false 时这一行点了没反应，箭头也不显示（值只能看不能改）
     */
    public void setSelectable(boolean selectable) {
        // setEnabled acts on the row itself, which keeps a click listener set on the row from
        // firing. GONE, unlike INVISIBLE, also frees the arrow's space.
        setEnabled(selectable);
        mTvArrow.setVisibility(selectable ? VISIBLE : GONE);
    }

    public void setEditable(boolean editable) {
        setSelectable(editable);
    }
}
