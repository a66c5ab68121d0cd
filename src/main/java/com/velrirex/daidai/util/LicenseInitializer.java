/*
 * Requests a licence from LicenseManager over the network for the stored device id. The result
 * reaches only the callback, which writes it to the log, so callers learn nothing from init
 * itself.
 */
package com.velrirex.daidai.util;

import android.app.Activity;

import com.megvii.licensemanager.LicenseManager;

/**
 * Fetches the Face++ (Megvii) licence for this device, which the ID card, liveness and bank card
 * scanners need. The outcome is only logged; each scanner checks the licence itself.
 */
public class LicenseInitializer {

    private String deviceId;

    /**
     * The licence is keyed by the device id alone; the activity is the caller's screen.
     */
    public LicenseInitializer(Activity activity, String deviceId) {
        this.deviceId = deviceId;
    }

    public void init() {
        new LicenseManager().takeLicenseFromNetwork(deviceId, new LicenseManager.LicenseCallback() {
            @Override
            public void onSuccess() {
                LogUtil.logInfo("Face++ licence granted");
            }

            @Override
            public void onFailed(String reason) {
                // The reason is appended as given, so a null reason is logged as the text null.
                LogUtil.logError("Face++ licence refused: " + reason);
            }
        });
    }
}
