/*
 * Inserts a title bar at the top of an Activity's window and offers chainable setters for its
 * left, middle and right slots. The constructor takes the first child of the window's decor view
 * as the parent and inflates the head layout into it at index 0. It then looks up each slot view
 * once and caches it in a field. The setters only touch those cached views and do nothing when a
 * lookup returned null. Both setTitle overloads reset the left button to "finish the Activity", so
 * call a custom setLeftAction after setTitle or it is lost.
 */
package com.priderex.adminbaipao.widget.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.uitils.ResourceUtils;

public class NavigationBar {
    private View headView;
    private ViewGroup contentParent;
    private View leftAction;
    private ImageView leftImg;
    private TextView leftLabel;
    private View secondLeftAction;
    // 左边第二按钮
    private ImageView secondLeftImg;
    private TextView secondLeftLabel;
    private TextView middleLabel;
    private View rightAction;
    private ImageView rightImg;
    private TextView rightLabel;
    private View secondRightAction;
    private ImageView secondRightImg;
    /**
     * Must be an Activity: initView and every default back listener cast it to Activity, so any
     * other Context throws ClassCastException.
     */
    private Context context;

    public NavigationBar(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        if (contentParent == null) {
            // The parent is the decor view's first child, not the content view. Adding at index 0
            // there puts the bar before all children already present.
            ViewGroup contentView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            contentParent = (ViewGroup) contentView.getChildAt(0);
        }
        // attachToRoot is false, so the parent only supplies layout params and inflate returns the
        // head view itself. The explicit addView then places it at index 0.
        headView = LayoutInflater.from(context).inflate(R.layout.public_navigation_head_title, contentParent, false);
        contentParent.addView(headView, 0);
        if (headView != null) {
            leftAction = headView.findViewById(R.id.mLeftAction);
            leftImg = (ImageView) headView.findViewById(R.id.mLeftImg);
            leftLabel = (TextView) headView.findViewById(R.id.mLeftLabel);
            secondLeftAction = headView.findViewById(R.id.mSecondLeftAction);
            secondLeftImg = (ImageView) headView.findViewById(R.id.mSecondLeftImg);
            secondLeftLabel = (TextView) headView.findViewById(R.id.mSecondLeftLabel);
            middleLabel = (TextView) headView.findViewById(R.id.mMiddleLabel);
            rightAction = headView.findViewById(R.id.mRightAction);
            rightImg = (ImageView) headView.findViewById(R.id.mRightImg);
            rightLabel = (TextView) headView.findViewById(R.id.mRightLabel);
            secondRightAction = headView.findViewById(R.id.mSecondRightAction);
            secondRightImg = (ImageView) headView.findViewById(R.id.mSecondRightImg);
            // Default left action: a back icon whose click finishes the hosting Activity.
            setLeftAction(R.drawable.icon_back_copy_15, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
    }


    /**
     * Makes the icon visible, swaps its image and puts the listener on the surrounding action view
     * rather than on the image. It returns this so calls can chain.
     */
    public NavigationBar setLeftAction(int resId, View.OnClickListener clickListener) {
        if (leftAction != null && leftImg != null) {
            leftImg.setVisibility(View.VISIBLE);
            leftImg.setImageResource(resId);
            leftAction.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * Besides showing the text, this overwrites any left action set earlier with the default
     * back-and-finish action.
     */
    public NavigationBar setTitle(int resId) {
        if (middleLabel != null) {
            middleLabel.setVisibility(View.VISIBLE);
            middleLabel.setText(resId);
        }
        setLeftAction(R.drawable.icon_back_copy_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        return this;
    }

    /**
     * Same as the resource overload, including the reset of the left action to back-and-finish.
     */
    public NavigationBar setTitle(String title) {
        if (middleLabel != null) {
            middleLabel.setVisibility(View.VISIBLE);
            middleLabel.setText(title);
        }
        setLeftAction(R.drawable.icon_back_copy_15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        return this;
    }

    /**
     * 右边第一按钮图标
     *
     * @param resId
     * @param clickListener
     * @return
     */
    public NavigationBar setRightIcon(int resId, View.OnClickListener clickListener) {
        if (rightAction != null && rightImg != null) {
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(resId);
            rightAction.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * 右边第二按钮图标
     *
     * @param resId
     * @param clickListener
     * @return
     */
    public NavigationBar setSecondRightIcon(int resId, View.OnClickListener clickListener) {
        if (secondRightAction != null && secondRightImg != null) {
            secondRightImg.setVisibility(View.VISIBLE);
            secondRightImg.setImageResource(resId);
            // Unlike setRightIcon, this also makes the action container visible.
            secondRightAction.setVisibility(View.VISIBLE);
            secondRightAction.setOnClickListener(clickListener);
        }
        return this;
    }

    /**
     * 右边第一按钮文字
     *
     * @param resId
     * @param clickListener
     * @return
     */
    public NavigationBar setRightText(int resId, int color, View.OnClickListener clickListener) {
        // Shares rightAction's listener with setRightIcon, so whichever method runs last decides
        // the click. color is passed to ResourceUtils.getColor, not straight to setTextColor.
        if (rightAction != null && rightLabel != null) {
            rightLabel.setVisibility(View.VISIBLE);
            // resId must be a string resource, because it goes through context.getString before
            // setText.
            rightLabel.setText(context.getString(resId));
            rightLabel.setTextColor(ResourceUtils.getColor(color));
            rightAction.setOnClickListener(clickListener);
        }
        return this;
    }
}
