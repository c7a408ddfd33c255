/*
 * Shows a fixed list of four rental types built in the code and returns the tapped one over the
 * event bus. initRecycleView fills mDatas before creating and attaching the adapter. It then
 * registers a click listener that wraps the chosen RCRentType in an RCRentTypeEvent, posts it and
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
import com.priderex.adminbaipao.bean.RCRentType;
import com.priderex.adminbaipao.event.RCRentTypeEvent;
import com.priderex.adminbaipao.ui.adapter.RCSelectRentTypeAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择租赁类型
 */

public class RCSelectRentTypeActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    RCSelectRentTypeAdapter mAdapter;
    private List<RCRentType> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar mNavigationBar = new NavigationBar(context);
        mNavigationBar.setTitle("选择租赁类型");

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        // The codes run 1 to 4 in row order, so for now code equals position plus one, for example
        // position 2 gives code 3. Receivers should still read the code from the item, because
        // inserting a row would break that relation.
        mDatas.add(new RCRentType("经租", 1));
        mDatas.add(new RCRentType("融租", 2));
        mDatas.add(new RCRentType("日租", 3));
        mDatas.add(new RCRentType("月租", 4));
        mAdapter = new RCSelectRentTypeAdapter(mDatas);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's list by position and is sent whole, label and
                // code together.
                RCRentType mRCRentTypeStatus = (RCRentType) adapter.getItem(position);
                RCRentTypeEvent mRCRentTypeEvent = new RCRentTypeEvent();
                mRCRentTypeEvent.mRCRentType = mRCRentTypeStatus;
                EventBusHelper.getManager().post(mRCRentTypeEvent);
                // No result intent is set before finishing, so subscribers to RCRentTypeEvent are
                // the only receivers of the choice.
                finish();
            }
        });
    }
}
