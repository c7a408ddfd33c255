/*
 * Supplies XActivity with a UiLifecycle whose onResume, onPause and onDestroy do nothing, creating
 * a new object on each call; the private constructor keeps the factory static-only.
 */
package cn.priderex.ebusbar_lib.base;

/**
 * 为 XActivity 创建界面生命周期代理。
 */
public class UiDelegateFactory {

    private UiDelegateFactory() {
    }

    /**
     * 默认代理：页面本身不需要额外处理，各生命周期方法什么也不做。
     */
    public static UiLifecycle create(XActivity activity) {
        return new UiLifecycle() {
            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }
}
