// Stand-in for Umeng's share SDK (not served by Maven Central): no share or sign-in service.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Platform checks and sign-in. isInstall looks for the platform's app on the device; sign-in has
 * no service behind it here, so it reports an error.
 */
public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "activity result " + requestCode + " " + resultCode);
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** Whether the platform's app is installed; SMS needs none. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String packageName;
        switch (platform) {
            case QQ:
                packageName = "com.tencent.mobileqq";
                break;
            case WEIXIN:
                packageName = "com.tencent.mm";
                break;
            case SINA:
                packageName = "com.sina.weibo";
                break;
            default:
                return true;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuseSignIn(platform, ACTION_GET_PROFILE, listener);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        refuseSignIn(platform, ACTION_AUTHORIZE, listener);
    }

    private void refuseSignIn(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Log.i(TAG, "sign-in with " + platform + " is not available");
        listener.onStart(platform);
        listener.onError(platform, action, new UnsupportedOperationException("sign-in with " + platform + " is not available"));
    }
}
