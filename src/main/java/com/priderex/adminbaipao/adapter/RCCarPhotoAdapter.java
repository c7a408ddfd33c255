/*
 * Shows car photos in the camera-example row layout: Glide loads each RCCarImg's img_url, sort_id
 * picks a caption for the photo's position on the car, and hasSelected picks the frame background.
 * Each bind rebuilds the row from its item.
 */
package com.priderex.adminbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.RCCarImg;

import java.util.List;

public class RCCarPhotoAdapter extends BaseQuickAdapter<RCCarImg, BaseViewHolder>{

    public RCCarPhotoAdapter(List<RCCarImg> dataList) {
        super(R.layout.adapter_rc_camera_example, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, RCCarImg item) {
        String itemName = item.img_url;
        int sort_id = item.sort_id;
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
        View view = holder.getView(R.id.view);
        // sort_id 1 to 4 mean front-left, front-right, rear-left and rear-right. Any other value
        // leaves desc empty, which also clears a caption left over from a recycled row.
        String desc = "";
        switch (sort_id){
            case 1:
                desc = "车辆左前";
                break;
            case 2:
                desc = "车辆右前";
                break;
            case 3:
                desc = "车辆左后";
                break;
            case 4:
                desc = "车辆右后";
                break;
        }
        tvDesc.setText(desc);
        // pic_default appears while the URL loads and stays if loading fails.
        Glide.with(mContext).load(itemName).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(ivPic);
        // hasSelected 1 maps to the normal frame, and any other value maps to the press frame.
        if (1 == item.hasSelected) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_camera_exmaple_normal));
        } else {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_camera_exmaple_press));
        }


    }
}
