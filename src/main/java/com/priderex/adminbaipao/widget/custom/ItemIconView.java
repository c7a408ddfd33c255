/*
 * A FrameLayout that inflates a fixed layout into itself, binds its child views with ButterKnife
 * and fills the label and icon from XML attributes. After that, setIvIcon can swap the icon.
 */
package com.priderex.adminbaipao.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

import butterknife.ButterKnife;

/**
 * 车辆控制的一个操作：图标在上、标题在下。布局属性：widgetLabel 标题，widgetIcon 图标。
 * 子控件由 ItemIconView_ViewBinding 绑定。
 */
public class ItemIconView extends FrameLayout {

    RelativeLayout mCIVAction;
    TextView mTvLabel;
    ImageView mIvIcon;

    public ItemIconView(Context context) {
        this(context, null);
    }

    public ItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the root, inflate attaches the layout and returns this, so the binding runs
        // on the view itself. The bind must come before the attribute step, because that step
        // writes to the bound fields.
        View view = inflate(context, R.layout.widget_item_icon_view, this);
        ButterKnife.bind(this, view);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemIconView);
        try {
            // A missing widgetLabel yields null, which leaves the label empty.
            mTvLabel.setText(a.getText(R.styleable.ItemIconView_widgetLabel));
            int icon = a.getResourceId(R.styleable.ItemIconView_widgetIcon, 0);
            // 0 is the default for an absent widgetIcon, so the layout's own image stays.
            if (icon != 0) {
                mIvIcon.setImageResource(icon);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if setting the text throws.
            a.recycle();
        }
    }

    public void setIvIcon(int drawableId) {
        mIvIcon.setImageResource(drawableId);
    }
}
