/*
 * Shows a fixed list of payment methods built in the code and returns the tapped one over the
 * event bus. initRecycleView fills mDatas first, then creates and attaches the adapter. It then
 * registers a click listener that wraps the chosen RCPayMethod in an RCPayMethodEvent, posts it
 * and finishes the activity.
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
import com.priderex.adminbaipao.bean.RCPayMethod;
import com.priderex.adminbaipao.event.RCPayMethodEvent;
import com.priderex.adminbaipao.ui.adapter.RCSelectPayMethodAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式
 */

public class RCSelectPayMethodActivity extends BaseActivity {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    RCSelectPayMethodAdapter mAdapter;
    private List<RCPayMethod> mDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar mNavigationBar = new NavigationBar(context);
        mNavigationBar.setTitle("选择支付方式");

        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        // Row order and code values differ: the first row carries code 3 and the third carries
        // code 1, while the last two are 4 and 5. The code must therefore be read from the item
        // itself and never derived from the position.
        mDatas.add(new RCPayMethod("现金支付", 3));
        mDatas.add(new RCPayMethod("支付宝支付", 2));
        mDatas.add(new RCPayMethod("微信支付", 1));
        mDatas.add(new RCPayMethod("对公转账", 4));
        mDatas.add(new RCPayMethod("余额支付", 5));
        mAdapter = new RCSelectPayMethodAdapter(mDatas);

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's list by position, so it is one of the five
                // entries above with its code attached.
                RCPayMethod mRCPayMethod = (RCPayMethod) adapter.getItem(position);
                RCPayMethodEvent mRCPayMethodEvent = new RCPayMethodEvent();
                mRCPayMethodEvent.mRCPayMethod = mRCPayMethod;
                EventBusHelper.getManager().post(mRCPayMethodEvent);
                // No result intent is set before finishing, so the posted event is the only way
                // the chosen method reaches another screen.
                finish();
            }
        });
    }
}
