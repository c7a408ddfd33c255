/*
 * Accident-type picker that reuses a two-row layout and relabels its rows. On a tap it posts an
 * AccidentTypeEntity on the default EventBus and then closes. The first row sends code 0 and the
 * second code 1, each with the label shown on that row.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivityN;
import com.priderex.adminbaipao.entity.AccidentTypeEntity;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**事故类型
 */
public class AASelectATypeActivity extends BaseActivityN {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_wb_type;
    }

    @Override
    protected void initTitleBar() {
        // The title bar is built through NavigationBar with only a title set.
        new NavigationBar(mContext)
                .setTitle("事故类型");

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 布局与维保类别共用，行上的文字换成事故类型
        ((TextView) findViewById(R.id.mRowWxAction)).setText("一般");
        ((TextView) findViewById(R.id.mRowByAction)).setText("重大");
    }

    @OnClick({R.id.mRowWxAction, R.id.mRowByAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mRowWxAction:
                AccidentTypeEntity typeEntity = new AccidentTypeEntity(0, "一般");
                EventBus.getDefault().post(typeEntity);
                break;
            case R.id.mRowByAction:
                AccidentTypeEntity entity = new AccidentTypeEntity(1, "重大");
                EventBus.getDefault().post(entity);
                break;
        }
        // Runs after any click routed here, so the screen closes even for an id not matched above.
        finish();
    }
}
