/*
 * Base activity that registers itself in ActivityStack on create and removes itself on destroy,
 * sets the layout from getLayoutId and binds its views, then runs initData and setListener.
 * Resume, pause and destroy are forwarded to a lazily created UiLifecycle delegate. EventBus
 * registration happens in onStart only when useEventBus returns true.
 */
package cn.priderex.ebusbar_lib.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.Unbinder;

import cn.priderex.ebusbar_lib.binding.ViewBinder;
import cn.priderex.ebusbar_lib.common.ActivityStack;
import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;

/**
 * Activity Base Class
 */

public abstract class XActivity extends AppCompatActivity implements ActivityContract {
    protected Activity context;
    protected UiLifecycle uiDelegate;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        hideStatusBar();
        ActivityStack.getInstance().addActivity(this);
        // A layout id of zero or less skips both setContentView and view binding, so a subclass
        // that builds its UI in code can return 0.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            //绑定ButterKnife
            unbinder = ViewBinder.bind(this);
        }
        // Runs after binding so initData and setListener can use the bound views;
        // savedInstanceState is null on a first launch.
        initData(savedInstanceState);
        setListener(); // set all listener
    }

    protected void hideStatusBar() {

    }

    protected UiLifecycle getUiDelegate() {
        // Created on first use and reused afterwards; onResume, onPause and onDestroy all reach
        // the delegate through here.
        if (uiDelegate == null) {
            uiDelegate = UiDelegateFactory.create(this);
        }
        return uiDelegate;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useEventBus()) {
            EventBusHelper.getBus().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUiDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.getUiDelegate().onPause();
    }

    /**
     * 是否可以使用EventBus,默认为false
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * set all listener
     */
    public void setListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getBus().unregister(this);
        this.getUiDelegate().onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    protected void initStateBar() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("xxh", "sdfsd" + "fsdf");

    }
}
