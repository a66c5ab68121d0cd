/*
 * Writes debug, info and error messages to the Android log under one fixed tag, so all of the
 * app's output can be filtered by that tag.
 */
package com.velrirex.daidai.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "daidai";

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
