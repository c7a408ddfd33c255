/*
 * Lists hand-over persons in rows of moudle_recyclerview_item_get_car_no. convert delegates to
 * bindHandPerson, which passes the person's true_name to the row view's setLeftLabel. It also
 * registers mClAction as a child click target, so taps reach the adapter's child click listener.
 */
package com.priderex.adminbaipao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.HandPersonEntity;
import com.priderex.adminbaipao.widget.custom.RowIconView;

import java.util.List;

public class SelectHandPersonAdapter_BQ extends BaseQuickAdapter<HandPersonEntity, BaseViewHolder> {

    public SelectHandPersonAdapter_BQ(List<HandPersonEntity> data) {
        super(R.layout.moudle_recyclerview_item_get_car_no, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HandPersonEntity o) {
        bindHandPerson(viewHolder, o);
    }

    protected void bindHandPerson(BaseViewHolder helper, HandPersonEntity item) {
        helper.addOnClickListener(R.id.mClAction);
        RowIconView mRowLabelCarNo = helper.getView(R.id.mRowLabelCarNo);

        mRowLabelCarNo.setLeftLabel(item.true_name);

    }


}
