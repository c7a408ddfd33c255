/*
 * Offers a fixed list of ten vehicle size categories built in code, with no network request, and
 * posts the tapped one as a CarSpecEvent before closing. initData sets the title and calls
 * setupRecyclerView, which fills the list before attaching the adapter and its click listener.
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
import com.priderex.adminbaipao.bean.CMCarSpec;
import com.priderex.adminbaipao.event.CarSpecEvent;
import com.priderex.adminbaipao.ui.adapter.CMSelectCarSpecAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;

/**
 * 创建车辆时——选择车辆类型
 * <p/>
 * 没有网络请求
 */
public class CMSelectCarSpecActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<CMCarSpec> specs = new ArrayList<>();
    CMSelectCarSpecAdapter specAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_car_using;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new NavigationBar(context).setTitle("选择车辆用途");
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Rows appear in this insertion order; every entry passes 0 as its second argument, so
        // entries differ only by their label.
        specs.add(new CMCarSpec("微型车", 0));
        specs.add(new CMCarSpec("小型车", 0));
        specs.add(new CMCarSpec("紧凑型车", 0));
        specs.add(new CMCarSpec("中型车", 0));
        specs.add(new CMCarSpec("中大型车", 0));
        specs.add(new CMCarSpec("SUV", 0));
        specs.add(new CMCarSpec("MPV", 0));
        specs.add(new CMCarSpec("跑车", 0));
        specs.add(new CMCarSpec("微面", 0));
        specs.add(new CMCarSpec("轻客", 0));

        specAdapter = new CMSelectCarSpecAdapter(specs);
        mRecyclerView.setAdapter(specAdapter);

        // The tapped CMCarSpec object itself goes into the event; finish() then closes this screen
        // and returns to the one that started it.
        specAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMCarSpec spec = (CMCarSpec) adapter.getItem(position);
                CarSpecEvent carSpecEvent = new CarSpecEvent();
                carSpecEvent.carSpec = spec;
                EventBusHelper.getInstance().post(carSpecEvent);
                finish();
            }
        });

    }
}
