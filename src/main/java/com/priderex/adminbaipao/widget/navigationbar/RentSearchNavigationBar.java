/*
 * Describes a title bar for the rent search screen, using the layout navigation_rent_search. Its
 * only setting is the right-text click listener, which aply attaches. By default that listener
 * finishes the hosting Activity. Setting a listener through the builder replaces the default.
 */
package com.priderex.adminbaipao.widget.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.priderex.adminbaipao.R;

import cn.priderex.ebusbar_lib.navigationbar.BaseNavigationBar;

public class RentSearchNavigationBar extends BaseNavigationBar<RentSearchNavigationBar.Builder.RentSearchNavigationParams> {
    public RentSearchNavigationBar(Builder.RentSearchNavigationParams rentSearchNavigationParams) {
        super(rentSearchNavigationParams);
    }

    @Override
    public int getNavigationLayout() {
        return R.layout.navigation_rent_search;
    }

    @Override
    public void aply(View rootView) {
        //设置右侧文字点击事件
        setOnClick(R.id.tv_right_text, mParmas.mRightTextClick);
    }


    /**
     * Creates one params object whose default listener is already in place. setRightTextClick
     * overwrites it, and passing null removes it.
     */
    public static class Builder extends NavigationBarBuilder {
        RentSearchNavigationParams mRentSearchNavigationParams;

        public Builder(Context context) {
            super(context, null);
            mRentSearchNavigationParams = new RentSearchNavigationParams(context, null);
        }

        public Builder setRightTextClick(View.OnClickListener onClickListener) {
            mRentSearchNavigationParams.mRightTextClick = onClickListener;
            return this;
        }

        @Override
        public BaseNavigationBar build() {
            return new RentSearchNavigationBar(mRentSearchNavigationParams);
        }


        public static class RentSearchNavigationParams extends NavigationBarParams {

            /**
             * Finishes mContext only when it is an Activity. With any other Context the click does
             * nothing.
             */
            public View.OnClickListener mRightTextClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof Activity)
                        ((Activity) mContext).finish();
                }
            };

            public RentSearchNavigationParams(Context context, ViewGroup mParent) {
                super(context, mParent);
            }
        }
    }
}
