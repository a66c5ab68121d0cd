/*
 * Small UI helpers that work from the application instance, so callers need no Activity.
 */
package com.velrirex.daidai.util;

import android.app.Dialog;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.Toast;

import com.velrirex.daidai.MyApp;

public class UiUtils {
    private static DisplayMetrics displayMetrics;

    /**
     * Does nothing for a null, windowless or hidden dialog, and swallows any exception that
     * dismiss throws.
     */
    public static void dismissSafely(Dialog waitDialog) {
        try {
            if (null != waitDialog && waitDialog.getWindow() != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        // Fetched once and cached in a static field; every later call returns that same object.
        if (displayMetrics == null) {
            Resources resources = MyApp.getInstance().getResources();
            displayMetrics = resources.getDisplayMetrics();
        }
        return displayMetrics;
    }

    public static void showToast(String str) {
        // Shown with the application context, centered, for Toast.LENGTH_LONG.
        Toast toast = Toast.makeText(MyApp.getInstance(), str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
