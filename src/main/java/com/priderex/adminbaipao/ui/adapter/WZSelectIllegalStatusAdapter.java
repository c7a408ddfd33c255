/*
 * Lists violation status choices; bindStatus puts each status name into tvUsingName of the
 * adapter_car_using layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.WZIllegalStatus;

import java.util.List;

public class WZSelectIllegalStatusAdapter extends BaseQuickAdapter<WZIllegalStatus, BaseViewHolder> {

    public WZSelectIllegalStatusAdapter(List<WZIllegalStatus> data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WZIllegalStatus o) {
        bindStatus(viewHolder, o);
    }

    /**
     * Only the name is bound here; no child click target is registered for this row.
     */
    protected void bindStatus(BaseViewHolder helper, WZIllegalStatus item) {

        TextView tvUsingName = helper.getView(R.id.tvUsingName);

        tvUsingName.setText(item.statusName);

    }

}
