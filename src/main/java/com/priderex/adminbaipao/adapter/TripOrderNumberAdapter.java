/*
 * Binds each SentCarOrderDetailEntity into an order-detail row with its trade number, status text,
 * driver, passenger, start time as received, and end time passed through DateUtils.getTimePart. It
 * keeps no state and handles no clicks.
 */
package com.priderex.adminbaipao.adapter;

import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.LogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.SentCarOrderDetailEntity;
import com.priderex.adminbaipao.uitils.DateUtils;

import java.util.List;

/**
 * function: 订单详情列表适配器
 */
public class TripOrderNumberAdapter extends BaseQuickAdapter< SentCarOrderDetailEntity,BaseViewHolder> {

    public TripOrderNumberAdapter(List<SentCarOrderDetailEntity> data) {
        super(R.layout.moudel_recyclerview_item_order_number, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SentCarOrderDetailEntity item) {
        bindOrderNumber(viewHolder,item);
    }

    protected void bindOrderNumber(BaseViewHolder viewHolder, SentCarOrderDetailEntity item) {

        // These debug logs only report the holder's positions and have no effect on binding.
        LogUtils.d("TAG","OnItemPositionListener getAdapterPosition- "+viewHolder.getAdapterPosition());
        LogUtils.d("TAG","OnItemPositionListener getLayoutPosition- "+viewHolder.getLayoutPosition());
        LogUtils.d("TAG","OnItemPositionListener getLayoutPosition- "+viewHolder.getOldPosition());


        TextView mTvOrderNo = viewHolder.getView(R.id.mTvOrderNo);
        TextView mTvOrderStatus = viewHolder.getView(R.id.mTvOrderStatus);
        TextView mTvDriverName = viewHolder.getView(R.id.mTvDriverName);
        TextView mTvPassengerName = viewHolder.getView(R.id.mTvPassengerName);
        TextView mTvStartTime = viewHolder.getView(R.id.mTvStartTime);
        TextView mTvEndTime = viewHolder.getView(R.id.mTvEndTime);

        // Unlike the other adapters, fields here are set without null checks. A null value leaves
        // the TextView empty.
        mTvOrderNo.setText(item.trade_no);

        // Statuses 1 to 7 each get a label. Any other value leaves the label text from the row's
        // previous use.
        switch (item.orderStatus){
            case 1: // 已派车
                mTvOrderStatus.setText("已派车");
                break;

            case 2:// 行程中
                mTvOrderStatus.setText("行程中");
                break;

            case 3:// 驳回
                mTvOrderStatus.setText("驳回");
                break;

            case 4:// 完成
                mTvOrderStatus.setText("已完成");
                break;

            case 5:// 用户取消
                mTvOrderStatus.setText("用户取消");
                break;

            case 6:// 异常
                mTvOrderStatus.setText("异常");
                break;

            case 7:// 未派车
                mTvOrderStatus.setText("未派车");
                break;
        }

        mTvDriverName.setText(item.driver_name);

        mTvPassengerName.setText(item.user_name);

        mTvStartTime.setText(item.pre_at);

        // The start time is shown exactly as received, while the end time is first reduced by
        // DateUtils.getTimePart.
        String endTime = DateUtils.getTimePart(item.pre_at_end);
        mTvEndTime.setText(endTime);
    }


}
