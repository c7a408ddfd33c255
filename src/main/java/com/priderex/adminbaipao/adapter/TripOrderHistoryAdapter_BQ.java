/*
 * Binds each TripOrderHistoryEntity into a view_order_history row. This is the read-only version
 * of the order row: it shows the applicant, department, phone, a colored state label, destination,
 * reason, date and times, and driver and car counts. It has no click handling and writes no shared
 * state.
 */
package com.priderex.adminbaipao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.TripOrderHistoryEntity;

import java.util.List;

/**
 * function: 行程单--订单历史--适配器-BaseQuickAdapter
 */
public class TripOrderHistoryAdapter_BQ extends BaseQuickAdapter<TripOrderHistoryEntity,BaseViewHolder> {

    public TripOrderHistoryAdapter_BQ(List<TripOrderHistoryEntity> data) {
        super(R.layout.view_order_history, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TripOrderHistoryEntity item) {
        bindHistory(viewHolder,item);
    }

    protected void bindHistory(BaseViewHolder viewHolder,final TripOrderHistoryEntity item) {
        TextView mTripApplicantName = viewHolder.getView(R.id.mTripApplicantName);
        TextView mTripDepartmentName = viewHolder.getView(R.id.mTripDepartmentName);
        TextView mTripApplicantNumber = viewHolder.getView(R.id.mTripApplicantNumber);

        TextView mTripHistoryState = viewHolder.getView(R.id.mTripHistoryState);
        TextView mTripEndAddress = viewHolder.getView(R.id.mTripEndAddress);
        TextView mTripBeMadeOf = viewHolder.getView(R.id.mTripBeMadeOf);
        TextView mTripDateYear = viewHolder.getView(R.id.mTripDateYear);
        TextView mTripDateHourStart = viewHolder.getView(R.id.mTripDateHourStart);
        TextView mTripDateHourEnd = viewHolder.getView(R.id.mTripDateHourEnd);
        TextView mTripDriverNumber = viewHolder.getView(R.id.mTripDriverNumber);
        TextView mTripCarNumber = viewHolder.getView(R.id.mTripCarNumber);

        // 申请人
        if (item.getUserName() != null) {
            mTripApplicantName.setText(item.getUserName());
        }
        // 局 部门
        if (item.getUserDeptName() != null) {
            mTripDepartmentName.setText(item.getUserDeptName());
        }
        // 申请人电话
        if (item.getUserMobile() != null) {
            mTripApplicantNumber.setText(item.getUserMobile());
        }

        // Only statuses 3, 4 and 5 are labeled. Any other value leaves the label's text and color
        // from the row's previous use.
        switch (item.orderStatus){
            case 3:// 驳回
                mTripHistoryState.setText("驳回");
                mTripHistoryState.setTextColor(mContext.getResources()
                        .getColor(R.color.color_text_red));
                break;

            case 4:// 完成
                mTripHistoryState.setText("已完成");
                mTripHistoryState.setTextColor(mContext.getResources()
                        .getColor(R.color.color_green_normal));
                break;

            case 5:// 取消
                mTripHistoryState.setText("已取消");
                mTripHistoryState.setTextColor(mContext.getResources()
                        .getColor(R.color.color_text_black));
                break;
        }


        // 目的地
        if (item.getDestination() != null) {
            // The field is already known to be non-null, so the concatenation only converts it to
            // a string.
            mTripEndAddress.setText("" + item.getDestination());
        }

        // 事由
        if (item.getReason() != null) {
            mTripBeMadeOf.setText(item.getReason());
        }

        // 开始日期
        if (item.getStartTime() != null && item.getStartTime().contains(" ")) {
            mTripDateYear.setText(item.getStartTime().split(" ")[0]);
        }
        // 开始时间
        if (item.getStartTime() != null && item.getStartTime().contains(" ")) {
            // Index 1 is read only after a space is confirmed, so it cannot go out of bounds. With
            // "A B C", only "B" is shown.
            mTripDateHourStart.setText(item.getStartTime().split(" ")[1]);
        }

        // 结束时间
        if (item.getEndTime() != null && item.getEndTime().contains(" ")) {
            mTripDateHourEnd.setText(item.getEndTime().split(" ")[1]);
        }

        // 司机数量
        if (item.getIsNoDriver() == 1) {
            mTripDriverNumber.setText("0");
        } else {
            mTripDriverNumber.setText("1");
        }

        // 用车数量
        mTripCarNumber.setText("1");
    }

}
