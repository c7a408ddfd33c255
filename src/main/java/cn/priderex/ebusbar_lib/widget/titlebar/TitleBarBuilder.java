/*
 * Gives DefaultNavigationBar.Builder a name in this package and adds nothing; construction and
 * build are inherited.
 */
package cn.priderex.ebusbar_lib.widget.titlebar;

import android.content.Context;

import cn.priderex.ebusbar_lib.navigationbar.DefaultNavigationBar;

/**
 * 标题栏构建器：即 navigationbar.DefaultNavigationBar.Builder，build() 把标题栏加到页面上方。
 */
public class TitleBarBuilder extends DefaultNavigationBar.Builder {

    public TitleBarBuilder(Context context) {
        super(context);
    }
}
