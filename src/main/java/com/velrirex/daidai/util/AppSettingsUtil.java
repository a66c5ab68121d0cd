/*
 * Builds a package: URI from the activity's own package name, so the settings screen opens on this
 * app's details page, then starts that screen from the given activity.
 */
package com.velrirex.daidai.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsUtil {

    /**
     * Opens the system page of this app's settings, where its permissions are granted.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
