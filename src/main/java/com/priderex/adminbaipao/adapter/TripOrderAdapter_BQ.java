/*
 * Binds each TripOrderEntity into a view_send_car row showing the applicant, department, phone,
 * destination, reason, date and times split out of "date time" strings, and driver and car counts.
 * Orders with status 1 or 2 show a text label. Status 7 shows a send-car button. Tapping it stores
 * the request id, date, times and counts in SpUtils under "sent_car_" keys and starts
 * SentCarActivity. Those keys are what SentDriverItemAdapter_BQ later reads to fill its dialog and
 * submit the assignment.
 */
package com.priderex.adminbaipao.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.SentCarActivity;
import com.priderex.adminbaipao.bean.TripOrderEntity;
import com.priderex.adminbaipao.uitils.SpUtils;

import java.util.List;

/**
 * function: 行程单--订单--适配器-BaseQuickAdapter
 */
public class TripOrderAdapter_BQ extends BaseQuickAdapter<TripOrderEntity,BaseViewHolder> {
    /**
     * These fields are overwritten on every bind, so they hold the most recently bound row's
     * values, not the tapped one's.
     */
    private String startYear;
    private String startTime;
    private String endTime;

    public TripOrderAdapter_BQ(List<TripOrderEntity> data) {
        super(R.layout.view_send_car, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final TripOrderEntity item) {
        bindOrder(viewHolder,item);
    }

    protected void bindOrder(BaseViewHolder viewHolder, final TripOrderEntity item) {
        TextView mTripApplicantName = viewHolder.getView(R.id.mTripApplicantName);
        TextView mTripDepartmentName = viewHolder.getView(R.id.mTripDepartmentName);
        TextView mTripApplicantNumber = viewHolder.getView(R.id.mTripApplicantNumber);

        Button mTripBtSendCar = viewHolder.getView(R.id.mTripBtSendCar);
        TextView mTripTvSendCar = viewHolder.getView(R.id.mTripTvSendCar);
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

        // 订单状态
        switch (item.orderStatus){
            case 1:// 已派车
                mTripBtSendCar.setVisibility(View.GONE);
                mTripTvSendCar.setVisibility(View.VISIBLE);
                mTripTvSendCar.setText("已派车");
                break;

            case 2:// 行程中
                mTripBtSendCar.setVisibility(View.GONE);
                mTripTvSendCar.setVisibility(View.VISIBLE);
                mTripTvSendCar.setText("行程中");
                break;

            case 7:// 未派车
                mTripTvSendCar.setVisibility(View.GONE);
                mTripBtSendCar.setVisibility(View.VISIBLE);
                // With no request id, the button is shown without a listener.
                if(item.getRequestId() !=null){
                    mTripBtSendCar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id is read from the item captured by this closure, so the stored
                            // value matches the row that was tapped.
                            SpUtils.putString("sent_car_request_id",""+item.getRequestId());
                            // 存所点这一单的日期和时间（字段里是最后绑定那一行的）
                            SpUtils.putString("sent_car_start_year",timePart(item.getStartTime(),0));
                            SpUtils.putString("sent_car_start_time",timePart(item.getStartTime(),1));
                            SpUtils.putString("sent_car_end_time",timePart(item.getEndTime(),1));
                            // isNoDriver 为 1 表示不要司机，与历史订单的司机数一致
                            if(item.getIsNoDriver() != 1){
                                SpUtils.putString("sent_car_driver_number","1");
                            }else{
                                SpUtils.putString("sent_car_driver_number","0");
                            }
                            // Car count is always 1, matching the number shown in the row.
                            SpUtils.putString("sent_car_car_number","1");

                            // SentCarActivity is started only after all the values above are
                            // stored, so the next screens can read them.
                            mContext.startActivity(new Intent(mContext, SentCarActivity.class));

                        }
                    });

                }else{
                    mTripBtSendCar.setOnClickListener(null);
                }
                break;
        }

        // 目的地
        if (item.getDestination() != null) {
            mTripEndAddress.setText(item.getDestination());
        }

        // 事由
        if (item.getReason() != null) {
            mTripBeMadeOf.setText(item.getReason());
        }

        // 开始日期
        if (item.getStartTime() != null && item.getStartTime().contains(" ")) {
            startYear = item.getStartTime().split(" ")[0];
            mTripDateYear.setText(startYear);
        }
        // 开始时间
        if (item.getStartTime() != null && item.getStartTime().contains(" ")) {
            startTime = item.getStartTime().split(" ")[1];
            mTripDateHourStart.setText(startTime);
        }

        // 结束时间
        if (item.getEndTime() != null && item.getEndTime().contains(" ")) {
            endTime = item.getEndTime().split(" ")[1];
            mTripDateHourEnd.setText(endTime);
        }

        // 司机数量
        if (item.getIsNoDriver() != 1) {
            mTripDriverNumber.setText("1");
        } else {
            mTripDriverNumber.setText("0");
        }

        // 用车数量
        mTripCarNumber.setText("1");
    }

    /**
     * Returns "" for a null value or a missing part. For example, "A" with index 1 gives "". The
     * click handler uses it so a malformed time cannot throw.
     */
    private static String timePart(String value, int index) {
        if (value == null) {
            return "";
        }
        String[] parts = value.split(" ");
        return index < parts.length ? parts[index] : "";
    }


}
