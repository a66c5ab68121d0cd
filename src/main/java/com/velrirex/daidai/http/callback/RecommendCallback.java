package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.RecommentBean;

public abstract class RecommendCallback extends ResponseCallback<RecommentBean> {

    public String debugJson = "";

    @Override
    public RecommentBean parse(String json, int code) throws Exception {
        return parseRecommend(json, code);
    }

    /**
     * While MyApp.debug is true, the raw body is copied into debugJson. Parsing always uses
     * the body passed in.
     */
    public RecommentBean parseRecommend(String json, int code) throws Exception {
        if (MyApp.debug) {
            debugJson = json;
        }
        return new Gson().fromJson(json, RecommentBean.class);
    }

}
