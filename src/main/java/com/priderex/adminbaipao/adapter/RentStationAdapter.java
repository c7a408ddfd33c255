/*
 * Adapter over EmptyBean items whose three constructors pass their arguments straight to
 * BaseQuickAdapter.
 */
package com.priderex.adminbaipao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.bean.EmptyBean;

import java.util.List;

public class RentStationAdapter extends BaseQuickAdapter<EmptyBean, BaseViewHolder> {

    public RentStationAdapter(int layoutResId, List<EmptyBean> data) {
        super(layoutResId, data);
    }

    public RentStationAdapter(List<EmptyBean> data) {
        super(data);
    }

    public RentStationAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Binds nothing, so each row shows its layout exactly as it was inflated.
     */
    @Override
    protected void convert(BaseViewHolder helper, EmptyBean item) {

    }
}
