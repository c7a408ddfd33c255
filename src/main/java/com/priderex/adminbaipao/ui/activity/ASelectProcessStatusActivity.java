/*
 * Lets the user pick a processing status: tapping either row posts a CodeMessagePair with code 0
 * or 1 on the default EventBus and closes the screen, leaving whichever subscriber receives the
 * pair to act on the choice.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.event.CodeMessagePair;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import org.greenrobot.eventbus.EventBus;

public class ASelectProcessStatusActivity extends BaseActivityN {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_ps;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle("选择处理状态");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.mRowWCL, R.id.mRowYCL})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowWCL:
                EventBus.getDefault().post(new CodeMessagePair(0, "未处理"));
                break;
            case R.id.mRowYCL:
                EventBus.getDefault().post(new CodeMessagePair(1, "已处理"));
                break;
        }
        // Finishing outside the switch closes the screen after any click, even one from an id that
        // neither case matches.
        finish();
    }
}
