/*
 * Binds each CarcRentalBean to one row of a list: trade number, user name, car name, plate and
 * creation time, plus a checkbox that mirrors the item's checked flag. Taps on the checkbox and on
 * the root layout are reported through the adapter's child click listeners.
 */
package com.priderex.adminbaipao.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.uitils.DateUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class ReturnCarListAdapter extends BaseQuickAdapter<CarcRentalBean, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Holds only the created_at value of the row bound last, since each bind overwrites it.
     */
    private String time;

    public ReturnCarListAdapter(List<CarcRentalBean> data) {
        super(R.layout.adapter_return_car_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarcRentalBean item) {
        // These ids are registered with addOnClickListener, like those in the search car adapter.
        helper.addOnClickListener(R.id.cb_checked);
        helper.addOnClickListener(R.id.rl_root);
        helper.getView(R.id.rl_root);

        TextView tvOrderId = (TextView) helper.getView(R.id.tv_order_id);
        TextView tvOrderName = (TextView) helper.getView(R.id.tv_order_name);
        TextView tvCarType = (TextView) helper.getView(R.id.tv_car_type);
        TextView tvCarNo = (TextView) helper.getView(R.id.tv_car_no);
        TextView tvOrderTime = (TextView) helper.getView(R.id.tv_order_time);
        CheckBox cb_checked = (CheckBox) helper.getView(R.id.cb_checked);
        String trade_no = item.getTrade_no();
        tvOrderId.setText(trade_no);
        time = item.getCreated_at();
        // The time is parsed with the yyyy-MM-dd HH:mm:ss pattern and formatted again as
        // yyyy-MM-dd HH:mm, which drops the seconds.
        Date date = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm:ss");
        tvOrderTime.setText(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm"));

        String user_name = item.getName();
        tvOrderName.setText(user_name);

        String car_name = item.getCar_name();
        tvCarType.setText(car_name);
        String car_no = item.getCar_no();
        tvCarNo.setText(car_no);
        boolean hasChecked = item.isHasChecked();
        // Set on every bind from the item's flag, so a recycled row never keeps the checkbox state
        // of the item it showed before; the flag itself is not changed here.
        cb_checked.setChecked(hasChecked);
    }

}
