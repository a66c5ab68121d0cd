package com.velrirex.daidai.http.callback;

public abstract class StringCallback extends ResponseCallback {
    @Override
    public Object parse(String json, int code) throws Exception {
        return parseString(json, code);
    }

    /**
     * Hands the body to onSuccess unchanged, with no JSON parsing.
     */
    public String parseString(String json, int code) throws Exception {
        return json;
    }
}
