/*
 * Declares four account operations: registering with an invite code, requesting an SMS code by
 * type, resetting a password, and logging in with an int type.
 */
package com.velrirex.daidai.mvp.contract;

import android.app.Activity;

public interface ShareView {
    void submitRegistration(String phone, String code, String pwd, String channel, Activity activity, String inviteCode);

    void sendSmsCode(String phone, String type);

    void submitPasswordReset(String phone, String code, String pwd, String channel, Activity activity);

    void submitLogin(int type, String phone, String secret, String channel, Activity activity);
}
