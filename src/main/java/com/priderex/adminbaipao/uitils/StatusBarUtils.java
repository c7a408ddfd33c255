/*
 * Tints the status bar with a color whose alpha is scaled by a factor, choosing a technique by API
 * level. From Lollipop it sets the window's status bar color; on KitKat it makes the bar
 * translucent and paints a colored view added to the decor view; on API 16 to 18 it only sets
 * layout flags. The Lollipop and API 16 paths let the layout extend under the status bar, so
 * adjustViewForStatusBar can pad a view down by getStatusBarHeight to keep its content below the
 * bar. The static defaults feed the one-argument setStatusBar.
 */
package com.priderex.adminbaipao.uitils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Defaults used by setStatusBar(Activity); with alpha 0, blendColor yields a fully transparent
     * color.
     */
    public static int defaultStatusBarColor = 0;
    public static float defaultStatusBarAlpha = 0;

    /**
     * set default status bar color and alpha
     */
    public static void setStatusBar(Activity activity) {
        setStatusBar(activity, defaultStatusBarColor, defaultStatusBarAlpha);
    }

    /**
     * set status bar color and alpha
     */
    public static void setStatusBar(Activity activity, int color, float alpha) {
        setWindowStatusBar(activity.getWindow(), color, alpha);
    }

    /**
     * set status bar color and alpha
     */
    public static void setWindowStatusBar(Window window, int color, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // lollipop 5.0
            // need FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and then can call setStatusBarColor.
            // else, it never works
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(blendColor(color, alpha));

            int visibility = window.getDecorView().getSystemUiVisibility();
            // Layout-fullscreen plus stable lets content draw beneath the status bar, leaving the
            // offset to adjustViewForStatusBar.
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(visibility);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // kitkat 4.4
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // KitKat has no status bar color API, so a view is painted behind the translucent bar
            // instead.
            setViewGroupStatusBar((ViewGroup) window.getDecorView(), color, alpha);
        } else if (Build.VERSION.SDK_INT >= 16) {
            int visibility = window.getDecorView().getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }

    /**
     * Adjust the content view through the padding attribute
     * to make the view part below the status bar
     */
    public static void adjustViewForStatusBar(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only a fixed positive height is grown; MATCH_PARENT and WRAP_CONTENT are negative
            // constants and are left alone. Top padding is increased on every call, so each call
            // adds the status bar height again.
            if (layoutParams != null && layoutParams.height > 0) {
                layoutParams.height = layoutParams.height + getStatusBarHeight(context);
            }
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(context) + view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * set status bar color for viewgroup
     */
    public static void setViewGroupStatusBar(ViewGroup viewGroup, int color, float alpha) {
        if (Build.VERSION.SDK_INT >= 19) {
            color = blendColor(color, alpha);

            // The tint view is looked up by the android.R.id.custom id, so repeated calls reuse
            // one view; a new one is added only when the blended color is nonzero.
            View view = viewGroup.findViewById(android.R.id.custom);
            if (view == null && color != 0) {
                view = new View(viewGroup.getContext());
                view.setId(android.R.id.custom);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(viewGroup.getContext()));
                viewGroup.addView(view, layoutParams);
            }
            if (view != null) {
                view.setBackgroundColor(color);
            }
        }
    }

    public static int blendColor(int color, float alpha) {
        // A color whose alpha byte is zero is treated as opaque 0xFF before scaling, e.g.
        // 0x00FF0000 with alpha 0.5 gives (int)(255 * 0.5) = 127, i.e. 0x7FFF0000.
        int originAlpha = (color & 0xFF000000) == 0 ? 0xFF : (color >>> 24);
        return (int) (originAlpha * alpha) << 24 | (color & 0xFFFFFF);
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform status_bar_height dimension; if it is not found, falls back to 24dp
        // converted with the system display metrics.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height;
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        }
        return height;
    }
}
