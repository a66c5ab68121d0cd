/*
 * Maps adapter rows to news items by shifting positions by one when a header is set, while the
 * footer, when set, always takes the last row. getItemViewType chooses each row's type from its
 * position. onCreateViewHolder wraps the stored header and footer views rather than inflating
 * them, so each can fill only one row. Setting either view rebinds every row.
 */
package com.velrirex.daidai.mvp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.ZiXun;
import com.velrirex.daidaia.R;

import java.util.List;

/**
 * News rows of one segment (zixun_item), with an optional header row above them (the banner) and
 * an optional load-more row below them. Positions given to the listener and to addItem index the
 * news list, not the adapter rows.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Shared with the caller; addItem writes into it, and getAdapterItemCount treats null as
     * empty.
     */
    private final List<ZiXun.HomeBean> items;
    private final Context context;
    private View headerView;
    private View footerView;
    private OnItemClickListener listener;

    /**
     * Keeps the caller's list, so items added later are found in it too.
     */
    public NewsAdapter(List<ZiXun.HomeBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout as the first row and returns it.
     */
    public View setHeaderView(int layoutId, RecyclerView recyclerView) {
        headerView = LayoutInflater.from(context).inflate(layoutId, recyclerView, false);
        notifyDataSetChanged();
        return headerView;
    }

    /**
     * Shows the view as the last row.
     */
    public void setCustomLoadMoreView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public int getAdapterItemCount() {
        return items == null ? 0 : items.size();
    }

    public void addItem(ZiXun.HomeBean item, int position) {
        items.add(position, item);
        // The insert is announced at the adapter row, which is one below the list index when a
        // header holds row 0: with a header, addItem(x, 0) notifies row 1.
        notifyItemInserted(position + (headerView == null ? 0 : 1));
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // With 3 items, a header and a footer, getItemCount is 5, so row 0 is the header, rows 1
        // to 3 are items and row 4 is the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return new NewsHolder(LayoutInflater.from(context).inflate(R.layout.zixun_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry no data to bind, so only NewsHolder rows are filled.
        if (!(holder instanceof NewsHolder)) {
            return;
        }
        // Converts the row to a list index, so with a header row 1 becomes item 0. The click
        // handler captures this index, so a click reports the index from the last bind of this
        // row.
        final int index = position - (headerView == null ? 0 : 1);
        ZiXun.HomeBean item = items.get(index);
        NewsHolder newsHolder = (NewsHolder) holder;
        newsHolder.title.setText(item.name);
        newsHolder.time.setText(item.created);
        // Appending an empty string turns read_num into a String, whatever its type, so setText
        // gets text.
        newsHolder.count.setText(item.read_num + "");
        // A null image_right clears the image.
        newsHolder.image.setImageURI(item.image_right == null ? null : Uri.parse(item.image_right));
        newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView count;
        SimpleDraweeView image;

        NewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            count = itemView.findViewById(R.id.count);
            image = itemView.findViewById(R.id.sdv);
        }
    }
}
