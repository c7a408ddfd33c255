/*
 * Lists rental points by name, each inside a ChoiceItemLayout whose checked state follows the
 * bean's hasChecked flag.
 */
package com.priderex.adminbaipao.adapter;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.LocationBean;
import com.priderex.adminbaipao.widget.custom.ChoiceItemLayout;

import java.text.DecimalFormat;
import java.util.List;

public class RentPlaceAdapter extends BaseQuickAdapter<LocationBean, BaseViewHolder> {

    DecimalFormat df = new DecimalFormat("######0.00");   //保留两位数字

    private GeocodeSearch geocodeSearch;

    public RentPlaceAdapter(List<LocationBean> dataList) {
        super(R.layout.adapter_rent_palce, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocationBean item) {
        String name = item.getName();
        boolean hasChecked = item.isHasChecked();
        TextView tv_place_name = (TextView) holder.getView(R.id.tv_place_name);
        ChoiceItemLayout ll_root = (ChoiceItemLayout) holder.getView(R.id.ll_root);
        tv_place_name.setText(name);
        // This is applied on every bind so a recycled row drops the check mark of the location it
        // showed before. Changing the selection therefore means updating the beans and refreshing
        // the adapter.
        ll_root.setChecked(hasChecked);
    }
}
