/*
 * Same bar as DefaultNavigationBar, with setRightImage as another name for setRightIcon.
 */
package cn.priderex.ebusbar_lib.titlebar;

import android.content.Context;
import android.view.View;

import cn.priderex.ebusbar_lib.navigationbar.DefaultNavigationBar;

/**
 * 标题栏：即 navigationbar.DefaultNavigationBar，右侧图标用 setRightImage 设置。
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
         * setTitle and setRightClickListener are overridden only to return TitleBar.Builder, so a
         * chain stays typed as this builder and build() is statically a TitleBar; setRightIcon is
         * not overridden, so chaining after it drops to the parent builder type.
         */
        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        public Builder setRightImage(int rightImage) {
            setRightIcon(rightImage);
            return this;
        }

        @Override
        public Builder setRightClickListener(View.OnClickListener listener) {
            super.setRightClickListener(listener);
            return this;
        }

        @Override
        public TitleBar build() {
            return new TitleBar(params);
        }
    }
}
