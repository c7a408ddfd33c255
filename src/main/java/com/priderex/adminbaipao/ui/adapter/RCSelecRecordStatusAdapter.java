/*
 * Shows a pick list of record statuses, binding each RCRecordStatus's typeName into the single
 * text view of the adapter_car_using row.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCRecordStatus;

import java.util.List;

public class RCSelecRecordStatusAdapter extends BaseQuickAdapter<RCRecordStatus, BaseViewHolder> {

    public RCSelecRecordStatusAdapter(List<RCRecordStatus> data) {
        // The same adapter_car_using layout and its tvUsingName view also serve the car number,
        // order status, pay method and rent type pickers in this package.
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCRecordStatus item) {
        TextView tvUsingName = helper.getView(R.id.tvUsingName);
        tvUsingName.setText(item.typeName);
    }
}
