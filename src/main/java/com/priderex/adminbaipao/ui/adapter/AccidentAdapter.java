/*
 * Fills one accident row of a list: convert receives each item from the BaseQuickAdapter base,
 * casts it to AccidentEntity and hands it to bindAccident. bindAccident copies car number, driver,
 * reason, address and date into the row and turns the numeric status into a coloured label.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.AccidentEntity;
import com.priderex.adminbaipao.uitils.ResourceUtils;

import java.util.List;

public class AccidentAdapter extends BaseQuickAdapter {
    public AccidentAdapter(List data) {
        super(R.layout.moudel_recycler_item_accident, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // The cast assumes the list holds only AccidentEntity objects; any other item type throws
        // ClassCastException here.
        bindAccident(mAdapterHelper, (AccidentEntity) o);
    }

    protected void bindAccident(BaseViewHolder mAdapterHelper, AccidentEntity accidentEntity) {
        TextView mTvCarNo = (TextView) mAdapterHelper.getView(R.id.mTvCarNo);
        TextView mTvDriverName = (TextView) mAdapterHelper.getView(R.id.mTvDriverName);
        TextView mTvAccidentReason = (TextView) mAdapterHelper.getView(R.id.mTvAccidentReason);
        TextView mTvAccidentAddress = (TextView) mAdapterHelper.getView(R.id.mTvAccidentAddress);
        TextView mTvAccidentTime = (TextView) mAdapterHelper.getView(R.id.mTvAccidentTime);
        TextView mTvAccidentStatus = (TextView) mAdapterHelper.getView(R.id.mTvAccidentStatus);

        // A null item leaves every view in the row as it was.
        if (accidentEntity != null) {
            mTvCarNo.setText(accidentEntity.car_no);
            mTvDriverName.setText(accidentEntity.driver);
            mTvAccidentReason.setText(accidentEntity.accident_info);
            mTvAccidentAddress.setText(accidentEntity.accident_address);
            mTvAccidentTime.setText(TimeUtils.getYMD(accidentEntity.accident_date));

            // Status 0 shows 未处理 (unhandled) in red and 1 shows 已处理 (handled) in grey; any other
            // value does not touch the status label.
            if (accidentEntity.status == 0) {
                mTvAccidentStatus.setText("未处理");
                mTvAccidentStatus.setTextColor(ResourceUtils.getColor(R.color.color_text_red));
            } else if (accidentEntity.status == 1) {
                mTvAccidentStatus.setText("已处理");
                mTvAccidentStatus.setTextColor(ResourceUtils.getColor(R.color.color_text_gray));

            }
        }
    }

}
