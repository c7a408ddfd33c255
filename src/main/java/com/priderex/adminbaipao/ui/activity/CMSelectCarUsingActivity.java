/*
 * Lets the user pick one of two usage options built in code, without any network request, and
 * returns it in a CarUsingEvent posted on the event bus before closing. setupRecyclerView fills
 * the list first, then attaches the adapter and the click listener.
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
import com.priderex.adminbaipao.bean.CMCarUsing;
import com.priderex.adminbaipao.event.CarUsingEvent;
import com.priderex.adminbaipao.ui.adapter.CMSelectCarUsingAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import cn.priderex.ebusbar_lib.eventbus.EventBusHelper;

/**
 * 创建车辆时——选择车辆用途
 * <p/>
 * 没有网络请求
 */
public class CMSelectCarUsingActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<CMCarUsing> usages = new ArrayList<>();
    CMSelectCarUsingAdapter usingAdapter;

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

        // The two entries carry distinct second arguments, 0 and 1; the chosen object, with that
        // value, is what the event carries.
        usages.add(new CMCarUsing("租赁用", 0));
        usages.add(new CMCarUsing("自有车", 1));

        usingAdapter = new CMSelectCarUsingAdapter(usages);
        mRecyclerView.setAdapter(usingAdapter);

        // Casts the adapter item at the tapped position back to CMCarUsing, posts it, and
        // finishing right after returns the user to the calling screen.
        usingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CMCarUsing carUsing = (CMCarUsing) adapter.getItem(position);
                CarUsingEvent carUsingEvent = new CarUsingEvent();
                carUsingEvent.carUsing = carUsing;
                EventBusHelper.getInstance().post(carUsingEvent);
                finish();
            }
        });

    }
}
