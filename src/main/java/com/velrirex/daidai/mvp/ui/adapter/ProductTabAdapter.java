/*
 * Binds each tab name from the list into the title view of an item_product_tab row, and reports
 * taps through NewsAdapter's click interface. The list is held by reference, and a null list shows
 * no tabs.
 */
package com.velrirex.daidai.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidaia.R;

import java.util.List;

/**
 * The row of product segment tabs: each tab shows its name with an arrow. A click hands the tab's
 * item view to the listener, which finds the name (title) and the arrow (iv_arrow) in it.
 */
public class ProductTabAdapter extends RecyclerView.Adapter<ProductTabAdapter.TabViewHolder> {

    private List<String> names;
    private Context context;
    /**
     * Borrowed from NewsAdapter; it receives the row's item view and its layout position.
     */
    private NewsAdapter.OnItemClickListener listener;

    public ProductTabAdapter(List<String> names, Context context) {
        this.names = names;
        this.context = context;
    }

    public void setOnItemClickListener(NewsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_product_tab, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {
        holder.nameText.setText(names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes holder.itemView, which here is the clicked view, together with
                    // getLayoutPosition, the position as currently drawn, so a tap made while
                    // adapter updates are pending reports the row the user saw.
                    listener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;

        public TabViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.title);
        }
    }
}
