// Stand-in for Megvii's (Face++) bank-card scanner (not served by Maven Central): unlicensed, it cancels at once.
package com.megvii.demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.megvii.licensemanager.LicenseManager;

/**
 * The bank-card scanner. It needs a Face++ licence, which the licence service never grants, so it
 * finishes at once with RESULT_CANCELED.
 */
public class BankCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LicenseManager.isLicensed()) {
            Log.w("BankCardScanActivity", "no Face++ licence: scan cancelled");
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
