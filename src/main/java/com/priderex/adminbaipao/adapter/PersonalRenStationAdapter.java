/*
 * Lists LocationBean names as rows of view_item_station, and a tap on any row opens
 * AegisterActivity.
 */
package com.priderex.adminbaipao.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.activity.AegisterActivity;
import com.priderex.adminbaipao.bean.LocationBean;

import java.util.List;

public class PersonalRenStationAdapter extends RecyclerView.Adapter<PersonalRenStationAdapter.ViewHolder> {
    private Context context;
    private List<LocationBean>locations;

    /**
     * ButterKnife.bind fills mTvPersopnalRentStation from the row view when the holder is built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_persopnal_rent_station)
        TextView mTvPersopnalRentStation;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }


    public PersonalRenStationAdapter(Context context,List<LocationBean>locations) {
        this.context = context;
        this.locations=locations;
    }


    @Override
    public PersonalRenStationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonalRenStationAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_item_station, parent, false));

    }

    @Override
    public void onBindViewHolder(PersonalRenStationAdapter.ViewHolder holder, int position) {
        // Concatenating with "" turns a null name into the text "null".
        holder.mTvPersopnalRentStation.setText(""+locations.get(position).getName());
        // 点租车点进入租车点管理（车辆状态、出租、归还）
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, AegisterActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // locations must not be null; the list is held by reference, so changes to it appear only
        // after a notify call.
        return locations.size();
    }


}
