/*
 * Offers two account states and returns the chosen label string in a TextHolder event before
 * closing. Here mStaffAction carries start_using and mCustomerAction carries stop_using.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.event.TextHolder;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：员工、客户的账号状态
 */
public class PMAccountStatusActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_a_s;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_select_a_s);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.mStaffAction, R.id.mCustomerAction})
    public void onViewClicked(View view) {
        // finish is called inside each case, so an id that matches neither case would post nothing
        // and leave the screen open.
        switch (view.getId()) {
            case R.id.mStaffAction:
                EventBus.getDefault().post(new TextHolder(ResourceUtils.getString(R.string.start_using)));
                finish();
                break;
            case R.id.mCustomerAction:
                EventBus.getDefault().post(new TextHolder(ResourceUtils.getString(R.string.stop_using)));
                finish();
                break;
        }
    }
}
