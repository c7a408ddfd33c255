/*
 * Base for navigation bars built from a parameter object that holds a context and a parent view
 * group. The constructor inflates the subclass's layout, inserts it at index 0 of the parent and
 * calls aply. Subclasses configure their views through setText, setImage, setOnClick and
 * setViewVisible, which look up children of the inflated bar.
 */
package cn.priderex.ebusbar_lib.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class NavigationBar<T extends NavigationBar.NavigationBarBuilder.NavigationBarParams> {

    protected T mParmas;
    private View mNavigationView;

    public NavigationBar(T mParmas) {
        this.mParmas = mParmas;
        createLayout();
    }

    private void createLayout() {
        // With no parent given, the context must be an Activity; the first child of its decor view
        // becomes the parent, and that choice is written back into the params.
        if (mParmas.mParent == null) {
            Activity activity = (Activity) mParmas.mContext;
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            mParmas.mParent = (ViewGroup) contentView.getChildAt(0);
        }
        // Inflated with attachToRoot false so the parent's layout params apply, then added at
        // index 0 so the bar sits above the existing children.
        mNavigationView = LayoutInflater.from(mParmas.mContext).inflate(getNavigationLayout(), mParmas.mParent, false);
        mParmas.mParent.addView(mNavigationView, 0);
        aply(mNavigationView);
    }

    public abstract int getNavigationLayout();

    public void setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        // Empty or null text leaves the view untouched, so its visibility stays whatever the
        // layout declares.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public void setImage(int viewId, int resId) {
        ImageView imageView = findView(viewId);
        if (resId != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        }
    }

    public void setOnClick(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    public <T extends View> T findView(int viewId) {
        // Unchecked cast: the caller's expected type decides T, and a mismatch surfaces as
        // ClassCastException at the assignment.
        return (T) mNavigationView.findViewById(viewId);
    }


    public abstract void aply(View navigationView);

    public void setViewVisible(int viewId, boolean isShow) {
        View view = findView(viewId);
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    public static abstract class NavigationBarBuilder {
        NavigationBarParams mAbsNavigationBarPramas;

        public NavigationBarBuilder(Context context, ViewGroup viewGroup) {
            mAbsNavigationBarPramas = new NavigationBarParams(context, viewGroup);
        }

        /**
         * 创建NavigationBar
         */

        public abstract NavigationBar build();


        public static class NavigationBarParams {
            public Context mContext;
            public ViewGroup mParent;

            public NavigationBarParams(Context mContext, ViewGroup mParent) {
                this.mContext = mContext;
                this.mParent = mParent;
            }
        }
    }
}
