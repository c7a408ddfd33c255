/*
 * Lists car specifications for picking: convert casts each item to CMCarSpec, and bindSpec writes
 * its specName into tvUsingName of the shared adapter_car_using row layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMCarSpec;

import java.util.List;

/**
 * 车辆模块选择车辆规格适配器
 */

public class CMSelectCarSpecAdapter extends BaseQuickAdapter {

    public CMSelectCarSpecAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a CMCarSpec throws ClassCastException here.
        bindSpec(mAdapterHelper, (CMCarSpec) o);
    }

    /**
     * No null check; a null spec throws when specName is read.
     */
    protected void bindSpec(BaseViewHolder mAdapterHelper, CMCarSpec spec) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(spec.specName);
    }

}
