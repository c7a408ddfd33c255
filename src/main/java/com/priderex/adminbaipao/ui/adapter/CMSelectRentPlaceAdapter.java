/*
 * Lists rental or maintenance places for picking: convert casts each item to LocationBean, and
 * bindRentPlace writes the result of getName into tvUsingName of the shared adapter_car_using row
 * layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.LocationBean;

import java.util.List;

/**
 * 车辆模块选择租赁点/维保点适配器
 */

public class CMSelectRentPlaceAdapter extends BaseQuickAdapter {

    public CMSelectRentPlaceAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a LocationBean throws ClassCastException here.
        bindRentPlace(mAdapterHelper, (LocationBean) o);
    }

    /**
     * No null check; a null bean throws when getName is called.
     */
    protected void bindRentPlace(BaseViewHolder mAdapterHelper, LocationBean bean) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(bean.getName());
    }
}
