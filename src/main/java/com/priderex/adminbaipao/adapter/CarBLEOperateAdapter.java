/*
 * Shows CarBLEOperateEntity items as rows with an icon and a label, and reports taps on a row's
 * action area to one OnItemActionListener by row position. onCreateViewHolder and onBindViewHolder
 * hand off to createItemViewHolder and bindItem. Each ViewHolder binds its own views through
 * Butter Knife when it is created.
 */
package com.priderex.adminbaipao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.CarBLEOperateEntity;

import java.util.List;

public class CarBLEOperateAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CarBLEOperateEntity> entities;

    /*ItemClick事件，接口回调 使用通信方式*/
    public OnItemActionListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only source of holders, and it always
        // returns this adapter's ViewHolder.
        bindItem((ViewHolder)holder,position);
    }

    public CarBLEOperateAdapter(Context context, List<CarBLEOperateEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent,int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.model_recyclerview_car_ble ,parent,false));
    }

    /**
     * position is the value at bind time, and the click listener captures it. With a null or empty
     * list nothing is bound, which matches getItemCount returning 0 in those cases.
     */
    public void bindItem(ViewHolder holder,final int position){
        if(null != entities && entities.size() >0){
            final CarBLEOperateEntity entity = entities.get(position);
            holder.mIvIcon.setImageResource(entity.resourceId);
            holder.mTvLabel.setText(entity.label);

            holder.mCIVAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks; with none set, taps are ignored.
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public void setItemClickListener(OnItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{
        @BindView(R.id.mIvIcon)
        ImageView mIvIcon;
        @BindView(R.id.mCIVAction)
        RelativeLayout mCIVAction;
        @BindView(R.id.mTvLabel)
        TextView mTvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills mIvIcon, mCIVAction and mTvLabel from itemView, so they are ready before
            // bindItem uses them.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemActionListener {
        void onItemClick(int position);
    }

}
