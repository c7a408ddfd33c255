/*
 * Offers two rows and reports the tapped one by event: each row posts a NamedFlagEvent holding its
 * label string and a boolean, and then the activity closes.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.event.NamedFlagEvent;
import com.priderex.adminbaipao.uitils.ResourceUtils;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 功  能：维保项目的维保类别
 */
public class MSelectWBTypeActivity extends BaseActivityN {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_type;
    }

    @Override
    protected void initTitleBar() {
        new NavigationBar(mContext).setTitle(R.string.title_select_wb_type);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({
            R.id.mRowWxAction,
            R.id.mRowByAction
    })
    public void onViewClicked(View view) {
        // mRowWxAction posts text_wx with true and mRowByAction posts text_by with false; finish
        // after the switch runs for either row.
        switch (view.getId()) {
            case R.id.mRowWxAction:
                EventBus.getDefault().post(new NamedFlagEvent(ResourceUtils.getString(R.string.text_wx),true));
                break;
            case R.id.mRowByAction:
                EventBus.getDefault().post(new NamedFlagEvent(ResourceUtils.getString(R.string.text_by),false));
                break;
        }
        finish();
    }
}
