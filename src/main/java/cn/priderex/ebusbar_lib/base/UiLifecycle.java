/*
 * Resume, pause and destroy callbacks that XActivity forwards to its UI delegate.
 */
package cn.priderex.ebusbar_lib.base;

/**
 * Description:Ui生命周期代理
 *
 */

public interface UiLifecycle {

    void onResume();

    void onPause();

    void onDestroy();
}
