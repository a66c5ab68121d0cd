/*
 * Builds the user-centre menu from two parallel lists, titles and drawable resource IDs, where
 * entry i of each forms one row. Each bind sets the title text with its icon drawn above it. A tap
 * forwards the view and position to the OnMenuClickListener if one is set.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 用户中心菜单选项填充
 */

public class MenuAdapter extends RecyclerView.Adapter {

    private List<String> titles;
    private List<Integer> icons;
    private Context context;
    private OnMenuClickListener listener;

    /**
     * icons must hold at least as many entries as titles, since getItemCount counts titles only.
     */
    public MenuAdapter(List<String> titles, List<Integer> icons, Context context) {
        this.titles = titles;
        this.icons = icons;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MenuHolder)holder, position);
    }

    public MenuHolder createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.me_menu_item, null);
        return new MenuHolder(view);
    }

    public void bindHolder(MenuHolder holder, final int position) {
        holder.label.setText(titles.get(position));
        Drawable d = context.getResources().getDrawable(icons.get(position));
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are set
        // to its minimum size first; without this the bounds are empty and the icon does not show.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

        holder.label.setCompoundDrawables(null, d, null, null);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before setListener is called are ignored.
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null title list gives an empty menu.
        return titles != null ? titles.size() : 0;
    }

    public void setListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    /**
     * 监听 Recycle Item点击事件
     */
    public interface OnMenuClickListener {
        void onItemClick(View view, int position);
    }

    class MenuHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView label;

        public MenuHolder(View v) {
            super(v);
            this.root = v;
            label = v.findViewById(R.id.tv_menu);
        }
    }
}
