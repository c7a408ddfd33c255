/*
 * Concrete navigation bar that the builder fills with a title, a right icon and click listeners
 * before build constructs it. Construction inflates the default layout into the parent and applies
 * the parameters. Because the builder passes a null parent, the bar is added as the first child of
 * the activity's root content view.
 */
package cn.priderex.ebusbar_lib.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.priderex.ebusbar_lib.R;

public class DefaultNavigationBar extends NavigationBar<DefaultNavigationBar.DefaultNavigationBarBuilder.DefaultNavigationBarParams> {

    public DefaultNavigationBar(DefaultNavigationBarBuilder.DefaultNavigationBarParams params) {
        super(params);
    }

    @Override
    public int getNavigationLayout() {
        return R.layout.defaultnavigation;
    }

    /**
     * Called from the NavigationBar constructor once the view is inflated, so it only reads
     * mParmas. Title and right text keep their layout state when empty, the icon keeps it when the
     * id is zero, and a listener is set only when it is non-null.
     */
    @Override
    public void aply(View navigationView) {
        //1.设置title
        setText(R.id.tv_title, mParmas.title);
        //2.设置相应text
        setText(R.id.tv_right_text, mParmas.rightText);
        //3.设置图片
        setImage(R.id.iv_right_icon, mParmas.rightIcon);
        //4.设置文字点击事件
        setOnClick(R.id.tv_right_text, mParmas.rightTextListener);
        //5.设置图片点击事件
        setOnClick(R.id.iv_right_icon, mParmas.rightIconListener);
        setOnClick(R.id.iv_back, mParmas.backListener);
    }

    public static class DefaultNavigationBarBuilder extends NavigationBarBuilder {
        DefaultNavigationBarParams params;

        public DefaultNavigationBarBuilder(Context context) {
            // The parent is always null here, so createLayout falls back to the first child of the
            // activity's decor view.
            super(context, null);
            params = new DefaultNavigationBarParams(context, null);
        }

        public DefaultNavigationBarBuilder title(CharSequence title) {
            params.title = title;
            return this;
        }

        public DefaultNavigationBarBuilder rightIcon(int rightIcon) {
            params.rightIcon = rightIcon;
            return this;
        }

        public DefaultNavigationBarBuilder rightIconListener(View.OnClickListener rightIconListener) {
            params.rightIconListener = rightIconListener;
            return this;
        }


        @Override
        public NavigationBar build() {
            return new DefaultNavigationBar(params);
        }

        public static class DefaultNavigationBarParams extends NavigationBarParams {
//         所有的参数都要在这里：
            public CharSequence title;
            public CharSequence rightText;
            public int rightIcon;
            public View.OnClickListener rightTextListener;
            public View.OnClickListener rightIconListener;
            /**
             * The default back action finishes the hosting screen, so the context must be an
             * Activity or the cast throws ClassCastException on click.
             */
            public View.OnClickListener backListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) DefaultNavigationBarParams.this.mContext).finish();
                }
            };

            public DefaultNavigationBarParams(Context mContext, ViewGroup mParent) {
                super(mContext, mParent);
            }
        }
    }
}
