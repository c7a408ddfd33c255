/*
 * Renders driver rows with BaseQuickAdapter. The base class inflates the driver row layout for
 * each item and calls convert with that item's entity. convert fills avatar, sex icon, name,
 * phone, department and status. The list passed to the constructor serves as the adapter's data.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.support.constraint.ConstraintLayout;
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

public class  DriverManagerAdapter_BQ extends BaseQuickAdapter<DriverManagerEntity, BaseViewHolder> {
    private List<DriverManagerEntity> entities = new ArrayList<>();

    public DriverManagerAdapter_BQ(List data) {
        // Every row uses the driver layout, so convert can look up the same view ids for each
        // item.
        super(R.layout.moudel_recyclerview_item_driver,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DriverManagerEntity entity) {
        // A null entity leaves the row's views exactly as the recycled row had them.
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
            // sex 1 shows the male icon; every other value, 0 included, shows the female icon, so
            // the icon is set on every bind.
            if (entity.sex==1){
                imgSex.setBackgroundResource(R.drawable.icon_male);
            }else {
                imgSex.setBackgroundResource(R.drawable.icon_female);
            }
            tvName.setText(entity.user_name);
            tvPhoneNumber.setText(entity.mobile);
            tvDepart.setText(entity.dept_name);
            // status 1 shows 启用 (enabled) in the selected colour and 2 shows 冻结 (frozen) in the
            // unselected colour; other values leave the status view unchanged.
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
