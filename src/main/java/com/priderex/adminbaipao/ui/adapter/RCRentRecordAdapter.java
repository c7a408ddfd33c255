/*
 * Lists rent payment records. Each RCRentRecord shows its amount with two decimals and a yuan
 * suffix, its payment date passed through TimeUtils.getYMD, and a status label coloured by
 * collection state.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCRentRecord;

import java.text.DecimalFormat;
import java.util.List;

public class RCRentRecordAdapter extends BaseQuickAdapter<RCRentRecord, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("######0.00");

    public RCRentRecordAdapter(List<RCRentRecord> data) {
        super(R.layout.adapter_rc_rent_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCRentRecord item) {
        TextView tvAmount = helper.getView(R.id.tvAmount);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvStatus = helper.getView(R.id.tvStatus);

        tvAmount.setText(df.format(item.pay_amt) + "元");
        tvTime.setText(TimeUtils.getYMD(item.pay_at));

        String statusStr = "";
        // White with empty text is the fallback for any status other than 0 or 1.
        int statusColor = R.color.color_white;
        switch (item.status) {
            case 0:
                statusStr = "未收取";
                statusColor = R.color.color_text_red;
                break;
            case 1:
                statusStr = "已收取";
                statusColor = R.color.color_text_gary;
                break;
        }
        tvStatus.setText(statusStr);
        // statusColor holds a colour resource id, which is resolved here through mContext, the
        // context that BaseQuickAdapter keeps for the list.
        tvStatus.setTextColor(mContext.getResources().getColor(statusColor));
    }
}
