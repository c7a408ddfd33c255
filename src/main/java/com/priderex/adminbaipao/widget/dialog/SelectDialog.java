/*
 * A bottom sheet with take-photo, album and cancel entries, all routed to one onClick. That method
 * closes the dialog and, except for cancel, reports index 0 or 1 to the listener.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.priderex.adminbaipao.R;

/**
 * 选择照片来源，从屏幕底部弹出：0 拍照，1 从相册选择；点哪一项都先关闭再回调，取消不回调
 */
public class SelectDialog extends Dialog implements View.OnClickListener {

    private OnItemClickListener mListener;

    public SelectDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_select);
        Window window = getWindow();
        // Bottom gravity, full width and wrapped height make the dialog sit as a sheet along the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_pick_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * OnItemSelectListener 是 OnItemClickListener 的子接口，两种实现都从这里传进来
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void showDialog() {
        show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        // Cancel and a missing listener both end here, after the dismiss, with no callback.
        if (mListener == null || id == R.id.tv_cancel) {
            return;
        }
        // Only three views use this handler, so any view that is neither cancel nor take-photo is
        // the album entry, which maps to 1.
        mListener.onItemSelect(id == R.id.tv_take_photo ? 0 : 1);
    }

    public interface OnItemClickListener {
        /**
         * @param index 0 拍照，1 从相册选择
         */
        void onItemSelect(int index);
    }

    public interface OnItemSelectListener extends OnItemClickListener {
    }
}
