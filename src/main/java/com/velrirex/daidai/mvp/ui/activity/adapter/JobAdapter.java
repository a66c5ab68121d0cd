/*
 * Shows a single-choice list of job labels, with an icon per row that switches between selected
 * and unselected drawables. selectedPosition holds the chosen row, or -1 for none.
 * setSelectedPosition or a tap updates it and redraws every row, and a tap then reports the label
 * and position to the registered OnJobClickListener.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 信用钱包职业身份列表数据填充
 */

public class JobAdapter extends RecyclerView.Adapter {
    private List<String> jobs;
    private Context context;
    private OnJobClickListener listener;
    /**
     * -1 matches no row, so all icons start unselected.
     */
    private int selectedPosition = -1;
    private JobHolder lastHolder;
    /**
     * Indexed by row position, in the same order as selectedIcons, so the job list may hold at
     * most four labels; a fifth row would index past both arrays.
     */
    private int[] unselectedIcons = {R.drawable.icon_leader_unselect, R.drawable.icon_office_worker_unselect,
            R.drawable.icon_student_unselect, R.drawable.icon_unemployed_unselect};
    private int[] selectedIcons = {R.drawable.icon_leader_selected, R.drawable.icon_office_worker_selected,
            R.drawable.icon_student_selected, R.drawable.icon_unemployed_selected};

    public JobAdapter(Context context, List<String> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setListener(OnJobClickListener listener) {
        this.listener = listener;
    }

    /**
     * 列表item被点击回调
     */
    public interface OnJobClickListener {
        void onItemClick(View v, String label, int position);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((JobHolder)holder, position);
    }

    public JobHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so layout params on the root of rv_job_item are not applied.
        View view = View.inflate(context, R.layout.rv_job_item, null);
        lastHolder = new JobHolder(view);
        return lastHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindHolder(final JobHolder holder, final int position) {
        holder.label.setText(jobs.get(position));
        // The label is kept in the tag so the click handler can read it back from the view.
        holder.itemView.setTag(jobs.get(position));
        if (selectedPosition == position) {
            holder.icon.setImageResource(selectedIcons[position]);
        } else {
            holder.icon.setImageResource(unselectedIcons[position]);
        }

        // Uses the holder's current layout position rather than the bound one, and redraws all
        // rows before notifying. setListener must have been called first, because the listener is
        // called without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = holder.getLayoutPosition();
                notifyDataSetChanged();
                listener.onItemClick(holder.itemView,(String)holder.itemView.getTag(), selectedPosition);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    class JobHolder extends RecyclerView.ViewHolder {
        private final TextView label;
        private ImageView icon;

        public JobHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_item);
            icon = itemView.findViewById(R.id.iv_edu);
        }
    }

}
