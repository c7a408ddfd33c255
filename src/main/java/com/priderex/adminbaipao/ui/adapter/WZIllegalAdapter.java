/*
 * Binds each traffic violation to a row of adapter_illegal. The row shows the plate, the violation
 * content, a detail line built from driver, points and fine, and the date formatted by
 * TimeUtils.getYMD. It also shows a handled status whose text and color come from the ishandle
 * code.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.TextView;

import cn.priderex.ebusbar_lib.utilscode.util.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.WZCarViolation;

import java.text.DecimalFormat;
import java.util.List;

public class WZIllegalAdapter extends BaseQuickAdapter<WZCarViolation, BaseViewHolder> {

    /**
     * The fine always shows two decimals, so 200 prints as 200.00.
     */
    DecimalFormat priceFormat = new DecimalFormat("######0.00");

    public WZIllegalAdapter(List<WZCarViolation> data) {
        super(R.layout.adapter_illegal, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WZCarViolation o) {
        bindViolation(viewHolder, o);
    }

    protected void bindViolation(BaseViewHolder helper, WZCarViolation item) {

        TextView tvCarNo = helper.getView(R.id.tvCarNo);
        TextView tvIllegalStatus = helper.getView(R.id.tvIllegalStatus);
        TextView tvIllegalProjcet = helper.getView(R.id.tvIllegalProjcet);
        TextView tvIllegalDetail = helper.getView(R.id.tvIllegalDetail);
        TextView tvIllegalDate = helper.getView(R.id.tvIllegalDate);


        // For a score of 3 and a price of 200, the detail reads the driver name followed by
        // （扣3分，罚款200.00元）, meaning 3 points deducted and a fine of 200.00 yuan.
        String getIllegalDetail = item.driver_name+"（扣"+item.score+"分，罚款"+priceFormat.format(item.price)+"元）";

        tvCarNo.setText(item.car_no);
        tvIllegalProjcet.setText(item.content);
        tvIllegalDetail.setText(getIllegalDetail);
        tvIllegalDate.setText(TimeUtils.getYMD(item.time));

        //0：未处理；1：已处理
        int getIshandle = R.color.color_text_gary;
        String getIshandleStr ="";
        switch (item.ishandle) {
            case 0:
                getIshandleStr = "未处理";
                getIshandle = R.color.color_text_red;
                break;
            case 1:
                getIshandleStr = "已处理";
                getIshandle = R.color.color_text_gary;
                break;
        }
        tvIllegalStatus.setText(getIshandleStr);
        tvIllegalStatus.setTextColor(mContext.getResources().getColor(getIshandle));

    }

}
