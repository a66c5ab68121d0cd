/*
 * Keeps one shared OkHttpClient in a static field: setClient replaces it, and getOkHttpClient
 * creates a default client on first use if none was set. get() and post() are static and return a
 * new builder on each call, so no builder state is shared between requests.
 */
package com.velrirex.daidai.network;

import com.velrirex.daidai.http.request.PostRequest;
import com.velrirex.daidai.http.request.RequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of every app request. The OkHttp client is set once by MyApp; every builder made
 * here runs its call on that client and hands the result to its callback on the main thread.
 * get() sends its parameters in the query string, post() sends them as a form body.
 */
public class HttpClient {
    private static OkHttpClient client;
    private static HttpClient instance;

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        // A client passed later through setClient replaces this default for every later caller.
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static RequestBuilder get() {
        return new RequestBuilder();
    }

    public static PostRequest post() {
        return new PostRequest();
    }
}
