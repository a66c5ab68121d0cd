/*
 * Binds a list of home-page card beans to rows inflated from item_credit_card, and picks each
 * row's image from the card image or, failing that, the logo. The adapter keeps the caller's list
 * rather than a copy, so changes to that list show after a notify call. Clicks are forwarded only
 * while a listener is set.
 */
package com.velrirex.daidai.mvp.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidaia.R;

import java.util.List;

/**
 * Cards of the home credit-card section: card image, name and description. A tap on a row hands
 * its position to the listener.
 */
public class CreditCardAdapter extends RecyclerView.Adapter<CreditCardAdapter.CardHolder> {

    public interface CreditCardClickListener {
        void onItemClick(View view, int pos);
    }

    private final List<PdHomeBean.DataBeanX.DataBean> cards;
    private final Context context;
    private CreditCardClickListener listener;

    public CreditCardAdapter(List<PdHomeBean.DataBeanX.DataBean> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    public void setOnItemClickListener(CreditCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_credit_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        PdHomeBean.DataBeanX.DataBean card = cards.get(position);
        // An empty or null card_image falls back to logo; if logo is null too, the image is
        // cleared by passing a null Uri.
        String image = TextUtils.isEmpty(card.card_image) ? card.logo : card.card_image;
        holder.image.setImageURI(image == null ? null : Uri.parse(image));
        holder.name.setText(card.name);
        holder.desc.setText(card.desc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition is read at click time, not taken from the bound position,
                    // so a row shifted by later inserts still reports its current index; it is
                    // NO_POSITION (-1) while the row is being removed.
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    class CardHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView name;
        TextView desc;

        CardHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_card_img);
            name = itemView.findViewById(R.id.tv_card_name);
            desc = itemView.findViewById(R.id.tv_card_desc);
        }
    }
}
