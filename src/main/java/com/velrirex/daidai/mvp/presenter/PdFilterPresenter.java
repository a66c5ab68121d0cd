/*
 * Implements DataCallback's loadCards by merging the caller's filter parameters with a fixed
 * pd_type and requesting the filter endpoint. The CardView gets showLoading before sending and
 * hideLoading on either outcome, and on success it always receives a list, never null.
 */
package com.velrirex.daidai.mvp.presenter;

import com.velrirex.daidai.bean.CardBean;
import com.velrirex.daidai.http.callback.CardCallback;
import com.velrirex.daidai.mvp.contract.DataCallback;
import com.velrirex.daidai.mvp.contract2.CardView;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * Loads the credit cards matching a filter query and hands them to the card list. showLoading and
 * hideLoading bracket each request (the list's refresh spinner).
 */
public class PdFilterPresenter implements DataCallback {

    private CardView view;

    public PdFilterPresenter(CardView view) {
        this.view = view;
    }

    @Override
    public void loadCards(HashMap params) {
        view.showLoading();
        HttpClient.get().url(ApiConstants.buildUrl(ApiConstants.pdsFilterPath))
                .params(params)
                .addParam("pd_type", "creditCard")
                .build()
                .execute(new CardCallback() {
                    @Override
                    public void onSuccess(CardBean cards, int code) {
                        view.hideLoading();
                        // A null bean or null data becomes an empty list, so the view can clear
                        // itself and show its empty state without null checks.
                        view.showCards(cards == null || cards.data == null ? new ArrayList<CardBean.DataBean>() : cards.data);
                    }

                    @Override
                    public void onError(Call call, String error, int code) {
                        view.hideLoading();
                        // On error the current list stays as it is; only the spinner stops and a
                        // toast appears.
                        UiUtils.showToast(error);
                    }
                });
    }
}
