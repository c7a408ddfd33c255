/*
 * Describes a title bar for the rent main screen built with a builder. Builder setters fill one
 * RentMainNavigationParams object with a title, right text, right icon and four click listeners.
 * build() wraps that object in a RentMainNavigationBar. aply pushes each parameter onto its view
 * in navigation_rent_main by id. Any value never set stays at the Java default, null or 0, and is
 * passed through as such.
 */
package com.priderex.adminbaipao.widget.navigationbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.priderex.adminbaipao.R;

import cn.priderex.ebusbar_lib.navigationbar.BaseNavigationBar;

public class RentMainNavigationBar extends BaseNavigationBar<RentMainNavigationBar.Builder.RentMainNavigationParams> {
    public RentMainNavigationBar(Builder.RentMainNavigationParams rentMainNavigationParams) {
        super(rentMainNavigationParams);
    }

    @Override
    public int getNavigationLayout() {
        return R.layout.navigation_rent_main;
    }

    @Override
    public void aply(View rootView) {
        //设置标题
        setText(R.id.tv_title, mParmas.mTitle);
        //设置右侧文字
        setText(R.id.tv_right_text, mParmas.mRightText);
        //设置右侧图标
        setImage(R.id.iv_right_icon, mParmas.mIconResouce);
        //设置右侧文字点击事件
        setOnClick(R.id.tv_right_text, mParmas.mRightTextClick);
        //设置右侧图标点击事件
        setOnClick(R.id.iv_right_icon, mParmas.mRightIconClick);
        //设置返回图标点击事件
        setOnClick(R.id.iv_back, mParmas.mLeftClick);
        //设置标题点击事件
        setOnClick(R.id.tv_title, mParmas.mTitleClick);
    }


    /**
     * Keeps its own params object next to whatever the base builder holds, and uses a null parent
     * for both.
     */
    public static class Builder extends BaseNavigationBar.NavigationBarBuilder {
        RentMainNavigationParams mRentMainNavigationParams;

        public Builder(Context context) {
            super(context, null);
            // build() hands over this same object, not a copy, so setter calls made after build
            // still change the params the bar holds.
            mRentMainNavigationParams = new RentMainNavigationParams(context, null);
        }


        public Builder setTitle(CharSequence mTitle) {
            mRentMainNavigationParams.mTitle = mTitle;
            return this;
        }

        public Builder setRightText(CharSequence text) {
            mRentMainNavigationParams.mRightText = text;
            return this;
        }

        public Builder setRightIcon(int res) {
            mRentMainNavigationParams.mIconResouce = res;
            return this;
        }

        public Builder setRightTextClick(View.OnClickListener onClickListener) {
            mRentMainNavigationParams.mRightTextClick = onClickListener;
            return this;
        }

        public Builder setRightIconClick(View.OnClickListener onClickListener) {
            mRentMainNavigationParams.mRightIconClick = onClickListener;
            return this;
        }

        public Builder setLeftClick(View.OnClickListener onClickListener) {
            mRentMainNavigationParams.mLeftClick = onClickListener;
            return this;
        }

        public Builder setTitleClick(View.OnClickListener onClickListener) {
            mRentMainNavigationParams.mTitleClick = onClickListener;
            return this;
        }

        @Override
        public BaseNavigationBar build() {
            // The return type is the base class, so callers that need the subtype must cast.
            return new RentMainNavigationBar(mRentMainNavigationParams);
        }


        public static class RentMainNavigationParams extends BaseNavigationBar.NavigationBarBuilder.NavigationBarParams {
            public CharSequence mRightText, mTitle;
            /**
             * Stays 0 when setRightIcon is never called, and aply still passes it to setImage.
             */
            public int mIconResouce;
            public View.OnClickListener mRightTextClick, mRightIconClick, mLeftClick, mTitleClick;

            public RentMainNavigationParams(Context context, ViewGroup mParent) {
                super(context, mParent);

            }
        }
    }
}
