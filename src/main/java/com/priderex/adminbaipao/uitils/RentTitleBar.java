/*
 * Provides a toolbar that shows a custom layout in place of the standard title. The layout holds a
 * title, a back or menu button on the left, and either a text or a checkbox on the right. The XML
 * constructor inflates that layout into the bar and caches each child view. The getters switch
 * which view of each pair is visible and return it, so the caller can set text or attach
 * listeners.
 */
package com.priderex.adminbaipao.uitils;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priderex.adminbaipao.R;

/**
 * 包含左右文字菜单的ToolBar
 */
public class RentTitleBar extends Toolbar {
    private View rootView;
    private TextView tv_title;
    private RelativeLayout rl_meun;
    private LinearLayout ll_title;
    private ImageView iv_back;
    private RelativeLayout rl_back;
    private TextView tv_right;
    private CheckBox cb_check;

    public RentTitleBar(Context context) {
        // Inflates no layout, so every view field stays null; the other methods depend on the
        // two-argument constructor used when the bar comes from XML.
        super(context);
    }

    public RentTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this toolbar itself, so rootView is the bar and
        // getView searches all of its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_titlebar, this, true);
        ll_title = (LinearLayout) rootView.findViewById(R.id.ll_title);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        rl_meun = (RelativeLayout) rootView.findViewById(R.id.rl_meun);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        rl_back = (RelativeLayout) rootView.findViewById(R.id.rl_back);
        tv_right = (TextView) rootView.findViewById(R.id.tv_right);
        cb_check = (CheckBox) rootView.findViewById(R.id.cb_check);
    }

    public void setTitleText(String title) {
        tv_title.setText(title);
    }

    public TextView getRightText() {
        tv_right.setVisibility(View.VISIBLE);
        return tv_right;
    }

    public CheckBox getCheckBox() {
        // Hides the right text before showing the checkbox so only one fills the right slot;
        // getRightText does not hide the checkbox in turn.
        tv_right.setVisibility(View.GONE);
        cb_check.setVisibility(View.VISIBLE);
        return cb_check;
    }

    @Override
    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    public TextView getTitleTextView(){
        return tv_title;
    }

    public RelativeLayout getMeunView() {
        // The menu and back containers are exclusive: showing one hides the other, and getBackView
        // does the reverse.
        rl_meun.setVisibility(VISIBLE);
        rl_back.setVisibility(GONE);
        return rl_meun;
    }

    public RelativeLayout getBackView() {
        rl_back.setVisibility(VISIBLE);
        rl_meun.setVisibility(GONE);
        return rl_back;
    }

    public void setTitleBg(int color) {
        // Colors only the inner title row, not the toolbar view itself.
        ll_title.setBackgroundColor(color);
    }

    public View getView(int resid){
        return rootView.findViewById(resid);
    }
}
