/*
 * A vertical, centred LinearLayout with a count over a label. The label comes from XML once, while
 * the count is the only part callers change later, through setCount.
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
 * 首页顶部的统计项（车辆、人员、合同）：数量在上、标题（布局属性 widgetLabel）在下
 */
public class SelectMainItemTopView extends LinearLayout {

    private TextView mTvCount;

    public SelectMainItemTopView(Context context) {
        this(context, null);
    }

    public SelectMainItemTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.widget_select_main_item_top_view, this);
        // Kept as a field because setCount writes to it after construction; the label view is not
        // needed again.
        mTvCount = (TextView) findViewById(R.id.tv_count);
        TextView tvLabel = (TextView) findViewById(R.id.tv_label);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectMainItemTopView);
        try {
            tvLabel.setText(a.getText(R.styleable.SelectMainItemTopView_widgetLabel));
        } finally {
            a.recycle();
        }
    }

    /**
     * The text is shown as given, so callers format the number themselves, e.g. "12".
     */
    public void setCount(String count) {
        mTvCount.setText(count);
    }
}
