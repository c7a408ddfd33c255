/*
 * Lists departments: convert casts each item to DepartEntity, and bindDepart sets its deptname as
 * the left label of the row's RowIconView.
 */
package com.priderex.adminbaipao.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.DepartEntity;
import com.priderex.adminbaipao.widget.custom.RowIconView;

import java.util.List;

public class DepartAdapter extends BaseQuickAdapter {
    public DepartAdapter(List data) {
        super(R.layout.moudel_recyclerview_item_depart, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        // Any item in the list that is not a DepartEntity throws ClassCastException here.
        bindDepart(mAdapterHelper, (DepartEntity) o);
    }

    protected void bindDepart(BaseViewHolder mAdapterHelper, DepartEntity departEntity) {
        // A null item skips even the view lookup, leaving the row's label as the view last showed
        // it.
        if (departEntity != null) {
            RowIconView mRowText = mAdapterHelper.getView(R.id.mRowText);
            mRowText.setLeftLabel(departEntity.deptname);
        }
    }
}
