/*
 * Base for fragments that, in onCreateView, inflate a subclass layout, bind it with ButterKnife
 * and find shared progress and empty views by fixed ids, then call initData from onViewCreated.
 * EventBus is off by default; when a subclass turns it on, register in onCreate and unregister in
 * onDestroy stay paired. The progress dialog helpers pass the call on to the host activity, which
 * must be a BaseActivityN for the cast to succeed.
 */
package com.priderex.adminbaipao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragmentN extends Fragment {

    /**
     * 上下文
     */
    protected Context mContext;

    protected View mRootView;

    protected View mProgressView;
    private View mEmptyView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreate, so it is ready for every later lifecycle step.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's own layout_ attributes are not applied.
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, mRootView);
        // These lookups run after binding and before initRootView, so subclass hooks can already
        // use the progress and empty views.
        initProgressBar();
        initEmptyView();
        initRootView(mRootView);
        initWidgets();
        return mRootView;
    }

    protected void initRootView(View mRootView) {

    }


    protected void initWidgets() {
        //让一些关联的控件生效
    }

    /**
     * 显示等待dialog
     */
    public void showProgressDialog() {
        ((BaseActivityN) mContext).showProgressDialog();
    }

    /**
     * 取消等待dialog
     */
    public void dismissProgressDialog() {
        ((BaseActivityN) mContext).dismissProgressDialog();
    }

    protected void initProgressBar() {
        mProgressView = mRootView.findViewById(R.id.mProgressView);
    }

    private void initEmptyView() {
        mEmptyView = mRootView.findViewById(R.id.mLlEmptyView);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs after the view exists, so subclasses may use mRootView and the bound
        // views.
        initData(savedInstanceState);
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventbus
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected abstract int getLayoutId();

    public boolean registerEventBus() {
        // Off by default; a subclass that returns true must declare a @Subscribe method, because
        // EventBus rejects a subscriber without one.
        return false;
    }

}
