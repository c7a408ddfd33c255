/*
 * A vertical, centred LinearLayout that inflates its icon-over-label layout and sets both from XML
 * attributes once, in the constructor; it offers no setters afterwards.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 首页的大入口（派车、租车）：图标在上、标题在下。布局属性：widgetLabel 标题，widgetIcon 图标。
 */
public class SelectMainItemIconView extends LinearLayout {

    public SelectMainItemIconView(Context context) {
        this(context, null);
    }

    public SelectMainItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Orientation and gravity are set on the root here, so this view stacks and centres the
        // children that are inflated next.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.widget_select_main_item_icon_view, this);
        // The views are looked up locally rather than kept, since nothing changes them after
        // construction.
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView tvLabel = (TextView) findViewById(R.id.tv_label);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectMainItemIconView);
        try {
            tvLabel.setText(a.getText(R.styleable.SelectMainItemIconView_widgetLabel));
            int icon = a.getResourceId(R.styleable.SelectMainItemIconView_widgetIcon, 0);
            // An absent widgetIcon reads as 0, which leaves whatever image the layout declares.
            if (icon != 0) {
                ivIcon.setImageResource(icon);
            }
        } finally {
            a.recycle();
        }
    }
}
