/*
 * Same bar as DefaultNavigationBar under another type; its Builder reuses the inherited params,
 * and because build() is overridden, a chain of inherited setters still yields a TitleBuilder at
 * run time.
 */
package cn.priderex.ebusbar_lib.title;

import android.content.Context;

import cn.priderex.ebusbar_lib.navigationbar.DefaultNavigationBar;

/**
 * 标题栏：即 navigationbar.DefaultNavigationBar。
 */
public class TitleBuilder extends DefaultNavigationBar {

    public TitleBuilder(DefaultNavigationBarBuilder.DefaultNavigationBarParams params) {
        super(params);
    }

    public static class Builder extends DefaultNavigationBar.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public TitleBuilder build() {
            return new TitleBuilder(params);
        }
    }
}
