/*
 * Adds three identifying headers to every outgoing request before passing it on down the OkHttp
 * chain; header() replaces any earlier value of the same name rather than appending a second one.
 */
package com.velrirex.daidai.http.interceptor;

import com.velrirex.daidai.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Tells the server which app and version sends each request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("os", "android")
                .header("branch", AppUtils.getAppPackageName())
                .header("version", AppUtils.getAppVersionName())
                .build());
    }
}
