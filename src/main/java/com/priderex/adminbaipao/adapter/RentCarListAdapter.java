/*
 * Lists rental orders, each row with a checkbox, showing trade number, creation time cut to
 * minutes, customer name, car model and plate. The checkbox is set from the bean's hasChecked flag
 * on every bind, so a toggle that is not written back to the bean is lost once the row is rebound.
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
import java.util.List;

public class RentCarListAdapter extends BaseQuickAdapter<CarcRentalBean, BaseViewHolder> {
    private String time;
    DecimalFormat df = new DecimalFormat("######0.00");   //保留两位数字
    public RentCarListAdapter(List<CarcRentalBean> dataList) {
        super(R.layout.adapter_rent_car_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarcRentalBean item) {
        // Checkbox and row-root clicks go to the adapter's OnItemChildClickListener with the
        // position, where the matching bean can be found.
        holder.addOnClickListener(R.id.cb_checked);
        holder.addOnClickListener(R.id.rl_root);
        holder.getView(R.id.rl_root);
        TextView tv_order_id = (TextView) holder.getView(R.id.tv_order_id);
        TextView tv_order_name = (TextView) holder.getView(R.id.tv_order_name);
        TextView tv_car_type = (TextView) holder.getView(R.id.tv_car_type);
        TextView tv_car_no = (TextView) holder.getView(R.id.tv_car_no);
        TextView tv_order_time = (TextView) holder.getView(R.id.tv_order_time);
        CheckBox cb_checked = (CheckBox) holder.getView(R.id.cb_checked);

        tv_order_id.setText(item.getTrade_no());
        // time is a field overwritten on each bind, so it holds only the creation string of the
        // most recently bound row.
        time = item.getCreated_at();
        tv_order_time.setText(DateUtils.formatDate(DateUtils.parseDate(time,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm"));
        tv_order_name.setText(item.getName());
        tv_car_type.setText(item.getCar_name());
        tv_car_no.setText(item.getCar_no());
        // This is set on every bind so a recycled holder shows this item's selection instead of
        // the one it showed before.
        cb_checked.setChecked(item.isHasChecked());

    }
}
