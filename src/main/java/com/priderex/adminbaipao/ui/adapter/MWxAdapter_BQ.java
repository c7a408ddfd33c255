/*
 * Renders repair records (WXAndByEntity) in the wx row layout through BaseQuickAdapter. convert
 * writes the car number, repair company and estimated date, and always labels the type 维修
 * (repair). It uses status to choose the pickup text, its colour and whether the fee is shown.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.WXAndByEntity;
import com.priderex.adminbaipao.uitils.DateUtils;
import com.priderex.adminbaipao.uitils.ResourceUtils;

import java.util.List;

public class MWxAdapter_BQ extends BaseQuickAdapter<WXAndByEntity, BaseViewHolder> {

    public MWxAdapter_BQ(List data) {
        super(R.layout.moudle_recyclerview_item_wx, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WXAndByEntity entity) {
        TextView tvCarNumber = helper.getView(R.id.mCarNumber);
        TextView tvMaintainType = helper.getView(R.id.mTvMaintainType);
        TextView tvRepairFactory = helper.getView(R.id.mTvRepairFactory);
        TextView tvGetCarTime = helper.getView(R.id.mTvGetCarTime);
        TextView tvGetCarStatus = helper.getView(R.id.mTvGetCarStatus);
        TextView tvRmb = helper.getView(R.id.mTvRmb);
        TextView tvRmbNum = helper.getView(R.id.mTvRmbNum);

        tvCarNumber.setText(entity.car_no);
        tvMaintainType.setText("维修");
        tvRepairFactory.setText(entity.repair_company);
        // status 1 shows 未取车 (not picked up) with both fee views GONE. status 2 shows 已取车 (picked
        // up), puts real_fee in the value and sets both fee views VISIBLE again, which a recycled
        // row needs. Other values leave these views as they were.
        if (entity.status==1){
            tvGetCarStatus.setText("未取车");
            tvGetCarStatus.setTextColor(ResourceUtils.getColor(R.color.tabSelectedTextColorDark));
            tvRmb.setVisibility(View.GONE);
            tvRmbNum.setVisibility(View.GONE);
        }else if (entity.status==2){
            tvRmbNum.setText(entity.real_fee);
            tvGetCarStatus.setText("已取车");
            tvGetCarStatus.setTextColor(ResourceUtils.getColor(R.color.tabItem_un_select));
            tvRmb.setVisibility(View.VISIBLE);
            tvRmbNum.setVisibility(View.VISIBLE);
        }
        // Only the date part of estimate_time is shown, as returned by DateUtils.getDatePart.
        tvGetCarTime.setText(DateUtils.getDatePart(entity.estimate_time));
    }
}
