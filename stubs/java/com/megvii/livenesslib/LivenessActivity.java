// Stand-in for Megvii's (Face++) liveness scanner (not served by Maven Central): unlicensed, it cancels at once.
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.megvii.licensemanager.LicenseManager;

/**
 * The liveness scanner. It needs a Face++ licence, which the licence service never grants, so it
 * finishes at once with RESULT_CANCELED.
 */
public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LicenseManager.isLicensed()) {
            Log.w("LivenessActivity", "no Face++ licence: scan cancelled");
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
