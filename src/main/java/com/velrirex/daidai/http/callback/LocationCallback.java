/*
 * Turns a response body into a LocationBean with a new Gson per call; parse only forwards to
 * parseLocation, which subclasses may override.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.LocationBean;

public abstract class LocationCallback extends ResponseCallback<LocationBean> {

    @Override
    public LocationBean parse(String json, int code) throws Exception {
        return parseLocation(json, code);
    }

    public LocationBean parseLocation(String json, int code) throws Exception {
        //1.构建Gson对象
        return new Gson().fromJson(json, LocationBean.class);
    }

}
