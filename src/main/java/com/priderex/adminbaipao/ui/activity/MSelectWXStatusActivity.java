/*
 * Lets the user pick one of two states and reports it by posting a NamedCountEvent that carries a
 * label string and an int, then closes the screen.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.event.NamedCountEvent;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：维修状态
 */
public class MSelectWXStatusActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_status;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_select_wb_status);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @OnClick({
            R.id.mRowByAction,
            R.id.mRowWxAction

    })
    public void onViewClicked(View view) {
        // mRowWxAction posts text_getCar_true with 2, and mRowByAction posts text_getCar_false
        // with 1, so a receiver gets one of only these two pairs; finish runs after either one.
        switch (view.getId()) {
            case R.id.mRowWxAction:
                EventBus.getDefault().post(new NamedCountEvent(ResourceUtils.getString(R.string.text_getCar_true), 2));
                break;
            case R.id.mRowByAction:
                EventBus.getDefault().post(new NamedCountEvent(ResourceUtils.getString(R.string.text_getCar_false), 1));
                break;
        }
        finish();
    }
}
