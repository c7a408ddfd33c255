/*
 * Binds each TripDriverEntity into a view_driver_item row with a Glide-loaded picture, the
 * driver's name and a colored availability label. It holds no state and handles no clicks.
 */
package com.priderex.adminbaipao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.TripDriverEntity;

import java.util.List;

/**
 * function: 行程单--司机--列表适配器-BaseQuickAdapter
 */
public class TripDriverAdapter_BQ extends BaseQuickAdapter<TripDriverEntity,BaseViewHolder> {

    public TripDriverAdapter_BQ(List<TripDriverEntity> data) {
        super(R.layout.view_driver_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TripDriverEntity item) {
        bindDriver(viewHolder,item);
    }

    protected void bindDriver(final BaseViewHolder viewHolder,final TripDriverEntity item) {
        // A null item leaves every view as it was last bound.
        if (item != null) {
            ImageView mDriverPicIv = viewHolder.getView(R.id.mIvDriver_Pic);
            TextView mDriverNameTv = viewHolder.getView(R.id.mTvDriver_Name);
            TextView mDriverStatusTv = viewHolder.getView(R.id.mTvDriver_Status);

            // pic_default is used both as the placeholder and on error, so a missing or failed
            // image still fills the view.
            Glide.with(mContext)
                    .load(item.getDriverImg())
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .centerCrop()
                    .into(mDriverPicIv);

            // An empty or null name leaves the TextView untouched, so a recycled row can keep the
            // previous driver's name.
            if(!StringUtils.isEmpty(item.getDriverName())){
                mDriverNameTv.setText(item.getDriverName());
            }


            // Only status 0 counts as free (green). Any other value, including unknown ones, is
            // shown as dispatched in grey.
            if (item.getStatus() == 0) {
                mDriverStatusTv.setText("空闲中");
                mDriverStatusTv.setTextColor(mContext.getResources()
                        .getColor(R.color.color_text_green));
            } else {
                mDriverStatusTv.setText("已派出");
                mDriverStatusTv.setTextColor(mContext.getResources()
                        .getColor(R.color.color_text_gary));
            }
        }
    }

}
