/*
 * Lists repair and maintenance records (WxEntity) in a RecyclerView. onCreateViewHolder inflates
 * the wx row, and the ViewHolder binds seven text views by annotation. bindItem copies the car
 * number, maintenance type, factory and time from the entity at that position, then sets the
 * pickup state and amount. The adapter takes no click listener.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.WxEntity;
import com.priderex.adminbaipao.uitils.ResourceUtils;

import java.util.List;

/**
 * 全拼微修及保养列表
 */

public class MWxAdapter extends RecyclerView.Adapter<MWxAdapter.ViewHolder> {
    /**
     * Stored by reference; changes to this list show up only after the adapter is notified.
     */
    private List<WxEntity> entities;
    private Context context;

    public MWxAdapter(Context context, List<WxEntity> entities) {
        this.context = context;
        this.entities = entities;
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
        // A null list reports zero rows.
        return entities == null ? 0 : entities.size();
    }

    public void bindItem(ViewHolder holder, final int position) {
        if (entities != null) {
            final WxEntity entity = entities.get(position);
            holder.mCarNumber.setText(entity.carNumber);
            holder.mTvMaintainType.setText(entity.mainTainType);
            holder.mTvRepairFactory.setText(entity.factory);

            // getCar true shows 未取车 (not picked up) in the dark tab colour and puts rmb into
            // mTvRmbNum; false shows 已取车 (picked up) in the unselected colour and hides the amount
            // views.
            if (entity.getCar) {
                holder.mTvRmbNum.setText(entity.rmb);
                holder.mTvGetCarStatus.setText("未取车");
                holder.mTvGetCarStatus.setTextColor(ResourceUtils.getColor(R.color.tabSelectedTextColorDark));
            } else {
                holder.mTvGetCarStatus.setText("已取车");
                holder.mTvGetCarStatus.setTextColor(ResourceUtils.getColor(R.color.tabItem_un_select));
                // GONE removes both the amount label and the value from the layout, so they take
                // no space in the row.
                holder.mTvRmb.setVisibility(View.GONE);
                holder.mTvRmbNum.setVisibility(View.GONE);
            }
            holder.mTvGetCarTime.setText(entity.getCarTime);

        }
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, because RecyclerView attaches the row to parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moudle_recyclerview_item_wx, parent, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mCarNumber)
        TextView mCarNumber;
        @BindView(R.id.mTvMaintainType)
        TextView mTvMaintainType;
        @BindView(R.id.mTvRepairFactory)
        TextView mTvRepairFactory;
        @BindView(R.id.mTvGetCarTime)
        TextView mTvGetCarTime;
        @BindView(R.id.mTvGetCarStatus)
        TextView mTvGetCarStatus;
        @BindView(R.id.mTvRmb)
        TextView mTvRmb;
        @BindView(R.id.mTvRmbNum)
        TextView mTvRmbNum;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
