/*
 * Shows each saved search keyword in a row of moudel_recycler_item_search_his. convert delegates
 * to bindHistory, which sets the keyword label and registers the action and delete areas as child
 * click targets.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.model.greendao.history.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {

    public SearchHistoryAdapter(List<SearchHistory> data) {
        super(R.layout.moudel_recycler_item_search_his, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SearchHistory o) {
        bindHistory(viewHolder, o);
    }

    protected void bindHistory(BaseViewHolder helper, SearchHistory item) {

        // Both areas report through the adapter's child click listener, which can tell a tap on
        // the row action from a tap on the delete icon by view id.
        helper.addOnClickListener(R.id.mRlTvAction);
        helper.addOnClickListener(R.id.mRlIvDelete);
        TextView mTvLabel = helper.getView(R.id.mTvLabel);

        mTvLabel.setText(item.getKeyword());


    }


}
