/*
 * Writes two log lines around each call, one before the request goes on and one after its response
 * returns, so the time covers everything later in the chain.
 */
package com.velrirex.daidai.http.interceptor;

import com.velrirex.daidai.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status and time of its response.
 */
public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // nanoTime is monotonic, so clock changes do not skew the result; dividing by 1,000,000
        // gives whole milliseconds, e.g. 2,345,678 ns logs as 2ms.
        long start = System.nanoTime();
        LogUtil.logInfo("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtil.logInfo("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
