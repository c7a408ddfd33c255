/*
 * Binds each CameraExample to one row: the item name goes into the caption, Glide loads the
 * picture from a drawable resource id stored as a string, and itemType picks the frame background.
 * convert runs for every bound position, so each row is rebuilt from its item alone.
 */
package com.priderex.adminbaipao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CameraExample;

import java.util.List;

public class RCCameraExampleAdapter extends BaseQuickAdapter<CameraExample, BaseViewHolder>{

    public RCCameraExampleAdapter(List<CameraExample> dataList) {
        super(R.layout.adapter_rc_camera_example, dataList);
    }

    @Override
    protected void convert(BaseViewHolder holder, CameraExample item) {
        String itemName = item.itemName;
        String itemRes = item.itemRes;
        ImageView ivPic = (ImageView) holder.getView(R.id.ivPic);
        TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
        View view = holder.getView(R.id.view);
        tvDesc.setText(itemName);
        // itemRes must hold a decimal resource id; Integer.parseInt throws NumberFormatException
        // for null or non-numeric text.
        Glide.with(mContext).load(Integer.parseInt(itemRes)).centerCrop().into(ivPic);
        // Only itemType 1 gets the normal frame; every other value, including 0, gets the press
        // frame.
        if (1 == item.itemType) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_camera_exmaple_normal));
        } else {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_camera_exmaple_press));
        }


    }
}
