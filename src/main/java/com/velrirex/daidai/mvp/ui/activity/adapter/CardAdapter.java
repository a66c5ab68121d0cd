/*
 * Fills a ListView of credit cards from a list of card beans, reusing row views through a holder
 * kept in the view's tag. getView inflates a row only when none is recycled, then rebinds every
 * field from the card at that position: image, name, two short descriptions with their colours,
 * and a grade label plus description drawn in the grade colour. The first three rows get a ranked
 * badge. Taps on either description open that entry's event action through
 * AppUtils.handleEventJump, and rows without a link have their listener cleared.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.CardBean;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

import java.util.List;

/**
 * 信用卡列表内容填充
 */

public class CardAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    /**
     * Read on each bind and again inside the click listeners, so a listener sees the list as it is
     * when tapped, not as it was when bound.
     */
    public List<CardBean.DataBean> cards;

    public CardAdapter(Context context, List<CardBean.DataBean> cards) {
        this.context = context;
        this.cards = cards;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position index itself rather than the card bean, so callers must look up
        // cards themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final CardHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its subviews
        // are looked up once and cached in the tag; recycled rows reuse that holder.
        if(null == view) {
            holder = new CardHolder();
            view = inflater.inflate(R.layout.item_card_detail, null);
            holder.imageView = view.findViewById(R.id.iv_card_img);
            holder.nameView = view.findViewById(R.id.tv_card_name);
            holder.descView1 = view.findViewById(R.id.tv_card_desc1);
            holder.descView2 = view.findViewById(R.id.tv_card_desc2);
            holder.gradeView1 = view.findViewById(R.id.tv_card_grade1);
            holder.gradeView2 = view.findViewById(R.id.tv_card_grade2);
            holder.createButton = view.findViewById(R.id.btn_create_card);
            holder.hotIcon = view.findViewById(R.id.iv_hot);
            holder.hotText = view.findViewById(R.id.tv_hot);
            view.setTag(holder);
        } else {
            holder = (CardHolder) view.getTag();
        }

        // Each card needs a short_list with at least two entries and colour strings that
        // Color.parseColor accepts, such as "#FF5A5A"; otherwise binding throws.
        holder.imageView.setImageURI(Uri.parse(cards.get(position).card_image));
        holder.nameView.setText(cards.get(position).name);
        holder.descView1.setText(cards.get(position).short_list.get(0).desc);
        holder.descView1.setTextColor(Color.parseColor(cards.get(position).short_list.get(0).color));
        holder.descView2.setTextColor(Color.parseColor(cards.get(position).short_list.get(1).color));
        holder.descView2.setText(cards.get(position).short_list.get(1).desc);
        holder.gradeView1.setTextColor(Color.parseColor(cards.get(position).card_grade_color));
        holder.gradeView1.setText(cards.get(position).card_grade_name);
        holder.gradeView2.setTextColor(Color.parseColor(cards.get(position).card_grade_color));
        holder.gradeView2.setText(cards.get(position).desc);
        // These three views are hidden again on every bind so that a recycled row never keeps a
        // badge from an earlier position.
        holder.createButton.setVisibility(View.GONE);
        holder.hotText.setVisibility(View.GONE);
        holder.hotIcon.setVisibility(View.GONE);
        // Only positions 0, 1 and 2 get a badge (hot_1, hot_2, hot_3); position 4, for example,
        // matches no case, so its icon stays hidden from the reset above.
        switch (position) {
            case 0:
                holder.hotIcon.setVisibility(View.VISIBLE);
                holder.hotIcon.setBackgroundResource(R.drawable.hot_1);
                break;
            case 1:
                holder.hotIcon.setVisibility(View.VISIBLE);
                holder.hotIcon.setBackgroundResource(R.drawable.hot_2);
                break;
            case 2:
                holder.hotIcon.setVisibility(View.VISIBLE);
                holder.hotIcon.setBackgroundResource(R.drawable.hot_3);
                break;
        }
        ((GradientDrawable)holder.gradeView1.getBackground()).setStroke(1, Color.parseColor(cards.get(position).card_grade_color));
        ((GradientDrawable)holder.gradeView2.getBackground()).setStroke(1, Color.parseColor(cards.get(position).card_grade_color));
        // A listener is attached only when the entry has an event action with a non-empty link;
        // the click reads cards again by the captured position.
        if (null != cards.get(position).short_list.get(0).event_action && !TextUtils.isEmpty(cards.get(position).short_list.get(0).event_action.link)) {
            holder.descView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.handleEventJump(context, cards.get(position).short_list.get(0).event_action, null);
                }
            });
        } else {
            // a recycled view may still carry another card's listener
            holder.descView1.setOnClickListener(null);
        }

        if (null != cards.get(position).short_list.get(1).event_action && !TextUtils.isEmpty(cards.get(position).short_list.get(1).event_action.link)) {
            holder.descView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.handleEventJump(context, cards.get(position).short_list.get(1).event_action, null);
                }
            });
        } else {
            holder.descView2.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Caches the row's subviews so getView avoids calling findViewById again on recycled rows.
     */
    class CardHolder {
        SimpleDraweeView imageView;
        TextView nameView;
        TextView descView1;
        TextView descView2;
        TextView gradeView1;
        TextView gradeView2;
        TextView createButton;
        TextView hotText;
        ImageView hotIcon;
    }
}
