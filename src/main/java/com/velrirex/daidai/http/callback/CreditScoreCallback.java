/*
 * Yields a CreditScoreBean parsed from mockJson; parse forwards to parseCreditScore.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.CreditScoreBean;

public abstract class CreditScoreCallback extends ResponseCallback<CreditScoreBean> {

    public String mockJson = "{\n" +
            "      \"score\":15\n}";

    @Override
    public CreditScoreBean parse(String json, int code) throws Exception {
        return parseCreditScore(json, code);
    }

    public CreditScoreBean parseCreditScore(String json, int code) throws Exception {
        // Replaces the passed body on every call, so the server's reply never reaches Gson.
        json = mockJson;
        return new Gson().fromJson(json, CreditScoreBean.class);
    }

}
