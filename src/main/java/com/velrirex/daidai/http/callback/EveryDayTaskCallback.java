package com.velrirex.daidai.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.EveryDayTaskBean;

/**
 * Turns a response body into an EveryDayTaskBean; subclasses supply onSuccess and onError.
 */
public abstract class EveryDayTaskCallback extends ResponseCallback<EveryDayTaskBean> {

    public String debugJson = "";

    @Override
    public EveryDayTaskBean parse(String json, int code) throws Exception {
        return parseEveryDayTask(json, code);
    }

    /**
     * While MyApp.debug is true and debugJson holds a body, the body passed in is ignored
     * and debugJson is parsed in its place.
     */
    public EveryDayTaskBean parseEveryDayTask(String json, int code) throws Exception {
        if (MyApp.debug && !TextUtils.isEmpty(debugJson)) {
            json = debugJson;
        }
        return new Gson().fromJson(json, EveryDayTaskBean.class);
    }

}
