// Stand-in for Umeng's share SDK (not served by Maven Central): platform keys are only logged.
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    private PlatformConfig() {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        Log.i("PlatformConfig", "Sina Weibo redirect " + redirectUrl);
    }
}
