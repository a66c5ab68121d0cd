package com.velrirex.daidai.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.User;

/**
 * Turns a response body into a User.BankBean, so the JSON root must be the bank object itself.
 */
public abstract class BankCallback extends ResponseCallback<User.BankBean> {

    public String debugJson = "";

    @Override
    public User.BankBean parse(String json, int code) throws Exception {
        return parseBank(json, code);
    }

    /**
     * While MyApp.debug is true and debugJson holds a body, the body passed in is ignored
     * and debugJson is parsed in its place.
     */
    public User.BankBean parseBank(String json, int code) throws Exception {
        if (MyApp.debug && !TextUtils.isEmpty(debugJson)) {
            json = debugJson;
        }
        return new Gson().fromJson(json, User.BankBean.class);
    }

}
