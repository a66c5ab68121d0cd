// Stand-in for the Zhima (Sesame) credit SDK (not served by Maven Central): it only logs results.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.content.Intent;
import android.util.Log;

public class CreditApp {
    private CreditApp() {
    }

    /** Hands an activity result to the SDK; with no SDK behind it, the result is only logged. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CreditApp", "activity result " + requestCode + " " + resultCode);
    }
}
