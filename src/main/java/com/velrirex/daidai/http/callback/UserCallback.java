package com.velrirex.daidai.http.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.User;

public abstract class UserCallback extends ResponseCallback<User> {

    public String debugJson = "";

    @Override
    public User parse(String json, int code) throws Exception {
        return parseUser(json, code);
    }

    /**
     * While MyApp.debug is true and debugJson holds a body, the body passed in is ignored
     * and debugJson is parsed in its place.
     */
    public User parseUser(String json, int code) throws Exception {
        if (MyApp.debug && !TextUtils.isEmpty(debugJson)) {
            json = debugJson;
        }
        return new Gson().fromJson(json, User.class);
    }

}
