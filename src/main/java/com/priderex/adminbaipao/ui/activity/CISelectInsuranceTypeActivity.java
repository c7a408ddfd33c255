/*
 * Shows a fixed list of two insurance types, commercial (code 1) and compulsory (code 2), for the
 * user to pick from. Tapping one posts an InsuranceTypeEvent carrying the chosen CIInsuranceType
 * through EventBusHelper and closes the screen. The result goes back to its listener through the
 * event bus rather than through an activity result.
 */
package com.priderex.adminbaipao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.priderex.ebusbar_lib.event.EventBusHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.base.BaseActivity;
import com.priderex.adminbaipao.bean.CIInsuranceType;
import com.priderex.adminbaipao.event.InsuranceTypeEvent;
import com.priderex.adminbaipao.ui.adapter.CISelectInsuranceTypeAdapter;
import com.priderex.adminbaipao.widget.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class CISelectInsuranceTypeActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<CIInsuranceType> insuranceTypes = new ArrayList<>();

    CISelectInsuranceTypeAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_trip_status;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The NavigationBar is built from the context and given this screen's title.
        NavigationBar navigationBar = new NavigationBar(context);
        navigationBar.setTitle("选择保险种类");
        setupList();
    }


    private void setupList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Items are appended, so each call adds two more; initData calls this once.
        insuranceTypes.add(new CIInsuranceType("商业险", 1));
        insuranceTypes.add(new CIInsuranceType("交强险", 2));

        adapter = new CISelectInsuranceTypeAdapter(insuranceTypes);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter
                                            adapter, View view, int position) {

                CIInsuranceType item = (CIInsuranceType) adapter
                        .getItem
                                (position);
                InsuranceTypeEvent insuranceTypeEvent = new InsuranceTypeEvent();
                insuranceTypeEvent.insuranceType = item;
                // The selected CIInsuranceType object itself is posted; the activity finishes
                // right after, so the user makes exactly one choice per visit.
                EventBusHelper.getInstance().post(insuranceTypeEvent);
                finish();
            }
        });
    }
}
