package com.velrirex.daidai.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.AdBean;

/**
 * Turns a response body into an AdBean; subclasses supply onSuccess and onError.
 */
public abstract class AdCallback extends ResponseCallback<AdBean> {

    public String debugJson = "";

    @Override
    public AdBean parse(String json, int code) throws Exception {
        return parseAd(json, code);
    }

    /**
     * While MyApp.debug is true and debugJson holds a body, the body passed in is ignored
     * and debugJson is parsed in its place.
     */
    public AdBean parseAd(String json, int code) throws Exception {
        if (MyApp.debug && !TextUtils.isEmpty(debugJson)) {
            json = debugJson;
        }
        return new Gson().fromJson(json, AdBean.class);
    }

}
