/*
 * Base of every request callback: hooks receive the request code, checkResponse judges the HTTP
 * reply, parse turns its body into T, and onSuccess and onError forward to onResponse and
 * onFailure unless overridden.
 */
package com.velrirex.daidai.http.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ResponseCallback<T> {

    public void onRequest(Request request, int requestCode) {

    }

    public void onStart(int requestCode) {

    }

    public void onProgress(float progress, long total, int requestCode) {

    }

    /**
     * By default accepts only OkHttp's successful status codes, 200 to 299.
     */
    public boolean checkResponse(Response response, int requestCode) {
        return response.isSuccessful();
    }

    /**
     * Hands a parsed result on to onResponse; override either one.
     */
    public void onSuccess(T response, int requestCode) {
        onResponse(response, requestCode);
    }

    public void onResponse(T response, int requestCode) {

    }

    /**
     * Hands an error on to onFailure; override either one.
     */
    public void onError(Call call, String error, int requestCode) {
        onFailure(call, error, requestCode);
    }

    public void onFailure(Call call, String error, int requestCode) {

    }

    abstract public T parse(String json, int requestCode) throws Exception;

    /**
     * Shared raw-typed instance whose parse yields null and whose onSuccess and onError do
     * nothing, so results and errors are dropped.
     */
    public static ResponseCallback noOp = new ResponseCallback() {
        @Override
        public Object parse(String json, int requestCode) throws Exception {
            return null;
        }

        @Override
        public void onSuccess(Object obj, int requestCode) {

        }

        @Override
        public void onError(Call call, String error, int requestCode) {

        }
    };
}
