/*
 * Lists charge stations by name: convert casts each item to ReChargeStationEntity, and
 * bindChargeStation shows its name and makes the mAction child view clickable.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.ReChargeStationEntity;

import java.util.List;

public class ChargeStationAdapter extends BaseQuickAdapter {
    public ChargeStationAdapter(List data) {
        super(R.layout.model_recyclerview_charge_station, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        bindChargeStation(mAdapterHelper, (ReChargeStationEntity) o);
    }

    protected void bindChargeStation(BaseViewHolder mAdapterHelper, ReChargeStationEntity chargeStationEntity) {
        // Registered before the null check, so each row's mAction view reports taps through the
        // adapter's item child click listener, even when the item is null.
        mAdapterHelper.addOnClickListener(R.id.mAction);
        TextView mTvLabel = mAdapterHelper.getView(R.id.mTvLabel);

        if (chargeStationEntity != null) {
            mTvLabel.setText(chargeStationEntity.name);
        }

    }
}
