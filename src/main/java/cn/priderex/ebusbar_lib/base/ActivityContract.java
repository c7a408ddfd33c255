/*
 * Callbacks a base activity implements to supply its layout and initial data.
 */
package cn.priderex.ebusbar_lib.base;

import android.os.Bundle;

public interface ActivityContract {

    /**
     * 初始化数据
     */
    void initData(Bundle bundle);

    /**
     * 获取activity加载Layout
     */
    int getLayoutId();
}
