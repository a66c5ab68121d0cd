/*
 * Turns a response body into a User.ProfileBean with Gson; parse forwards to parseUserProfile. An
 * empty body gives null and malformed JSON throws.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.User;

public abstract class UserProfileCallback extends ResponseCallback<User.ProfileBean> {
    @Override
    public User.ProfileBean parse(String json, int code) throws Exception {
        return parseUserProfile(json, code);
    }

    public User.ProfileBean parseUserProfile(String json, int code) throws Exception {
        //1.构建Gson对象
        return new Gson().fromJson(json, User.ProfileBean.class);
    }

}
