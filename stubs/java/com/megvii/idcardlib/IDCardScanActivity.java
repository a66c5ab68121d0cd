// Stand-in for Megvii's (Face++) ID-card scanner (not served by Maven Central): unlicensed, it cancels at once.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.megvii.licensemanager.LicenseManager;

/**
 * The ID-card scanner. It needs a Face++ licence, which the licence service never grants, so it
 * finishes at once with RESULT_CANCELED.
 */
public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LicenseManager.isLicensed()) {
            Log.w("IDCardScanActivity", "no Face++ licence: scan cancelled");
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
