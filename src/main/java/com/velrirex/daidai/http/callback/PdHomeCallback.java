package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.MyApp;
import com.velrirex.daidai.bean.PdHomeBean;

public abstract class PdHomeCallback extends ResponseCallback<PdHomeBean.DataBeanX> {
    public String debugJson = "";

    @Override
    public PdHomeBean.DataBeanX parse(String json, int code) throws Exception {
        return parsePdHome(json, code);
    }

    /**
     * While MyApp.debug is true, the raw body is copied into debugJson. Parsing always uses
     * the body passed in.
     */
    public PdHomeBean.DataBeanX parsePdHome(String json, int code) throws Exception {
        if (MyApp.debug) {
            debugJson = json;
        }

        return new Gson().fromJson(json, PdHomeBean.DataBeanX.class);
    }
}
