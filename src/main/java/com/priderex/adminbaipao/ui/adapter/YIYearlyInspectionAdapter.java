/*
 * Binds each yearly inspection record to a row of adapter_yearly_inspection. The row shows the
 * plate, the dmv value, the expiry date formatted by TimeUtils.getYMD and the annual fee.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.YIYearlyInspection;

import java.text.DecimalFormat;
import java.util.List;

public class YIYearlyInspectionAdapter extends BaseQuickAdapter<YIYearlyInspection, BaseViewHolder> {


    DecimalFormat priceFormat = new DecimalFormat("######0.00");


    public YIYearlyInspectionAdapter(List<YIYearlyInspection> data) {
        super(R.layout.adapter_yearly_inspection, data);

    }

    @Override
    protected void convert(BaseViewHolder viewHolder, YIYearlyInspection o) {
        bindInspection(viewHolder,o);
    }

    protected void bindInspection(BaseViewHolder helper, YIYearlyInspection item) {

        TextView tvCarNo = helper.getView(R.id.tvCarNo);
        TextView tvCarManager = helper.getView(R.id.tvCarManager);
        TextView tvLastAt = helper.getView(R.id.tvLastAt);
        TextView tvAmount = helper.getView(R.id.tvAmount);

        tvCarNo.setText(item.car_no);
        tvCarManager.setText(item.dmv);
        tvLastAt.setText(TimeUtils.getYMD(item.expiry_date));
        // The fee is joined to the yuan sign by plain string concatenation, so its text is the
        // field's own string form rather than a fixed two-decimal pattern.
        tvAmount.setText("¥"+item.annual_fee);

    }

}
