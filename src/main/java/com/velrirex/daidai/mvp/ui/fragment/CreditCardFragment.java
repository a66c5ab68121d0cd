/*
 * Shows the "creditCard" section as a vertical list, under a header row that opens
 * CreditCardRecommendActivity. The list and its parameters come from setCardData or, when either
 * is missing, from the JSON cached under "PdHomeBean". onCreateView binds the views.
 * onLazyInitView then calls showCards and attaches the header click, so showCards depends on the
 * views being bound already. Tapping a card logs a TCAgent event and forwards the card to
 * AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.PdHomeBean;
import com.velrirex.daidai.mvp.contract.ICreditCardView;
import com.velrirex.daidai.mvp.contract2.Retryable;
import com.velrirex.daidai.mvp.ui.activity.CreditCardRecommendActivity;
import com.velrirex.daidai.mvp.ui.adapter.CreditCardAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.SpHelper;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CreditCardFragment extends SupportFragment implements ICreditCardView,Retryable {

    public RecyclerView cardRecycler;
    public RelativeLayout cardTitleLayout;
    public View spareView;
    public View bannerView;
    public SimpleDraweeView cardImage1;
    public SimpleDraweeView cardImage2;
    public TextView cardTitle1;
    public TextView cardTitle2;
    public TextView cardDesc1;
    public TextView cardDesc2;
    public LinearLayout cardLayout;
    public LinearLayout cardLayout1;
    public LinearLayout cardLayout2;
    /**
     * Supplies the spacer height and the two header texts; null means those views keep their
     * layout values.
     */
    public PdHomeBean.DataBeanX.ParamsDictBean paramsDict;
    public TextView descText;
    public TextView sectionTitleText;
    public View splitLine;
    public List<PdHomeBean.DataBeanX.DataBean> cardList;
    public List<PdHomeBean.DataBeanX.DataBean> extraCardList;

    public static CreditCardFragment newInstance() {
        return new CreditCardFragment();
    }

    /**
     * Stores only; both values are read by the next showCards call, and a null in either triggers
     * a reload of both from the cache.
     */
    public void setCardData(List<PdHomeBean.DataBeanX.DataBean> cardList , PdHomeBean.DataBeanX.ParamsDictBean paramsDict) {
        this.cardList = cardList;
        this.paramsDict = paramsDict;
    }

    public void setExtraCardList(List<PdHomeBean.DataBeanX.DataBean> extraCardList) {
        this.extraCardList = extraCardList;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showCards();
        // Tapping the header row always opens CreditCardRecommendActivity, whether or not any
        // cards loaded.
        cardTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreditCardRecommendActivity.class);
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the root view's layout_* attributes are not applied at
        // inflation.
        View contentView = inflater.inflate(R.layout.creditcard_fragment, null);

        descText = contentView.findViewById(R.id.tv_desc);
        sectionTitleText = contentView.findViewById(R.id.tv_section_title);
        splitLine = contentView.findViewById(R.id.tv_split);

        cardRecycler = contentView.findViewById(R.id.rv_card);
        cardTitleLayout = contentView.findViewById(R.id.layout_card_title);
        cardImage1 = contentView.findViewById(R.id.iv_card1);
        cardImage2 = contentView.findViewById(R.id.iv_card2);
        cardTitle1 = contentView.findViewById(R.id.tv_card1_title);
        cardDesc1 = contentView.findViewById(R.id.tv_card1_desc);
        cardTitle2 = contentView.findViewById(R.id.tv_card2_title);
        cardDesc2 = contentView.findViewById(R.id.tv_card2_desc);

        cardLayout = contentView.findViewById(R.id.ll_card);

        cardLayout1 = contentView.findViewById(R.id.ll_card1);
        cardLayout2 = contentView.findViewById(R.id.ll_card2);

        bannerView = contentView.findViewById(R.id.tv_banner);

        return contentView;
    }

    @Override
    public void showCards() {
        // Falls back to the cached JSON; if parsing yields null the loop runs over an empty list,
        // and the last "creditCard" section wins.
        if (cardList == null || paramsDict == null) {
            String pdHomeBean = SpHelper.getInstance(getActivity()).getString("PdHomeBean", "");
            PdHomeBean data = new Gson().fromJson(pdHomeBean, PdHomeBean.class);

            for (PdHomeBean.DataBeanX dataBeanX : data != null ? data.UI : new ArrayList<PdHomeBean.DataBeanX>()) {
                if (dataBeanX.type_name.equals("creditCard")) {
                    cardList = dataBeanX.data;
                    paramsDict = dataBeanX.params_dict;
                }
            }
        }

        if (paramsDict != null) {
            // The cast assumes the spacer sits in a LinearLayout; its height is paramsDict.up dp
            // converted to pixels.
            LinearLayout.LayoutParams bannerTitleParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            bannerTitleParams.height = AppUtils.dp2px(getActivity(), paramsDict.up);
            bannerView.setLayoutParams(bannerTitleParams);

            // The two header texts are filled from paramsDict's section_title and desc fields, as
            // assigned here.
            descText.setText(paramsDict.section_title);
            sectionTitleText.setText(paramsDict.desc);
        }

        cardTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreditCardRecommendActivity.class);
                startActivity(intent);
            }
        });

        // The header and the list are shown or hidden together, so the header is only reachable
        // when at least one card exists.
        if (cardList != null && cardList.size() > 0) {
            cardTitleLayout.setVisibility(View.VISIBLE);

            cardRecycler.setVisibility(View.VISIBLE);


            // A fresh layout manager and adapter are created on every call, replacing the previous
            // ones.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            cardRecycler.setLayoutManager(linearLayoutManager);
            CreditCardAdapter adapter = new CreditCardAdapter(cardList, getActivity());
            adapter.setOnItemClickListener(new CreditCardAdapter.CreditCardClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // The event name uses a 1-based position: the first card (pos 0) logs
                    // "creditCard_1".
                    TCAgent.onEvent(CreditCardFragment.this.getActivity(), "creditCard_" + (pos + 1));
                    // pos indexes the cardList field as it stands when the click happens.
                    AppUtils.handleEventJump(CreditCardFragment.this.getActivity(), cardList.get(pos).event_action, cardList.get(pos));
                }
            });
            cardRecycler.setAdapter(adapter);
            // Nested scrolling is disabled so the list scrolls with the surrounding page.
            cardRecycler.setNestedScrollingEnabled(false);
        } else {
            cardTitleLayout.setVisibility(View.GONE);
            cardRecycler.setVisibility(View.GONE);
        }

    }

}
