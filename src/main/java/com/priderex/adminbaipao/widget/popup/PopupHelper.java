/*
 * Wraps a PopupWindow configured once from a Builder and shown as a drop-down under an anchor
 * view. build copies the builder's values into a new window, so later builder changes do not
 * affect a built helper. Size fields left unset stay 0 and flags stay false.
 */
package com.priderex.adminbaipao.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉弹窗：用 Builder 设置内容、大小、能否获得焦点、点外面是否关闭，show 时显示在锚点控件下方
 */
public class PopupHelper {

    private final PopupWindow mPopupWindow;

    /**
     * Each build creates a separate PopupWindow.
     */
    private PopupHelper(Builder builder) {
        mPopupWindow = new PopupWindow(builder.context);
        mPopupWindow.setContentView(builder.contentView);
        mPopupWindow.setWidth(builder.width);
        mPopupWindow.setHeight(builder.height);
        mPopupWindow.setFocusable(builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        // 内容自己画背景；弹窗背景透明
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示在 anchor 下方，xOffset / yOffset 为相对锚点左下角的偏移(px)
     */
    public PopupHelper show(View anchor, int xOffset, int yOffset) {
        // Returns this so show can be chained right after build.
        mPopupWindow.showAsDropDown(anchor, xOffset, yOffset);
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        // Forwarded straight to the window, so it also works after show.
        mPopupWindow.setOnDismissListener(listener);
    }

    /**
     * Fields hold null, 0 and false until their setters are called.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * 宽高(px)，也可以是 ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupHelper build() {
            return new PopupHelper(this);
        }
    }
}
