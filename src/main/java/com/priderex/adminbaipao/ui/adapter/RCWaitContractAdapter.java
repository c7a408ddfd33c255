/*
 * Binds each pending rent contract to one row of adapter_wait_contract. BaseQuickAdapter inflates
 * the layout and calls convert for each item. convert fills in the order number, the driver and
 * phone, the plate, the rent due date, the amount still to collect, the online or offline flag,
 * and the collected and pending period counts. It also maps the numeric status and rent type codes
 * to Chinese labels. The rent-record button is registered so that a child click listener set on
 * the adapter receives its taps.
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

public class RCWaitContractAdapter extends BaseQuickAdapter<RCRenContract, BaseViewHolder> {

    /**
     * The pattern keeps at least one integer digit and exactly two decimals, so 1234.5 prints as
     * 1234.50 and 0.5 as 0.50; one instance serves every row.
     */
    DecimalFormat df = new DecimalFormat("######0.00");


    public RCWaitContractAdapter(List<RCRenContract> data) {
        super(R.layout.adapter_wait_contract, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCRenContract item) {
        // Registers the rent-record button as a child click target.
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
        // Name and phone are joined by a bar with no spaces, such as A|123; the empty string
        // literal adds nothing to the text.
        tvPersonNamePhone.setText(item.driver_name + "" + "|"
        + item.mobile);
        tvCarNo.setText(item.car_no);
        tvCreatAt.setText("应交租日期："
        + TimeUtils.getYMD(item.phase_at));
        tvPayAmount.setText("待收"+df.format(item.phase_fee)+"元");
        // Only an online value of 0 shows offline (线下); every other value, including 1 or any
        // unexpected code, shows online (线上).
        if (item.online==0) {
            tvOnline.setText("线下");
        }else{
            tvOnline.setText("线上");
        }

        tvPhaseIndex.setText("已收"+ item.phase_index +"期");
        // Pending periods are the total minus those collected, so phase_count 12 and phase_index 5
        // gives 待收7期.
        tvPhaseWaitIndex.setText("待收"+ (item.phase_count-item.phase_index) +"期");
        //状态：1-已完成;3-执行中;4-终止;5-挂起
        String getStatusStr = "";
        // Codes 2 and 6, and any code not listed, leave the status label empty, because the string
        // starts empty and no case changes it.
        switch (item.status) {
            case 1:
                getStatusStr = "已完成";
                break;
            case 2:
                getStatusStr = "";
                break;
            case 3:
                getStatusStr = "执行中";
                break;
            case 4:
                getStatusStr = "已终止";
                break;
            case 5:
                getStatusStr = "挂起";
                break;
            case 6:
                getStatusStr = "";
                break;
        }
        tvOrderStatus.setText(getStatusStr);

        //计租类型：1-经租;2-融租;3-日租;4-月租
        String getRentTypeStr="";
        // Any rent type code outside 1 to 4 leaves the label empty.
        switch (item.rent_type) {
            case 1:
                getRentTypeStr = "经租";
                break;
            case 2:
                getRentTypeStr = "融租";
                break;
            case 3:
                getRentTypeStr = "日租";
                break;
            case 4:
                getRentTypeStr = "月租";
                break;
        }
        tvRentType.setText(getRentTypeStr);

    }
}
