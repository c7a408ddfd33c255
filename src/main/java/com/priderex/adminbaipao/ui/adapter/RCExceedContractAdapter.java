/*
 * Renders one overdue rental contract row per RCRenContract through BaseQuickAdapter's convert
 * hook. The row shows overdue days, driver name and phone, plate, creation time, the unpaid phase
 * fee, online or offline, and the paid and remaining phase counts. Numeric status and rent_type
 * codes are mapped to labels, and taps on the rent-record button go to the adapter's child-click
 * listener.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCRenContract;

import java.text.DecimalFormat;
import java.util.List;

public class RCExceedContractAdapter extends BaseQuickAdapter<RCRenContract, BaseViewHolder> {
    /**
     * Formats amounts with no grouping, at least one integer digit and exactly two decimals, using
     * DecimalFormat's default half-even rounding: 1234.5 gives 1234.50 and 0.125 gives 0.12.
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    public RCExceedContractAdapter(List<RCRenContract> data) {
        super(R.layout.adapter_exceed_contract, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCRenContract item) {
        helper.addOnClickListener(R.id.btnRentRecord);

        TextView tvExceedDay = helper.getView(R.id.tvExceedDay);
        TextView tvOrderStatus = helper.getView(R.id.tvOrderStatus);
        TextView tvPersonNamePhone = helper.getView(R.id.tvPersonNamePhone);
        TextView tvCarNo = helper.getView(R.id.tvCarNo);
        TextView tvRentType = helper.getView(R.id.tvRentType);
        TextView tvCreatAt = helper.getView(R.id.tvCreatAt);
        TextView tvPayAmount = helper.getView(R.id.tvPayAmount);
        TextView tvOnline = helper.getView(R.id.tvOnline);
        TextView tvPhaseIndex = helper.getView(R.id.tvPhaseIndex);
        TextView tvPhaseWaitIndex = helper.getView(R.id.tvPhaseWaitIndex);
        Button btnRentRecord = helper.getView(R.id.btnRentRecord);

        tvExceedDay.setText("逾期" + item.phase_expired_days + "天");
        tvPersonNamePhone.setText(item.driver_name + "|" + item.mobile);
        tvCarNo.setText(item.car_no);
        tvCreatAt.setText(item.created_at);
        // The amount shown is the single phase fee followed by a not-yet-collected suffix, so 300
        // gives 300.00元未收.
        tvPayAmount.setText(df.format(item.phase_fee) + "元未收");
        // online 0 means offline, and every other value, not just 1, shows online.
        if (item.online == 0) {
            tvOnline.setText("线下");
        } else {
            tvOnline.setText("线上");
        }
        tvPhaseIndex.setText("已收" + item.phase_index + "期");
        // Remaining phases are phase_count minus phase_index, so 12 and 3 give 待收9期.
        tvPhaseWaitIndex.setText("待收" + (item.phase_count - item.phase_index) + "期");

        String orderStatus = "";
        // Codes 2 and 6, and any code without a case, leave the status label empty.
        switch (item.status) {
            case 1:
                orderStatus = "已完成";
                break;
            case 2:
                orderStatus = "";
                break;
            case 3:
                orderStatus = "执行中";
                break;
            case 4:
                orderStatus = "已终止";
                break;
            case 5:
                orderStatus = "挂起";
                break;
            case 6:
                orderStatus = "";
                break;
        }
        tvOrderStatus.setText(orderStatus);

        String rentType = "";
        // rent_type codes 1 to 4 map to labels, and other codes show an empty string.
        switch (item.rent_type) {
            case 1:
                rentType = "经租";
                break;
            case 2:
                rentType = "融租";
                break;
            case 3:
                rentType = "日租";
                break;
            case 4:
                rentType = "月租";
                break;
        }
        tvRentType.setText(rentType);
    }
}
