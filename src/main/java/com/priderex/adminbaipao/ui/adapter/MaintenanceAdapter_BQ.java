/*
 * Fills a maintenance list row from a WXAndByEntity through BaseQuickAdapter's convert hook, which
 * hands each item to bindEntity. The row shows the plate number, the current and next maintenance
 * mileage and the fee with unit suffixes, using zero for empty values. A status label is coloured
 * from mstatus, and taps on the button are routed to the adapter's child-click listener.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.WXAndByEntity;
import com.priderex.adminbaipao.uitils.ResourceUtils;

import java.util.List;

public class MaintenanceAdapter_BQ extends BaseQuickAdapter<WXAndByEntity, BaseViewHolder> {


    public MaintenanceAdapter_BQ(List data) {
        super(R.layout.moudle_recyclerview_item_maintenance, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, WXAndByEntity item) {
        bindEntity(helper, item);
    }

    @SuppressLint("SetTextI18n")
    protected void bindEntity(BaseViewHolder holder, WXAndByEntity entity) {
        // Registering the id here lets the host receive taps on this button through the adapter's
        // child-click callback, together with the row position.
        holder.addOnClickListener(R.id.mBtText);
        TextView mCarNumber = holder.getView(R.id.mCarNumber);
        TextView mBtText = holder.getView(R.id.mBtText);
        TextView mTvRmb = holder.getView(R.id.mTvRmb);
        TextView mTvRmbNum = holder.getView(R.id.mTvRmbNum);
        TextView mTvBYStatus = holder.getView(R.id.mTvBYStatus);
        TextView mTvCurrentMileage = holder.getView(R.id.mTvCurrentMileage);
        TextView mTvBYMileage = holder.getView(R.id.mTvBYMileage);
        mCarNumber.setText(entity.car_no);
        // Empty or null text falls back to a literal zero, so "" shows 0公里 while "1500" shows
        // 1500公里; the same rule applies to the next mileage and the fee below.
        if (!TextUtils.isEmpty(entity.current_mileage)) {
            mTvCurrentMileage.setText(entity.current_mileage + "公里");
        } else {
            mTvCurrentMileage.setText("0公里");
        }
        if (!TextUtils.isEmpty(entity.next_mantain_mileage)) {
            mTvBYMileage.setText(entity.next_mantain_mileage + "公里");
        } else {
            mTvBYMileage.setText("0公里");
        }
        if (!TextUtils.isEmpty(entity.real_fee)) {
            mTvRmbNum.setText(entity.real_fee + "元");
        } else {
            mTvRmbNum.setText("0元");
        }
        // Only mstatus 1 and 0 set the label, and any other value leaves its text and colour as
        // they were.
        if (entity.mstatus == 1) {
            mTvBYStatus.setText("亟待保养");
            mTvBYStatus.setTextColor(ResourceUtils.getColor(R.color.color_text_red));
        } else if (entity.mstatus == 0) {
            mTvBYStatus.setText("保养未到期");
            mTvBYStatus.setTextColor(ResourceUtils.getColor(R.color.tabItem_un_select));
        }

    }



}
