package cn.priderex.ebusbar_lib.navigationbar;

import cn.priderex.ebusbar_lib.navigation.NavigationBar;

/**
 * 自定义导航栏的基类，即 navigation.NavigationBar：子类给出布局（getNavigationLayout）并在 aply 中设置内容；
 * BaseNavigationBar.NavigationBarBuilder / NavigationBarParams 即 NavigationBar 的同名内部类。
 */
public abstract class BaseNavigationBar<P extends NavigationBar.NavigationBarBuilder.NavigationBarParams> extends NavigationBar<P> {

    /**
     * Params are passed to NavigationBar unchanged; subclasses provide getNavigationLayout and
     * fill in content in aply.
     */
    public BaseNavigationBar(P params) {
        super(params);
    }
}
