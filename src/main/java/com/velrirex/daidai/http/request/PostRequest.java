/*
 * Overrides only the request-building step of RequestBuilder, moving the collected parameters out
 * of the query string into a URL-encoded POST body, in the order they were added.
 */
package com.velrirex.daidai.http.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * A request whose parameters travel as a form body.
 */
public class PostRequest extends RequestBuilder {

    @Override
    protected Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
