/*
 * Shows a pick list of payment methods, binding each RCPayMethod's typeName into the row's single
 * text view.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCPayMethod;

import java.util.List;

public class RCSelectPayMethodAdapter extends BaseQuickAdapter<RCPayMethod, BaseViewHolder> {
    public RCSelectPayMethodAdapter(List<RCPayMethod> data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCPayMethod item) {
        // Rows come from the shared adapter_car_using layout, whose tvUsingName view receives the
        // method name.
        TextView tvUsingName = helper.getView(R.id.tvUsingName);
        tvUsingName.setText(item.typeName);
    }
}
