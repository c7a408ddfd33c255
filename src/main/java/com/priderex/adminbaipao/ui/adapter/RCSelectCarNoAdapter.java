/*
 * Shows a pick list of cars, putting each CMCarParameter's car_no into the one text view of the
 * adapter_car_using row.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CMCarParameter;

import java.util.List;

public class RCSelectCarNoAdapter extends BaseQuickAdapter<CMCarParameter, BaseViewHolder> {
    public RCSelectCarNoAdapter(List<CMCarParameter> data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CMCarParameter item) {
        // Only the plate number is displayed, and no other CMCarParameter field is read here.
        TextView tvUsingName = helper.getView(R.id.tvUsingName);
        tvUsingName.setText(item.car_no);
    }
}
