/*
 * Binds category loan items into a RecyclerView in the same pattern as the credit-card category
 * list. createHolder inflates each row, bindHolder fills its icon, name and short description, and
 * a tap logs a TCAgent event and then opens the item's event action. It also passes the item
 * itself to AppUtils.handleEventJump and shows each row's right divider only on even positions.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 代打卡分类贷款列表数据填充
 */

public class LoanAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<PdHomeBean.DataBeanX.DataBean> items;

    public LoanAdapter(Context context, List<PdHomeBean.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LoanHolder)holder, position);
    }

    public LoanHolder createHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent at inflation; RecyclerView adds the row itself.
        final View view = inflater.inflate(R.layout.category_dai_item,parent,false);
        return new LoanHolder(view);
    }

    public void bindHolder(final LoanHolder holder, final int  position) {
        holder.image.setImageURI(Uri.parse(items.get(position).icon_left));
        holder.title.setText(items.get(position).name);
        holder.desc.setText(items.get(position).short_desc);
        // Set again on every bind with that bind's position; for position 3 the logged event is
        // "category_dai3", and items.get(3) is passed along with its action.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context, "category_dai" + position);
                AppUtils.handleEventJump(context, items.get(position).event_action, items.get(position));
            }
        });
        // position % 2 == 1 时不显示右边的分隔线
        if(position % 2 == 1) {
            holder.rightDivider.setVisibility(View.GONE);
        } else {
            holder.rightDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The items list must be non-null.
        return items.size();
    }


    /**
     * Caches the icon, texts, clickable container and dividers, looked up once per row.
     */
    public class LoanHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView title;
        TextView desc;
        RelativeLayout container;
        View rightDivider;
        View topDivider;

        public LoanHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_loan1);
            title = itemView.findViewById(R.id.tv_loan1_title);
            desc = itemView.findViewById(R.id.tv_loan1_desc);
            container = itemView.findViewById(R.id.ll_loan1);
            rightDivider = itemView.findViewById(R.id.divider_right);
            topDivider = itemView.findViewById(R.id.divider_top);
        }
    }
}
