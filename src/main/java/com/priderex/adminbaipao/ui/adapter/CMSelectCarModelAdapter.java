/*
 * Lists car models for picking: convert casts each item to CMCarModel, and bindModel writes its
 * model_name into tvUsingName of the shared adapter_car_using row layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMCarModel;

import java.util.List;

/**
 * 车辆模块选择车辆型号适配器
 */

public class CMSelectCarModelAdapter extends BaseQuickAdapter {

    public CMSelectCarModelAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a CMCarModel throws ClassCastException here.
        bindModel(mAdapterHelper, (CMCarModel) o);
    }

    /**
     * No null check; a null model throws when model_name is read.
     */
    protected void bindModel(BaseViewHolder mAdapterHelper, CMCarModel model) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(model.model_name);
    }
}
