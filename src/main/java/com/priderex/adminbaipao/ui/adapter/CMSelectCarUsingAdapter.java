/*
 * Lists car usages for picking: convert casts each item to CMCarUsing, and bindUsing writes its
 * usingName into tvUsingName of the shared adapter_car_using row layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMCarUsing;

import java.util.List;

/**
 * 车辆模块选择车辆用途适配器
 */

public class CMSelectCarUsingAdapter extends BaseQuickAdapter {

    public CMSelectCarUsingAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a CMCarUsing throws ClassCastException here.
        bindUsing(mAdapterHelper, (CMCarUsing) o);
    }

    /**
     * No null check; a null item throws when usingName is read.
     */
    protected void bindUsing(BaseViewHolder mAdapterHelper, CMCarUsing using) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(using.usingName);
    }

}
