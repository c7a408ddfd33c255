/*
 * Base fragment that inflates and binds a subclass layout in onCreateView, runs initRootView and
 * initView there, and calls initData from onViewCreated. Unlike BaseFragmentN, it registers with
 * EventBus by default, pairing register in onCreate with unregister in onDestroy. It also declares
 * the adapter load-more listener and leaves onLoadMoreRequested to subclasses.
 */
package com.priderex.adminbaipao.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.event.DismissEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseTripFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * 上下文
     */
    protected Context mContext;

    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册eventbus
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads set mContext, so it is filled whichever one the platform calls.
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's own layout_ attributes are not applied;
        // mRootView becomes non-null here, which BaseLazyFragment checks.
        mRootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, mRootView);
        initRootView(mRootView);
        initView();
        return mRootView;
    }

    protected void initView() {
        //让一些关联的控件生效
    }

    protected void initRootView(View mRootView) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the bound views are ready.
        initData();
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 填充布局
     *
     * @return
     */
    protected abstract int getLayoutId();



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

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

    /**
     * 是否使用eventbus
     *
     * @return
     */
    public boolean registerEventBus() {
        // On by default; returning false skips both register and unregister, so the answer must
        // stay the same for the fragment's whole lifetime.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销eventbus
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageNum(DismissEvent dismissEvent) {

    }


}
