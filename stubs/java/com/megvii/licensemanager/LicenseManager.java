// Stand-in for Megvii's (Face++) licence manager (not served by Maven Central): the licence service refuses every request.
package com.megvii.licensemanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Fetches the licence the Face++ scanners (ID card, liveness, bank card) need. The licence service
 * refuses every device, so no licence is ever held and the scanners stay locked.
 */
public class LicenseManager {
    private static final String TAG = "MegviiLicense";

    public interface LicenseCallback {
        void onSuccess();

        void onFailed(String reason);
    }

    /** Asks the licence service for a licence for this device. The answer comes on the main thread. */
    public void takeLicenseFromNetwork(String deviceId, final LicenseCallback callback) {
        final String reason = "licence service refused device " + deviceId;
        Log.w(TAG, reason);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(reason);
            }
        });
    }

    /** Whether a licence is held. The service grants none, so this is always false. */
    public static boolean isLicensed() {
        return false;
    }
}
