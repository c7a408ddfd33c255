/*
 * A plain AlertDialog.Builder over the given context; it adds no behaviour of its own.
 */
package com.priderex.adminbaipao.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 列表选择框：setItems(数组资源, 监听).show()，点某一项回调它在数组里的下标并关闭
 */
public class ArrayChoiceDialog extends AlertDialog.Builder {

    public ArrayChoiceDialog(Context context) {
        super(context);
    }
}
