/*
 * Shows a list of title strings in a RecyclerView and highlights one selected position. The
 * selected row gets white text and a visible indicator; the other rows get the selectwhite color
 * and a hidden indicator. A click stores the clicked position, rebinds all rows and then notifies
 * the registered listener. setSelectedPosition changes the highlight from code without calling the
 * listener.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 标签的适配器
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.TitleViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first title is highlighted before any click; it is not range-checked.
     */
    private int selectedPosition = 0;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently created
     * holder.
     */
    private TitleViewHolder currentHolder;
    private List<String> titles;

    public TitleAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Must be set before any row is clicked, because onClick calls it without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with no root, so the row's root layout_ attributes are not applied by
        // inflation.
        View itemView = View.inflate(context, R.layout.rv_title_item, null);
        currentHolder = new TitleViewHolder(itemView);
        return currentHolder;
    }

    @Override
    public void onBindViewHolder(final TitleViewHolder holder, final int position) {

        holder.titleText.setText(titles.get(position));
        // The title is kept in the tag so the click handler can report it without indexing the
        // list again.
        holder.itemView.setTag(titles.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the stored index follows the row's
                // current place rather than the position captured at bind.
                selectedPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                listener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), selectedPosition);
            }
        });
        // Every bind sets both the color and the indicator visibility, so recycled rows do not
        // keep a previous highlight.
        if (position == selectedPosition) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.white));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.selectwhite));
            holder.indicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // titles must be non-null, since size() is called directly.
        return titles.size();
    }


    class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final View indicator;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_item);
            indicator = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View itemView, String title, int position);

    }
}
