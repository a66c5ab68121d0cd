/*
 * Turns a response body into a RedPocketBean with a new Gson per call; parse only forwards to
 * parseRedPocket, which subclasses may override.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.RedPocketBean;

public abstract class RedPocketCallback extends ResponseCallback<RedPocketBean> {

    @Override
    public RedPocketBean parse(String json, int code) throws Exception {
        return parseRedPocket(json, code);
    }

    public RedPocketBean parseRedPocket(String json, int code) throws Exception {
        //1.构建Gson对象
        return new Gson().fromJson(json, RedPocketBean.class);
    }

}
