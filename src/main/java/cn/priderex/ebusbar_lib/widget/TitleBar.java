/*
 * Subclasses DefaultNavigationBar so that its nested Builder's build returns a TitleBar made from
 * the params the inherited builder collected. Title, icon and click handling are all inherited.
 */
package cn.priderex.ebusbar_lib.widget;

import android.content.Context;

import cn.priderex.ebusbar_lib.navigationbar.DefaultNavigationBar;

/**
 * 标题栏：即 navigationbar.DefaultNavigationBar（setTitle/setRightIcon/setRightClickListener）。
 */
public class TitleBar extends DefaultNavigationBar {

    public TitleBar(DefaultNavigationBarBuilder.DefaultNavigationBarParams params) {
        super(params);
    }

    public static class Builder extends DefaultNavigationBar.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * The narrower return type lets callers use the result as a TitleBar without a cast.
         */
        @Override
        public TitleBar build() {
            return new TitleBar(params);
        }
    }
}
