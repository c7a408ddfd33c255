/*
 * Binds MainItem entries into adapter_main_item cells: an icon from itemRes, a name label that is
 * hidden when the name is empty, and a badge showing count that is hidden when count is zero.
 * Every branch sets both visibility and text, so recycled cells never keep stale values.
 */
package com.priderex.adminbaipao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.MainItem;

import java.util.List;

public class MainItemAdapter extends BaseQuickAdapter {
    /**
     * Items must be MainItem instances; convert casts each one, so any other type throws
     * ClassCastException.
     */
    public MainItemAdapter(List datas) {
        super(R.layout.adapter_main_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        MainItem mainItem = (MainItem) o;
        populateItem(baseViewHolder, mainItem);
    }

    protected void populateItem(BaseViewHolder holder, final MainItem mainItem) {
        String name = mainItem.name;
        int itemRes = mainItem.itemRes;


        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_badge = (TextView) holder.getView(R.id.tv_badge);

        // 获取BadgeTitle信息
        int type = mainItem.type;
        int count = mainItem.count;
        //填充Title信息
        if (TextUtils.isEmpty(name)) {
            tv_name.setVisibility(View.GONE);
            tv_name.setText("");
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(name);
            iv_icon.setVisibility(View.VISIBLE);
        }

        // itemRes must be a valid drawable resource id.
        iv_icon.setImageResource(itemRes);

        // A zero count uses INVISIBLE, so the badge keeps its space in the layout. Any non-zero
        // count, negatives included, is shown as its number.
        if (count == 0) {
            tv_badge.setVisibility(View.INVISIBLE);
            tv_badge.setText(String.valueOf(0));
        } else {
            tv_badge.setVisibility(View.VISIBLE);
            tv_badge.setText(String.valueOf(count));
        }

    }

}
