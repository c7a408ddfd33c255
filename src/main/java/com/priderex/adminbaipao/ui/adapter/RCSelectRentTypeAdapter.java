/*
 * Shows a pick list of rent types, where each RCRentType contributes only its typeName to the row
 * text.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCRentType;

import java.util.List;

public class RCSelectRentTypeAdapter extends BaseQuickAdapter<RCRentType, BaseViewHolder> {
    public RCSelectRentTypeAdapter(List<RCRentType> data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCRentType item) {
        // BaseQuickAdapter calls this for each item as rows are bound or recycled, so the text is
        // rewritten every time a row is shown.
        TextView tvUsingName = helper.getView(R.id.tvUsingName);
        tvUsingName.setText(item.typeName);
    }
}
