/*
 * Turns a response body into a CardBean with Gson; parse only forwards to parseCard, so overriding
 * parseCard changes how bodies are read.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.CardBean;

public abstract class CardCallback extends ResponseCallback<CardBean> {
    @Override
    public CardBean parse(String json, int code) throws Exception {
        return parseCard(json, code);
    }

    public CardBean parseCard(String json, int code) throws Exception {
        //1.构建Gson对象
        return new Gson().fromJson(json, CardBean.class);
    }
}
