/*
 * Lists car brands for picking: convert casts each item to CMCarBrand, and bindBrand shows its
 * brand_name in tvUsingName of adapter_car_using, the single-text row layout the other picker
 * adapters also use.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMCarBrand;

import java.util.List;

/**
 * 车辆模块选择车辆品牌适配器
 */

public class CMSelectCarBrandAdapter extends BaseQuickAdapter {

    public CMSelectCarBrandAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        bindBrand(mAdapterHelper, (CMCarBrand) o);
    }

    /**
     * A null brand item throws when brand_name is read.
     */
    protected void bindBrand(BaseViewHolder mAdapterHelper, CMCarBrand brand) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(brand.brand_name);
    }

}
