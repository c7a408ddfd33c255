/*
 * Wraps navigation.DefaultNavigationBar with a fluent Builder: the builder owns its own params
 * object, each setter writes one field into it and returns the builder, and build() hands those
 * params to a new bar.
 */
package cn.priderex.ebusbar_lib.navigationbar;

import android.content.Context;
import android.view.View;

/**
 * 默认导航栏（返回键、标题、右侧图标），布局与绑定沿用 navigation.DefaultNavigationBar。
 * 加在 Activity 内容的最上方，所以 context 须是 Activity。
 */
public class DefaultNavigationBar extends cn.priderex.ebusbar_lib.navigation.DefaultNavigationBar {

    public DefaultNavigationBar(DefaultNavigationBarBuilder.DefaultNavigationBarParams params) {
        super(params);
    }

    public static class Builder extends NavigationBarBuilder {
        /**
         * Protected so subclass builders (TitleBuilder, TitleBar) can construct their own bar
         * types from the same collected values.
         */
        protected final DefaultNavigationBarBuilder.DefaultNavigationBarParams params;

        public Builder(Context context) {
            // The superclass builder gets null here; the values used come from this class's own
            // params.
            super(context, null);
            params = new DefaultNavigationBarBuilder.DefaultNavigationBarParams(context, null);
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setRightIcon(int rightIcon) {
            params.rightIcon = rightIcon;
            return this;
        }

        /**
         * 右侧图标的点击事件
         */
        public Builder setRightClickListener(View.OnClickListener listener) {
            params.rightIconListener = listener;
            return this;
        }

        @Override
        public DefaultNavigationBar build() {
            return new DefaultNavigationBar(params);
        }
    }
}
