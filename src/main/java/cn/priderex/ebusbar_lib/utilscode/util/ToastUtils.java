/*
 * Shows short or long toasts from text or a string resource, always on the main thread. The last
 * toast is kept in a static field so that each new one cancels the one still on screen.
 */
package cn.priderex.ebusbar_lib.utilscode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司：新的一条替换正在显示的一条；可在任意线程调用。
 */
public final class ToastUtils {

    private static Toast sToast;

    private ToastUtils() {
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        show(Utils.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(Utils.getContext().getText(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Calls from any other thread post the same arguments to the main looper and return; the
        // posted call then passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        // sToast is only read and written on the main thread, so it needs no locking.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(Utils.getContext(), text, duration);
        sToast.show();
    }
}
