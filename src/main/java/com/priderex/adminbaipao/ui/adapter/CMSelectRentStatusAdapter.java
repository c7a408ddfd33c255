/*
 * Lists rental status options for picking: convert casts each item to CMRentStatus, and
 * bindRentStatus writes its statusName into tvUsingName of the shared adapter_car_using row
 * layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMRentStatus;

import java.util.List;

/**
 * 车辆模块选择车辆租赁/可租状态适配器
 */

public class CMSelectRentStatusAdapter extends BaseQuickAdapter {

    public CMSelectRentStatusAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a CMRentStatus throws ClassCastException here.
        bindRentStatus(mAdapterHelper, (CMRentStatus) o);
    }

    /**
     * No null check; a null status throws when statusName is read.
     */
    protected void bindRentStatus(BaseViewHolder mAdapterHelper, CMRentStatus status) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(status.statusName);
    }

}
