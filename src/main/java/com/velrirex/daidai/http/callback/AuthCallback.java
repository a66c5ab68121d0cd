package com.velrirex.daidai.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.AuthBean;

/**
 * Turns a response body into an AuthBean; subclasses supply onSuccess and onError.
 */
public abstract class AuthCallback extends ResponseCallback<AuthBean> {

    public String debugJson = "";

    @Override
    public AuthBean parse(String json, int code) throws Exception {
        return parseAuth(json, code);
    }

    /**
     * While MyApp.debug is true and debugJson holds a body, the body passed in is ignored
     * and debugJson is parsed in its place.
     */
    public AuthBean parseAuth(String json, int code) throws Exception {
        if (MyApp.debug && !TextUtils.isEmpty(debugJson)) {
            json = debugJson;
        }
        return new Gson().fromJson(json, AuthBean.class);
    }

}
