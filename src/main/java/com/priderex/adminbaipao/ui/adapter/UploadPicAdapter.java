/*
 * Shows one image per UploadPic, loading it with Glide into ivPic; the picture type decides what
 * is loaded and which fallback drawable appears.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.bean.UploadPic;

import java.util.List;

public class UploadPicAdapter extends BaseQuickAdapter<UploadPic, BaseViewHolder> {

    public UploadPicAdapter(List<UploadPic> data) {
        super(R.layout.adapter_upload_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadPic item) {
        ImageView ivPic = helper.getView(R.id.ivPic);
        // Type 1 loads no URL of its own and uses pic_c as both placeholder and error image. Every
        // other type loads picUrl with pic_default for both, so a failed load still shows a
        // drawable.
        switch (item.picType) {
            case 1:
                Glide.with(mContext)
                        .load("")
                        .placeholder(R.drawable.pic_c)
                        .error(R.drawable.pic_c)
                        .into(ivPic);
                break;
            default:
                Glide.with(mContext)
                        .load(item.picUrl)
                        .placeholder(R.drawable.pic_default)
                        .error(R.drawable.pic_default)
                        .into(ivPic);
                break;
        }
    }
}
