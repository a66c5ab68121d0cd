package com.velrirex.daidai.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.ZMXYParams;

public abstract class ZmxyCallback extends ResponseCallback<ZMXYParams> {

    public String debugJson = "";

    @Override
    public ZMXYParams parse(String json, int code) throws Exception {
        return parseZmxy(json, code);
    }

    /**
     * While MyApp.debug is true and debugJson holds a body, the body passed in is ignored
     * and debugJson is parsed in its place.
     */
    public ZMXYParams parseZmxy(String json, int code) throws Exception {
        if (MyApp.debug && !TextUtils.isEmpty(debugJson)) {
            json = debugJson;
        }
        return new Gson().fromJson(json, ZMXYParams.class);
    }

}
