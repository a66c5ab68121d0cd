/*
 * Turns a response body into a ZiXun with a new Gson per call; parse only forwards to parseZiXun,
 * which subclasses may override.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.ZiXun;

public abstract class ZiXunCallback extends ResponseCallback<ZiXun> {
    @Override
    public ZiXun parse(String json, int code) throws Exception {
        return parseZiXun(json, code);
    }

    public ZiXun parseZiXun(String json, int code) throws Exception {
        //1.构建Gson对象
        return new Gson().fromJson(json, ZiXun.class);
    }
}
