/*
 * Renders driver search results in the driver row layout through BaseQuickAdapter. convert fills
 * the avatar, sex icon, name and phone. It labels the department slot with driver type only, then
 * sets the enabled or frozen status.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.DriverManagerEntity;
import com.priderex.adminbaipao.uitils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverManagerSearchAdapter extends BaseQuickAdapter<DriverManagerEntity, BaseViewHolder> {
    private List<DriverManagerEntity> entities = new ArrayList<>();

    public DriverManagerSearchAdapter(List data) {
        super(R.layout.moudel_recyclerview_item_driver,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DriverManagerEntity entity) {
        // A null entity binds nothing, so the recycled row's views stay as they were.
        if (entity != null) {
            //初始化view
            ImageView imgHead = helper.getView(R.id.mIvHead);
            TextView tvName = helper.getView(R.id.mTvName);
            ImageView imgSex = helper.getView(R.id.mIvSex);
            TextView tvPhoneNumber = helper.getView(R.id.mTvPhoneNumber);
            TextView tvDepart = helper.getView(R.id.mTvDepart);
            TextView tvStatus = helper.getView(R.id.mTvStatus);
            ConstraintLayout clAction = helper.getView(R.id.mClAction);

            //初始化数据
            Glide.with(mContext).load(entity.head_url)
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .centerCrop().into(imgHead);
            // sex 1 maps to the male icon; all other values map to the female icon.
            if (entity.sex==1){
                imgSex.setBackgroundResource(R.drawable.icon_male);
            }else {
                imgSex.setBackgroundResource(R.drawable.icon_female);
            }
            tvName.setText(entity.user_name);
            tvPhoneNumber.setText(entity.mobile);
            // Any non-empty outside_status shows 外部司机 (external driver); null or empty shows 内部司机
            // (internal driver). dept_name is not shown.
            if (!TextUtils.isEmpty(entity.outside_status)){
                tvDepart.setText("外部司机");
            }else {
                tvDepart.setText("内部司机");
            }
            // status 1 shows 启用 (enabled) and 2 shows 冻结 (frozen), with matching colours; other
            // values change nothing.
            if (entity.status==1){
                tvStatus.setText("启用");
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
            }else if (entity.status==2){
                tvStatus.setText("冻结");
                tvStatus.setTextColor(ResourceUtils.getColor(R.color.tabItem_un_select));
            }
        }
    }
}
