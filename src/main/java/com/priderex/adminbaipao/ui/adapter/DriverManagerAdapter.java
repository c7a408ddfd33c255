/*
 * Shows drivers in a RecyclerView, one row per DriverManagerEntity, with avatar, sex icon, name,
 * phone, department and enabled or disabled status. onCreateViewHolder inflates the driver row,
 * and the ViewHolder binds its views by annotation; onBindViewHolder then fills those views from
 * the entity at that position. A tap on a row's action area reports that row's position to the
 * listener passed to the constructor, when one was given.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.DriverManagerEntity;
import com.priderex.adminbaipao.uitils.ResourceUtils;

import java.util.List;

/**
 * 司机管理 Adpter
 */

public class DriverManagerAdapter extends RecyclerView.Adapter<DriverManagerAdapter.ViewHolder> {
    /**
     * The list is stored by reference; getItemCount reads its current size, so anyone who changes
     * the list must notify the adapter.
     */
    private List<DriverManagerEntity> entities;
    private OnActionClickListener actionListener;
    private Context context;

    public DriverManagerAdapter(Context context, List<DriverManagerEntity> entities, OnActionClickListener actionListener) {
        this.context = context;
        this.entities = entities;
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of an exception.
        return entities == null ? 0 : entities.size();
    }

    public void bindItem(ViewHolder holder, final int position) {
        if (entities != null) {
            // position comes from RecyclerView and stays below getItemCount, so get is in range.
            final DriverManagerEntity entity = entities.get(position);
            // Glide shows pic_default while the image loads and again if the URL fails, and crops
            // the image to fill the view.
            Glide.with(context).load(entity.head_url)
                    .placeholder(R.drawable.pic_default)
                    .error(R.drawable.pic_default)
                    .centerCrop().into(holder.mIvHead);
            // sex 1 shows the female icon and 2 the male icon; any other value leaves whatever
            // background the recycled view already had.
            if (entity.sex==1){
                holder.mIvSex.setBackgroundResource(R.drawable.icon_female);
            }else if (entity.sex==2){
                holder.mIvSex.setBackgroundResource(R.drawable.icon_male);
            }
            holder.mTvName.setText(entity.user_name);
            holder.mTvPhoneNumber.setText(entity.mobile);
            holder.mTvJob.setText("待定");
            holder.mTvDepart.setText(entity.dept_name);
            // status 1 shows 启用 (enabled) in the selected tab colour and 2 shows 停用 (disabled) in
            // the unselected colour; other values change neither the text nor the colour.
            if (entity.status==1){
                holder.mTvStatus.setText("启用");
                holder.mTvStatus.setTextColor(ResourceUtils.getColor(R.color.tabItem_select));
            }else if (entity.status==2){
                holder.mTvStatus.setText("停用");
                holder.mTvStatus.setTextColor(ResourceUtils.getColor(R.color.tabItem_un_select));
            }

            // With a null listener, this method attaches no click handler to the action area.
            if (actionListener != null) {
                holder.mClAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured when the row is bound, so the listener receives
                        // that index into entities.
                        actionListener.onActionClick(position);
                    }
                });
            }
        }
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView adds the row to parent itself.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moudel_recyclerview_item_driver, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mIvHead)
        ImageView mIvHead;
        @BindView(R.id.mTvName)
        TextView mTvName;
        @BindView(R.id.mIvSex)
        ImageView mIvSex;
        @BindView(R.id.mTvPhoneNumber)
        TextView mTvPhoneNumber;
        @BindView(R.id.mTvJob)
        TextView mTvJob;
        @BindView(R.id.mTvDepart)
        TextView mTvDepart;
        @BindView(R.id.mTvStatus)
        TextView mTvStatus;
        @BindView(R.id.mClAction)
        ConstraintLayout mClAction;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Called when a row's action area is tapped; pos is the position that was passed to bindItem.
     */
    public interface OnActionClickListener {
        void onActionClick(int pos);
    }

}
