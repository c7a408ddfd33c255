/*
 * Lets the user choose between staff and client. The chosen label string is returned in a
 * MessageEvent, which PMClientNotifyActivity turns into row text, and then the screen closes.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.event.MessageEvent;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：员工还是客户
 */
public class PMSelectPersonnelCategoryActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_p_c;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_select_p_c);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.mStaffAction, R.id.mCustomerAction})
    public void onViewClicked(View view) {
        // mStaffAction posts the staff string and mCustomerAction the client string; each case
        // calls finish itself, so an id matching neither case does nothing.
        switch (view.getId()) {
            case R.id.mStaffAction:
                EventBus.getDefault().post(new MessageEvent(ResourceUtils.getString(R.string.staff)));
                finish();
                break;
            case R.id.mCustomerAction:
                EventBus.getDefault().post(new MessageEvent(ResourceUtils.getString(R.string.client)));
                finish();
                break;
        }
    }
}
