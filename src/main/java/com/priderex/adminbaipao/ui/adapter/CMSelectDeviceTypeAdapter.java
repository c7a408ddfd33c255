/*
 * Lists on-board device types for picking: convert casts each item to CMDeviceType, and
 * bindDeviceType writes its type_name into tvUsingName of the shared adapter_car_using row layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMDeviceType;

import java.util.List;

/**
 * 车辆模块选择车载设备类型适配器
 */

public class CMSelectDeviceTypeAdapter extends BaseQuickAdapter {

    public CMSelectDeviceTypeAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a CMDeviceType throws ClassCastException here.
        bindDeviceType(mAdapterHelper, (CMDeviceType) o);
    }

    /**
     * No null check; a null type throws when type_name is read.
     */
    protected void bindDeviceType(BaseViewHolder mAdapterHelper, CMDeviceType type) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(type.type_name);
    }
}
