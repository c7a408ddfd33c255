/*
 * Hides the soft keyboard for an activity through InputMethodManager, using the focused view's
 * window token.
 */
package com.priderex.adminbaipao.uitils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 关闭键盘
 */
public class KeyboardUtils {
    /**
     * 关闭键盘
     *
     * @param activity activity
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, a new unattached View stands in; its window token is null.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
