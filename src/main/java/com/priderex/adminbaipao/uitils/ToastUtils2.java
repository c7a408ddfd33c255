/*
 * Shows short toasts through one lazily created Toast that is reused, so each new message replaces
 * the previous text rather than queuing a new toast. It also shows a custom-layout toast with an
 * icon, built fresh on each call.
 */
package com.priderex.adminbaipao.uitils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priderex.adminbaipao.R;

public class ToastUtils2 {
    /**
     * Built once on the application context and afterwards only given new text before each show.
     */
    private static Toast toast;

    public static void showToast(Context context, CharSequence text) {
        if (toast == null) {
            synchronized (ToastUtils2.class) {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        toast.setText(text);
        toast.show();
    }

    public static void showToast(Context context, int stringId) {
        if (toast == null) {
            synchronized (ToastUtils2.class) {
                if (toast == null) {
                    toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                }
            }
        }
        // stringId is a string resource id, which Toast.setText resolves itself.
        toast.setText(stringId);
        toast.show();
    }

    /**
     * Create customized Toast view
     *
     * @param type    1、2 显示成功图标提示
     * @param context 上下文
     * @return Toast's view
     */
    private static Toast createCustomToast(Context context, int type, String obj) {
        View toastLayout = View.inflate(context, R.layout.view_custom_toast, null);
        TextView tvToastText = toastLayout.findViewById(R.id.tvToastText);
        ImageView ivToastImg = toastLayout.findViewById(R.id.ivToastImg);

        // Types 1 and 2 set the same text and icon; any other type leaves the layout's default
        // text and image.
        switch (type) {
            case 1:
                tvToastText.setText(obj);//赋值Toast文字
                ivToastImg.setImageResource(R.drawable.icon_succi_2);//赋值 Toast 图片
                break;
            case 2:
                tvToastText.setText(obj);//赋值Toast文字
                ivToastImg.setImageResource(R.drawable.icon_succi_2);//赋值 Toast 图片
                break;
            default:
                break;
        }

        Toast mToast = new Toast(context.getApplicationContext());
        // Anchored at the top and centred horizontally, offset 528 pixels down.
        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 528);//设置Toast的位置
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(toastLayout);

        return mToast;
    }

    private static Toast customToast;

    public static void showCustomToast(Context context, String info) {
        customToast = createCustomToast(context, 1, info);
        // Overrides the LONG duration set in createCustomToast with SHORT.
        customToast.setDuration(Toast.LENGTH_SHORT);
        customToast.show();
    }
}
