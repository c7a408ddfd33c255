/*
 * Offers a fixed list of rent statuses and returns the tapped one through the event bus.
 * initRecyclerView fills the list in code and hands it to the adapter. A tap posts a
 * RentStatusEvent holding that CMRentStatus and finishes the screen; nothing is loaded from the
 * network.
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
import com.priderex.adminbaipao.bean.CMRentStatus;
import com.priderex.adminbaipao.event.RentStatusEvent;
import com.priderex.adminbaipao.ui.adapter.CMSelectRentStatusAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class CMSelectRentStatusActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    CMSelectRentStatusAdapter adapter;

    private List<CMRentStatus> statuses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle("选择状态");

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Each label is paired with an integer code. Rows follow insertion order, not code order,
        // so the first row carries 2 and the last carries 0. A second call to initRecyclerView
        // would append the seven entries again.
        statuses.add(new CMRentStatus("待租", 2));
        statuses.add(new CMRentStatus("已租", 1));
        statuses.add(new CMRentStatus("停用", 5));
        statuses.add(new CMRentStatus("事故停运", 7));
        statuses.add(new CMRentStatus("故障停运", 8));
        statuses.add(new CMRentStatus("风控停运", 9));
        statuses.add(new CMRentStatus("库存", 0));

        adapter = new CMSelectRentStatusAdapter(statuses);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the seven-element list built above; for example, position 2
                // yields the entry with code 5. The cast holds only because every item added is a
                // CMRentStatus.
                CMRentStatus rentStatus = (CMRentStatus) adapter.getItem(position);
                RentStatusEvent event = new RentStatusEvent();
                event.rentStatus = rentStatus;
                EventBusHelper.getInstance().post(event);
                // Closing right after posting means one tap gives exactly one selection per screen
                // visit.
                finish();
            }
        });
    }

}
