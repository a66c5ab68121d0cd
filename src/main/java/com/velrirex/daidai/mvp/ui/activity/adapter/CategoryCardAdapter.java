/*
 * Binds category credit-card items into a RecyclerView, with onCreateViewHolder and
 * onBindViewHolder delegating to createHolder and bindHolder. These inflate a row and fill its
 * icon, name and short description. Tapping a row logs an analytics event through TCAgent and then
 * opens the item's event action.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 代打卡分类信用卡的列表数据填充
 */

public class CategoryCardAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<PdHomeBean.DataBeanX.DataBean> cards;

    public CategoryCardAdapter(Context context, List<PdHomeBean.DataBeanX.DataBean> cards) {
        this.context = context;
        this.cards = cards;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryCardHolder)holder, position);
    }

    public CategoryCardHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching it, so the row gets layout params suited
        // to the parent while RecyclerView adds the row itself.
        final View view = inflater.inflate(R.layout.category_card_item,parent,false);
        return new CategoryCardHolder(view);
    }

    public void bindHolder(final CategoryCardHolder holder, final int  position) {
        holder.image.setImageURI(Uri.parse(cards.get(position).icon_left));
        holder.title.setText(cards.get(position).name);
        holder.desc.setText(cards.get(position).short_desc);
        // A fresh listener is set on every bind and captures that bind's position; for position 2
        // the logged event name is "cagegory_creditCard2".
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context, "cagegory_creditCard" + position);
                AppUtils.handleEventJump(context, cards.get(position).event_action, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; no null check is made here.
        return cards.size();
    }

    /**
     * Holds the image, title, description and clickable container, found once when the row is
     * created.
     */
    public class CategoryCardHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView desc;
        LinearLayout container;

        public CategoryCardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_card1);
            title = itemView.findViewById(R.id.tv_card1_title);
            desc = itemView.findViewById(R.id.tv_card1_desc);
            container = itemView.findViewById(R.id.ll_card1);
        }
    }
}
