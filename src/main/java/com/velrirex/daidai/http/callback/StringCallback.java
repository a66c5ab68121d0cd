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

    /**
     * The body is always a String, so it goes on to the String forms of onSuccess and onResponse,
     * and last to onResponse(Object); a subclass overrides whichever of them it needs.
     */
    @Override
    public void onSuccess(Object response, int code) {
        onSuccess((String) response, code);
    }

    public void onSuccess(String response, int code) {
        onResponse(response, code);
    }

    public void onResponse(String response, int code) {
        onResponse((Object) response, code);
    }
}
