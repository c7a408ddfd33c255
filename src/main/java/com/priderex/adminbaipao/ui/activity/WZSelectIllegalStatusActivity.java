/*
 * Shows a fixed two-row list of violation handling states and reports the picked one. Tapping a
 * row posts a WZIllegalStatusEvent holding that status through the app event bus and closes the
 * screen. The caller therefore learns the choice from the event, not from an activity result.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.WZIllegalStatus;
import com.priderex.adminbaipao.event.WZIllegalStatusEvent;
import com.priderex.adminbaipao.ui.adapter.WZSelectIllegalStatusAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择违章处理状态
 */
public class WZSelectIllegalStatusActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    WZSelectIllegalStatusAdapter statusAdapter;
    /**
     * Filled in setupList with the two fixed states, in display order.
     */
    private List<WZIllegalStatus> statuses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title bar is built from the activity's context and titled "select handling status".
        new NavigationBar(context).setTitle("选择处理状态");
        setupList();
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        //加载数据
        statuses.add(new WZIllegalStatus("未处理", 0));
        statuses.add(new WZIllegalStatus("已处理", 1));
        statusAdapter = new WZSelectIllegalStatusAdapter(statuses);
        mRecyclerView.setAdapter(statusAdapter);
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The event carries the same WZIllegalStatus object that backs the row, with its
                // label and code.
                WZIllegalStatus status = (WZIllegalStatus) adapter.getItem(position);
                WZIllegalStatusEvent event = new WZIllegalStatusEvent();
                event.status = status;
                EventBusHelper.getInstance().post(event);
                // Finishing right after posting returns the user to the previous screen, which
                // gets the choice only through the event.
                finish();
            }
        });
    }


}
