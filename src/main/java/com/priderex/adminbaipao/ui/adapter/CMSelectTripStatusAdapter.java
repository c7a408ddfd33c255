/*
 * Lists driving or maintenance status options for picking: convert casts each item to
 * CMTripStatus, and bindTripStatus writes its statusName into tvUsingName of the shared
 * adapter_car_using row layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMTripStatus;

import java.util.List;

/**
 * 车辆模块选择车辆可行驶/维保状态适配器
 */

public class CMSelectTripStatusAdapter extends BaseQuickAdapter {

    public CMSelectTripStatusAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a CMTripStatus throws ClassCastException here.
        bindTripStatus(mAdapterHelper, (CMTripStatus) o);
    }

    /**
     * No null check; a null status throws when statusName is read.
     */
    protected void bindTripStatus(BaseViewHolder mAdapterHelper, CMTripStatus status) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(status.statusName);
    }
}
