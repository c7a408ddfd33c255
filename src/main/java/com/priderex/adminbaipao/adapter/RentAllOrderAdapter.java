/*
 * Renders one rental order per row. It fills in the trade number, creation time cut from seconds
 * to minutes through DateUtils, customer, car model, plate, rental point and phone, then styles
 * the row by order status. The status switch sets the side line colour, status label and label
 * colour, and whether the checkbox and action button show. For in-progress, awaiting-return and
 * awaiting-rental orders it also sets the button text and background. Taps on the row, the button
 * and the checkbox are passed to the adapter's child-click listener, which receives the clicked
 * view and position.
 */
package com.priderex.adminbaipao.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CarcRentalBean;
import com.priderex.adminbaipao.uitils.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

public class RentAllOrderAdapter extends BaseQuickAdapter<CarcRentalBean, BaseViewHolder> {
    /**
     * Keeps at least one integer digit and exactly two decimals, so 3.5 prints as 3.50 and 0 as
     * 0.00.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");   //保留两位数字
    public RentAllOrderAdapter(List<CarcRentalBean> dataList) {
        super(R.layout.adapter_rent_all_order, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarcRentalBean item) {
        // These ids are registered on every bind so that BaseQuickAdapter forwards clicks on them
        // to its OnItemChildClickListener with the row position. The listener tells them apart by
        // view id.
        holder.addOnClickListener(R.id.rl_root);
        holder.addOnClickListener(R.id.tv_confirm);
        holder.addOnClickListener(R.id.cb_checked);
        View view_line = holder.getView(R.id.view_line);
        TextView tv_order_id = (TextView) holder.getView(R.id.tv_order_id);
        TextView tv_order_status = (TextView) holder.getView(R.id.tv_order_status);
        TextView tv_order_name = (TextView) holder.getView(R.id.tv_order_name);
        TextView tv_car_type = (TextView) holder.getView(R.id.tv_car_type);
        TextView tv_car_no = (TextView) holder.getView(R.id.tv_car_no);
        TextView tv_order_time = (TextView) holder.getView(R.id.tv_order_time);
        TextView tv_confirm = (TextView) holder.getView(R.id.tv_confirm);
        TextView tv_place_name = (TextView) holder.getView(R.id.tv_place_name);
        TextView tv_order_phone = (TextView) holder.getView(R.id.tv_order_phone);
        CheckBox cb_checked = (CheckBox) holder.getView(R.id.cb_checked);
        //订单id
        tv_order_id.setText(item.getTrade_no());
        //下单时间
        tv_order_time.setText(DateUtils.formatDate(DateUtils.parseDate(item.getCreated_at(),"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm"));

        //姓名
        tv_order_name.setText(item.getName());
        //车型
        tv_car_type.setText(item.getCar_name());
        //车牌号
        tv_car_no.setText(item.getCar_no());
        //租车点名称
        tv_place_name.setText(item.getLeaseplace());
        //联系方式
        tv_order_phone.setText(item.getMobile());
        // Every case sets the checkbox and button visibility itself, because holders are recycled
        // and a row may last have shown another status. A status outside -1 to 6 matches no case,
        // so those views keep whatever the previous item left.
        switch (item.getStatus()) {
            // Closed orders get a grey line and label and show no checkbox or action button.
            case -1:
                //状态已关闭
                view_line.setBackgroundResource(R.color.color_text_gary);
                tv_order_status.setText("已关闭");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_text_gary));
                cb_checked.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);

                break;
            // A reserved order is shown in green with no actions.
            case 0:
                //预定中
                view_line.setBackgroundResource(R.color.color_green_bg);
                tv_order_status.setText("预定中");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_green_bg));
                cb_checked.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                break;
            // In-progress orders offer only a forced return. The button is shown with the return
            // background, and the checkbox stays hidden.
            case 1:
                //进行中
                view_line.setBackgroundResource(R.color.color_green_bg);
                tv_order_status.setText("进行中");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_green_bg));
                cb_checked.setVisibility(View.GONE);
                // The button's text and background are set per status because statuses 1, 2 and 5
                // share this one view with different labels and styles.
                tv_confirm.setText("强制还车");
                tv_confirm.setBackgroundResource(R.drawable.shape_rect_return_50);
                tv_confirm.setVisibility(View.VISIBLE);
                break;
            // An order awaiting return shows the checkbox and a confirm-return button, both
            // coloured with the return colour.
            case 2:
                //待还车
                view_line.setBackgroundResource(R.color.color_return);
                tv_order_status.setText("待还车");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_return));
                cb_checked.setVisibility(View.GONE);
                cb_checked.setVisibility(View.VISIBLE);
                tv_confirm.setText("确认还车");
                tv_confirm.setBackgroundResource(R.drawable.shape_rect_return_50);
                tv_confirm.setVisibility(View.VISIBLE);
                break;
            // Awaiting-payment and completed orders both hide every action; only their line and
            // label colours differ.
            case 3:
                //待支付
                view_line.setBackgroundResource(R.color.color_green_bg);
                tv_order_status.setText("待支付");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_green_bg));
                cb_checked.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                break;
            case 4:
                //已完成
                view_line.setBackgroundResource(R.color.color_text_black);
                tv_order_status.setText("已完成");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_text_black));
                cb_checked.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                break;
            // An order awaiting rental mirrors status 2 but uses the rent colour and background
            // and a confirm-rental button.
            case 5:
                //待租车
                view_line.setBackgroundResource(R.color.color_rent);
                tv_order_status.setText("待租车");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_rent));
                cb_checked.setVisibility(View.GONE);
                cb_checked.setVisibility(View.VISIBLE);
                tv_confirm.setText("确认租车");
                tv_confirm.setBackgroundResource(R.drawable.shape_rect_rent_50);
                tv_confirm.setVisibility(View.VISIBLE);
                break;
            // A timed-out order draws its line green but its label red, so line and label colours
            // differ only in this case.
            case 6:
                //超时订单
                view_line.setBackgroundResource(R.color.color_green_bg);
                tv_order_status.setText("超时订单");
                tv_order_status.setTextColor(mContext.getResources().getColor(R.color.color_text_red));
                cb_checked.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
                break;
        }
    }
}
