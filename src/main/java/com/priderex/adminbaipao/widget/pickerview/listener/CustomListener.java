/*
 * Declares a single callback that hands a view to the implementer.
 */
package com.priderex.adminbaipao.widget.pickerview.listener;

import android.view.View;

/**
 * 自定义布局的回调：布局填充进选择器之后交给调用方绑定自己的控件
 */
public interface CustomListener {
    void customLayout(View v);
}
