/*
 * Shows a pick list of order statuses, writing each RCOrderStatus's statusName into the row's
 * tvUsingName view.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCOrderStatus;

import java.util.List;

public class RCSelectOrderStatusAdapter extends BaseQuickAdapter<RCOrderStatus, BaseViewHolder> {
    public RCSelectOrderStatusAdapter(List<RCOrderStatus> data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCOrderStatus item) {
        // Rows render statusName alone, so two entries with the same name look identical in the
        // list.
        TextView tvUsingName = helper.getView(R.id.tvUsingName);
        tvUsingName.setText(item.statusName);
    }
}
