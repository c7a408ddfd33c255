/*
 * Lists insurance types for picking: convert casts each item to CIInsuranceType, and
 * bindInsuranceType puts its typeName into tvUsingName of the shared adapter_car_using row layout.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CIInsuranceType;

import java.util.List;

public class CISelectInsuranceTypeAdapter extends BaseQuickAdapter{

    public CISelectInsuranceTypeAdapter(List data) {
        super(R.layout.adapter_car_using, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        bindInsuranceType(mAdapterHelper,(CIInsuranceType)o);
    }

    /**
     * There is no null check; a null item throws when typeName is read.
     */
    protected void bindInsuranceType(BaseViewHolder mAdapterHelper, CIInsuranceType type) {
        TextView tvUsingName = (TextView) mAdapterHelper.getView(R.id.tvUsingName);
        tvUsingName.setText(type.typeName);
    }
}
