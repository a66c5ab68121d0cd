/*
 * Lists amount range labels as plain text rows in a RecyclerView, with onCreateViewHolder and
 * onBindViewHolder delegating to createHolder and bindHolder.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 信用钱包还款金额范围填充
 */

public class MoneyRangeAdapter extends RecyclerView.Adapter {
    /**
     * Read on every count and bind; position i shows ranges.get(i).
     */
    public List<String> ranges;
    public Context context;
    public LayoutInflater inflater;

    public MoneyRangeAdapter(List<String> ranges, Context context) {
        this.ranges = ranges;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MoneyRangeHolder)holder, position);
    }

    public MoneyRangeHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the root of money_range_item are
        // dropped.
        View view = inflater.inflate(R.layout.money_range_item, null);
        return new MoneyRangeHolder(view);
    }

    public void bindHolder(MoneyRangeHolder holder, int position) {
        // Only the label text is set; the rows have no click handling.
        holder.label.setText(ranges.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return this.ranges == null ? 0 : this.ranges.size();
    }

    class MoneyRangeHolder extends RecyclerView.ViewHolder {
        TextView label;

        public MoneyRangeHolder(View v) {
            super(v);
            label = v.findViewById(R.id.tv_range_item_name);
        }
    }
}
