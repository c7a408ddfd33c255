/*
 * Shows a fixed list of order statuses built in the code and returns the tapped one over the event
 * bus. initRecycleView fills mDatas before creating the adapter and attaches it. It then registers
 * a click listener that wraps the chosen RCOrderStatus in an RCOrderStatusEvent, posts it and
 * finishes the activity.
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
import com.priderex.adminbaipao.bean.RCOrderStatus;
import com.priderex.adminbaipao.event.RCOrderStatusEvent;
import com.priderex.adminbaipao.ui.adapter.RCSelectOrderStatusAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择订单状态
 */

public class RCSelectOrderStatusActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    RCSelectOrderStatusAdapter mAdapter;
    private List<RCOrderStatus> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar mNavigationBar = new NavigationBar(context);
        mNavigationBar.setTitle("选择订单状态");

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        // The codes are 1, 3, 4 and 5, with no 2, and rows appear in the order they are added
        // here. The receiver gets the code paired with each label, so changing one without the
        // other changes what is reported.
        mDatas.add(new RCOrderStatus("已完成", 1));
        mDatas.add(new RCOrderStatus("执行中", 3));
        mDatas.add(new RCOrderStatus("已终止", 4));
        mDatas.add(new RCOrderStatus("挂起", 5));
        mAdapter = new RCSelectOrderStatusAdapter(mDatas);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the list given to the adapter, so each row maps to one of
                // the four entries above.
                RCOrderStatus mRCOrderStatus = (RCOrderStatus) adapter.getItem(position);
                RCOrderStatusEvent mRCOrderStatusEvent = new RCOrderStatusEvent();
                mRCOrderStatusEvent.mRCOrderStatus = mRCOrderStatus;
                EventBusHelper.getManager().post(mRCOrderStatusEvent);
                // No result intent is set before finishing, so the posted event is the only way
                // the choice leaves this screen.
                finish();
            }
        });
    }
}
