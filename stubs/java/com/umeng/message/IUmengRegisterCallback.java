// Stand-in for Umeng's push SDK (not served by Maven Central): the registration callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDetail);
}
