// Stand-in for the scrat image selector (com.scrat.app.selectorlibrary, not served by Maven Central).
package com.scrat.app.selectorlibrary;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a picker of the images in the device's Pictures folder; the picked file paths come back
 * in the result intent.
 */
public class ImageSelector {
    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_IMAGE_PATHS = "image_paths";

    private ImageSelector() {
    }

    public static void show(Activity activity, int requestCode, int maxCount) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked paths, or an empty list when nothing was picked. */
    public static List<String> getImagePaths(Intent data) {
        List<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }
}
