/*
 * Fills a RecyclerView with one text chip per TagListBean, setting each chip's background fill to
 * the tag's color. ProductListAdapter2 creates one of these for each product row's tag list.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidai.bean.TagListBean;
import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 标签适配器
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    /**
     * A null list is treated as having no tags by getItemCount.
     */
    private List<TagListBean> tags;
    private Context context;

    public TagAdapter(List<TagListBean> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.ritem, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.tagText.setText(tags.get(position).name);
        // The background is reset to tipbg on each bind before tinting. The cast below needs tipbg
        // to inflate as a GradientDrawable, and color must be parseable by Color.parseColor, such
        // as "#FF8800", or an exception is thrown.
        holder.tagText.setBackgroundResource(R.drawable.tipbg);
        GradientDrawable gradientDrawable = (GradientDrawable) holder.tagText.getBackground();
        gradientDrawable.setColor(Color.parseColor(tags.get(position).color));
    }


    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.txt);
        }
    }
}
