package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.Profile;

public abstract class ProfileCallback extends ResponseCallback<Profile> {

    public String debugJson = "";

    @Override
    public Profile parse(String json, int code) throws Exception {
        return parseProfile(json, code);
    }

    /**
     * While MyApp.debug is true, the raw body is copied into debugJson. Parsing always uses
     * the body passed in.
     */
    public Profile parseProfile(String json, int code) throws Exception {
        if (MyApp.debug) {
            debugJson = json;
        }
        return new Gson().fromJson(json, Profile.class);
    }

}
