// Stand-in for TalkingData's analytics SDK (not served by Maven Central): logs only.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

/**
 * Analytics entry points. Nothing is sent anywhere: each page and event is written to the log,
 * which is where the stand-in counts it.
 */
public class TCAgent {
    private static final String TAG = "TCAgent";

    /** The SDK's own debug output; the stand-in has none. */
    public static boolean LOG_ON = true;

    private TCAgent() {
    }

    public static void init(Context context, String appKey, String channel) {
        log("init channel=" + channel);
    }

    public static void setReportUncaughtExceptions(boolean report) {
        log("reportUncaughtExceptions=" + report);
    }

    public static void onPageStart(Context context, String pageName) {
        log("pageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " label=" + label);
    }

    private static void log(String message) {
        Log.i(TAG, message);
    }
}
