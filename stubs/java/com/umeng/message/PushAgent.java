// Stand-in for Umeng's push SDK (not served by Maven Central): logs only, no push service.
package com.umeng.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Push registration and aliases. There is no push service here: registration hands back a token
 * made from the device's Android id, and alias calls are logged and reported as done.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    @SuppressLint("HardwareIds")
    public void register(IUmengRegisterCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceToken = "device-" + (androidId == null ? "unknown" : androidId);
        Log.i(TAG, "register " + deviceToken);
        callback.onSuccess(deviceToken);
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        Log.i(TAG, "setAlias " + type + "=" + alias);
        callBack.onMessage(true, "alias set");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        Log.i(TAG, "deleteAlias " + type + "=" + alias);
        callBack.onMessage(true, "alias deleted");
    }
}
