/*
 * Lists monthly settlement options for picking: convert casts each item to CMMonthModel, and
 * bindMonthModel writes its monthName into tvUsingName of the shared adapter_car_using row layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMMonthModel;

import java.util.List;

/**
 * 车辆模块选择出车费用月结适配器
 */

public class CMSelectMonthModelAdapter extends BaseQuickAdapter {

    public CMSelectMonthModelAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
       // Any item in the list that is not a CMMonthModel throws ClassCastException here.
       bindMonthModel(mAdapterHelper, (CMMonthModel) o);
    }

    /**
     * No null check; a null item throws when monthName is read.
     */
    protected void bindMonthModel(BaseViewHolder mAdapterHelper, CMMonthModel monthModel) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(monthModel.monthName);
    }
}
