/*
 * Resolves a name against a cache folder that is chosen again on each call.
 */
package com.velrirex.daidai.cache;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * A file or folder under the app's cache folder, the external one when there is one.
     */
    public static File getCacheFile(Context context, String name) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, and the internal
        // cache folder is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, name);
    }
}
