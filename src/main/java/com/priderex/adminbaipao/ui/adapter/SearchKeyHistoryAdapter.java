/*
 * Plain RecyclerView adapter that lists cached search keys. onCreateViewHolder and
 * onBindViewHolder forward to createHolder and bindHolder. Each row shows the entry's value, and
 * tapping its root layout passes that value to the registered OnKeyClickListener. The list may be
 * null, which yields zero rows, and setItems swaps it and redraws every row.
 */
package com.priderex.adminbaipao.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priderex.adminbaipao.R;
import com.priderex.adminbaipao.model.greendao.history.CacheEntry;

import java.util.List;

public class SearchKeyHistoryAdapter extends RecyclerView.Adapter<SearchKeyHistoryAdapter.ViewHolder> {

    private List<CacheEntry> items;
    private Context context;
    private OnKeyClickListener listener;

    public SearchKeyHistoryAdapter(Context context, List<CacheEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        return createHolder(group, i);
    }

    public ViewHolder createHolder(ViewGroup group, int position) {
        // Inflating with attachToRoot false leaves attaching the view to the RecyclerView, while
        // the parent still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.model_recyclerview_search_key_his, group, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        if (items != null) {
            holder.mLabel.setText(items.get(position).getValue());
            // The click handler reads items and listener at the moment of the tap, using the
            // position the row was bound with; when no listener is set, the tap is ignored.
            holder.mRootAction.setOnClickListener(view->{
                if (listener != null) {
                    listener.onKeyClick(items.get(position).getValue());
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mLabel)
        TextView mLabel;
        @BindView(R.id.mRootAction)
        ConstraintLayout mRootAction;

        public ViewHolder(View view) {
            super(view);
            // Fills mLabel and mRootAction through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnKeyClickListener{

        void onKeyClick(String s);

    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CacheEntry> items) {
        this.items = items;
        // notifyDataSetChanged rebinds every visible row, since no finer-grained change is
        // computed.
        notifyDataSetChanged();
    }
}
