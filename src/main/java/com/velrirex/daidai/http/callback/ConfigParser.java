/*
 * Plugs Gson parsing into ResponseCallback for the Config type.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.Config;

/**
 * Turns the api/conf/init response body into a Config; subclasses supply onSuccess and onError
 * or onFailure.
 */
public abstract class ConfigParser extends ResponseCallback<Config> {

    @Override
    public Config parse(String json, int code) throws Exception {
        return new Gson().fromJson(json, Config.class);
    }

}
