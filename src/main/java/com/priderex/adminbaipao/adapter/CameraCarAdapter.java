package com.priderex.adminbaipao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.CameraCar;

import java.util.List;

/**
 * Grid of captured car photos, each with a caption.
 */
public class CameraCarAdapter extends BaseQuickAdapter {

    public CameraCarAdapter(List list) {
        super(R.layout.adapter_camera_car, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCar(helper, (CameraCar) item);
    }

    protected void convertCar(BaseViewHolder helper, CameraCar item) {
        String itemName = item.itemName;
        String itemRes = item.itemRes;

        ImageView ivPic = helper.getView(R.id.ivPic);

        TextView tvDesc = helper.getView(R.id.tvDesc);
        tvDesc.setText(itemName);

        // The same placeholder drawable is passed to both placeholder and error, so an image that is loading or
        // has not loaded shows the same picture.
        Glide
                .with(mContext)
                .load(itemRes)
                .placeholder(R.drawable.bg_uplaod)
                .error(R.drawable.bg_uplaod)
                .centerCrop()
                .into(ivPic);

    }

}
