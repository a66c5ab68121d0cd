/*
 * Sets up the header and the list, then passes itself as the CardView to a PdFilterPresenter with
 * an empty filter map, so pd_type is the only parameter sent. The presenter toggles the progress
 * bar and replaces the list through showCards, and taps read the same list the adapter shows.
 */
package com.velrirex.daidai.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrirex.daidai.bean.CardBean;
import com.velrirex.daidai.mvp.contract2.CardView;
import com.velrirex.daidai.mvp.presenter.PdFilterPresenter;
import com.velrirex.daidai.mvp.ui.activity.adapter.CardAdapter;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidaia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Recommended credit cards, opened from the home card section's header: every credit card the
 * server offers, in its order; a tap opens the card's page.
 */
public class CreditCardRecommendActivity extends BaseActivity implements CardView {
    /**
     * The adapter is built over this list, so the list must be changed in place and followed by
     * notifyDataSetChanged; replacing the list object would leave the adapter showing the old one.
     */
    private final List<CardBean.DataBean> cards = new ArrayList<>();
    private CardAdapter cardAdapter;
    private ProgressBar progressBar;
    private ListView cardList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_recommend);
        TextView title = findViewById(R.id.headtitleplus_titleText);
        title.setText(R.string.credit_card_recommend_title);
        findViewById(R.id.headtitleplus_backimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar = findViewById(R.id.pb_loading);
        cardList = findViewById(R.id.cardlist);
        cardAdapter = new CardAdapter(this, cards);
        cardList.setAdapter(cardAdapter);
        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cards directly because the list has no header views; the
                // card's event_action decides where the jump goes.
                AppUtils.handleEventJump(CreditCardRecommendActivity.this, cards.get(position).event_action, null);
            }
        });
        // Sent on every onCreate, so a recreated activity loads again.
        new PdFilterPresenter(this).loadCards(new HashMap<String, String>());
    }

    @Override
    public void showCards(List<CardBean.DataBean> beans) {
        // The empty tip is shown only once an answer has come.
        cardList.setEmptyView(findViewById(R.id.tv_empty_tip));
        // Clearing before adding replaces any earlier results; an empty answer leaves the list
        // empty, so the empty tip shows.
        cards.clear();
        cards.addAll(beans);
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilterPopup(int index) {
    }

    @Override
    public void showLoading() {
        // The presenter calls this before each request and hideLoading after either outcome.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }
}
