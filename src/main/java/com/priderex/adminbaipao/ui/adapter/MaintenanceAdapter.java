/*
 * RecyclerView adapter for maintenance rows over a list of WXAndByEntity. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to the public inflateViewHolder and
 * bindViewHolder. The ViewHolder fills its view fields through ButterKnife when it is constructed.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.entity.WXAndByEntity;

import java.util.List;

public class MaintenanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WXAndByEntity> entities;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder
        // type.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to parent itself, while
        // passing parent still lets the layout's own layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moudle_recyclerview_item_maintenance, parent, false));
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        if (entities != null) {
            WXAndByEntity entity = entities.get(position);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows and bindViewHolder is not
        // reached before data exists.
        return entities == null ? 0 : entities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mCarNumber)
        TextView mCarNumber;
        @BindView(R.id.mBtText)
        Button mBtText;
        @BindView(R.id.mTvRmb)
        TextView mTvRmb;
        @BindView(R.id.mTvRmbNum)
        TextView mTvRmbNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // The bind fills the @BindView fields by looking up each id inside itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
