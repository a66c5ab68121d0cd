// Stand-in for Umeng's Xiaomi push channel (not served by Maven Central): logs only.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "register appId=" + appId);
    }
}
