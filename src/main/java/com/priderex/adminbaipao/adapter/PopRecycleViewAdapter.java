/*
 * Shows a list of distance choices, with the first row fixed to 不限距离 and the others shown as "<"
 * plus the value plus "m". Tapping a row reports its position to the OnItemSelectedListener and
 * stores it under "item_index" through SpUtils. Binding highlights the row whose position matches
 * that stored index, which defaults to 0.
 */
package com.priderex.adminbaipao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.uitils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class PopRecycleViewAdapter extends RecyclerView.Adapter<PopRecycleViewAdapter.ViewHolder> {
    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * 当前选中的Item，默认为0
     */
    private int selectedIndex = 0;

    public PopRecycleViewAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_pop_dialog_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Hides the divider on the last row only; e.g. with 4 items, at position 3.
        if (position + 1 == items.size()) {
            holder.mViewLine.setVisibility(View.GONE);
        }


        if (position == 0) {
            holder.mTvDistance.setText("不限距离");
        } else {
            // items.get(0) is never shown; e.g. "500" at position 2 becomes "<500m".
            holder.mTvDistance.setText("<" + items.get(position) + "m");
        }
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is saved only when a listener is set, so without one a tap changes
                // nothing.
                if (null != PopRecycleViewAdapter.this.listener) {
                    PopRecycleViewAdapter.this.listener.onItemSelected(position);
                    SpUtils.putInt("item_index",position);
                }

            }
        });
        // The highlight follows the index saved by taps; with nothing stored, the first row is
        // highlighted.
        int item_index = SpUtils.getInt("item_index", 0);
        if(item_index==position){
            holder.mLlItem.setBackgroundResource(R.color.color_green_normal);
        }



    }

    @Override
    public int getItemCount() {
        // Throws if the constructor received a null list, since that list replaces the initial
        // empty one.
        return items.size() > 0 ? items.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mViewLine)
        View mViewLine;

        @BindView(R.id.mLlItem)
        LinearLayout mLlItem;

        @BindView(R.id.mTvDistance)
        TextView mTvDistance;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 选中Item回调接口
     */
    private OnItemSelectedListener listener;

    /**
     * Receives the zero-based position of the tapped row, where 0 is the 不限距离 row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

}
