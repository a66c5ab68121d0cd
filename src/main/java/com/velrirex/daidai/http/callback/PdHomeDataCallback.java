/*
 * Turns a response body into a PdHomeBean.DataBeanX.DataBean with Gson, so the body must hold that
 * inner object's fields at top level; parse forwards to parseDataBean.
 */
package com.velrirex.daidai.http.callback;

import com.google.gson.Gson;
import com.velrirex.daidai.bean.PdHomeBean;

public abstract class PdHomeDataCallback extends ResponseCallback<PdHomeBean.DataBeanX.DataBean> {
    @Override
    public PdHomeBean.DataBeanX.DataBean parse(String json, int code) throws Exception {
        return parseDataBean(json, code);
    }

    public PdHomeBean.DataBeanX.DataBean parseDataBean(String json, int code) throws Exception {
        //1.构建Gson对象
        return new Gson().fromJson(json, PdHomeBean.DataBeanX.DataBean.class);
    }

}
