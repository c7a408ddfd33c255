/*
 * Holds a plain Dialog with title, image and confirm views and offers chainable setters; each
 * paired name (setTitleText, setImageRes, setOnConfirmClickListener) forwards to its partner.
 * Setting the click listener has to be the last step, because it also shows the dialog.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 拍证件照前的示例图：标题、示例图片，点图片或下面的按钮关闭并回调，由调用方去选照片来源。
 * 用法：builder().setTitle(..).setImage(..).setPicClickListener(..)，设置监听时显示出来；
 * setTitleText / setImageRes / setOnConfirmClickListener 是同样的三个设置。
 * Dialog 自带的 setTitle(int) 没有返回值，所以这里不继承 Dialog，而是包着一个。
 */
public class PicSourceDialog {

    private final Dialog mDialog;
    private final TextView mTvTitle;
    private final ImageView mIvImage;
    private final TextView mTvConfirm;

    public PicSourceDialog(Context context) {
        mDialog = new Dialog(context, R.style.WidgetDialog);
        mDialog.setContentView(R.layout.dialog_pic_source);
        mTvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        mIvImage = (ImageView) mDialog.findViewById(R.id.iv_image);
        mTvConfirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
    }

    /**
     * Returns this unchanged, so builder() only serves to start a chain.
     */
    public PicSourceDialog builder() {
        return this;
    }

    /**
     * titleId is a string resource id, not the text itself.
     */
    public PicSourceDialog setTitle(int titleId) {
        mTvTitle.setText(titleId);
        return this;
    }

    public PicSourceDialog setTitleText(int titleId) {
        return setTitle(titleId);
    }

    public PicSourceDialog setImage(int drawableId) {
        mIvImage.setImageResource(drawableId);
        return this;
    }

    public PicSourceDialog setImageRes(int drawableId) {
        return setImage(drawableId);
    }

    /**
     * 点图片或按钮时先关闭再回调；设置后对话框显示出来
     */
    public PicSourceDialog setPicClickListener(final View.OnClickListener listener) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener can open the next screen or picker without
                // this dialog still on top.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        mIvImage.setOnClickListener(click);
        mTvConfirm.setOnClickListener(click);
        // Calling the setter again swaps the handler on both views and calls show once more.
        mDialog.show();
        return this;
    }

    public PicSourceDialog setOnConfirmClickListener(View.OnClickListener listener) {
        return setPicClickListener(listener);
    }
}
