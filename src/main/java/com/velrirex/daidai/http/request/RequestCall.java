/*
 * Each call first runs onRequest and onStart on the caller's thread, then hands the request to the
 * shared OkHttp client. On OkHttp's thread, checkResponse decides between error and parse, and
 * parse runs there too; only onSuccess and onError are posted to the main-thread Handler.
 */
package com.velrirex.daidai.http.request;

import android.os.Handler;
import android.os.Looper;

import com.velrirex.daidai.http.callback.ResponseCallback;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute and enqueue both run it on OkHttp's threads and deliver the
 * callback on the main thread: onSuccess with what the callback parsed from a 2xx body, or
 * onError with the server's message, once.
 */
public class RequestCall {
    /**
     * One Handler on the main looper, shared by all calls, carries every final callback to the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    public void execute(ResponseCallback callback) {
        enqueue(callback);
    }

    public void enqueue(final ResponseCallback callback) {
        // Every call uses request code 0 and every error reports code 0, so callbacks cannot tell
        // requests apart by the code.
        final int requestCode = 0;
        callback.onRequest(request, requestCode);
        callback.onStart(requestCode);
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout gets its own error code; any other IOException maps to the generic
                // network error.
                int code = e instanceof SocketTimeoutException ? ApiConstants.ERROR_NETWORK_TIMEOUT : ApiConstants.ERROR_NETWORK;
                deliverError(callback, call, ApiConstants.getErrorMessage(code));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read in full before checkResponse so a rejected response can
                    // show it; string() consumes the body, so it can be read only once.
                    String body = response.body().string();
                    if (!callback.checkResponse(response, requestCode)) {
                        // An empty error body falls back to the status line, e.g. "404 Not Found".
                        deliverError(callback, call, body.isEmpty() ? response.code() + " " + response.message() : body);
                        return;
                    }
                    // The parsed value is captured in a final local so the posted Runnable can
                    // hand it to onSuccess on the main thread.
                    final Object result = callback.parse(body, requestCode);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, requestCode);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from reading, checking or parsing, a null body included,
                    // reaches the callback as the system error.
                    deliverError(callback, call, ApiConstants.getErrorMessage(ApiConstants.ERROR_SYSTEM));
                } finally {
                    // Runs on every path, including the early return after a rejected response, so
                    // the connection is always released.
                    response.close();
                }
            }
        });
    }

    /**
     * Always posts onError with code 0, whatever the cause.
     */
    private static void deliverError(final ResponseCallback callback, final Call call, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, message, 0);
            }
        });
    }
}
