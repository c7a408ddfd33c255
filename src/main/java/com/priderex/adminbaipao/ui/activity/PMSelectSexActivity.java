/*
 * Lets the user pick a sex on a two-row screen and sends the matching label string back in a
 * TokenEvent, then closes. The rows reuse the ids mStaffAction and mCustomerAction.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.event.TokenEvent;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：选取用户的性别
 */
public class PMSelectSexActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_select_sex);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.mStaffAction, R.id.mCustomerAction})
    public void onViewClicked(View view) {
        // mStaffAction posts the man string and mCustomerAction the women string; finish is called
        // per case, so any other id leaves the screen open and posts nothing.
        switch (view.getId()) {
            case R.id.mStaffAction:
                EventBus.getDefault().post(new TokenEvent(ResourceUtils.getString(R.string.man)));
                finish();
                break;
            case R.id.mCustomerAction:
                EventBus.getDefault().post(new TokenEvent(ResourceUtils.getString(R.string.women)));
                finish();
                break;
        }
    }
}
