// Stand-in for the Zhima (Sesame) credit SDK (not served by Maven Central): a plain authorisation screen.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class CreditApp {
    static final int REQUEST_CODE = 1001;

    private CreditApp() {
    }

    /**
     * Asks the user to authorise the request the server encoded; the activity gets RESULT_OK with
     * the "params" and "sign" extras when the user agrees.
     */
    public static void authorize(Activity activity, String params, String sign) {
        Intent intent = new Intent(activity, CreditAuthActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("sign", sign);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Hands an activity result to the SDK; with no SDK behind it, the result is only logged. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CreditApp", "activity result " + requestCode + " " + resultCode);
    }
}
