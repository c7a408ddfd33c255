/*
 * Base for the app's centered dialogs: the constructor applies the ConfirmDialog style, and
 * onCreate inflates the subclass layout, sizes the window and then calls initViews for subclass
 * wiring.
 */
package com.priderex.adminbaipao.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.priderex.adminbaipao.R;

public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected View mContentView;


    public BaseDialog(Context context) {
        //自定义Dialog样式
        super(context, R.style.ConfirmDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();
        initViews();
    }

    protected void initWindow() {
        mContentView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        this.setContentView(mContentView);
        Window dialogWindow = this.getWindow();
        // mContext must be an Activity, because its window manager supplies the screen width; any
        // other Context type fails this cast.
        Activity activity = (Activity) mContext;
        WindowManager manager = activity.getWindowManager();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        //设置对话框位于屏幕中间
        dialogWindow.setGravity(Gravity.CENTER);
        // 设置窗口宽度为屏幕的70%
        params.width = (int) (manager.getDefaultDisplay().getWidth() * 0.7);
        // The width is 70% of the screen width, cut to an int, for example 1080 px gives 756 px.
        dialogWindow.setAttributes(params);
    }

    public void initViews() {
        //让一些关联的控件生效
    }

    public abstract int getLayoutId();


}
