/*
 * Callers set url and parameters fluently, then call build, which runs the overridable
 * buildRequest and wraps its result in a RequestCall; subclasses change only where the parameters
 * go.
 */
package com.velrirex.daidai.http.request;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Collects the address and parameters of one request. This one sends them in the query string;
 * PostRequest sends them as a form body. Values that are not strings are sent as JSON.
 */
public class RequestBuilder {
    protected String url;
    /**
     * Insertion order is kept, so parameters go out in the order added; adding an existing key
     * replaces its value but keeps its first position.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Adds every entry of the map; a null map adds nothing.
     */
    public RequestBuilder params(Map map) {
        if (map != null) {
            for (Object key : map.keySet()) {
                addParam(String.valueOf(key), map.get(key));
            }
        }
        return this;
    }

    public RequestBuilder addParam(String key, Object value) {
        // Null values are dropped rather than sent empty; non-strings are serialized by Gson, e.g.
        // the Integer 5 becomes "5" and a list of 1 and 2 becomes "[1,2]".
        if (value != null) {
            params.put(key, value instanceof String ? (String) value : new Gson().toJson(value));
        }
        return this;
    }

    protected Request buildRequest() {
        // A malformed url makes HttpUrl.get throw here, at build time; parameters are appended,
        // encoded, after any query already in the url.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    public RequestCall build() {
        return new RequestCall(buildRequest());
    }
}
