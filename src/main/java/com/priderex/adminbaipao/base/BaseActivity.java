package com.priderex.adminbaipao.base;

import cn.priderex.ebusbar_lib.base.XActivity;

import java.text.DecimalFormat;

/**
 * 页面基类：布局、控件绑定、EventBus 注册（useEventBus）和 setListener 由 XActivity 处理
 */
public abstract class BaseActivity extends XActivity {
    /**
     * 保留两位小数，同 BaseActivityN.mDf
     */
    protected DecimalFormat mDf = new DecimalFormat("######0.00");
}
