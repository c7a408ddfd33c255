/*
 * Shows saved rental search terms, one RentSearch text per row.
 */
package com.priderex.adminbaipao.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.dbentity.RentSearch;

import java.util.List;

public class RentSearchAdapter extends BaseQuickAdapter<RentSearch, BaseViewHolder> {
    public RentSearchAdapter(List<RentSearch> dataList) {
        super(R.layout.adapter_rent_search, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, RentSearch item) {
        // The row root and the delete icon are both child-click targets, so the listener tells a
        // reuse tap from a delete tap by the clicked view's id.
        holder.addOnClickListener(R.id.ll_root);
        holder.addOnClickListener(R.id.iv_search_del);
        TextView tv_search_text = (TextView) holder.getView(R.id.tv_search_text);
        tv_search_text.setText(item.getText());
    }
}
