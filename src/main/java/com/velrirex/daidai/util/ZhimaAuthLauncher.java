/*
 * Fetches signed parameters from the server and then opens ZMXYActivity with them and the AuthBean
 * passed in; on a request error the message is shown as a toast instead.
 */
package com.velrirex.daidai.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.velrirex.daidai.bean.AuthBean;
import com.velrirex.daidai.bean.ZMXYParams;
import com.velrirex.daidai.network.ApiConstants;
import com.velrirex.daidai.network.HttpClient;
import com.velrirex.daidai.http.callback.ZmxyCallback;
import com.velrirex.daidai.mvp.ui.activity.zmxy.ZMXYActivity;

import okhttp3.Call;

public class ZhimaAuthLauncher {

    private Activity activity;

    private AuthBean authBean;

    /**
     * Only stores its arguments; nothing is sent until requestZhimaParams is called.
     */
    public ZhimaAuthLauncher(Activity activity, final AuthBean authBean) {

        this.activity = activity;
        this.authBean = authBean;
    }

    public void requestZhimaParams() {
        HttpClient.get().url(ApiConstants.buildUrl("api/users/zhima/encode")).build().execute(new ZmxyCallback() {
            @Override
            public void onError(Call call, String errorMsg, int errorCode) {
                UiUtils.showToast(errorMsg);
            }

            @Override
            public void onSuccess(ZMXYParams response, int code) {
                // Only the params and sign fields of the response are passed on.
                startZhimaActivity(response.params, response.sign);
            }
        });
    }


    void startZhimaActivity(String params, String sign) {

        Intent intent = new Intent(activity, ZMXYActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("sign", sign);
        // The cast requires the AuthBean to be Parcelable at runtime; otherwise it throws
        // ClassCastException.
        intent.putExtra("auth", (Parcelable) authBean);
        activity.startActivity(intent);

    }
}
