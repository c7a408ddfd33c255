/*
 * Fills one row of the record list from a WXAndByEntity: current and next maintenance mileage,
 * plate number, real fee and lease date, each shown as plain text.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.WXAndByEntity;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<WXAndByEntity, BaseViewHolder> {

    public RecordAdapter(List<WXAndByEntity> data) {
        super(R.layout.moudel_recyclerview_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WXAndByEntity item) {
        TextView mTvBYIngMileage =  helper.getView(R.id.mTvBYIngMileage);
        TextView mTvMileageMax =  helper.getView(R.id.mTvMileageMax);
        TextView mTvCarNo =  helper.getView(R.id.mTvCarNo);
        TextView mTvRmb =  helper.getView(R.id.mTvRmb);
        TextView mTvDate =  helper.getView(R.id.mTvDate);

        // A null item leaves the row's views untouched. Otherwise each field is concatenated with
        // an empty string so that numbers become their string form; a mileage of 5000, for
        // example, is shown as 5000.
        if(item!=null) {
            mTvBYIngMileage.setText(item.current_mantain_mileage + "");
            mTvMileageMax.setText(item.next_mantain_mileage + "");
            mTvCarNo.setText(item.car_no + "");
            mTvRmb.setText(item.real_fee + "");
            mTvDate.setText(item.lease_at + "");
        }

    }
}
