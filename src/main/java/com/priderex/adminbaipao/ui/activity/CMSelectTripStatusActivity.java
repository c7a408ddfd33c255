/*
 * Offers two fixed trip statuses and returns the tapped one through the event bus.
 * initRecyclerView builds the list in code and attaches it to the adapter. A tap posts a
 * TripStatusEvent holding that CMTripStatus and then finishes the screen; no request is made.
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
import com.priderex.adminbaipao.bean.CMTripStatus;
import com.priderex.adminbaipao.event.TripStatusEvent;
import com.priderex.adminbaipao.ui.adapter.CMSelectTripStatusAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class CMSelectTripStatusActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    CMSelectTripStatusAdapter adapter;

    private List<CMTripStatus> statuses = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle("选择出行状态");

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The codes are 0 and 1, added in that order, so here a row's position equals its code.
        // That stops holding if entries are reordered or inserted.
        statuses.add(new CMTripStatus("空闲", 0));
        statuses.add(new CMTripStatus("已派", 1));

        adapter = new CMSelectTripStatusAdapter(statuses);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds only because the adapter was built from CMTripStatus items alone.
                CMTripStatus tripStatus = (CMTripStatus) adapter.getItem(position);
                TripStatusEvent event = new TripStatusEvent();
                event.tripStatus = tripStatus;
                EventBusHelper.getInstance().post(event);
                // Finishing right after posting returns control to the previous screen with the
                // single chosen status.
                finish();
            }
        });
    }

}
