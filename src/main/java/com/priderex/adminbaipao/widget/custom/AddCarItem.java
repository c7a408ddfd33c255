/*
 * Compound form row that inflates a label and an EditText into this horizontal LinearLayout. It
 * reads the label, hint and input type from XML attributes, and offers setters, a trimmed getter
 * and a read-only switch for the input.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 表单的一行：左侧标题，右侧输入框。
 * 布局属性：widgetLabel 标题，android:hint 提示，android:inputType 输入类型。
 */
public class AddCarItem extends LinearLayout {

    private TextView mTvLeft;
    private EditText mEtValue;

    public AddCarItem(Context context) {
        this(context, null);
    }

    public AddCarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts dp to pixels with the display density. At density 3.0 the row is at least 144
        // px tall with 45 px side padding. The cast truncates, so density 1.5 gives 72 and 22.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // The inflated views attach to this row, so the lookups below must follow this line and
        // need both ids in that layout.
        inflate(context, R.layout.widget_add_car_item, this);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mEtValue = (EditText) findViewById(R.id.et_value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddCarItem);
        try {
            mTvLeft.setText(a.getText(R.styleable.AddCarItem_widgetLabel));
            mEtValue.setHint(a.getText(R.styleable.AddCarItem_android_hint));
            // The input type is applied only when the attribute is present. Otherwise the EditText
            // keeps the type set in the inflated layout.
            if (a.hasValue(R.styleable.AddCarItem_android_inputType)) {
                mEtValue.setInputType(a.getInt(R.styleable.AddCarItem_android_inputType, 0));
            }
        } finally {
            // Recycling in finally releases the TypedArray even if a setter throws.
            a.recycle();
        }
    }

    /**
     * 标题，可以是带颜色的 Html 文字（如必填项前的红色 *）
     */
    public void setTvLeftText(CharSequence text) {
        mTvLeft.setText(text);
    }

    public void setEditText(String text) {
        mEtValue.setText(text);
    }

    public void setEditTextHint(String hint) {
        mEtValue.setHint(hint);
    }

    /**
     * 输入框里去掉首尾空白的文字，没填时为 ""
     */
    public String getText() {
        return mEtValue.getText().toString().trim();
    }

    /**
     * false 时只能看不能改（不能获得焦点、不显示光标）
     */
    public void setEditable(boolean editable) {
        // Without focus the field can't be typed into, but setEditText still changes its value.
        mEtValue.setFocusable(editable);
        mEtValue.setFocusableInTouchMode(editable);
        mEtValue.setCursorVisible(editable);
    }
}
