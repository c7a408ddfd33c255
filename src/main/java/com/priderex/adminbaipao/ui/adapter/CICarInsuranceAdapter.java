/*
 * Shows one vehicle insurance record per row: convert casts each item to CICarInsurance, and
 * bindInsurance writes plate, insurance type, insurer, expiry date and a yuan-prefixed fee into
 * the row.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CICarInsurance;

import java.text.DecimalFormat;
import java.util.List;

public class CICarInsuranceAdapter extends BaseQuickAdapter {

    /**
     * Always two decimals with at least one integer digit and no grouping, so 1234.5 becomes
     * 1234.50 and 0.5 becomes 0.50.
     */
    DecimalFormat feeFormat = new DecimalFormat("######0.00");

    public CICarInsuranceAdapter(List data) {
        super(R.layout.adapter_car_insurance, data);
    }

    @Override
    protected void convert(BaseViewHolder mAdapterHelper, Object o) {
        bindInsurance(mAdapterHelper, (CICarInsurance) o);
    }

    /**
     * No null check here: a null insurance item throws on the first field read.
     */
    protected void bindInsurance(BaseViewHolder mAdapterHelper, CICarInsurance insurance) {
        TextView tvCarNo              = mAdapterHelper.getView(R.id.tvCarNo);
        TextView tvInsuranceType      = mAdapterHelper.getView(R.id.tvInsuranceType);
        TextView tvInsuranceCompany   = mAdapterHelper.getView(R.id.tvInsuranceCompany);
        TextView tvLastAt             = mAdapterHelper.getView(R.id.tvLastAt);
        TextView tvInsuranceAmount    = mAdapterHelper.getView(R.id.tvInsuranceAmount);
        tvCarNo.setText(insurance.car_no);
        tvInsuranceType.setText(insurance.insurance_type);
        tvInsuranceCompany.setText(insurance.insurance_com);
        tvLastAt.setText(TimeUtils.getYMD(insurance.expiry_date));
        // E.g. a fee of 99.999 is rounded by DecimalFormat's default half-even mode and shows as
        // ¥100.00.
        tvInsuranceAmount.setText("¥" + feeFormat.format(insurance.insurance_fee));
    }
}
