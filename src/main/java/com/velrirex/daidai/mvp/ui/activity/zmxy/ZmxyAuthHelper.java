/*
 * Holds an activity with an encoded params string and its sign, and on startAuth passes all three
 * unchanged to CreditApp.authorize. The helper itself neither checks nor decodes them, and each
 * helper starts the authorisation with the values it was built with.
 */
package com.velrirex.daidai.mvp.ui.activity.zmxy;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;

/**
 * Starts the Zhima credit SDK's authorisation with the params and sign the server encoded. The
 * SDK answers the activity through onActivityResult, which posts the result to the server.
 */
public class ZmxyAuthHelper {

    private Activity activity;
    private String params;
    private String sign;

    public ZmxyAuthHelper(Activity activity, String params, String sign) {
        this.activity = activity;
        this.params = params;
        this.sign = sign;
    }

    public void startAuth() {
        CreditApp.authorize(activity, params, sign);
    }
}
