/*
 * Renders one received-rent contract row per RCRenContract through BaseQuickAdapter's convert
 * hook. The row shows the trade number, driver name and phone, plate, the phase payment date
 * passed through TimeUtils.getYMD, the phase fee, online or offline, and the paid and remaining
 * phase counts. Status and rent_type codes get labels, and taps on the rent-record button are
 * routed to the adapter's child-click listener.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCRenContract;

import java.text.DecimalFormat;
import java.util.List;

public class RCReceivedContractAdapter extends BaseQuickAdapter<RCRenContract, BaseViewHolder> {
    /**
     * Two fixed decimals, no grouping and half-even rounding by default, so 88 gives 88.00 and
     * 1999.999 gives 2000.00.
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    public RCReceivedContractAdapter(List<RCRenContract> data) {
        super(R.layout.adapter_received_contract, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCRenContract item) {
        helper.addOnClickListener(R.id.btnRentRecord);

        TextView tvOrderNo = helper.getView(R.id.tvOrderNo);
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

        tvOrderNo.setText(item.trade_no);
        tvPersonNamePhone.setText(item.driver_name + "|" + item.mobile);
        tvCarNo.setText(item.car_no);
        // The date label puts a fixed caption before whatever TimeUtils.getYMD returns for
        // phase_at.
        tvCreatAt.setText("交租日期：" + TimeUtils.getYMD(item.phase_at));
        tvPayAmount.setText(df.format(item.phase_fee) + "元");
        // Only online 0 reads as offline, and any non-zero value reads as online.
        if (item.online == 0) {
            tvOnline.setText("线下");
        } else {
            tvOnline.setText("线上");
        }
        tvPhaseIndex.setText("已收" + item.phase_index + "期");
        // Pending phases are phase_count minus phase_index, so 6 and 6 give 待收0期.
        tvPhaseWaitIndex.setText("待收" + (item.phase_count - item.phase_index) + "期");

        String orderStatus = "";
        // Status 2, status 6 and unlisted codes fall through to an empty label.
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
        // Unlisted rent_type codes leave the type label empty.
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
