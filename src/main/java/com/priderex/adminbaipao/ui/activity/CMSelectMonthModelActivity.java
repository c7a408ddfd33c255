/*
 * Presents two monthly rental modes built in code, with no network request, and posts the tapped
 * one as a MonthModelEvent before finishing. setupRecyclerView fills the list first and then
 * attaches the adapter and its click listener.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.CMMonthModel;
import com.priderex.adminbaipao.event.MonthModelEvent;
import com.priderex.adminbaipao.ui.adapter.CMSelectMonthModelAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;

/**
 * 创建车辆时——选择月租车模式
 * <p/>
 * 没有网络请求
 */
public class CMSelectMonthModelActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<CMMonthModel> monthModels = new ArrayList<>();
    CMSelectMonthModelAdapter monthAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NavigationBar(context).setTitle("选择月租模式");
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Each mode carries a distinct second argument, 0 and 1, and rows appear in this order;
        // the whole object goes into the event.
        monthModels.add(new CMMonthModel("先租后付", 0));
        monthModels.add(new CMMonthModel("先付后租", 1));

        monthAdapter = new CMSelectMonthModelAdapter(monthModels);
        mRecyclerView.setAdapter(monthAdapter);

        // The selected CMMonthModel is read from the adapter by position and posted, then the
        // screen closes so the calling screen can react.
        monthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMMonthModel model = (CMMonthModel) adapter.getItem(position);
                MonthModelEvent monthModelEvent = new MonthModelEvent();
                monthModelEvent.monthModel = model;
                EventBusHelper.getInstance().post(monthModelEvent);
                finish();
            }
        });
    }
}
