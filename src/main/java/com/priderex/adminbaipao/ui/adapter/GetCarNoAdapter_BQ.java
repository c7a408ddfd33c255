/*
 * Lists car numbers, one row per WBCarNoEntity, with each entity's car_no shown as the left label
 * of a RowIconView.
 */
package com.priderex.adminbaipao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.WBCarNoEntity;
import com.priderex.adminbaipao.widget.custom.RowIconView;

import java.util.List;

public class GetCarNoAdapter_BQ extends BaseQuickAdapter<WBCarNoEntity, BaseViewHolder> {

    public GetCarNoAdapter_BQ(List data) {
        super(R.layout.moudle_recyclerview_item_get_car_no, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WBCarNoEntity entity) {
        // Registers the row's action area with BaseQuickAdapter, so taps reach the adapter's
        // child-click listener together with this row's position.
        helper.addOnClickListener(R.id.mClAction);
        RowIconView rowIconView = helper.getView(R.id.mRowLabelCarNo);
        rowIconView.setLeftLabel(entity.car_no);
    }
}
