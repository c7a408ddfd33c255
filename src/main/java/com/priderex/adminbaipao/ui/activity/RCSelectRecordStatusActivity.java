/*
 * Shows a two-entry list of collection states built in the code and returns the tapped one over
 * the event bus. initRecycleView fills mDatas before creating and attaching the adapter. It then
 * registers a click listener that wraps the chosen RCRecordStatus in an RCRecordStatusEvent, posts
 * it and finishes the activity.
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
import com.priderex.adminbaipao.bean.RCRecordStatus;
import com.priderex.adminbaipao.event.RCRecordStatusEvent;
import com.priderex.adminbaipao.ui.adapter.RCSelecRecordStatusAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收租状态
 */

public class RCSelectRecordStatusActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    RCSelecRecordStatusAdapter mAdapter;
    private List<RCRecordStatus> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar mNavigationBar = new NavigationBar(context);
        mNavigationBar.setTitle("选择收租状态");

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        // The codes are 0 and 1 and match the row positions here. The click handler still sends
        // the whole item, so adding or reordering rows does not break what receivers read.
        mDatas.add(new RCRecordStatus("未收取", 0));
        mDatas.add(new RCRecordStatus("已收取", 1));
        mAdapter = new RCSelecRecordStatusAdapter(mDatas);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's list, so for position 1 the event carries the
                // entry with code 1.
                RCRecordStatus mRCRentTypeStatus = (RCRecordStatus) adapter.getItem(position);
                RCRecordStatusEvent mRCRentTypeEvent = new RCRecordStatusEvent();
                mRCRentTypeEvent.mRCRecordStatus = mRCRentTypeStatus;
                EventBusHelper.getManager().post(mRCRentTypeEvent);
                // No result intent is set before finishing, so the posted event is the only way
                // the selection leaves this screen.
                finish();
            }
        });
    }
}
