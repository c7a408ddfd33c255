/*
 * Form row that pairs an XML-supplied label with a CheckBox and passes the check state to and from
 * the box. Change events go to a CheckItemListener together with the row, so one listener can
 * serve several rows. The listener interface has two default methods, so an implementer overrides
 * whichever one it needs.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 带勾选框的一行：左侧标题（布局属性 widgetLabel），右侧勾选框。
 * 勾选变化（手点或 setChecked）都回调 CheckItemListener，第一个参数是这一行本身，可用 getId() 区分。
 */
public class CheckItem extends LinearLayout {

    private TextView mTvLeft;
    private CheckBox mCheckBox;

    public CheckItem(Context context) {
        this(context, null);
    }

    public CheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        inflate(context, R.layout.widget_check_item, this);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mCheckBox = (CheckBox) findViewById(R.id.cb_check);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckItem);
        try {
            mTvLeft.setText(a.getText(R.styleable.CheckItem_widgetLabel));
        } finally {
            a.recycle();
        }
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        // CheckBox fires its listener only when the state actually changes, so setting the current
        // value again gives no callback.
        mCheckBox.setChecked(checked);
    }

    /**
     * false 时勾选框不能点（只展示）
     */
    public void setCheckEnabled(boolean enabled) {
        // Only the box is disabled; the label and the row stay enabled.
        mCheckBox.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(final CheckItemListener listener) {
        // Each call replaces the previous listener. A null listener is wrapped as well and throws
        // NullPointerException on the next change.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(CheckItem.this, buttonView, isChecked);
            }
        });
    }

    /**
     * 勾选监听。实现 onCheckedChanged 或 onItemChecked 其中一个即可：
     * 控件调用 onCheckedChanged，它默认转给 onItemChecked。
     */
    public interface CheckItemListener {
        /**
         * Overriding this without calling onItemChecked means onItemChecked is never reached.
         * Overriding neither method makes the listener do nothing.
         */
        default void onCheckedChanged(CheckItem item, CompoundButton buttonView, boolean isChecked) {
            onItemChecked(item, buttonView, isChecked);
        }

        default void onItemChecked(CheckItem item, CompoundButton buttonView, boolean isChecked) {
        }
    }
}
