/*
 * Base adapter for driver rows: convert hands each DriverManagerEntity to bindDriver, which does
 * nothing in this class.
 */
package com.priderex.adminbaipao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.entity.DriverManagerEntity;

public class SearchAdapter extends BaseQuickAdapter<DriverManagerEntity, BaseViewHolder> {

    protected SearchAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, DriverManagerEntity o) {
        bindDriver(viewHolder, o);
    }

    protected void bindDriver(BaseViewHolder helper, final DriverManagerEntity entity) {
    }


}
