/*
 * Builds a full-size overlay holding a vertical content panel and shows it either inside the
 * Activity's content view or in a transparent full-screen Dialog. initViews must run first because
 * it creates rootView and contentContainer, which every other method uses. initAnim must run
 * before show, which starts inAnim. The showing flag makes repeated show or dismiss calls do
 * nothing, and dismiss removes the overlay at once with no exit animation.
 */
package com.priderex.adminbaipao.widget.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 选择器的外壳：一层遮罩加上放选择器内容的 contentContainer。
 * 默认加到 Activity 的内容区上面显示；isDialog() 返回 true 时放进一个 Dialog 里显示。
 * 点遮罩或按返回键会关闭（WheelTime 的 setOutSideCancelable / setCancelable 可以关掉这两种关闭方式）。
 */
public class BasePickerView {

    protected Context context;
    /**
     * 子类把自己的布局填充到这里
     */
    protected ViewGroup contentContainer;
    /**
     * 非对话框方式时选择器加到这个 ViewGroup 上，为空时取 Activity 的 android.R.id.content
     */
    protected ViewGroup decorView;
    /**
     * 打开选择器的控件，没有时为 null
     */
    protected View clickView;

    protected int defaultBackgroundColor = 0xFFFFFFFF;
    protected int defaultTopBarColor = 0xFFF5F5F5;
    protected int defaultButtonColor = 0xFF1AAD6F;
    protected int defaultTitleColor = 0xFF000000;

    /**
     * The full-screen mask; initEvents makes its clicks and back key close the picker.
     */
    private FrameLayout rootView;
    private View dividerView;
    private Dialog dialog;
    private Animation inAnim;
    /**
     * Remembered from initViews so initAnim can pick fade or slide.
     */
    private boolean centerStyle;
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /**
     * true 时放进 Dialog 显示
     */
    public boolean isDialog() {
        // The base version always uses overlay mode.
        return false;
    }

    /**
     * 建遮罩和内容区。dialogStyle 为 true 时内容区居中并留出左右边距，像个对话框；否则贴在屏幕底部
     */
    protected void initViews(boolean dialogStyle) {
        centerStyle = dialogStyle;
        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // 内容区吃掉自己的点击，免得点到遮罩上把选择器关掉
        container.setClickable(true);
        // The panel's first child is a thin divider; content added later sits below it.
        dividerView = new View(context);
        container.addView(dividerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) context.getResources().getDisplayMetrics().density)));
        contentContainer = container;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dialogStyle) {
            // In centred style the panel keeps a 30 dp margin on each side.
            int margin = (int) (30 * context.getResources().getDisplayMetrics().density);
            params.gravity = Gravity.CENTER;
            params.leftMargin = margin;
            params.rightMargin = margin;
        } else {
            params.gravity = Gravity.BOTTOM;
        }
        rootView.addView(container, params);

        // In overlay mode without a preset decorView, the context must be an Activity for this
        // cast to succeed.
        if (!isDialog() && decorView == null) {
            decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
    }

    /**
     * 居中样式淡入，底部样式从下往上滑入
     */
    protected void initAnim() {
        if (centerStyle) {
            inAnim = new AlphaAnimation(0F, 1F);
        } else {
            // Starts one full panel height below its place and slides up into it.
            inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        }
        inAnim.setDuration(250);
    }

    /**
     * 点遮罩、按返回键都关闭选择器
     */
    protected void initEvents() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The mask must be focusable for its key listener to receive the back key; show requests
        // focus.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                // Both DOWN and UP of back are consumed so nothing else handles them, but only UP
                // closes the picker.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
    }

    /**
     * true 时选择器以外的地方盖一层半透明灰色，false 时透明
     */
    public void setDialogStyle(boolean dialogStyle) {
        rootView.setBackgroundColor(dialogStyle ? 0x60000000 : Color.TRANSPARENT);
    }

    /**
     * 内容区顶上那条分割线的颜色，0 用默认的浅灰
     */
    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color == 0 ? 0xFFD5D5D5 : color);
    }

    public View findViewById(int id) {
        // Searches only inside the content panel, not the mask.
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (showing) {
            return;
        }
        if (isDialog()) {
            // The Dialog is created on the first show and reused afterwards.
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(rootView);
                Window window = dialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A full-screen transparent window lets rootView's own mask and gravity behave as
                // in overlay mode.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.show();
        } else {
            // addView throws if rootView already has a parent; the showing guard prevents a second
            // add.
            decorView.addView(rootView);
        }
        showing = true;
        // Moves focus to the mask so the back key reaches its key listener.
        rootView.requestFocus();
        contentContainer.startAnimation(inAnim);
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (isDialog()) {
            dialog.dismiss();
        } else {
            decorView.removeView(rootView);
        }
    }
}
